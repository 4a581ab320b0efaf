package com.nordenia.clouderpwms.check;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.wmsstub.WmsStubServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** What the count, query and report tests do on the screens: menu, scan, rows, dialogs. */
final class Screens {
    private Screens() {
    }

    /** Logs in as admin and opens the main-menu entry with this name. */
    static Activity open(String entry) {
        Activity main = TestSupport.login("admin");
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recycle_main);
        TestSupport.waitFor("menu " + entry, () -> {
            if (find(main.getWindow().getDecorView(), entry) != null) return true;
            grid.scrollBy(0, 200);
            return false;
        });
        clickRow(find(main.getWindow().getDecorView(), entry));
        return TestSupport.awaitNext();
    }

    /** Types the code into the scan field and ends it with Enter (the editor action). */
    static void scan(Activity screen, String code) {
        EditText field = screen.findViewById(R.id.etxt_gs_code);
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The first visible TextView under root whose text contains text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Taps the list row holding view v (RecyclerView row or ExpandableListView child). */
    static void clickRow(View v) {
        View row = v;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView || row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int pos = list.getPositionForView(row);
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else {
            row.performClick();
        }
        TestSupport.idleUntil(() -> false, 100);
    }

    /** The texts of the dialog shown last ("" when none is showing). */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join(" ", TestSupport.visibleTexts(d.getWindow().getDecorView()));
    }

    static void waitDialog(String text) {
        TestSupport.waitFor("dialog " + text, () -> dialog().contains(text));
    }

    /** Types n into the open quantity dialog and confirms it. */
    static void enterNumber(String n) {
        waitDialog("确定");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_pop_inputnumber)).setText(n);
        d.findViewById(R.id.tv_popinput_yes).performClick();
        TestSupport.idleUntil(() -> false, 100);
    }

    /** Taps the confirm button of the open yes/no dialog. */
    static void confirm() {
        waitDialog("确");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popback_yes).performClick();
    }

    /** Base-unit stock of a SKU on a shelf (one batch, or all when batch is null) in the stub. */
    static double stock(WmsStubServer server, String shelfid, String skuid, String batch) {
        double q = 0;
        for (com.alibaba.fastjson.JSONObject row : server.rows("stock", "shelfid", shelfid)) {
            if (skuid.equals(row.getString("skuid")) && (batch == null || batch.equals(row.getString("batchno")))) {
                q += row.getDoubleValue("qty");
            }
        }
        return q;
    }

    /** Posts a server method as the signed-in app would (its last token), returning the reply text. */
    static String post(WmsStubServer server, String method, Map<String, String> fields) throws Exception {
        List<Map<String, String>> sent = server.requests();
        StringBuilder body = new StringBuilder("method=" + method + "&Token=" + sent.get(sent.size() - 1).get("Token"));
        for (Map.Entry<String, String> f : fields.entrySet()) {
            body.append('&').append(f.getKey()).append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/WMSApi.gspx").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
