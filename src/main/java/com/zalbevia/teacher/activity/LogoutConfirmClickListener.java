/*
 * Click handler that asks the about screen for a confirm/cancel dialog. Only OK gets a listener,
 * LogoutDialogOkClickListener, which carries out the logout.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class LogoutConfirmClickListener implements View.OnClickListener
{

    final AboutActivity activity;

    LogoutConfirmClickListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showConfirmCancelDialog("\u786E\u8BA4\u9000\u51FA\uFF1F", new LogoutDialogOkClickListener(this), null);
    }
}
