/*
 * A process-wide holder of the logged-in teacher's token and profile. Each is loaded lazily from
 * the com_tiantian_teacher preferences through JsonUtil and written back when set. applyLogin
 * stores the token and registers the teacher id as the JPush alias; on logout it clears the alias
 * and the profile instead. Profile changes are announced with a TeacherInfoEvent, and being logged
 * in simply means a token can be found.
 */
package com.zalbevia.teacher.manager;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.response.LoginResponse;
import com.zalbevia.teacher.response.TeacherInfoResponse;
import com.zalbevia.util.JsonUtil;

public class UserSessionManager {

    private Context context;
    private TeacherInfoResponse teacherInfo;
    private String token;

    private static volatile UserSessionManager instance = null;

    private UserSessionManager(Context context) {
        super();
        this.context = context;
    }

    /**
     * The first call's context is kept for all preference access; contexts passed on later calls
     * are ignored.
     */
    public static UserSessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until getInstance has been called once.
     */
    public static UserSessionManager peekInstance() {
        return instance;
    }

    public TeacherInfoResponse getTeacherInfo() {
        // A stored null is read again on every call, since only a non-null result is cached.
        if (this.teacherInfo == null) {
            this.teacherInfo = JsonUtil.getObject(this.context, "com_tiantian_teacher", "TEACHER_INFO", TeacherInfoResponse.class);
        }

        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfoResponse teacherInfo) {
        this.teacherInfo = teacherInfo;
        JsonUtil.put(this.context, "com_tiantian_teacher", "TEACHER_INFO", teacherInfo);

        EventBus.getInstance().post(new Messages.TeacherInfoEvent().setValue(teacherInfo));
    }

    public String getToken() {
        if (this.token == null) {
            this.token = JsonUtil.getString(this.context, "com_tiantian_teacher", "TEACHER_TOKEN");
        }

        return this.token;
    }

    public void applyLogin(LoginResponse loginResponse) {
        if (loginResponse == null) {
            this.token = null;
        } else {
            // A response whose teacher token is null is handled like a logout below.
            this.token = loginResponse.teacher.token;
        }

        JsonUtil.put(context, "com_tiantian_teacher", "TEACHER_TOKEN", this.token);
        if (this.token != null) {
            JPushInterface.setAlias(context, "" + loginResponse.teacher.id, null);
        } else {
            JPushInterface.setAlias(context, "", null);
            setTeacherInfo(null);
        }
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

}
