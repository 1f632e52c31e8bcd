/*
 * OK handler of the logout dialog. It passes null to applyLogin, starts the login screen, then
 * finishes the about activity so it leaves the back stack.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class LogoutDialogOkClickListener
    implements android.view.View.OnClickListener
{

    final LogoutConfirmClickListener owner;

    LogoutDialogOkClickListener(LogoutConfirmClickListener logoutconfirmclicklistener)
    {
        owner = logoutconfirmclicklistener;
    }

    @Override
    public void onClick(View view)
    {
        owner.activity.teacherManager.applyLogin(null);
        LoginActivity.start(owner.activity);
        owner.activity.finish();
    }
}
