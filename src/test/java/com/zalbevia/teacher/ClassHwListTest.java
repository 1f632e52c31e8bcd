/*
 * Checks the homework list of class 1, a PinnedSectionListView whose adapter mixes homework rows
 * (view type 0) and month rows (type 1). homeworks and monthRows read the adapter directly to
 * count each kind. The single test then covers the first page of 15, a pinned month row, loading a
 * second page of 2, pull to refresh after a homework is deleted on the server, and the two screens
 * reached from the list.
 */
package com.zalbevia.teacher;

import android.view.View;
import android.widget.ListAdapter;

import com.zalbevia.teacher.activity.ClassHwCountActivity;
import com.zalbevia.teacher.activity.StudentHwListActivity;
import com.zalbevia.teacher.adapter.ClassHwListAdapter;
import com.zalbevia.view.PinnedSectionListView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** C9 a class's homework list: month rows pinned at the top, pages of 15, pull to refresh. */
public class ClassHwListTest extends ClassJobs {

    /** Homework rows (not month rows) by id; fails on a homework shown twice. */
    private static Set<Integer> homeworks(PinnedSectionListView lv) {
        Set<Integer> ids = new HashSet<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItemViewType(i) == 0) {
                // ids.add returns false for an id already seen, so a homework repeated across
                // pages fails here.
                assertTrue(ids.add(((ClassHwListAdapter.ClassHwItem) a.getItem(i)).homework.id));
            }
        }
        return ids;
    }

    private static int monthRows(PinnedSectionListView lv) {
        int n = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            n += lv.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void monthsPagesAndRefresh() throws Exception {
        tapRow(tabList(R.id.tab_btnclasshw, R.id.tab_fragclasshw), "三年级三年级一班 (6人)");
        PinnedSectionListView lv = view(R.id.pinnedsectionlistview);
        until(() -> lv.getAdapter().getCount() > 4);
        assertEquals("全部作业", text(R.id.header_title));
        assertEquals(15, homeworks(lv).size());
        assertTrue(monthRows(lv) >= 2);
        assertTrue(texts(lv).contains("Unit 1 跟读"));

        View header = view(R.id.pinnedsectionlistview_header);
        // Waits until the first load's "刷新成功" is gone, so the check after the pull below can only
        // see a new one.
        until(() -> !texts(header).contains("刷新成功"));
        lv.setSelection(6);
        phone.settle(300);
        // The pinned month row is held in a private field, read by reflection; it is non-null once
        // the list is scrolled to position 6.
        Field pinned = PinnedSectionListView.class.getDeclaredField("pinnedView");
        pinned.setAccessible(true);
        assertNotNull(pinned.get(lv));

        toEnd(lv);
        until(() -> homeworks(lv).size() == 17);
        // A second scroll to the end must stay at 17 with no duplicates, since there is no third
        // page.
        toEnd(lv);
        phone.settle(1000);
        assertEquals(17, homeworks(lv).size());

        api("teacher/class/hw/delete", "id=1");
        pull(lv);
        until(() -> texts(header).contains("刷新成功"));
        // The refresh resets the list to the first page, 15 homeworks without the deleted "Unit 1
        // 跟读".
        until(() -> homeworks(lv).size() == 15 && !texts(lv).contains("Unit 1 跟读"));

        assertEquals(StudentHwListActivity.class, tapRow(lv, "动物园配音").getClass());
        untilShown("王丽");
        assertEquals("动物园配音", text(R.id.header_title));
        phone.back();
        assertEquals(ClassHwCountActivity.class, click(R.id.header_righttextbtn).getClass());
    }
}
