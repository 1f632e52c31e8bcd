/*
 * Tests of one class homework's per-student list: status labels, reminders, fast judging,
 * publishing to late joiners and deleting. open reaches the list from the homework tab and stores
 * its list view in a field that more() and the checks reuse, so every test starts with open. more
 * taps the header button and then a popup item. studentHw reads one student's entry from the
 * server, which confirms that a change reached the server and not only the screen.
 */
package com.zalbevia.teacher;

import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbevia.teacher.activity.ClassHwListActivity;
import com.zalbevia.teacher.activity.StudentHwCoverActivity;
import com.zalbevia.teacher.activity.StudentListActivity;
import com.zalbevia.teacher.activity.SystemJudgeHwListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** C10 per-student status, C11 delete (more menu), C12 fast judge, C13 publish to late students, C14 remind. */
public class StudentHwListTest extends ClassJobs {

    /**
     * Set by open; the same instance is later compared with the top screen's list to prove the app
     * returned to this screen.
     */
    private ListView list;

    /** The student list of a class homework, from the homework tab. */
    private void open(String clazz, String homework) {
        tapRow(tabList(R.id.tab_btnclasshw, R.id.tab_fragclasshw), clazz);
        ListView hws = view(R.id.pinnedsectionlistview);
        // Waits until the homework list has loaded the wanted title before tapping it.
        until(() -> texts(hws).contains(homework));
        tapRow(hws, homework);
        list = view(R.id.pulllistview);
        // Waits for at least one row, so later counts see loaded data.
        until(() -> rows(list) > 0);
    }

    private void more(int item) {
        click(R.id.header_rightbtn);
        popup(item).performClick();
        // 300 ms lets the chosen popup action start before the checks.
        phone.settle(300);
    }

    /**
     * Finds a student's entry in the server's list by student id, or returns null when no entry
     * matches.
     */
    private static JsonObject studentHw(int classHwId, int studentId) throws Exception {
        for (JsonElement e : api("teacher/student/hw/list", "classHwId=" + classHwId).getAsJsonArray("studentHwList")) {
            if (e.getAsJsonObject().getAsJsonObject("student").get("id").getAsInt() == studentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void statusesAndRemind() throws Exception {
        open("三年级三年级一班 (6人)", "Unit 1 跟读");
        assertEquals("Unit 1 跟读", text(R.id.header_title));
        assertEquals(6, rows(list));
        assertTrue(texts(row(list, "张小明")).contains("已批改"));
        assertTrue(texts(row(list, "王丽")).contains("待批改"));
        // Exact row texts: an unsubmitted student shows either the abandoned label or the remind
        // button.
        assertEquals(Arrays.asList("赵磊", "未提交", "已放弃"), texts(row(list, "赵磊")));
        assertEquals(Arrays.asList("陈静", "未提交", "督促"), texts(row(list, "陈静")));
        tapRow(list, "陈静");
        assertEquals("作业还未提交", toast());

        // Remind is tapped inside the row, and its label changes once the app has the reply. The
        // other unsubmitted student keeps the remind button, and the server records a remind time
        // for student 104.
        clickIn(row(list, "陈静"), R.id.item_studenthwlist_remind);
        until(() -> texts(row(list, "陈静")).contains("已督促"));
        assertTrue(texts(row(list, "孙悦")).contains("督促"));
        assertNotNull(studentHw(1, 104).get("lastRemindTime"));
        assertEquals(StudentHwCoverActivity.class, tapRow(list, "王丽").getClass());
    }

    @Test
    public void fastJudgeTakesSubmittedWithSuggestedScore() throws Exception {
        open("三年级三年级一班 (6人)", "Unit 1 跟读");
        more(R.id.popup_judgehw_container);
        assertEquals(SystemJudgeHwListActivity.class, phone.top().getClass());
        ListView judge = view(R.id.systemjudge_listview);
        // The fast-judge list holds only the two students whose work waits for judging.
        assertEquals(2, judge.getCount());
        assertTrue(texts(judge).containsAll(Arrays.asList("王丽", "刘洋")));
        click(R.id.header_righttextbtn);
        // Confirming with nobody selected gives a toast and stays on the judge screen.
        assertEquals("您还没有选择学生呢", toast());
        tapRow(judge, "王丽");
        phone.settle(600);
        click(R.id.header_righttextbtn);
        // Waits until the judge screen is gone and the refreshed list shows the selected student
        // as judged; the unselected one stays waiting.
        until(() -> phone.top().getClass() != SystemJudgeHwListActivity.class && texts(row(list, "王丽")).contains("已批改"));
        assertEquals("成功批改", toast());
        assertTrue(texts(row(list, "刘洋")).contains("待批改"));
        // On the server, the judged student's status becomes 3.
        assertEquals(3, studentHw(1, 102).get("status").getAsInt());
    }

    @Test
    public void fastJudgeSkipsSubmittedWithoutScore() {
        open("三年级三年级二班 (4人)", "录制早餐短片");
        more(R.id.popup_judgehw_container);
        // When nobody qualifies for fast judging, a toast appears and the list keeps its four
        // rows.
        assertEquals("暂时没有符合条件的学生", toast());
        assertEquals(4, rows(list));
    }

    @Test
    public void publishToStudentsWhoJoinedLater() throws Exception {
        open("三年级三年级一班 (6人)", "Unit 1 跟读");
        // Adds a student to class 1 through the API, so that republishing finds a student who
        // joined after the homework was sent.
        api("teacher/class/student/add", "classId=1&mobile=13900000201");
        more(R.id.popup_republic_container);
        until(() -> phone.top() instanceof StudentListActivity);
        assertEquals("补发作业", text(R.id.header_title));
        click(R.id.header_righttextbtn);
        assertEquals("请至少选择一个学生!", toast());
        tapRow(view(R.id.studentlist_listview), "高飞");
        click(R.id.header_righttextbtn);
        // Seven rows means six plus the new student, and the same list instance means the app came
        // back to this screen.
        until(() -> rows(list) == 7 && phone.top().findViewById(R.id.pulllistview) == list);
        assertEquals("发布成功", toast());
        // The server now reports no students missing the homework, so a second republish ends in
        // the all-received toast.
        assertEquals(0, api("teacher/class/hw/new_student/list", "id=1").getAsJsonArray("studentList").size());
        more(R.id.popup_republic_container);
        until(() -> "本次作业所有学生都收到了".equals(toast()));
    }

    @Test
    public void deleteHomework() throws Exception {
        open("三年级三年级一班 (6人)", "Unit 1 跟读");
        more(R.id.popup_deletecontainer);
        assertEquals("确定要删除本次作业吗", texts(dialog().getWindow().getDecorView()).get(0));
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_confirmcancel_confirm);
        // Deleting returns to the class homework list, where the deleted title is gone and another
        // title still shows.
        until(() -> phone.top() instanceof ClassHwListActivity && !shows("Unit 1 跟读") && shows("动物园配音"));
        assertEquals("删除作业成功", toast());
        // The server's total for class 1 drops to 16; the page size of 15 does not cap totalCount.
        assertEquals(16, api("teacher/class/hw/list", "classId=1&pageSize=15&pageNumber=1").get("totalCount").getAsInt());
    }
}
