/*
 * Drives the teacher's tabs and the "me" tab editors, checking each change on screen and in the
 * teacher record fetched with api. Starting logged in is tested by closing the phone after one
 * login and launching a fresh one, which must reach the tabs without logging in again. Name rows
 * are edited in UpdateInfoActivity, the birthday in a dialog of three number pickers, and the
 * portrait through a source dialog. The intent that dialog starts is found in phone.external and
 * answered by hand with an image file.
 */
package com.zalbevia.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.activity.UpdateInfoActivity;
import com.zalbevia.teacher.manager.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import standin.launcher.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A6 tabs and the teacher's info, A7 name / English name / gender, A8 birthday, A9 portrait. */
public class ProfileTest extends AccountJobTest {

    @Test
    public void startLoggedInShowsTabsTeacherInfoAndSetsPushAlias() {
        login();
        waitFor(TabActivity.class);
        phone.close();
        // The alias is cleared before the second launch, so the "1" checked below proves that this
        // start set it.
        JPushInterface.alias = null;
        phone = new Phone();
        phone.launch();
        Activity tabs = tabsLoaded();

        assertEquals("作业", text(R.id.header_title));
        assertEquals("发布作业", text(R.id.header_righttextbtn));
        // The class homework fragment's list shows on the first tab and is hidden once the class
        // tab is chosen.
        Fragment classes = tabs.getFragmentManager().findFragmentById(R.id.tab_fragclasshw);
        assertTrue(classes.getView().findViewById(R.id.pulllistview).isShown());
        click(R.id.tab_btnclassinfolist);
        assertEquals("班级", text(R.id.header_title));
        assertFalse(view(R.id.header_righttextbtn).isShown());
        assertFalse(classes.getView().isShown());
        click(R.id.tab_btnme);
        assertEquals("我", text(R.id.header_title));
        assertTrue(view(R.id.header_rightbtn).isShown());
        // The expected values are the seeded teacher's, each read through row().
        assertEquals(Arrays.asList("李老师", "Ms Li", "女", "1990-05-12", "13800000001", "晨光英语学校"), Arrays.asList(
                row(R.id.myinfo_name), row(R.id.myinfo_foreignname), row(R.id.myinfo_gender),
                row(R.id.myinfo_birth), row(R.id.myinfo_mobile), row(R.id.myinfo_school)));
        assertEquals("1", JPushInterface.alias);
        View mobile = view(R.id.myinfo_mobile);
        // The mobile row is read-only, and its value must end exactly where the row's right
        // padding starts.
        assertEquals("a read-only row's value stands at its right end", mobile.getWidth() - mobile.getPaddingRight(),
                mobile.findViewById(R.id.item_myinfo_data).getRight());

        // The first Back stays on the tabs and shows a toast; a second Back within 3 s leaves no
        // screen, so back() returns null.
        assertEquals(TabActivity.class, phone.back().getClass());
        assertEquals("再按一次退出程序", toast());
        assertNull("a second Back within 3 s leaves", phone.back());
    }

    @Test
    public void editNameEnglishNameAndGender() throws Exception {
        loginToTabs();
        click(R.id.tab_btnme);
        click(R.id.myinfo_name);
        waitFor(UpdateInfoActivity.class);
        type(R.id.updateinfo_info, "王老师");
        // Tapping the root leaves the editor without saving, so the server still holds the old
        // name.
        assertEquals("a tap outside leaves without saving", TabActivity.class, click(R.id.root).getClass());
        assertEquals("李老师", api("teacher/info", null).getAsJsonObject("teacher").get("name").getAsString());

        // Each edit first checks that the editor shows the current value, so the second edit also
        // proves that the first one reached the row.
        edit(R.id.myinfo_name, "李老师", "王老师");
        edit(R.id.myinfo_foreignname, "Ms Li", "Ms Wang");
        click(R.id.myinfo_gender);
        waitFor(UpdateInfoActivity.class);
        // The seeded gender, 女, preselects the female button.
        assertTrue(((android.widget.RadioButton) view(R.id.updateinfo_radiobuttonfe)).isChecked());
        view(R.id.updateinfo_radiobuttonmale).performClick();
        click(R.id.header_righttextbtn);
        waitFor(TabActivity.class);

        assertEquals("修改成功", toast());
        assertEquals(Arrays.asList("王老师", "Ms Wang", "男"),
                Arrays.asList(row(R.id.myinfo_name), row(R.id.myinfo_foreignname), row(R.id.myinfo_gender)));
        JsonObject teacher = api("teacher/info", null).getAsJsonObject("teacher");
        assertEquals("王老师", teacher.get("name").getAsString());
        assertEquals("Ms Wang", teacher.get("alias").getAsString());
        // The English name is stored as alias, and the male choice as sex 0.
        assertEquals(0, teacher.get("sex").getAsInt());
    }

