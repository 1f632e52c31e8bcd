/*
 * Orders class students by score, highest first, by swapping the arguments to compareTo.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.response.vo.ClassStudent;

import java.util.Comparator;

class ClassStudentScoreComparator implements Comparator {
    final ClassHwCountActivity activity;

    ClassStudentScoreComparator(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object classStudent, Object classStudent2) {
        return compareByScore((ClassStudent) classStudent, (ClassStudent) classStudent2);
    }

    public int compareByScore(ClassStudent a1, ClassStudent a2) {
        // Scores 90 and 75 give a negative result, so 90 sorts first.
        return a2.score.compareTo(a1.score);
    }
}
