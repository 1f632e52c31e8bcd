/*
 * When run, posts a SelectFileCheckRunnable on the given handler 100 ms later. It holds the
 * activity, file and question that the check reads through its owner field.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import com.zalbevia.teacher.response.vo.Question;

import java.io.File;

class SelectFileCheckScheduler
    implements Runnable
{

    final SelectActivity activity;
    final Handler handler;
    final File file;
    final Question question;

    SelectFileCheckScheduler(SelectActivity selectactivity, Handler handler, File file, Question question)
    {
        activity = selectactivity;
        this.handler = handler;
        this.file = file;
        this.question = question;
    }

    @Override
    public void run()
    {
        handler.postDelayed(new SelectFileCheckRunnable(this), 100L);
    }
}
