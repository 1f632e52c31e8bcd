/*
 * Receives the result of the JPush alias registration made in TabInfoCallback. gotResult takes no
 * action on the code, alias or tags.
 */
package com.zalbevia.teacher.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TabAliasCallback implements TagAliasCallback {

    final TabInfoCallback callback;

    TabAliasCallback(TabInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {

    }
}
