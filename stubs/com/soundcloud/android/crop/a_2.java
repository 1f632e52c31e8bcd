// Stand-in for the crop library's obfuscated Crop builder (com.soundcloud.android.crop.a_2), which
// can't be had here. a(src, out) names the images, a(x, y) the aspect, b(w, h) the largest size;
// a(activity) starts CropActivity (this package), which crops in-process and answers the activity
// with onActivityResult(6709, RESULT_OK, intent holding the output Uri).
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class a_2 {

    static final int REQUEST_CROP = 6709;

    private final Intent intent = new Intent();

    private a_2(Uri source, Uri output) {
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    public static a_2 a(Uri source, Uri output) {
        return new a_2(source, output);
    }

    public a_2 a(int aspectX, int aspectY) {
        intent.putExtra("aspect_x", aspectX);
        intent.putExtra("aspect_y", aspectY);
        return this;
    }

    public a_2 b(int maxWidth, int maxHeight) {
        intent.putExtra("max_x", maxWidth);
        intent.putExtra("max_y", maxHeight);
        return this;
    }

    public void a(Activity activity) {
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
