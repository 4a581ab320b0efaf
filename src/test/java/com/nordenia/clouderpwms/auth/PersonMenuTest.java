/*
 * Exercises the entries of the main screen's person menu under Robolectric. Each test starts from
 * an admin session that setUp logs in and settles, and tearDown stops the WmsStubServer. A test
 * opens an entry with openPersonMenu, takes the started screen from awaitNext, and checks UI text,
 * stored settings and the requests the server recorded. The gesture test reuses AuthTest.draw, and
 * last() works like the AuthTest helper of the same name.
 */
package com.nordenia.clouderpwms.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin.GestureUnlockActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.clouderpwms.activity.refactor.config.about.AboutActivity;
import com.nordenia.clouderpwms.activity.refactor.config.print.PrintOpenOrCloseActivity;
import com.nordenia.clouderpwms.activity.test.ApiTestActivity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.SPUtil;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person menu of the main screen (about/update, auto-print, account, gesture reset, API address). */
@RunWith(RobolectricTestRunner.class)
public class PersonMenuTest {
    private WmsStubServer server;
    /**
     * The main screen shared by the tests, already settled in setUp.
     */
    private Activity main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        main = TestSupport.login("admin");
        TestSupport.settle(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutOffersTheNewVersionAndDownloadsIt() {
        // VersionCode 999 makes the about screen report a newer version, and this first URL is
        // expected to make the download fail.
        server.state().getJSONObject("version").put("VersionCode", 999);
        server.state().getJSONObject("version").put("URL", "/missing.apk");
        TestSupport.openPersonMenu(main, "关于");
        Activity failing = TestSupport.awaitNext();
        TestSupport.settle(failing);
        failing.findViewById(R.id.tv_update).performClick();
        TestSupport.waitFor("failure", () -> TestSupport.dialogTexts().contains("下载失败，请重试"));
        // After the failure the button keeps its 更新 label, so a retry stays possible.
        assertEquals("更新", ((TextView) failing.findViewById(R.id.tv_update)).getText().toString());
        // Finished so that the next about screen is the one awaitNext returns.
        failing.finish();

        server.state().getJSONObject("version").put("URL", "/download/app.apk");
        TestSupport.openPersonMenu(main, "关于");
        Activity about = TestSupport.awaitNext();
        assertTrue(about instanceof AboutActivity);
        List<String> texts = TestSupport.settle(about);
        assertTrue(texts.toString(), texts.containsAll(List.of("当前版本：2.4.19.2", "当前有新版本可以更新", "更新")));
        about.findViewById(R.id.tv_update).performClick();
        // A one-element array lets the lambda store the intent it found for use after the wait.
        Intent[] install = new Intent[1];
        TestSupport.waitFor("install", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The saved file is named after the package plus the version code 999 and must be 8192
        // bytes long.
        assertEquals(about.getPackageName() + "999", apk.getName());
        assertEquals(8192, apk.length());
    }

    @Test
    public void autoPrintSwitchIsSavedAndShownOnReopening() {
        TestSupport.openPersonMenu(main, "自动打印设置");
        Activity screen = TestSupport.awaitNext();
        assertTrue(screen instanceof PrintOpenOrCloseActivity);
        ToggleButton toggle = screen.findViewById(R.id.tb_print_set);
        assertTrue(TestSupport.settle(screen).containsAll(List.of("自动打印", "开")));
        toggle.performClick();
        // Passing true as the default means only a stored false passes this check; the login info
        // flag must have changed with it.
        assertFalse(SPUtil.getBoolean("print_open_config", true));
        assertFalse(Common.GetLoginInfo().isPrinOpen());
        screen.findViewById(R.id.iv_header_back).performClick();
        assertTrue(screen.isFinishing());

        TestSupport.openPersonMenu(main, "自动打印设置");
        Activity again = TestSupport.awaitNext();
        // The reopened screen reflects the saved value rather than the default.
        assertFalse(((ToggleButton) again.findViewById(R.id.tb_print_set)).isChecked());
        assertTrue(TestSupport.settle(again).contains("关"));
    }

    @Test
    public void switchAccountThenSignOut() {
        TestSupport.openPersonMenu(main, "切换账号");
        Activity login = TestSupport.awaitNext();
        assertTrue(login instanceof LoginActivity);
        // Switching account finishes the main screen, empties the shared preferences and the
        // token, and leaves the username field blank.
        assertTrue(main.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
        assertTrue(Common.GetSharedPreferences().getAll().isEmpty());
        assertEquals(null, Common.GetLoginInfo().getToken());

        Activity next = TestSupport.login("admin");
        TestSupport.settle(next);
        TestSupport.openPersonMenu(next, "退出程序");
        // Exit asks first, and confirming finishes the new main screen.
        assertEquals(List.of("确认要退出程序？", "确认", "取消"), TestSupport.dialogTexts());
        TestSupport.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertTrue(next.isFinishing());
    }

    @Test
    public void resetTheGestureByTheOldOne() {
        TestSupport.openPersonMenu(main, "手势密码设置");
        Activity lock = TestSupport.awaitNext();
        assertTrue(lock instanceof GestureUnlockActivity);
        // Admin already has a gesture, so the screen asks for the old one first.
        assertTrue(TestSupport.settle(lock).containsAll(List.of("请绘制原手势密码", "忘记手势密码？")));
        int before = server.requests().size();
        // Draws admin's existing pattern, which the server check receives with changetype 2.
        AuthTest.draw(lock, 0, 1, 2, 5, 8);
        TestSupport.waitFor("new gesture step", () -> TestSupport.visibleTexts(lock.getWindow().getDecorView()).contains("请绘制新手势密码"));
        assertEquals("2", last("checkpassword", before).get("changetype"));
        // A different pattern, drawn twice to set and confirm, is sent as newpassword and must end
        // up in admin's gesture column.
        AuthTest.draw(lock, 6, 7, 8, 5);
        AuthTest.draw(lock, 6, 7, 8, 5);
        TestSupport.waitFor("saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && lock.isFinishing());
        Map<String, String> sent = last("changepassword", before);
        assertEquals("2", sent.get("changetype"));
        assertEquals(sent.get("newpassword"), server.row("users", "account", "admin").getString("gesture"));
    }

    @Test
    public void apiAddressScreenReplacesTheServerAddress() {
        // Saved so the blank attempt can be shown to leave the address unchanged.
        String stub = Consant.DomainServiceUrl;
        TestSupport.openPersonMenu(main, "接口地址设置");
        Activity screen = TestSupport.awaitNext();
        assertTrue(screen instanceof ApiTestActivity);
        assertTrue(TestSupport.settle(screen).contains("确定"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_online).getVisibility());
        EditText url = screen.findViewById(R.id.edit_url);
        // Whitespace-only input is rejected and leaves the address as it was.
        url.setText("   ");
        screen.findViewById(R.id.btn_test).performClick();
        assertEquals(stub, Consant.DomainServiceUrl);
        // Surrounding spaces are trimmed before the address is stored.
        url.setText(" http://127.0.0.1:1 ");
        screen.findViewById(R.id.btn_test).performClick();
        assertEquals("http://127.0.0.1:1", Consant.DomainServiceUrl);

        // With the address now pointing away from the server, opening about must end in a failure
        // dialog and send no version request to it.
        int before = server.requests().size();
        TestSupport.openPersonMenu(main, "关于");
        TestSupport.awaitNext();
        TestSupport.waitFor("failure dialog", () -> !TestSupport.dialogTexts().isEmpty());
        assertEquals(null, last("version", before));
    }

    /** The last request of this method received after the first `from` requests, or null. */
    private Map<String, String> last(String method, int from) {
        // Scans newest first down to index from and returns null when no such request came after
        // it.
        List<Map<String, String>> all = server.requests();
        for (int i = all.size() - 1; i >= from; i--) {
            if (method.equals(all.get(i).get("method"))) return all.get(i);
        }
        return null;
    }
}
