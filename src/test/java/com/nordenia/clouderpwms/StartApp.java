/*
 * Runnable walk-through rather than an assertion test. It starts the stub, grants permissions,
 * launches GuideActivity and prints the first screen reached. When a company is given as a system
 * property, it fills the login form and prints the next screen too. The stub is stopped in
 * finally, so an early return or a failed wait still shuts it down.
 */
package com.nordenia.clouderpwms;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.GuideActivity;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does the host's part (server, permissions, launch) and prints the screens reached.
 * mvn -q test -Dtest=StartApp [-Dcompany=.. -Daccount=.. -Dpassword=..]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        WmsStubServer server = TestSupport.startServer();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Robolectric.buildActivity(GuideActivity.class).setup();
            Activity screen = TestSupport.awaitNext();
            print(screen);
            // The default is an empty company, which ends the run after the first screen; account
            // and password default to empty as well.
            String company = System.getProperty("company", "");
            if (company.isEmpty()) return;
            ((EditText) screen.findViewById(R.id.et_login_comname)).setText(company);
            ((EditText) screen.findViewById(R.id.et_login_username)).setText(System.getProperty("account", ""));
            ((EditText) screen.findViewById(R.id.et_login_pass)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.tv_login_login).performClick();
            print(TestSupport.awaitNext());
        } finally {
            server.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        // settle waits until the shown texts stop changing, so server replies that arrive after
        // the screen opens are included.
        for (String text : TestSupport.settle(screen)) {
            System.out.println("  " + text);
        }
        // Only the dialog created last is checked, and only while it is showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + TestSupport.visibleTexts(dialog.getWindow().getDecorView()));
        }
    }
}
