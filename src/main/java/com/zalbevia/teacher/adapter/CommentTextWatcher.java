/*
 * Copies every edit of a question row's comment field into that question's answer comment; the two
 * earlier callbacks do nothing.
 */
package com.zalbevia.teacher.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalbevia.teacher.response.vo.Question;

class CommentTextWatcher implements TextWatcher {

    final QuestionAdapter adapter;

    final QuestionAdapter.QuestionViewHolder holder;

    CommentTextWatcher(QuestionAdapter adapter, QuestionAdapter.QuestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edit field's tag is the question the row shows now.
        ((Question) holder.judgeText.getTag()).answer.comment = s.toString();
    }
}