    /**
     * Opens a row's editor, checks the value shown, types the new one, saves with the header
     * button and waits until the tabs are back.
     */
    private void edit(int row, String shown, String typed) {
        click(row);
        waitFor(UpdateInfoActivity.class);
        assertEquals(shown, text(R.id.updateinfo_info));
        type(R.id.updateinfo_info, typed);
        click(R.id.header_righttextbtn);
        waitFor(TabActivity.class);
    }

    @Test
    public void birthdayFromTheDatePicker() throws Exception {
        loginToTabs();
        click(R.id.tab_btnme);
        click(R.id.myinfo_birth);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.dialog_yearpicker);
        NumberPicker month = picker.findViewById(R.id.dialog_monthpicker);
        NumberPicker day = picker.findViewById(R.id.dialog_daypicker);
        // The pickers open on the stored 1990-05-12, with the month counted from 1.
        assertEquals(Arrays.asList(1990, 5, 12), Arrays.asList(year.getValue(), month.getValue(), day.getValue()));
        year.setValue(1991);
        month.setValue(2);
        day.setValue(28);
        picker.findViewById(R.id.dialog_confirmcancel_confirm).performClick();
        until(() -> "修改成功".equals(toast()));

        // Confirming closes the picker dialog.
        assertFalse(picker.isShowing());
        assertEquals("1991-02-28", row(R.id.myinfo_birth));
        // The birthday is stored in milliseconds; formatted in the default time zone, it must give
        // back 1991-02-28.
        long stored = api("teacher/info", null).getAsJsonObject("teacher").get("birthday").getAsLong();
        assertEquals("1991-02-28", new SimpleDateFormat("yyyy-MM-dd").format(new Date(stored)));
    }

    @Test
    public void portraitFromCameraThenGallery() throws Exception {
        loginToTabs();
        click(R.id.tab_btnme);
        String seeded = api("teacher/info", null).getAsJsonObject("teacher").get("portraitUrl").getAsString();

        ShadowActivity.IntentForResult camera = pickSource(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app chooses the output file through EXTRA_OUTPUT, and a blank 640×480 JPEG is
        // written there before the result is delivered.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(phone.top()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Each upload must change the portrait URL, so the URL from the previous step is passed
        // in.
        String fromCamera = uploaded(seeded);

        ShadowActivity.IntentForResult gallery = pickSource(1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery pick is a 320×240 all-red JPEG in the cache directory, returned as the
        // result's data URI.
        File picked = new File(phone.top().getCacheDir(), "picked.jpg");
        BufferedImage red = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics paint = red.getGraphics();
        paint.setColor(Color.RED);
        paint.fillRect(0, 0, 320, 240);
        ImageIO.write(red, "jpg", picked);
        shadowOf(phone.top()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BufferedImage upload = ImageIO.read(new ByteArrayInputStream(fetch(uploaded(fromCamera))));
        // A width of 320, not 640, shows that the gallery file was uploaded rather than the camera
        // one.
        assertEquals("the picked picture, not a blank one", 320, upload.getWidth());
        // Masking with 0xE0E0E0 keeps the top three bits of each channel, to allow for JPEG noise:
        // red from 224 to 255, with green and blue below 32, gives 0xE00000.
        assertEquals("red", 0xE00000, upload.getRGB(160, 120) & 0xE0E0E0);
    }

    /**
     * Counts the intents already started, opens the portrait dialog, clicks the item and returns
     * the first intent started after that; item 0 gives the camera and item 1 the gallery.
     */
    private ShadowActivity.IntentForResult pickSource(int item) {
        int before = phone.external.size();
        click(R.id.myinfo_portrait);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        until(() -> phone.external.size() > before);
        return phone.external.get(before);
    }

    /** Waits for the upload: the server holds a new JPEG, the app caches its URL and the tab loads it. */
    private String uploaded(String previous) throws Exception {
        until(() -> "上传成功".equals(toast()));
        // Resetting the toasts makes the next upload's wait see its own success toast, not this
        // one.
        ShadowToast.reset();
        String url = api("teacher/info", null).getAsJsonObject("teacher").get("portraitUrl").getAsString();
        assertNotEquals(previous, url);
        byte[] image = fetch(url);
        // A JPEG file starts with the bytes FF D8, so the server holds a JPEG.
        assertEquals(0xFF, image[0] & 0xFF);
        assertEquals(0xD8, image[1] & 0xFF);
        // The session's teacher info must already hold the new URL.
        assertEquals(url, UserSessionManager.peekInstance().getTeacherInfo().teacher.portraitUrl);
        // The image loader's memory cache holds a bitmap for the URL only once the tab has loaded
        // the new portrait.
        until(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache()).isEmpty());
        return url;
    }
}
