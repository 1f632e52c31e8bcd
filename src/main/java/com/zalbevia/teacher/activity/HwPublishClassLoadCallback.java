/*
 * Handles the class-list response on the publish screen by hiding the overlay, showing the list,
 * clearing the adapter and filling it with classes grouped two per row. A null or empty list shows
 * the no-class hint instead. A failure reports the error and shows a no-signal hint; clicking that
 * hint reloads the classes.
 */
package com.zalbevia.teacher.activity;

import android.util.Pair;
import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.GradeClassListResponse;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.ArrayList;
import java.util.List;

class HwPublishClassLoadCallback implements ResponseCallback<GradeClassListResponse>{

    final HwPublishActivity activity;

    HwPublishClassLoadCallback(HwPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(GradeClassListResponse data) {
        activity.hideDialogOverlay();
        activity.listView.setVisibility(View.VISIBLE);

        activity.adapter.clear();

        if ((data == null) || (data.classes==null) || (data.classes.size() == 0)) {
            activity.showHintView(R.drawable.img_no_class, null);
            return;
        } else {
            List<Pair<Clazz, Clazz>> clazzs = new ArrayList<>();
            // Steps by two and pairs each class with the one after it, for example five classes
            // give rows (0,1), (2,3) and (4,null).
            for (int i=0; i<data.classes.size(); i+=2) {
                Clazz left = data.classes.get(i);
                Clazz right = null;
                if ( i+1<data.classes.size() ) {
                    right = data.classes.get(i+1);
                }
                clazzs.add(new Pair<Clazz, Clazz>(left, right));
            }
            activity.adapter.addAll(clazzs);
        }
    }

    @Override
    public void onFailure(BaseException ex, Throwable error) {
        activity.apiManager.handleError(ex, error);
        activity.showHintView(R.drawable.img_no_signal, new HwPublishRetryListener(this));
    }
}
