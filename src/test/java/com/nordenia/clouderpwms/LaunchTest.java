/*
 * Robolectric tests of the app's start, each run against a fresh WMS stub that setUp starts and
 * tearDown stops. Two tests launch GuideActivity and use TestSupport.awaitNext to check that the
 * next started screen is LoginActivity: once with the permissions granted, once with them denied.
 * The third fills only company and user and taps login. It then checks for the prompt toast and
 * that the stub logged no request.
 */
package com.nordenia.clouderpwms;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.GuideActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, permissions, login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Same three permissions as in StartApp; entry i of a results array refers to PERMS[i].
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashLeadsToLogin() {
        // Granted before the activity is built, so it sees them from its first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertTrue(TestSupport.awaitNext() instanceof LoginActivity);
    }

    @Test
    public void deniedPermissionsStillGoOnAfterToast() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is delivered directly with every entry denied, as if the system dialog had
        // been refused.
        guide.onRequestPermissionsResult(1, PERMS, denied);
        assertEquals("您拒绝授权会造成部分功能不能够正常使用，请在设置中的应用打开授权", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.awaitNext() instanceof LoginActivity);
    }

    @Test
    public void loginWithEmptyFieldSendsNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_comname)).setText("demo");
        ((EditText) login.findViewById(R.id.et_login_username)).setText("admin");
        login.findViewById(R.id.tv_login_login).performClick();
        // The condition is never true, so this just runs the main looper for about 300 ms, giving
        // any request time to go out before the checks.
        TestSupport.idleUntil(() -> false, 300);
        assertEquals("请补充完整信息再登录!", ShadowToast.getTextOfLatestToast());
        // An empty request log shows the login stopped before any network call.
        assertTrue(server.requests().isEmpty());
    }
}
