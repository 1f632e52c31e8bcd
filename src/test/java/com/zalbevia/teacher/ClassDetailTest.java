/*
 * Exercises the class detail screen and the screens it opens. Each test calls openClass1, which
 * logs in, opens class LX3A01 from the classes tab and keeps its student list in students. The
 * list's header and footer hold the name, portrait, credit, fold and add controls, so
 * clickIn(students, id) reaches them. Every change is checked twice: on screen through texts,
 * toasts and the top activity, and on the server through class1(), which reads class 1 back over
 * the API.
 */
package com.zalbevia.teacher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalbevia.teacher.activity.ClassInfoDetailActivity;
import com.zalbevia.teacher.activity.CreditActivity;
import com.zalbevia.teacher.activity.StudentAddActivity;
import com.zalbevia.teacher.activity.StudentStatActivity;
import com.zalbevia.teacher.activity.UpdateClassInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C3 class detail, C4 add a student, C5 remove one, C6 rename, C7 portrait, C15 reward credit. */
public class ClassDetailTest extends ClassJobs {

    /**
     * Set by openClass1; the header and footer views are inside this ListView, while rows() counts
     * only the wrapped student rows.
     */
    private ListView students;

    private void openClass1() {
        tapRow(tabList(R.id.tab_btnclassinfolist, R.id.tab_fragclassinfolist), "LX3A01");
        // Waiting for the header count "（6）" makes sure the seeded six students are loaded before
        // the list is read; later counts of 5 and 7 are measured against it.
        untilShown("班级学员（6）");
        students = view(R.id.classinfodetail_student_list);
    }

    @Test
    public void detailShowsClassAndStudents() {
        openClass1();
        assertEquals("三年级三年级一班", text(R.id.header_title));
        assertTrue(texts(null).containsAll(java.util.Arrays.asList("三年级一班", "LX3A01", "张小明", "139****0101")));
        // getCount includes header and footer views, so the last position is not a student row,
        // and tapping it must leave the detail screen on top.
        tap(students, students.getCount() - 1);
        assertEquals(ClassInfoDetailActivity.class, phone.top().getClass());
        assertEquals(StudentStatActivity.class, tapRow(students, "张小明").getClass());

        // folded, loaded again on the way back from another screen, unfolded: each student once
        phone.back();
        // Folding with the arrow empties the rows. A trip to the credit screen and back reloads
        // the class, and the list must stay folded at 0 rows. Unfolding must then give 6 rows, not
        // 12, so the reload does not append the students a second time.
        untilLoaded();
        clickIn(students, R.id.header_classinfodetail_arrow);
        assertEquals(0, rows(students));
        clickIn(students, R.id.header_classinfodetail_credit);
        phone.back();
        untilLoaded();
        assertEquals(0, rows(students));
        clickIn(students, R.id.header_classinfodetail_arrow);
        assertEquals(6, rows(students));
    }

    @Test
    public void addStudentByMobile() throws Exception {
        openClass1();
        clickIn(students, R.id.footer_classinfodetail_student_add_btn);
        assertEquals(StudentAddActivity.class, phone.top().getClass());
        // The four inputs are 10 digits, a leading 2, a leading space and a trailing letter; each
        // must be rejected, and bad is the assertion message so a failure names its input.
        for (String bad : new String[] {"1390000020", "23900000201", " 3900000201", "1390000020a"}) {
            type(R.id.studentadd_mobile_eidt, bad);
            click(R.id.studentadd_add_btn);
            assertEquals(bad, "请输入正确的手机号码", toast());
        }
        // This number belongs to a student already in class 1, so adding it must be refused with a
        // toast and leave the count at 6.
        type(R.id.studentadd_mobile_eidt, "13900000102");
        click(R.id.studentadd_add_btn);
        until(() -> "该学生已在班级中".equals(toast()));
        type(R.id.studentadd_mobile_eidt, "13900000201");
        click(R.id.studentadd_add_btn);
        // Success returns to the detail screen with the count raised from 6 to 7.
        until(() -> phone.top() instanceof ClassInfoDetailActivity && shows("班级学员（7）"));
        assertEquals("添加成功", toast());
        // row() throws an AssertionError when no row shows the text, so this line alone checks
        // that 高飞 is listed.
        row(students, "高飞");
        assertEquals(7, class1().getAsJsonArray("classStudents").size());
    }

