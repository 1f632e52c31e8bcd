/*
 * Reads the mobile number and sends it with classId to addClassStudent, but only if isValidMobile
 * accepts it. Otherwise a toast is shown and no request is made.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentAddSubmitClickListener
    implements android.view.View.OnClickListener
{

    final StudentAddActivity activity;

    StudentAddSubmitClickListener(StudentAddActivity studentaddactivity)
    {
        activity = studentaddactivity;
    }

    @Override
    public void onClick(View view)
    {
        String mobile = activity.mobileEdit.getText().toString();
        if(!activity.isValidMobile(mobile))
        {
            activity.showToast("\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u624B\u673A\u53F7\u7801");
            return;
        } else
        {
            // classId is boxed to Integer for the call. The response goes to
            // StudentAddResponseCallback.
            activity.apiManager.addClassStudent(Integer.valueOf(activity.classId), mobile, new StudentAddResponseCallback(this));
            return;
        }
    }
}
