/*
 * Tests the class lists on the homework tab and on the classes tab. The first test restarts the
 * server with 16 extra classes so that paging can be seen. It then checks the page of 15, loading
 * the rest, a refresh that resets the list and shows a rename made on the server, opening rows,
 * and a failed refresh once the server is stopped. The second test uses the plain seed of 4
 * classes.
 */
package com.zalbevia.teacher;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbevia.teacher.activity.ClassHwListActivity;
import com.zalbevia.teacher.activity.StudentHwListActivity;
import com.zalbevia.teacher.response.vo.Clazz;
import com.zalbevia.view.pulllistview.PullListView;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1 my classes on the homework tab (pages, pull to refresh, the fake class); C2 the classes tab. */
public class ClassListTest extends ClassJobs {

    @Test
    public void myClassesPageRefreshAndOpen() throws Exception {
        // 16 classes more than the seed: 21 rows with the fake class, pages of 15
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/standin/server/seed.json"))).getAsJsonObject();
        JsonArray classes = seed.getAsJsonArray("classes");
        for (int i = 1; i <= 16; i++) {
            // Sixteen copies of the class at index 3 get ids 101 to 116; with the 4 seeded classes
            // and the fake class this gives 21 rows, a page of 15 and a page of 6.
            JsonObject c = classes.get(3).getAsJsonObject().deepCopy();
            c.addProperty("id", 100 + i);
            classes.add(c);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        // The seed path is read while the server restarts and is cleared in finally, so later
        // restarts fall back to the default seed.
        System.setProperty("standin.seed", file.toString());
        try {
            StandInServer.restart(8089);
        } finally {
            System.clearProperty("standin.seed");
        }

        ListView lv = tabList(R.id.tab_btnclasshw, R.id.tab_fragclasshw);
        TextView footer = ((PullListView) lv).getMoreFooterView().findViewById(R.id.pullistview_textview);
        assertEquals(15, rows(lv));
        // The item at adapter position 2, headers counted, is the fake class, which has id 0.
        assertEquals(0, ((Clazz) lv.getItemAtPosition(2)).id);
        until(() -> !texts(lv).contains("刷新成功"));
        toEnd(lv);
        // The second page adds 6 rows for 21, and the footer reports a successful load.
        until(() -> rows(lv) == 21 && footer.getVisibility() == View.VISIBLE && "加载更多成功".equals(footer.getText().toString()));
        toEnd(lv);
        // A second scroll to the end must leave 21 rows, since no page is left.
        phone.settle(1000);
        assertEquals(21, rows(lv));

        // Renames class 1 on the server, so the pull below must show the new name "三年级一班 (6人)" in
        // place of "三年级三年级一班 (6人)".
        api("teacher/class/info/update", "id=1&info=%E4%B8%80%E7%8F%AD");
        pull(lv);
        until(() -> texts(lv).contains("刷新成功"));
        // The message must both appear and clear before the row count is read, which ends on the
        // reset first page of 15.
        until(() -> !texts(lv).contains("刷新成功"));
        assertEquals(15, rows(lv));
        assertTrue(texts(lv).contains("三年级一班 (6人)"));

        assertEquals(StudentHwListActivity.class, tapRow(lv, "自主练习学生自主提交").getClass());
        untilShown("提交了练习：自主练习 The Cat");
        assertEquals("学生提交作业", text(R.id.header_title));
        phone.back();
        assertEquals(ClassHwListActivity.class, tapRow(lv, "三年级一班 (6人)").getClass());
        phone.back();

        // The server is restarted and then stopped, so this refresh fails while the 15 rows
        // already shown are kept.
        StandInServer.restart(8089).stop();
        pull(lv);
        until(() -> texts(lv).contains("刷新失败"));
        assertEquals(15, rows(lv));
    }

    @Test
    public void classesTabOpensTheClass() {
        ListView lv = tabList(R.id.tab_btnclassinfolist, R.id.tab_fragclassinfolist);
        assertEquals(4, rows(lv));
        assertTrue(texts(lv).contains("三年级三年级一班 (6人)") && texts(lv).contains("LX3A01"));
        tapRow(lv, "LX3B02");
        untilShown("班级学员（4）");
        assertEquals("三年级三年级二班", text(R.id.header_title));
    }
}
