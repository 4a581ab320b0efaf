/*
 * Drives sign-in and the main screen under Robolectric against a WmsStubServer that setUp starts
 * and tearDown stops for each test. Each test acts through real views (clicks, typed text, touch
 * events on the gesture pad). It then checks what the UI shows and what reached the server, using
 * the server's recorded requests and table rows. To check one action, a test saves
 * server.requests().size() just before it and passes that count to last(). draw() feeds a pattern
 * to the 3×3 lock pad and is also used by PersonMenuTest.
 */
package com.nordenia.clouderpwms.auth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.GuideActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin.GestureUnlockActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.modifypsw.ModifyPswActivity;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.db.auto.ShelfDataTableDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.view.LockPatternView;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, gestures, password change and the main menu against the WMS stub. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Created in setUp and stopped in tearDown, so no two tests share a server instance.
     */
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
    public void loginShowsTheGrantedEntries() {
        // Admin lands straight on MainActivity, while picker in the next test lands on the gesture
        // lock first.
        Activity main = TestSupport.login("admin");
        assertTrue(main instanceof MainActivity);
        List<String> texts = TestSupport.settle(main);
        // The failure message prints the whole text list, so a missing entry is visible in the
        // report.
        assertTrue(texts.toString(), texts.containsAll(List.of("一号仓", "出库管理", "拣货", "快速拣货", "补货", "装箱/打包")));
        TestSupport.openMenu(main, "货位批次调整");
        // Compares only the simple class name: the regex strips everything up to the last dot of
        // the short class name.
        assertEquals("ShelfBatchQueryActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void secondUserSeesTheMissingPowerMessage() {
        Activity lock = TestSupport.login("picker");
        assertTrue(lock instanceof GestureUnlockActivity);
        // Backing out of the lock screen is expected to move on to the main screen, which
        // awaitNext picks up.
        lock.onBackPressed();
        Activity main = TestSupport.awaitNext();
        List<String> texts = TestSupport.settle(main);
        // Picker has 拣货 but not 快速拣货, unlike admin in the test above.
        assertTrue(texts.toString(), texts.contains("拣货") && !texts.contains("快速拣货"));
        TestSupport.openMenu(main, "收货入库");
        assertEquals(List.of("权限不足，请在PC权限管理配置该权限", "确认"), TestSupport.dialogTexts());
        // A refused menu entry must only show the dialog and start no activity.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void unknownAccountShowsTheMsgThenTheCaptcha() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_comname)).setText("demo");
        ((EditText) login.findViewById(R.id.et_login_username)).setText("nobody");
        ((EditText) login.findViewById(R.id.et_login_pass)).setText("secret");
        // First attempt with an unknown account: only the refusal toast is expected.
        login.findViewById(R.id.tv_login_login).performClick();
        TestSupport.waitFor("refusal", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The second attempt is expected to reveal the captcha row and load its image.
        login.findViewById(R.id.tv_login_login).performClick();
        TestSupport.waitFor("captcha row", () -> login.findViewById(R.id.ll_verfy_layout).getVisibility() == View.VISIBLE);
        TestSupport.waitFor("captcha image", () -> ((ImageView) login.findViewById(R.id.tv_verfy_img)).getDrawable() != null);
        // The server keeps the captcha it issued per company and account, and the test reads it
        // back to type it in.
        assertNotNull(server.captcha("demo", "nobody"));

        ((EditText) login.findViewById(R.id.et_verfcode)).setText(server.captcha("demo", "nobody"));
        // Requests below this index belong to the two earlier attempts, so last() only sees the
        // third one.
        int before = server.requests().size();
        login.findViewById(R.id.tv_login_login).performClick();
        TestSupport.waitFor("login with code", () -> last("login", before) != null);
        // The typed code must travel as a non-empty valicode parameter; the account still does not
        // exist, so the refusal repeats.
        assertFalse(last("login", before).get("valicode").isEmpty());
        TestSupport.waitFor("refusal", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setAGestureThenLogInByGesture() {
        Activity lock = TestSupport.login("picker");
        // The condition never holds, so this waits out the full bound, giving the lock screen time
        // to lay out its pad before draw takes coordinates from the pad's size.
        TestSupport.idleUntil(() -> false, 200);
        // Drawing the same pattern twice sets and confirms it, after which the main screen should
        // follow.
        draw(lock, 0, 1, 2, 5, 8);
        draw(lock, 0, 1, 2, 5, 8);
        assertTrue(TestSupport.awaitNext() instanceof MainActivity);
        // The server's row for picker then marks that a gesture exists and holds a non-empty
        // gesture value.
        JSONObject picker = server.row("users", "account", "picker");
        assertEquals("1", picker.getString("hasdrawpass"));
        assertFalse(picker.getString("gesture").isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted and a gesture now stored, the guide screen is expected to
        // forward to the gesture unlock.
        Robolectric.buildActivity(GuideActivity.class).setup();
        Activity unlock = TestSupport.awaitNext();
        assertTrue(unlock instanceof GestureUnlockActivity);
        TestSupport.idleUntil(() -> false, 200);
        int before = server.requests().size();
        // A single matching draw unlocks, and the request it sends is loginbydraw with the picker
        // account.
        draw(unlock, 0, 1, 2, 5, 8);
        assertTrue(TestSupport.awaitNext() instanceof MainActivity);
        assertEquals("picker", last("loginbydraw", before).get("account"));
    }

    @Test
    public void changeThePassword() {
        Activity main = TestSupport.login("admin");
        TestSupport.settle(main);
        TestSupport.openPersonMenu(main, "修改密码");
        Activity screen = TestSupport.awaitNext();
        assertTrue(screen instanceof ModifyPswActivity);
        ((EditText) screen.findViewById(R.id.et_changepass_oripass)).setText("secret");
        ((EditText) screen.findViewById(R.id.et_changepass_newpass)).setText("new-secret");
        ((EditText) screen.findViewById(R.id.et_changepass_comnewpass)).setText("new-secret");
        int before = server.requests().size();
        screen.findViewById(R.id.tv_changepass_change).performClick();
        TestSupport.waitFor("success", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = last("changepassword", before);
        JSONObject admin = server.row("users", "account", "admin");
        // The server stores exactly the newpassword value the app sent, and the gesture column
        // reads "set".
        assertEquals(sent.get("newpassword"), admin.getString("password"));
        assertEquals("set", admin.getString("gesture"));
    }

    @Test
    public void switchWarehouseReloadsItsTempAreas() {
        Activity main = TestSupport.login("admin");
        TestSupport.settle(main);
        // Looks up the second warehouse's id in the server's stocks table so the app's selection
        // can be compared with it.
        String k2 = server.row("stocks", "stockname", "二号仓").getString("stockid");
        main.findViewById(R.id.ll_main_stock_block).performClick();
        // The warehouse list is the content of a PopupWindow kept in a private field of
        // MainActivity, which popup() reaches so the entry can be tapped.
        TestSupport.tapText(popup(main, "stockPopupWindow"), "二号仓");
        assertTrue(TestSupport.settle(main).contains("二号仓"));
        assertEquals(k2, Common.GetLoginInfo().getSelectStock().Id);
        ShelfDataTableDao dao = DBManager.getInstance().getDaoSession().getShelfDataTableDao();
        String user = Common.GetLoginInfo().getId();
        // After the switch, four shelf rows exist for this user and the new warehouse.
        assertEquals(4, dao.queryBuilder().where(ShelfDataTableDao.Properties.UserId.eq(user),
                ShelfDataTableDao.Properties.Ktypeid.eq(k2)).list().size());
        // Every stored row belongs to this user, and a total above four means rows for another
        // warehouse are kept alongside the new ones.
        assertEquals(dao.count(), dao.queryBuilder().where(ShelfDataTableDao.Properties.UserId.eq(user)).count());
        assertTrue(dao.count() > 4);
    }

    @Test
    public void expiredTokenBringsTheReloginDialog() throws Exception {
        Activity main = TestSupport.login("admin");
        TestSupport.settle(main);
        // Empties the server's private tokens map by reflection; the app's token is then expected
        // to be refused on its next call, here the warehouse switch.
        java.lang.reflect.Field tokens = WmsStubServer.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        ((Map<?, ?>) tokens.get(server)).clear();
        main.findViewById(R.id.ll_main_stock_block).performClick();
        TestSupport.tapText(popup(main, "stockPopupWindow"), "二号仓");
        TestSupport.waitFor("re-login dialog", () -> TestSupport.dialogTexts().contains("登录已过期，请重新登录"));
        // Tapping 重新登录 in that dialog must lead back to LoginActivity.
        TestSupport.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新登录");
        assertTrue(TestSupport.awaitNext() instanceof LoginActivity);
    }

    @Test
    public void newVersionAtLoginIsInstalledOnceAndAFailedDownloadCanBeRetried() throws Exception {
        // Permission, a mounted external storage and stats for its directory let the download
        // write to sd; three equal block counts report the whole volume as free.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File sd = android.os.Environment.getExternalStorageDirectory();
        org.robolectric.shadows.ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
        // VersionCode 999 is meant to exceed the app's own so login offers an update; this first
        // URL is expected to fail, turning the dialog to its retry state.
        server.state().getJSONObject("version").put("VersionCode", 999);
        server.state().getJSONObject("version").put("URL", "/missing.apk");
        TestSupport.login("admin");
        TestSupport.waitFor("update dialog", () -> TestSupport.dialogTexts().contains("立即更新"));
        Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestSupport.tapText(update.getWindow().getDecorView(), "立即更新");
        TestSupport.waitFor("retry", () -> TestSupport.dialogTexts().contains("重新下载"));
        // After the failure the confirm button is enabled again for a retry, and 以后再说 then
        // dismisses the dialog.
        assertTrue(update.findViewById(R.id.tv_pop_update_yes).isEnabled());
        TestSupport.tapText(update.getWindow().getDecorView(), "以后再说");

        server.state().getJSONObject("version").put("URL", "/download/app.apk");
        TestSupport.login("admin");
        TestSupport.waitFor("update dialog", () -> TestSupport.dialogTexts().contains("立即更新"));
        TestSupport.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
        File[] apk = new File[1];
        // Polls every 20 ms, at most 300 times or about 6 s, until the first file in sd/download
        // holds at least 8192 bytes; listFiles gives null while the folder does not exist yet.
        for (int i = 0; i < 300 && (apk[0] == null || apk[0].length() < 8192); i++) { // the main looper stays still meanwhile
            Thread.sleep(20);
            File[] got = new File(sd, "download").listFiles();
            apk[0] = got == null || got.length == 0 ? null : got[0];
        }
        // Extra time for the download thread to finish, then the looper runs for 300 so whatever
        // it posted can start the install.
        Thread.sleep(300);
        int installs = 0;
        TestSupport.idleUntil(() -> false, 300);
        // Drains every started activity intent; counting only package-archive ones proves exactly
        // one install, although two update rounds ran.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) installs++;
        }
        assertEquals(1, installs);
    }

    /** The last request of this method received after the first `from` requests, or null. */
    private Map<String, String> last(String method, int from) {
        // Scans newest first from the end down to index from, so the latest matching request wins;
        // when from equals the list size nothing is scanned and null comes back.
        List<Map<String, String>> all = server.requests();
        for (int i = all.size() - 1; i >= from; i--) {
            if (method.equals(all.get(i).get("method"))) return all.get(i);
        }
        return null;
    }

    /**
     * Reads the named PopupWindow field of MainActivity by reflection and returns its content
     * view; a missing field or access failure becomes an IllegalStateException carrying the cause.
     */
    private static View popup(Activity main, String field) {
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return ((PopupWindow) f.get(main)).getContentView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws a pattern on the lock screen's pad through touch events (cells 0-8, row by row). */
    static void draw(Activity lock, int... cells) {
        // Coordinates come from the pad's current size, so it must already be laid out; a zero
        // size would put every touch at 0,0.
        LockPatternView pad = lock.findViewById(R.id.lpv_lock_lock);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cell c sits in column c % 3 and row c / 3 and is touched at its centre: for cell 5,
            // column 2 and row 1 give x = 2.5 × width / 3 and y = 1.5 × height / 3.
            x = (cells[i] % 3 + 0.5f) * pad.getWidth() / 3f;
            y = (cells[i] / 3 + 0.5f) * pad.getHeight() / 3f;
            // The first cell gets the DOWN event and the rest get MOVE events, all with the same
            // timestamp.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // UP at the last point ends the pattern; the 100 bound then lets the pad's result be
        // handled before any next draw.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idleUntil(() -> false, 100);
    }
}
