/*
 * Lets the teacher attach one cover medium to a homework: either a picture that is cropped, or a
 * recorded video whose first frame becomes the cover image. The homework arrives as JSON in the
 * intent, and listener objects built with this activity handle picking, recording, clearing,
 * playing and the next step. onActivityResult passes the 10001 and 10002 results to a crop into
 * cropUri, then writes the crop result as a JPEG at the topic image path. When isVideo is set,
 * onResume checks for the video file. showMediaViews and showChoiceViews switch between the
 * preview and the two choice buttons.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.soundcloud.android.crop.Crop;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.util.JsonUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HwCustomActivity extends PermissionActivity {

    private ImageView mediaImage, playButton;
    private ImageView closeButton, picButton, videoButton;
    HomeworkManager pathManager;
    Homework homework;
    /**
     * hasMedia is set once a cropped image or an existing video file is in place; isVideo decides
     * whether onResume looks for a video and whether the play button is shown.
     */
    boolean hasMedia, isVideo;
    private File mediaFile;
    /**
     * Points at one fixed file named "cropped" in the cache directory, so every crop writes to the
     * same place and replaces the previous result.
     */
    private Uri cropUri;

    /**
     * The homework travels as a JSON string under INTENT_HOMEWORK, and onCreate parses it back
     * into a separate Homework object.
     */
    public static void start(Activity activity, Homework hw) {
        Intent intent = new Intent(activity, HwCustomActivity.class);
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(hw));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwcustom);
        pathManager = HomeworkManager.getInstance(this);
        homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"), Homework.class);

        cropUri = Uri.fromFile(new File(getCacheDir(), "cropped"));

        showBackButton();
        setTitle("录制短片");
        showRightTextButton().setText("下一步");
        showRightTextButton().setOnClickListener(new HwCustomPublishListener(this));
        mediaImage = (ImageView) findViewById(R.id.hwcustomer_media_image);
        playButton = (ImageView) findViewById(R.id.hwcustomer_media_play);
        closeButton = (ImageView) findViewById(R.id.hwcustomer_media_img_close);
        closeButton.setOnClickListener(new HwCustomClearMediaListener(this));
        playButton.setOnClickListener(new HwCustomPlayVideoListener(this));
        picButton = (ImageView) findViewById(R.id.hwcustomer_media_pic);
        picButton.setOnClickListener(new HwCustomPickSourceListener(this));
        videoButton = (ImageView) findViewById(R.id.hwcustomer_media_video);
        videoButton.setOnClickListener(new HwCustomRecordVideoListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from any request, including the crop screen, returns after the toast, so
        // hasMedia, isVideo and the homework type stay as they were.
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel ends here before the request code is checked, so no
        // media state changes.
        if (resultCode == RESULT_CANCELED) {
            showToast("已经取消");
            return;
        }
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                // For 10001 the source image is read from the topic image path, the same path the
                // cropped cover is later written to.
                File sourceFile = new File(pathManager.getTopicImagePath());
                Uri sourceUri = Uri.fromFile(sourceFile);
                // The crop is held to a 960:540 aspect ratio and capped at 960 by 540 pixels; its
                // result comes back as Crop.REQUEST_CROP.
                Crop.of(sourceUri, cropUri).withAspect(960, 540).withMaxSize(960, 540).start(HwCustomActivity.this);
            }
        } else if (requestCode == 10002) {

            if (resultCode == RESULT_OK) {
                // For 10002 the image to crop is the Uri carried in the result intent, so data
                // must not be null here.
                Uri sourceUri = data.getData();
                Crop.of(sourceUri, cropUri).withAspect(960, 540).withMaxSize(960, 540).start(HwCustomActivity.this);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // 6709: 裁剪结果，写入封面图片路径
            try {
                // Decodes the cropped file and re-encodes it as JPEG at quality 90 over the topic
                // image path; the bitmap is recycled in finally even when writing fails.
                Bitmap croppedBmp = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);
                try (FileOutputStream fos = new FileOutputStream(new File(pathManager.getTopicImagePath()))) {
                    croppedBmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } finally {
                    croppedBmp.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
                showToast("获取图片失败");
                // Returning here skips the media update below, so a failed read leaves the old
                // preview and state in place.
                return;
            }

        }
        // Only a successful crop reaches this point; it marks media present, sets homework type 3,
        // clears isVideo and shows the image just written.
        if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            hasMedia = true;
            homework.type = 3;
            isVideo = false;
            showMediaViews();
            ImageLoader.getInstance().displayImage(pathManager.getTopicImagePath(), mediaImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from recording, so the views follow whether
        // the video file exists at that moment.
        if (isVideo) {
            mediaFile = new File(pathManager.getTopicVideoPath());
            if (mediaFile.exists()) {
                hasMedia = true;
                // The frame is saved as the cover only when extraction returns a bitmap; a null
                // bitmap still reaches setImageBitmap, which leaves the preview empty.
                Bitmap bitmap = MediaManager.getVideoFrame(pathManager.getTopicVideoPath());
                if (bitmap != null) {
                    saveBitmap(bitmap, pathManager.getTopicImagePath());
                }
                mediaImage.setImageBitmap(bitmap);
                // Type 5 marks a video homework; with isVideo true, showMediaViews also shows the
                // play button.
                homework.type = 5;
                showMediaViews();
            } else {
                showChoiceViews();
            }
        }
    }

    /**
     * Writes bm as a quality 100 JPEG to path. An IOException is only printed, so the caller
     * cannot tell that the cover was not written.
     */
    private void saveBitmap(Bitmap bm, String path) {
        File f = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showMediaViews() {
        videoButton.setVisibility(View.GONE);
        picButton.setVisibility(View.GONE);
        mediaImage.setVisibility(View.VISIBLE);
        // bringToFront keeps the preview, and the close and play buttons added after it, stacked
        // above the hidden choice buttons.
        mediaImage.bringToFront();
        closeButton.setVisibility(View.VISIBLE);
        closeButton.bringToFront();
        if (isVideo) {
            playButton.setVisibility(View.VISIBLE);
            playButton.bringToFront();
        }
    }

    final void showChoiceViews() {
        videoButton.setVisibility(View.VISIBLE);
        picButton.setVisibility(View.VISIBLE);
        // The play button is hidden only while isVideo is set; after an image crop it stays as it
        // was.
        if (isVideo) {
            playButton.setVisibility(View.GONE);
        }
        closeButton.setVisibility(View.GONE);
        mediaImage.setVisibility(View.GONE);
    }
}
