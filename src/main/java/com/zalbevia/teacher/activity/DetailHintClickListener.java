package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;

class DetailHintClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;
    final byte type;

    DetailHintClickListener(StudentHwDetailActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Types 1, 9 and 10 share one help image, 3 and 5 share another, and 4 has a third. Any other
     * type shows nothing.
     */
    @Override
    public void onClick(View v) {
        // type is the question type code of the current question
        if (type == 1 || type == 10 || type == 9) {
            activity.showHelpImage(R.drawable.img_gendu);
        } else if (type == 4) {
            activity.showHelpImage(R.drawable.img_peiyin);
        } else if (type == 3 || type == 5) {
            activity.showHelpImage(R.drawable.img_luzhi);
        }
    }
}
