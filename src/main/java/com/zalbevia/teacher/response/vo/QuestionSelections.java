/*
 * Wraps a list of QuestionSelection entries under the field name selections.
 */
package com.zalbevia.teacher.response.vo;

import java.util.List;

public class QuestionSelections {
    public List<QuestionSelection> selections;
}
