/*
 * Handles JPush broadcasts and acts only when a notification is tapped. It parses the extras JSON
 * into a BasePushResponse, copies the alert text into it, and passes the result to
 * PushResponseManager.handlePush.
 */
package com.zalbevia.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.teacher.manager.PushResponseManager;
import com.zalbevia.teacher.receiver.vo.BasePushResponse;
import com.zalbevia.util.JsonUtil;

public class JPushReceiver extends BroadcastReceiver {
    public JPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle);

        // Every other action is only logged by the line above.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){ // 通知栏推送被点击

            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            String messageText = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String messageExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);


            BasePushResponse basePushResponse = null;
            try {
                // If fromJson throws, or returns null so that the next line throws, the exception
                // is caught and basePushResponse stays null.
                basePushResponse = JsonUtil.fromJson(messageExtra, BasePushResponse.class);
                basePushResponse.alert = alert;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call runs even after a parse failure, so handlePush can receive null.
            PushResponseManager.handlePush(context, basePushResponse);
        }
    }
}
