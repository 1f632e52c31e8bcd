/*
 * Orders class students by work done: finished plus judged counts, highest first, with ties broken
 * by fewer timeouts.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.response.vo.ClassStudent;

import java.util.Comparator;

class ClassStudentFinishCountComparator implements Comparator {
    final ClassHwCountActivity activity;

    ClassStudentFinishCountComparator(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object classStudent, Object classStudent2) {
        return compareByFinishCount((ClassStudent) classStudent, (ClassStudent) classStudent2);
    }

    public int compareByFinishCount(ClassStudent a1, ClassStudent a2) {
        Integer s1 = a1.finishedCount + a1.judgedCount;
        Integer s2 = a2.finishedCount + a2.judgedCount;
        // Example: totals 5 and 5 compare timeouts 1 and 3, so the first student sorts ahead;
        // totals 7 and 4 put the 7 first.
        if (s1.equals(s2)) {
            return a1.timeoutCount.compareTo(a2.timeoutCount);
        } else {
            return s2.compareTo(s1);
        }

    }
}
