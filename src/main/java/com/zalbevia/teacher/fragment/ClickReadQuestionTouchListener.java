/*
 * Touch handler for a page of ClickReadFragment. On a finger-down, once the fragment is ready, it
 * asks the adapter for the question under the touch. If there is one, it refreshes the selection
 * and posts a QuestionEvent on the event bus.
 */
package com.zalbevia.teacher.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.vo.Question;

class ClickReadQuestionTouchListener implements View.OnTouchListener {
    final ClickReadFragment.ClickReadAdapter adapter;
    final ClickReadFragment fragment;

    ClickReadQuestionTouchListener(ClickReadFragment.ClickReadAdapter adapter, ClickReadFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (adapter.fragment.ready && event.getAction() == MotionEvent.ACTION_DOWN) {
            Question q = adapter.findQuestionAt(v, event);
            // A touch outside every question returns before the selection is refreshed, so the
            // current selection stays.
            if (q == null) return false;
            adapter.fragment.refreshSelection();
            EventBus.getInstance().post(new Messages.QuestionEvent().setValue(q));
        }
        // The touch is never consumed, so other touch handling on the view still runs.
        return false;
    }
}
