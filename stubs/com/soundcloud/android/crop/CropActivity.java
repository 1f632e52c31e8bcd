// Part of the crop stand-in (see a_2): a screenless activity that does the crop at once. It
// decodes the source (intent data), centre-crops it to the aspect, scales it down to the largest
// size, writes JPEG to the output Uri (MediaStore.EXTRA_OUTPUT) and finishes with RESULT_OK and
// that Uri, or with RESULT_FIRST_USER when the image can't be read or written.
// Manifest: <activity android:name="com.soundcloud.android.crop.CropActivity"
//                     android:theme="@android:style/Theme.NoDisplay" />
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            crop(intent.getData(), output, intent.getIntExtra("aspect_x", 0), intent.getIntExtra("aspect_y", 0),
                    intent.getIntExtra("max_x", 0), intent.getIntExtra("max_y", 0));
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_FIRST_USER);
        }
        finish();
    }

    private void crop(Uri source, Uri output, int aspectX, int aspectY, int maxX, int maxY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }

        // The largest centred area with the aspect (the whole image without one)
        int width = options.outWidth;
        int height = options.outHeight;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }

        // Decoded at the coarsest power-of-two sampling that still leaves the area at least the
        // largest size
        int sample = 1;
        while (maxX > 0 && maxY > 0 && width / (sample * 2) >= maxX && height / (sample * 2) >= maxY) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = decode(source, options);
        if (decoded == null) {
            throw new IOException("can't decode " + source);
        }
        width = Math.min(width / sample, decoded.getWidth());
        height = Math.min(height / sample, decoded.getHeight());
        Bitmap cropped = Bitmap.createBitmap(decoded, (decoded.getWidth() - width) / 2, (decoded.getHeight() - height) / 2, width, height);

        // Scaled down only, keeping the aspect
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min(maxX / (float) width, maxY / (float) height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }

        // A file Uri is written as the file itself
        OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output);
        if (out == null) {
            throw new IOException("can't write " + output);
        }
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("can't read " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
