/*
 * Tracks the preview surface in the activity's surfaceCreated flag and calls startPreviewDelayed
 * once the surface exists.
 */
package com.zalbevia.teacher.activity;

import android.util.Log;
import android.view.SurfaceHolder;

class RecordVideoSurfaceCallback implements SurfaceHolder.Callback {

    final RecordVideoActivity activity;

    RecordVideoSurfaceCallback(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        activity.surfaceCreated = true;
        Log.d("surface created", "created");
        activity.startPreviewDelayed();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag on destroy lets the activity tell whether a surface is currently
        // available.
        activity.surfaceCreated = false;
        Log.d("surfaceDestroyed", "destroyed");
    }

}
