/*
 * Pairs one word with its double score, as listed in Answer.wordScores.
 */
package com.zalbevia.teacher.response.vo;

public class WordScore {
    public String word;
    public double score;
}
