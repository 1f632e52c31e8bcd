/*
 * Holds a list of selection ids, each kept as a string.
 */
package com.zalbevia.teacher.response.vo;

import java.util.List;

public class SelectionData {
    public List<String> selectionIds;
}
