/*
 * Click handler that asks the owning adapter's activity to start recording for its question. Only
 * when that call returns true does it show loading and start the recording timer on the mask
 * view's time text and animation image.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Question;

class RecordClickListener implements View.OnClickListener {
    
    final QuestionAdapter owner;
    final Question question;
    
    RecordClickListener(QuestionAdapter questionAdapter, Question question) {
        owner = questionAdapter;
        this.question = question;
    }
    
    @Override public void onClick(View v) {
        if (owner.activity.startRecording(question)) {
            owner.activity.showLoading();
            owner.activity.startRecordingTimer((TextView) owner.activity.findViewById(R.id.record_maskview_recingtime_text), (ImageView) owner.activity.findViewById(R.id.record_maskview_recanim_img));
        }
    }
}
