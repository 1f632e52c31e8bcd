package com.zalbevia.teacher.response.vo;

import java.util.List;

/**
 * Comments offered for scores whose ratio to the full score is at least scoreRatio (0 to 1).
 */
public class DefaultComment {
    public Double scoreRatio;
    public List<String> comments;
}
