package com.nordenia.clouderpwms;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;

import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.wmsstub.WmsStubServer;

import org.greenrobot.greendao.AbstractDao;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and StartApp: the stub server, the main looper and the screens reached. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the WMS stub and points the app's domain service at it. */
    public static WmsStubServer startServer() {
        // DBManager keeps its session across tests in one JVM: start each test with empty tables
        for (AbstractDao<?, ?> dao : DBManager.getInstance().getDaoSession().getAllDaos()) dao.deleteAll();
        WmsStubServer server = WmsStubServer.start();
        Consant.DomainServiceApi = server.domainServiceApi();
        return server;
    }

    /** Logs in through the login screen (admin has a gesture set, so it lands on the main menu). */
    public static Activity login(String account) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_comname)).setText("demo");
        ((EditText) screen.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) screen.findViewById(R.id.et_login_pass)).setText("secret");
        screen.findViewById(R.id.tv_login_login).performClick();
        return awaitNext();
    }

    /** Runs the main looper until the condition holds (at most timeoutMs of real time). */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, idleUntil(condition, 15000));
    }

    /** The next activity of this app that was started, created and resumed, or null. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // e.g. the system's permission request
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity and brings it up. */
    public static Activity awaitNext() {
        final Activity[] got = new Activity[1];
        waitFor("a new screen", () -> (got[0] = startNext()) != null);
        return got[0];
    }

    /** Waits until what the screen shows stops changing (replies arrived), at most 10 s. */
    public static List<String> settle(Activity screen) {
        List<String> last = null;
        int same = 0;
        for (long end = System.currentTimeMillis() + 10000; same < 4 && System.currentTimeMillis() < end; ) {
            idleUntil(() -> false, 150);
            List<String> now = visibleTexts(screen.getWindow().getDecorView());
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
        return last;
    }

    /** The visible TextView showing exactly this text under root, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits until root shows this text, then taps it. */
    public static void tapText(View root, String text) {
        waitFor("\"" + text + "\"", () -> findText(root, text) != null);
        findText(root, text).performClick();
    }

    /** Types a code into a scan field and sends its editor action (a scanner's Enter), then waits for the replies. */
    public static List<String> scan(Activity screen, int field, String code) {
        EditText e = screen.findViewById(field);
        e.requestFocus();
        e.setText(code);
        e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        return settle(screen);
    }

    /** Base-unit stock of a SKU on a shelf in the stub (all batches). */
    public static double stock(WmsStubServer server, String shelf, String sku) {
        double q = 0;
        for (com.alibaba.fastjson.JSONObject r : server.rows("stock", "shelfid", shelf)) if (sku.equals(r.getString("skuid"))) q += r.getDoubleValue("qty");
        return q;
    }

    /** Taps the main-menu grid entry with this name (scrolling the grid to it) on the MainActivity. */
    public static void openMenu(Activity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recycle_main);
        waitFor("menu entry " + name, () -> {
            if (findText(grid, name) != null) return true;
            grid.scrollBy(0, 150);
            return false;
        });
        ((View) findText(grid, name).getParent()).performClick();
    }

    /** Opens the person pop-up of the MainActivity and taps its entry with this caption. */
    public static void openPersonMenu(Activity main, String caption) {
        main.findViewById(R.id.iv_main_person).performClick();
        try {
            java.lang.reflect.Field f = main.getClass().getDeclaredField("userPopupWindow");
            f.setAccessible(true);
            tapText(((android.widget.PopupWindow) f.get(main)).getContentView(), caption);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the dialog shown last, or an empty list when none is showing. */
    public static List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : visibleTexts(d.getWindow().getDecorView());
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString();
            if (s.isEmpty() && t.getHint() != null) s = "[" + t.getHint() + "]";
            if (!s.isEmpty()) out.add(s);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
