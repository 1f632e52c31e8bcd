/*
 * Application subclass that records itself in a static field when created, then starts the push
 * SDK with debug mode taken from AppUtils.isDebug.
 */
package com.zalbevia.teacher;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.teacher.manager.AppUtils;

public class TeacherApp extends Application {
    private static TeacherApp instance;
    public static TeacherApp getInstance() {
        return instance;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set only here, so getInstance returns null for any call that runs before
        // onCreate.
        instance = this;
        
        // init jpush
        JPushInterface.setDebugMode(AppUtils.isDebug(this));
        JPushInterface.init(this);
    }
}
