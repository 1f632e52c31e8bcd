/*
 * Picks the help image the detail screen shows for the homework type given at construction and
 * passes that drawable id to showHelpImage.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Homework;

class DetailHintClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;
    final byte type;

    DetailHintClickListener(StudentHwDetailActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // type is the homework's type
        if (type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ) {
            // The three read types share one help image.
            activity.showHelpImage(R.drawable.img_gendu);
        } else if (type == Homework.TYPE_DUB_MERGE) {
            activity.showHelpImage(R.drawable.img_peiyin);
        } else if (type == Homework.TYPE_IMAGE_RECORD_VIDEO || type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
            // The two recording types share one image; a type matching none of the branches makes
            // the click do nothing.
            activity.showHelpImage(R.drawable.img_luzhi);
        }
    }
}
