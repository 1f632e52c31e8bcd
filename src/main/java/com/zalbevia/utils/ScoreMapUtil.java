package com.zalbevia.utils;

public class ScoreMapUtil {

    /**
     * Maps a score in 0..1 along the broken line (0,0)-(x1,y1)-(x2,y2)-(1,1), with 0 < x1 < x2 < 1.
     * For example, with (0.4,0.6) and (0.8,0.9), 0.2 gives 0.3 and 0.6 gives 0.75. A homework that
     * sets no map (any argument null) keeps the score as it is.
     */
    public static double mapScore(double x, Double x1, Double x2, Double y1, Double y2) {
        if (x1 == null || x2 == null || y1 == null || y2 == null) {
            return x;
        }
        if (x < x1) {
            return x * y1 / x1;
        } else if (x < x2) {
            return y1 + (x - x1) * (y2 - y1) / (x2 - x1);
        }
        return y2 + (x - x2) * (1 - y2) / (1 - x2);
    }
}
