/*
 * Holds the latest push payload in a static field, readable through getPushResponse, and opens
 * MainActivity for the two homework-finished push types.
 */
package com.zalbevia.teacher.manager;

import android.content.Context;
import android.content.Intent;

import com.zalbevia.teacher.activity.MainActivity;
import com.zalbevia.teacher.receiver.vo.BasePushResponse;

public class PushResponseManager {

    /**
     * Lives only in memory and the Context parameters are unused, so the payload is lost when the
     * process ends.
     */
    private static BasePushResponse pushResponse;

    public static void setPushResponse(Context context, BasePushResponse pushResponse) {
        PushResponseManager.pushResponse = pushResponse;
    }

    public static BasePushResponse getPushResponse(Context context) {
        return PushResponseManager.pushResponse;
    }

    public static void handlePush(Context context, BasePushResponse pushResponse) {
        if (pushResponse == null) return;
        // The payload is marked valid before it is stored. Pushes of any other type are stored
        // too, but they open nothing.
        pushResponse.isValid = true;
        setPushResponse(context, pushResponse);
        if (pushResponse.type == BasePushResponse.STUDENT_FINISH_HW) {
            launchMainActivity(context);
        } else if (pushResponse.type == BasePushResponse.CLASS_FINISH_HW) {
            launchMainActivity(context);
        }
    }

    public static void launchMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required when starting an activity from a non-Activity context; MAIN with
        // LAUNCHER matches a launcher-icon start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
    }

}