    @Test
    public void removeStudent() throws Exception {
        openClass1();
        clickIn(row(students, "张小明"), R.id.item_class_studentlist_delBtn);
        // The delete button only opens a confirm dialog; nothing is removed until its confirm
        // button is clicked.
        clickIn(dialog().getWindow().getDecorView(), R.id.dialog_confirmcancel_confirm);
        untilShown("班级学员（5）");
        assertEquals("删除成功", toast());
        assertFalse(shows("张小明"));
        assertEquals(5, class1().getAsJsonArray("classStudents").size());
    }

    @Test
    public void renameClass() throws Exception {
        openClass1();
        clickIn(students, R.id.header_classinfodetail_name);
        assertEquals(UpdateClassInfoActivity.class, phone.top().getClass());
        assertEquals("三年级一班", text(R.id.updateclassinfo_info));
        type(R.id.updateclassinfo_info, "二班");
        // The update screen is left by tapping its root view, not its save button; both the screen
        // and the server must still show the old name.
        click(R.id.root);
        assertEquals("a tap outside leaves without saving", ClassInfoDetailActivity.class, phone.top().getClass());
        assertEquals("三年级一班", class1().get("info").getAsString());
        clickIn(students, R.id.header_classinfodetail_name);
        type(R.id.updateclassinfo_info, "一班");
        click(R.id.header_righttextbtn);
        // The header title is the grade followed by info, so renaming info to "一班" turns
        // "三年级三年级一班" into "三年级一班".
        until(() -> phone.top() instanceof ClassInfoDetailActivity && "三年级一班".equals(text(R.id.header_title)));
        assertEquals("修改成功", toast());
        assertEquals("一班", class1().get("info").getAsString());
    }

    @Test
    public void portraitFromCameraAndGallery() throws Exception {
        openClass1();
        Activity detail = phone.top();
        File photo = File.createTempFile("photo", ".jpg");
        // The file is filled with the class's current portrait fetched from the server, so a real
        // image is uploaded from both the camera and the gallery.
        Files.write(photo.toPath(), fetch(class1().get("portraitUrl").getAsString()));
        String before = class1().get("portraitUrl").getAsString();

        clickIn(students, R.id.header_classinfodetail_portrait);
        // Item 0 of the chooser is the camera; item 1, used below, is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.settle(300);
        // remove(0) takes the launched intent off phone.external, so the gallery step later reads
        // its own intent rather than this one.
        Intent camera = phone.external.remove(0).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // This plays the camera app's part by writing the photo to the EXTRA_OUTPUT path before
        // the result is delivered.
        Files.copy(photo.toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result goes to the detail activity captured earlier, the one that asked for it.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> "修改成功".equals(toast()));
        String fromCamera = class1().get("portraitUrl").getAsString();
        assertNotEquals(before, fromCamera);

        clickIn(students, R.id.header_classinfodetail_portrait);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        phone.settle(300);
        Intent gallery = phone.external.remove(0).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A gallery answer carries the chosen file as the intent's data URI, unlike the camera,
        // which writes to the agreed path and returns no data.
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until(() -> "上传成功".equals(toast()));
        assertNotEquals(fromCamera, class1().get("portraitUrl").getAsString());
    }

    @Test
    public void rewardCredit() throws Exception {
        openClass1();
        clickIn(students, R.id.header_classinfodetail_credit);
        assertEquals(CreditActivity.class, phone.top().getClass());
        ListView list = view(R.id.activity_credit_student_list);
        // The weekly allowance starts at 300; one donation of 50 to 张小明 leaves 250.
        assertTrue(shows("您本周还可赠送300积分"));
        clickIn(row(list, "张小明"), R.id.item_credit_studentlist_donate);
        until(() -> texts(row(list, "张小明")).contains("已赠送50") && shows("您本周还可赠送250积分"));
        // Going back and opening the credit screen again proves that both the 250 left and the
        // donation marker come from the server, not from screen state.
        phone.back();
        untilLoaded();
        clickIn(students, R.id.header_classinfodetail_credit);
        untilShown("您本周还可赠送250积分");
        assertTrue(texts(row(view(R.id.activity_credit_student_list), "张小明")).contains("已赠送50"));
        JsonObject info = api("teacher/class/info", "classId=1");
        assertEquals(250, info.get("teacherRemainingCredit").getAsInt());
        // Index 0 of classStudents is taken to be 张小明, the student rewarded above.
        assertTrue(info.getAsJsonObject("clazz").getAsJsonArray("classStudents").get(0).getAsJsonObject().get("isTeacherRewarded").getAsBoolean());
    }
}
