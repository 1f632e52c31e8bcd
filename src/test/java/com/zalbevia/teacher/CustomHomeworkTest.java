package com.zalbevia.teacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.soundcloud.android.crop.CropImageActivity;
import com.zalbevia.teacher.activity.HwCustomActivity;
import com.zalbevia.teacher.activity.HwPublishActivity;
import com.zalbevia.teacher.activity.PlayVideoActivity;
import com.zalbevia.teacher.activity.RecordVideoActivity;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.MediaManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;


import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H6 custom homework from a photo, H8 recording a video, H7 custom homework from the video (upload to storage). */
public class CustomHomeworkTest extends JobTest {

    /** H6: camera (first left without a photo), crop, the picture shown, then published with it as the cover. */
    @Test
    public void photoIsCroppedAndPublished() throws Exception {
        openCustomScreen();
        openCamera();
        answerCamera(Activity.RESULT_CANCELED);
        assertEquals("已经取消", toast());
        click(R.id.header_righttextbtn);
        assertEquals("请先选择图片或视频", toast());

        Uri photo = openCamera().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB), "jpeg", new File(photo.getPath()));
        answerCamera(Activity.RESULT_OK);
        confirmCrop();
        assertTrue(view(R.id.hwcustomer_media_image).isShown());
        assertFalse(view(R.id.hwcustomer_media_play).isShown());

        assertEquals(HwPublishActivity.class, click(R.id.header_righttextbtn).getClass());
        publish("看图说话");
        assertEquals("发布成功", toast());
        assertEquals(TabActivity.class, phone.top().getClass());
        JsonObject hw = newestHomework();
        assertEquals(3, hw.get("type").getAsInt());
        assertEquals("看图说话", hw.get("info").getAsString());
        assertServed(HomeworkManager.getInstance(RuntimeEnvironment.getApplication()).getTopicImagePath(), hw.get("coverUrl"));
    }

    /** H8: record (the duration runs), play it back (leaving the app and coming back), retake, save. */
    @Test
    public void videoIsRecordedPlayedRetakenAndSaved() throws Exception {
        openCustomScreen();
        openRecorder();
        ShadowCamera camera = shadowOf((Camera) media("camera"));
        assertTrue(camera.isPreviewing());
        assertEquals(((SurfaceView) view(R.id.recordvideo_surface)).getHolder(), camera.getPreviewDisplay());
        click(R.id.recordvideo_recordbtn);
        placeRecording(video(2));
        phone.settle(1000);
        assertNotEquals("00:00", text(R.id.recordvideo_recordduration));
        click(R.id.recordvideo_recordbtn);
        assertEquals("重录", text(R.id.recordvideo_recordbtn));
        assertTrue(view(R.id.recordvideo_righttextbtn).isShown());

        assertEquals(PlayVideoActivity.class, click(R.id.recordvideo_playbtn).getClass());
        android.widget.VideoView player = view(R.id.playvideo_videoview);
        assertTrue(shadowOf(player).getVideoPath().endsWith("teacher_temp_record_video.mp4"));
        assertTrue(player.isPlaying());
        phone.homeAndReturn();
        assertTrue(player.isPlaying());
        assertEquals(RecordVideoActivity.class, phone.back().getClass());

        click(R.id.recordvideo_recordbtn);
        placeRecording(video(3));
        click(R.id.recordvideo_recordbtn);
        assertEquals(HwCustomActivity.class, click(R.id.recordvideo_righttextbtn).getClass());
        String saved = HomeworkManager.getInstance(phone.top()).getTopicVideoPath();
        assertArrayEquals(Files.readAllBytes(video(3).toPath()), Files.readAllBytes(new File(saved).toPath()));
        assertTrue(view(R.id.hwcustomer_media_play).isShown());
        click(R.id.hwcustomer_media_play);
        assertEquals(saved, shadowOf((android.widget.VideoView) view(R.id.playvideo_videoview)).getVideoPath());
    }

    /** H7: the video goes to storage under the server's name, then the homework is created and published. */
    @Test
    public void videoIsUploadedThenPublished() throws Exception {
        recordAndOpenPublishScreen();
        publish("看视频说话");
        assertEquals("发布成功", toast());
        assertEquals(TabActivity.class, phone.top().getClass());
        JsonObject hw = newestHomework();
        assertEquals(5, hw.get("type").getAsInt());
        assertTrue(hw.get("mediaUrl").getAsString().matches(".*/media/oss_\\d+_\\d+\\.mp4"));
        assertServed(video(2).getPath(), hw.get("mediaUrl"));
        assertServed(HomeworkManager.getInstance(RuntimeEnvironment.getApplication()).getTopicImagePath(), hw.get("coverUrl"));
    }

    /** A failed upload creates no homework and can be sent again; a cancelled one creates none either. */
    @Test
    public void failedOrCancelledUploadCreatesNoHomework() throws Exception {
        recordAndOpenPublishScreen();
        int before = homeworkCount();
        // storage out of reach
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("oss.endpoint", "http://127.0.0.1:" + closed.getLocalPort() + "/oss/");
        }
        try {
            publish("看视频说话");
        } finally {
            System.clearProperty("oss.endpoint");
        }
        assertEquals("上传失败", toast());
        assertEquals(HwPublishActivity.class, phone.top().getClass());
        assertEquals(before, homeworkCount());
        click(R.id.header_righttextbtn);
        phone.settle(1500);
        assertEquals("发布成功", toast());
        assertEquals(before + 1, homeworkCount());

        // storage that takes the file but never answers: the user leaves while it uploads
        recordAndOpenPublishScreen();
        AtomicBoolean dropped = new AtomicBoolean();
        try (ServerSocket stalled = new ServerSocket(0)) {
            Thread reader = new Thread(() -> {
                try (Socket s = stalled.accept(); InputStream in = s.getInputStream()) {
                    while (in.read() != -1) {
                        // takes the bytes and answers nothing
                    }
                    dropped.set(true);
                } catch (Exception e) {
                    dropped.set(true);
                }
            });
            reader.start();
            System.setProperty("oss.endpoint", "http://127.0.0.1:" + stalled.getLocalPort() + "/oss/");
            try {
                publish("看视频说话");
                assertTrue(view(R.id.dialog_progress_progress).isShown());
                assertEquals(HwCustomActivity.class, click(R.id.header_leftbtn).getClass());
                reader.join(5000);
            } finally {
                System.clearProperty("oss.endpoint");
            }
        }
        assertTrue(dropped.get());
        phone.settle(1500);
        assertEquals(HwCustomActivity.class, phone.top().getClass());
        assertEquals(before + 1, homeworkCount());
    }

    /** The recording stops itself past three minutes and says so. */
    @Test
    public void recordingStopsAtThreeMinutes() throws Exception {
        openCustomScreen();
        openRecorder();
        click(R.id.recordvideo_recordbtn);
        placeRecording(video(2));
        // the app times the recording by the host's clock: the start is moved back instead of waiting
        Field started = RecordVideoActivity.class.getDeclaredField("recordStartTime");
        started.setAccessible(true);
        started.setLong(phone.top(), System.currentTimeMillis() - 170000);
        phone.settle(300);
        assertTrue(text(R.id.recordvideo_recordduration).startsWith("02:5"));
        assertTrue(view(R.id.recordvideo_recordbtn).isSelected());
        started.setLong(phone.top(), System.currentTimeMillis() - 180500);
        phone.settle(300);
        assertNull(media("recorder"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("录制短片最长时间为3分钟", ((android.widget.TextView) dialog.findViewById(R.id.dialog_confirmcancel_title)).getText().toString());
        dialog.findViewById(R.id.dialog_confirmcancel_confirm).performClick();
        phone.settle(300);
        assertFalse(view(R.id.recordvideo_recordbtn).isSelected());
        assertEquals("重录", text(R.id.recordvideo_recordbtn));
        assertEquals(HwCustomActivity.class, click(R.id.recordvideo_righttextbtn).getClass());
    }

    // --- the way there

    /** Logs in (camera and microphone allowed) unless on the tabs already, and opens "录制短片" from the publish menu. */
    private void openCustomScreen() {
        if (!(phone.top() instanceof TabActivity)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            login();
            until(() -> phone.top() instanceof TabActivity);
        }
        click(R.id.header_righttextbtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_publish_luzhi_img).performClick();
        assertEquals(HwCustomActivity.class, phone.settle(1000).getClass());
    }

    private void openRecorder() {
        click(R.id.hwcustomer_media_video);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(RecordVideoActivity.class, phone.settle(1500).getClass());
    }

    /** Records the 2 s clip, saves it and goes on to the publish screen. */
    private void recordAndOpenPublishScreen() throws Exception {
        openCustomScreen();
        openRecorder();
        click(R.id.recordvideo_recordbtn);
        String path = placeRecording(video(2));
        // the phone's decoder gives the clip's first frame
        ShadowMediaMetadataRetriever.addFrame(HomeworkManager.getInstance(phone.top()).getTopicVideoPath(), 0,
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        click(R.id.recordvideo_recordbtn);
        assertEquals(HwCustomActivity.class, click(R.id.recordvideo_righttextbtn).getClass());
        assertFalse(new File(path).exists());
        assertEquals(HwPublishActivity.class, click(R.id.header_righttextbtn).getClass());
    }

    /** Titles the homework, picks the first class and one star, taps "发布" and waits. */
    private void publish(String title) {
        type(R.id.header_hwpublish_titledit, title);
        ((RatingBar) view(R.id.header_hwpublish_level)).setRating(1);
        ListView classes = view(R.id.hwpublish_classlistview);
        classes.setSelection(1);
        phone.settle(300);
        View first = classes.findViewById(R.id.item_classselect_left);
        if (!first.isSelected()) {
            first.performClick();
        }
        click(R.id.header_righttextbtn);
        phone.settle(1500);
    }

    /** "图片", then "拍照": the camera app is asked for a photo. */
    private ShadowActivity.IntentForResult openCamera() {
        click(R.id.hwcustomer_media_pic);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.settle(500);
        ShadowActivity.IntentForResult shot = phone.external.get(phone.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        return shot;
    }

    private void answerCamera(int result) {
        ShadowActivity.IntentForResult shot = phone.external.remove(phone.external.size() - 1);
        shadowOf(phone.top()).receiveResult(shot.intent, result, null);
        phone.settle(1500);
    }

    /** The crop screen: once its "please wait" is gone, "DONE" saves the crop and the custom screen is back. */
    private void confirmCrop() {
        until(() -> phone.top() instanceof CropImageActivity && !ShadowDialog.getLatestDialog().isShowing());
        view(com.soundcloud.android.crop.R.id.btn_done).performClick();
        until(() -> phone.top() instanceof HwCustomActivity);
    }

    // --- the host's camera and the server

    /** The camera or recorder the app's media manager holds. */
    private static Object media(String field) throws Exception {
        Field f = MediaManager.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(MediaManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** The host's camera records nothing: the clip is put where the recorder writes. */
    private static String placeRecording(File clip) throws Exception {
        String out = shadowOf((MediaRecorder) media("recorder")).getOutputPath();
        Files.copy(clip.toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return out;
    }

    /** A test clip of the given seconds, made once by ffmpeg. */
    static File video(int seconds) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "teacher-test-clip-" + seconds + "s.mp4");
        if (!f.isFile()) {
            File tmp = Files.createTempFile(f.getParentFile().toPath(), "teacher-test-clip", ".mp4").toFile();
            Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "testsrc=d=" + seconds + ":s=320x240:r=10", "-c:v", "mpeg4", "-pix_fmt", "yuv420p", tmp.getPath())
                    .inheritIO().start();
            assertEquals(0, p.waitFor());
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }

    /** The file the server serves at the URL is the one on the phone. */
    private static void assertServed(String file, com.google.gson.JsonElement url) throws Exception {
        assertArrayEquals(Files.readAllBytes(new File(file).toPath()), fetch(url.getAsString()));
    }

    private static JsonObject classHomeworks() {
        return api("teacher/class/hw/list", "pageSize=1&pageNumber=1");
    }

    private static JsonObject newestHomework() throws Exception {
        return classHomeworks().getAsJsonArray("classHwList").get(0).getAsJsonObject().getAsJsonObject("homework");
    }

    private static int homeworkCount() throws Exception {
        return classHomeworks().get("totalCount").getAsInt();
    }
}
