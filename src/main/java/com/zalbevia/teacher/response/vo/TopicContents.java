/*
 * Wraps a list of TopicContent entries under the field name contents.
 */
package com.zalbevia.teacher.response.vo;

import java.util.List;

public class TopicContents {
    public List<TopicContent> contents;
}
