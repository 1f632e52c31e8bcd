/*
 * Deletes the recording at the reject screen's audioPath if it exists, then asks the activity to
 * refresh its audio controls. A missing file only skips the delete.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;

class RejectDeleteClickListener
    implements View.OnClickListener
{

    final RejectActivity activity;

    RejectDeleteClickListener(RejectActivity rejectactivity)
    {
        activity = rejectactivity;
    }

    @Override
    public void onClick(View view)
    {
        File file = new File(activity.audioPath);
        if(file.exists())
        {
            file.delete();
        }
        activity.refreshAudioState();
    }
}
