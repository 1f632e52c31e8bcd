/*
 * Handles the app's audio playback, microphone recording, camera preview, video recording and a
 * bundled ffmpeg executable. One MediaPlayer, one MediaRecorder and one Camera are kept in fields
 * at a time. playFile, playSegment and startAudioRecording first call stopPlayback and
 * finishAudioRecording, so a new action ends the previous one. Audio is recorded to a temporary
 * file beside outputPath, and finishAudioRecording then transcodes it into outputPath with the
 * ffmpeg binary that the constructor copies out of a raw resource. Playback changes are posted as
 * Messages events through EventBus.getInstance().
 */
package com.zalbevia.teacher.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.exception.AppException;
import com.zalbevia.teacher.response.vo.Media;
import com.zalbevia.teacher.response.vo.Timeline;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaManager {
    private Context context;

    private Camera camera;

    /**
     * Target video frame size in pixels, a 4:3 ratio; openCamera also aims the preview size at it.
     */
    private final int videoWidth = 640;
    private final int videoHeight = 480;
    /**
     * Recording caps in milliseconds for MediaRecorder.setMaxDuration: 180000 is three minutes of
     * video and 120000 is two minutes of audio.
     */
    private final int videoMaxDuration = 180000;
    private final int audioMaxDuration = 120000;

    /**
     * True only between a successful startAudioRecording and the next finishAudioRecording; video
     * recording never sets it, so stopping video skips the transcode.
     */
    private boolean recording;

    /**
     * Final audio path of the current recording; the recorder writes to this path plus ".tmp.aac",
     * and finishAudioRecording reads this field again to transcode.
     */
    private String outputPath;
    /**
     * Canonical path of the copied ffmpeg binary, set by installFfmpeg and put in front of every
     * runFfmpeg command.
     */
    private String ffmpegPath;

    /**
     * Shared by audio and video recording; releaseRecorder stops it, frees it and sets it back to
     * null.
     */
    private MediaRecorder recorder;

    /**
     * Each construction writes the ffmpeg binary to disk again through installFfmpeg.
     */
    public MediaManager(Context context) {
        this.context = context;
        installFfmpeg(context, R.raw.ffmpeg3);
    }

    private static MediaManager instance;
    /**
     * Creates one shared instance with double-checked locking; only the first call constructs, so
     * the context passed on later calls is ignored.
     */
    public static MediaManager getInstance(Context context){
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取音频的长度
     */
    public static int getAudioDuration(String fileName) {

        // A throwaway player is prepared only to read the duration in milliseconds; any failure is
        // logged and gives 0, and the player is released on every path.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            Log.e("MediaManager", "get audio length error" + e);
        } finally {
            mediaPlayer.release();
        }
        return 0;
    }

    public static Bitmap getVideoFrame(String uri) {


        // Returns the sync frame closest to time 0, or null if the source can't be read; errors
        // from release are swallowed so they never replace the result.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch(Exception ex) {
            // Fall through and return null.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }

        return null;
    }

    /**
     * 获取音频的长度
     */
    public static int getAudioLength(String filePath) {

        // Same steps as getAudioDuration: duration in milliseconds, 0 on failure, and the player
        // is always released.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            Log.e("MediaManager", "get audio length error" + e);
        } finally {
            mediaPlayer.release();
        }
        return 0;
    }

    public void setMediaVolume(Activity c) {
        // The hardware volume keys in this activity then change the music stream.
        c.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager amanager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        // Sets music volume to two thirds of the maximum, truncated: a maximum of 15 gives
        // (int)(15 / 1.5) = 10. Flag 0 shows no volume UI.
        int maxVolume = amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        double num = 1.5;
        int amV = (int) (maxVolume / num);
        amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                amV, 0);
    }

    /**
     * Timer and task exist only while a playSegment with a positive-length timeline plays;
     * stopPlayback cancels and clears both.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Current player, visible in the package; null when nothing is loaded.
     */
    MediaPlayer player;

    public boolean playFile(String filePath) {
        boolean result = false;

        // Ending any playback and recording first keeps a single player and recorder in use, and a
        // pending audio recording is transcoded before the new file plays.
        stopPlayback();
        finishAudioRecording();

        File file = new File(filePath);

        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            // MediaPlayer.create prepares the player and returns null on failure; false is then
            // returned and no event is posted.
            player = MediaPlayer.create(context, uri);
            if (player != null) {
                player.setOnErrorListener(new StopOnErrorListener(this));
                player.setOnCompletionListener(new CompletionListener(this));
                player.start();
                // The PlayEvent carries a Media marked AUDIO, unlike the bare PlayEvent that
                // playSegment posts.
                Messages.PlayEvent event = new Messages.PlayEvent();
                Media media = new Media();
                media.type= Media.AUDIO;
                event.setValue(media);
                EventBus.getInstance().post(event);
                result = true;
            }
        }

        return result;
    }

    /**
     * Synchronized on this manager; a null or missing path returns false, after previous playback
     * and recording have already been ended.
     */
    synchronized public boolean playSegment(String filePath, Timeline timeline) {

        boolean result = false;

        stopPlayback();
        finishAudioRecording();

        File file = null;
        if(filePath != null) {
            file = new File(filePath);
        }

        if (file != null && file.exists()) {
            Uri uri = Uri.fromFile(file);
            player = MediaPlayer.create(context, uri);
            if (player != null) {
                player.setOnErrorListener(new StopOnTimelineErrorListener(this));
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                // A null timeline plays the whole file. Times are milliseconds: with start 2000
                // and stop 5000 the player seeks to 2000 ms, and a TimelineStopTask for this
                // timeline runs every 10 ms from now.
                if (timeline != null) {
                    if (timeline.start > 0) {
                        player.seekTo(timeline.start);
                    }

                    // A stop that isn't after start, e.g. start 3000 and stop 3000, schedules no
                    // task, so playback runs to the end of the file.
                    if (timeline.stop - timeline.start > 0) {
                        task = new TimelineStopTask(this, timeline);
                        timer = new Timer();
                        timer.scheduleAtFixedRate(task, 0, 10);
                    }
                }

                player.start();
                EventBus.getInstance().post(new Messages.PlayEvent());
                result = true;
            }
        }

        return result;
    }

    /**
     * Each part is checked for null, so a call with nothing active does nothing; timer and task
     * are cancelled before the player is released, and PauseEvent is posted only if the player was
     * actually playing.
     */
    public void stopPlayback() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                EventBus.getInstance().post(new Messages.PauseEvent());
            }
            player.release();
            player = null;
        }
    }

    public boolean recordAudio(String outputPath) {
        // Uses the two-minute audio cap.
        return startAudioRecording(outputPath, audioMaxDuration);
    }

    public boolean startAudioRecording(String outputPath, Integer maxDuration) {
        stopPlayback();

        // Must run before outputPath is reassigned, because it transcodes the previous recording
        // using the old path.
        finishAudioRecording();

        this.outputPath = outputPath;

        // Old output and temp files are removed first: for "a.m4a" both "a.m4a" and
        // "a.m4a.tmp.aac" are deleted.
        File file = new File(this.outputPath);
        if (file.exists()) {
            file.delete();
        }

        String tmpOutputPath = this.outputPath + ".tmp.aac";
        file = new File(tmpOutputPath);
        if (file.exists()) {
            file.delete();
        }

        try {
            recorder = new MediaRecorder();

            // MediaRecorder needs this order: source, then output format, then encoder settings,
            // then output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            // MPEG-4 container with AAC at 44.1 kHz and 96000 bps.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);

            // Null falls back to the 120000 ms audio cap.
            if (maxDuration == null) {
                recorder.setMaxDuration(this.audioMaxDuration);
            } else {
                recorder.setMaxDuration(maxDuration);
            }

            recorder.setOutputFile(tmpOutputPath);

            recorder.getMaxAmplitude();

            recorder.prepare();
            recorder.start();

        } catch(Exception e) {
            e.printStackTrace();
            // A recorder that never started is freed at once, not left for a later stop.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return false;
        }

        // Set only after start succeeds, so finishAudioRecording transcodes only a recording that
        // actually began.
        this.recording = true;

        return true;
    }

    public void finishAudioRecording() {
        // A stop error is swallowed; by then releaseRecorder has already freed the recorder and
        // camera in its finally block.
        try {
            stopRecording();
        } catch (Exception ex) {
            // Nothing was being recorded.
        }

        // Runs only after an audio recording started; the flag is cleared before transcoding so a
        // second call doesn't transcode again.
        if (this.recording) {
            this.recording = false;

            // Transcode the temporary recording into the requested output file
            String tmpOutputPath = this.outputPath + ".tmp.aac";
            File file = new File(tmpOutputPath);
            if (file.exists()) {
                try {
                    // A transcode failure is only printed, and the temp file is deleted either
                    // way, so a failed transcode leaves no temp copy behind.
                    transcodeAudio(tmpOutputPath, this.outputPath);
                } catch (AppException ex) {
                    ex.printStackTrace();
                }
                file.delete();
            }
        }
    }

    public boolean startPreview(SurfaceHolder holder) {
        // An already open camera returns true at once, without attaching the new holder.
        if (camera != null) {
            return true;
        }
        try {
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }catch(RuntimeException e){
            Toast.makeText(this.context, "请在设置－权限中打开相机权限", Toast.LENGTH_SHORT).show();
            // A camera that opened but shows no preview is given back, so the next call opens it
            // again.
            releaseCamera();
            return false;
        }catch(Exception e) {
            e.printStackTrace();
            releaseCamera();
            return false;
        }

        return true;
    }

    public void releaseCamera() {
        if (camera != null) {
            // lock() takes the camera back from MediaRecorder, which received it after unlock() in
            // startVideoRecording, before the release.
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    public boolean startVideoRecording(String outputPath, SurfaceHolder holder) {
        // An existing file at outputPath is deleted before recording over it.
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }

        boolean startSuccess = false;
        try {
            recorder = new MediaRecorder();

            startPreview(holder);

            // Preview is stopped and the camera unlocked so MediaRecorder can take it over through
            // setCamera; releaseCamera locks it again later.
            camera.stopPreview();
            camera.unlock();

            recorder.setCamera(camera);

            // Sources must be set before the output format, and encoders and sizes after it.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // Video is 640x480 H.264 at 15 fps and 512000 bps; audio is AAC at 44.1 kHz and
            // 96*1024 = 98304 bps.
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(videoWidth, videoHeight);
            recorder.setVideoFrameRate(15);
            recorder.setVideoEncodingBitRate(512000);

            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96*1024);


            // Capped at 180000 ms, three minutes.
            recorder.setMaxDuration(videoMaxDuration);

            recorder.setOutputFile(outputPath);

            recorder.prepare();
            recorder.start();
            startSuccess = true;
        } catch (Exception e) {
            // Any setup failure shows a toast saying the device can't record video and returns
            // false; recording stays false, so finishing later transcodes nothing.
            Toast.makeText(this.context, "该设备不支持视频录制", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return startSuccess;

    }

    /**
     * Public entry that ends either kind of recording; finishAudioRecording calls it and ignores
     * what it throws.
     */
    public void stopRecording() throws Exception {
        releaseRecorder();
    }

    /**
     * Order is stop, release camera, release recorder. An exception from stop propagates after
     * both are released.
     */
    private void releaseRecorder() throws Exception {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                // An open camera is released here even when the recorder held only audio, e.g.
                // while a preview was showing.
                if (camera != null) {
                    releaseCamera();
                }
                recorder.release();
                recorder = null;
            }
        }
    }

    private Camera openCamera() {
        Camera camera;

        // Camera.open() opens the first back-facing camera.
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();

        // Preview size is the supported size nearest 640x480, chosen by choosePreviewSize.
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes(), videoWidth, videoHeight);
        parameters.setPreviewSize(size.width, size.height);


        // Continuous video focus is set only when the camera lists it among its supported modes.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        // An autofocus failure is logged and any pending autofocus is cancelled; the camera is
        // still returned.
        try {
            camera.autoFocus(null);
        } catch (Exception e) {
            Log.d("MediaManager error", e.getMessage()+e);
            camera.cancelAutoFocus();
        }

        // Preview size and focus mode take effect only here, after the autofocus attempt.
        camera.setParameters(parameters);

        return camera;
    }


    // Picks the size closest in height with a matching aspect ratio, or closest in height if none matches
    private Camera.Size choosePreviewSize (List<Camera.Size> supportedPreviewSizes, int width,
                                           int height) {

        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;

        // A null list returns null.
        if (supportedPreviewSizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;

        // With target 640x480 (ratio 1.333), 1280x720 (1.778) is skipped, 800x600 has a height gap
        // of 120, and 640x480 has gap 0 and wins; strict < keeps the first of equal gaps.
        for (Camera.Size size : supportedPreviewSizes) {

            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;

            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Fallback when no size is within 0.1 of the ratio: from 1280x720 and 1920x1080 the height
        // gaps are 240 and 600, so 1280x720 is picked.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedPreviewSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    private void transcodeAudio(String inputPath, String outputPath) throws AppException {
        // -y overwrites an existing output and -c libfdk_aac picks the AAC encoder; any nonzero
        // code, including -1 from a failed runFfmpeg, throws AppException.
        int ffmpegRetCode = runFfmpeg("-y -i " + inputPath + " -c libfdk_aac " + outputPath);
        if (ffmpegRetCode != 0) {
            throw new AppException("音频转码失败");
        }
    }

    public void installFfmpeg(Context context, int ffmpegRawResourceId) {
        // The binary goes in the app-private "bin" directory; any existing copy is deleted so the
        // resource is written out fresh each time.
        File ffmpegFile = new File(context.getDir("bin", Context.MODE_PRIVATE), "ffmpeg3");

        if (ffmpegFile.exists()) {
            ffmpegFile.delete();
        }

        if (!ffmpegFile.exists()) {
            try {
                // Mode 0755 makes the copy executable; copy errors are only printed.
                copyResourceToFile(context, ffmpegRawResourceId, ffmpegFile, "0755");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            // ffmpegPath is set even when the copy failed, and runFfmpeg then fails at exec and
            // returns -1.
            ffmpegPath = ffmpegFile.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public boolean isPlaying() {
        // False when no player is loaded.
        return player != null ? player.isPlaying(): false;
    }

    private void copyResourceToFile(Context context, int rawResourceId, File file, String chmod)
            throws IOException, InterruptedException {
        String abspath = file.getAbsolutePath();

        // Write the binary
        final FileOutputStream out = new FileOutputStream(file);
        final InputStream is = context.getResources().openRawResource(rawResourceId);

        // Copies in 1 KB chunks until read returns -1 at end of stream.
        byte buf[] = new byte[1024];
        int len;
        while ((len = is.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        // Both streams are closed before chmod runs, so the binary is fully written when its mode
        // changes.
        out.close();
        is.close();

        // Change the permissions
        Runtime.getRuntime().exec("chmod "+chmod+" "+abspath).waitFor();
    }

    public int runFfmpeg(String command) {
        // Puts the binary path in front; Runtime.exec splits the whole string on whitespace into
        // arguments.
        command = ffmpegPath + " " + command;

        // Stays -1 if exec fails or the wait is interrupted.
        int ret = -1;
        Process process = null;
        try {
            Log.d("exec cmd", command);
            process = Runtime.getRuntime().exec(command);

            // any output?
            StreamGobbler outputGobbler = new
                    StreamGobbler(process.getInputStream());

            // any error message?
            StreamGobbler errorGobbler = new
                    StreamGobbler(process.getErrorStream());

            // kick them off
            outputGobbler.start();
            errorGobbler.start();

            // waitFor returns ffmpeg's exit code, 0 on success, while both gobbler threads drain
            // stdout and stderr so the child can't stall on a full pipe.
            ret = process.waitFor();
            process = null;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads a process stream line by line and prints each line to stdout until the stream ends
     * when the process closes it; a read error is printed and ends the thread.
     */
    private class StreamGobbler extends Thread
    {
        InputStream is = null;

        StreamGobbler(InputStream is) {
            this.is = is;
        }

        @Override
        public void run()
        {
            try
            {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line=null;
                while ( (line = br.readLine()) != null)
                {
                    System.out.println(line);
                }

            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

}
