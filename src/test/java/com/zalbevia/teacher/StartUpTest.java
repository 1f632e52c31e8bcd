/*
 * Launching without a stored login lands on the login screen; after a login, a fresh phone
 * launches straight into the tabs, so the login must outlast the first phone.
 */
package com.zalbevia.teacher;

import com.zalbevia.teacher.activity.LoginActivity;
import com.zalbevia.teacher.activity.TabActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A1: the launcher routes by the stored login. */
public class StartUpTest extends JobTest {

    @Test
    public void routesToLoginWithoutTokenAndToTabsWithOne() {
        assertEquals(LoginActivity.class, phone.launch().getClass());
        assertEquals(TabActivity.class, login().getClass());

        phone.close();
        phone = new standin.launcher.Phone();
        assertEquals(TabActivity.class, phone.launch().getClass());
    }
}
