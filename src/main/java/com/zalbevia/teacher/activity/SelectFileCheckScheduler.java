package com.zalbevia.teacher.activity;

import android.os.Handler;

import com.zalbevia.teacher.response.vo.Question;

import java.io.File;

/**
 * When run, posts SelectFileCheckRunnable on the given handler 100 ms later with the file and
 * question to check.
 */
class SelectFileCheckScheduler
    implements Runnable
{

    final SelectActivity activity;
    final Handler handler;
    final File file;
    final Question question;

    SelectFileCheckScheduler(SelectActivity selectactivity, Handler handler1, File file1, Question question1)
    {
        activity = selectactivity;
        handler = handler1;
        file = file1;
        question = question1;
    }

    @Override
    public void run()
    {
        handler.postDelayed(new SelectFileCheckRunnable(this), 100L);
    }
}
