/*
 * Tests the class statistics screen, reached from the classes tab through the class detail header.
 * It has two lists, one by stars and one by finished work, which are read through their adapters
 * as ClassStudent items, each carrying its own rank. ranking turns a list into "name rank" pairs,
 * so one string comparison checks both order and ties. ordersAndTies replaces the class's students
 * with made-up values and calls onSortTypeChanged directly to sort again. With ties, equal keys
 * share a rank and the next rank skips, e.g. 1, 1, 3.
 */
package com.zalbevia.teacher.activity;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.zalbevia.teacher.ClassJobs;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.ClassStudent;
import com.zalbevia.teacher.response.vo.Student;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** C8 class statistics: students by stars and by finished work; ties share a rank. */
public class ClassStatsTest extends ClassJobs {

    /** Names and ranks (1-based) in list order, e.g. "张小明1". */
    private static String ranking(ListView lv) {
        ListAdapter a = lv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            ClassStudent s = (ClassStudent) a.getItem(i);
            // sequence is zero-based, so 1 is added to show ranks from 1.
            sb.append(s.student.name).append(s.sequence + 1).append(' ');
        }
        // trim drops the space left after the last pair.
        return sb.toString().trim();
    }

    /** From the classes tab: class LX3A01, then its statistics. */
    private ClassHwCountActivity openStats() {
        tapRow(tabList(R.id.tab_btnclassinfolist, R.id.tab_fragclassinfolist), "LX3A01");
        untilShown("班级学员（6）");
        // The statistics entry lives in the student list's header, so it is clicked inside that
        // list view.
        clickIn(view(R.id.classinfodetail_student_list), R.id.header_classinfodetail_count);
        // The published count text shows only after the statistics have loaded, so waiting for it
        // also returns the screen.
        return (ClassHwCountActivity) untilShown("共发布作业17次");
    }

    @Test
    public void statsFromDetailAndHomeworkList() {
        ClassHwCountActivity stats = openStats();
        assertEquals("共6人", text(R.id.classhwcount_student_num_text));
        ListView stars = stats.starListView;
        assertEquals("张小明1 王丽2 陈静3 刘洋4 孙悦5 赵磊6", ranking(stars));
        assertEquals(Arrays.asList("张小明", "53.0"), texts(stars.getChildAt(0)));
        float rating = ((RatingBar) view(R.id.classhwcount_hw_avg_score_rating)).getRating();
        // The average rating is checked as 3.3 within 0.01.
        assertEquals(3.3, rating, 0.01);

        click(R.id.classhwcount_finish_text);
        // Tapping the finished-work label turns the pager to its second page.
        assertEquals(1, stats.viewPager.getCurrentItem());
        // Two students share rank 1, so the next student gets rank 3.
        assertEquals("张小明1 王丽1 刘洋3 孙悦4 陈静5 赵磊6", ranking(stats.finishListView));
        assertEquals(Arrays.asList("张小明", "17", "超时0次"), texts(stats.finishListView.getChildAt(0)));
        // Tapping the second row opens that student's statistics screen.
        assertEquals(StudentStatActivity.class, tap(stats.finishListView, 1).getClass());
    }

    private static ClassStudent student(String name, int score, int finished, int judged, int timeout) {
        ClassStudent s = new ClassStudent();
        s.student = new Student();
        s.student.name = name;
        s.score = score;
        s.finishedCount = finished;
        s.judgedCount = judged;
        s.timeoutCount = timeout;
        return s;
    }

    @Test
    public void ordersAndTies() {
        ClassHwCountActivity stats = openStats();
        stats.clazz.classStudents = new ArrayList<>(Arrays.asList(student("a", 90, 3, 2, 1), student("b", 95, 4, 1, 0),
                student("c", 80, 5, 0, 0), student("d", 95, 1, 1, 0), student("e", 70, 0, 0, 2)));
        // Sort 0 is by score. b and d both have 95 and share rank 1, with b first as in the input.
        // a (90) gets 3, c (80) gets 4 and e (70) gets 5.
        stats.onSortTypeChanged(0);
        assertEquals("b1 d1 a3 c4 e5", ranking(stats.starListView));
        // In the finished-work sort, b (4 finished) ties with c (5 finished). These expectations
        // therefore depend on more than finishedCount, which is why the judged and timeout counts
        // are set too.
        stats.onSortTypeChanged(1);
        assertEquals("b1 c1 a3 d4 e5", ranking(stats.finishListView));
    }
}
