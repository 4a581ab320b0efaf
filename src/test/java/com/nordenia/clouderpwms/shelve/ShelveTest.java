/*
 * Exercises the put-away (上架) and take-down (下架) screens under Robolectric against a fresh
 * WmsStubServer for each test. A test logs in, picks a menu entry and a way, scans shelf, goods
 * and container codes, submits, and then checks the stub's stock through TestSupport.stock along
 * with the latest dialog's text. Container flows go from the container list to the route screen
 * and then to the put-away screen. When a child finishes, its result is handed back to the parent
 * by hand with receiveResult.
 */
package com.nordenia.clouderpwms.shelve;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.nordenia.clouderpwms.TestSupport.stock;
import static com.nordenia.clouderpwms.TestSupport.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 上架 / 下架: put away from the temp areas and containers, take down into a temp area. */
@RunWith(RobolectricTestRunner.class)
public class ShelveTest {
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as admin, waits for the temp areas, taps the menu entry and then the way. */
    private Activity open(String menu, int way) {
        // Opens a fresh login, the menu and the chosen way button, and returns the resulting
        // screen.
        return openWay(openWays(menu), way);
    }

    private Activity openWays(String menu) {
        Activity main = TestSupport.login("admin");
        // The menu is opened only after the stub has received at least one shelf.zcq.query
        // request.
        TestSupport.waitFor("temp areas", () -> sent("shelf.zcq.query") > 0);
        TestSupport.settle(main);
        TestSupport.openMenu(main, menu);
        return TestSupport.awaitNext();
    }

    private static Activity openWay(Activity ways, int way) {
        ways.findViewById(way).performClick();
        return TestSupport.awaitNext();
    }

    private static void click(View root, String text) {
        View v = TestSupport.findText(root, text);
        // Climbs from the matched text up to the first ancestor with a click listener, then clicks
        // it.
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.performClick();
    }

    private int sent(String method) {
        int n = 0;
        // Counts the recorded stub requests whose method field equals the argument.
        for (Map<String, String> f : server.requests()) if (method.equals(f.get("method"))) n++;
        return n;
    }

    /** Goods first from a temp area: scans the goods, then A-01-01, checks the count shown, puts qty away. */
    private void putAwayByGoods(int way, String barcode, String shown, String qty) {
        Activity a = open("上架", way);
        scan(a, R.id.edit_goods_code, barcode);
        scan(a, R.id.etxt_gs_code, "A-01-01");
        // shown is the count text the screen displays for the temp area, for example 6件(6件).
        assertTrue(TestSupport.visibleTexts(a.getWindow().getDecorView()).contains(shown));
        ((EditText) a.findViewById(R.id.edit_put_num)).setText(qty);
        a.findViewById(R.id.btn_submit).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        // The dialog text doubles as the failure message.
        assertTrue(dialogText(), dialogText().contains("上架成功"));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or the latest one is closed, so contains
        // checks fail instead of throwing.
        return d == null || !d.isShowing() ? "" : String.join(" ", TestSupport.visibleTexts(d.getWindow().getDecorView()));
    }

    @Test
    public void putAwayByShelfFromStockInArea() {
        Activity a = open("上架", R.id.tv_put_goods_stockin);
        // Shelf first, then goods; each goods scan adds one to the count.
        scan(a, R.id.etxt_gs_code, "A-01-02");
        scan(a, R.id.edit_goods_code, "6901234500121");
        scan(a, R.id.edit_goods_code, "6901234500121");
        // Two scans give 2, and 6件 is what the stock-in area holds.
        assertEquals("2", ((EditText) a.findViewById(R.id.edit_out_num)).getText().toString());
        assertTrue(TestSupport.visibleTexts(a.getWindow().getDecorView()).toString().contains("6件"));
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        assertTrue(dialogText(), dialogText().contains("提交成功"));
        // SH105 goes 6 − 2 = 4, and the A-01-02 shelf row SH102 gains the 2.
        assertEquals(4, stock(server, "SH105", "S12"), 0);
        assertEquals(2, stock(server, "SH102", "S12"), 0);
    }

    @Test
    public void takeDownIntoStockOutArea() {
        Activity a = open("下架", R.id.tv_out_goods_stockout);
        assertEquals("商品下架", ((TextView) a.findViewById(R.id.tv_header_title)).getText().toString());
        scan(a, R.id.etxt_gs_code, "A-01-01");
        scan(a, R.id.edit_goods_code, "6901234500112");
        // One scan of 6901234500112 counts as 12 of S11.
        assertEquals("12", ((EditText) a.findViewById(R.id.edit_out_num)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        assertTrue(dialogText(), dialogText().contains("提交成功"));
        // SH101 keeps 20 − 12 = 8, and the stock-out area SH106 ends at 16.
        assertEquals(8, stock(server, "SH101", "S11"), 0);
        assertEquals(16, stock(server, "SH106", "S11"), 0);
    }

    @Test
    public void takeDownIsLimitedToShelfStockAndUnknownCodesAreNamed() {
        Activity a = open("下架", R.id.tv_out_goods_stockout);
        // An unknown shelf code is refused with 货位不存在.
        scan(a, R.id.etxt_gs_code, "NOPE-9");
        assertTrue(dialogText(), dialogText().contains("货位不存在"));
        scan(a, R.id.etxt_gs_code, "A-01-02");
        // A product that is not on A-01-02 is refused for that shelf.
        scan(a, R.id.edit_goods_code, "6901234500111");
        assertTrue(dialogText(), dialogText().contains("该商品未在该货位上"));
        scan(a, R.id.etxt_gs_code, "A-01-01");
        // Only 2 of the serial goods are on A-01-01, so the third scan is refused and the count
        // stays at 2.
        scan(a, R.id.edit_goods_code, "6901234500311");
        scan(a, R.id.edit_goods_code, "6901234500311");
        scan(a, R.id.edit_goods_code, "6901234500311");
        assertTrue(dialogText(), dialogText().contains("下架数量不能大于可下架数量"));
        assertEquals("2", ((EditText) a.findViewById(R.id.edit_out_num)).getText().toString());
    }

    @Test
    public void puttingAwayMoreThanTheTempAreaHoldsIsRefused() {
        Activity a = open("上架", R.id.tv_put_goods_saleback);
        scan(a, R.id.etxt_gs_code, "A-01-01");
        scan(a, R.id.edit_goods_code, "6901234500112");
        // 12 of S11 is more than the 2 held in the sale-return area SH108. The app first shows the
        // available count, and confirming with 确定 ends in a 不足 refusal.
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        assertTrue(dialogText(), dialogText().contains("暂存区可上架数量"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestSupport.settle(a);
        assertTrue(dialogText(), dialogText().contains("不足"));
        // Neither SH108 nor SH101 changes.
        assertEquals(2, stock(server, "SH108", "S11"), 0);
        assertEquals(20, stock(server, "SH101", "S11"), 0);
    }

    @Test
    public void putAwayByGoodsFromStockInArea() {
        // 4 of the 6 S12 are put away, leaving 6 − 4 = 2 on SH105 and 15 + 4 = 19 on SH101.
        putAwayByGoods(R.id.tv_put_goods_by_goods, "6901234500121", "6件(6件)", "4");
        assertEquals(2, stock(server, "SH105", "S12"), 0);
        assertEquals(19, stock(server, "SH101", "S12"), 0);
    }

    @Test
    public void containerPutAwayByShelfAlongItsRoutePlan() {
        Activity list = open("上架", R.id.tv_container_shelf);
        TestSupport.settle(list);
        assertTrue(TestSupport.visibleTexts(list.getWindow().getDecorView()).toString().contains("RQ-001"));
        // Scanning the container opens its route screen, which lists A-01-01. Scanning that shelf
        // then opens the put-away screen.
        scan(list, R.id.edit_search, "RQ-001");
        Activity road = TestSupport.awaitNext();
        TestSupport.settle(road);
        assertTrue(TestSupport.visibleTexts(road.getWindow().getDecorView()).toString().contains("A-01-01"));
        scan(road, R.id.etxt_gs_code, "A-01-01");
        Activity a = TestSupport.awaitNext();
        scan(a, R.id.edit_goods_code, "6901234500111");
        // a lone decimal point counts as 0
        ((EditText) a.findViewById(R.id.edit_out_num)).setText(".");
        ((EditText) a.findViewById(R.id.edit_out_num)).setText("5");
        // Once a quantity of 5 is set, submit finishes the screen and leaves its result.
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        assertTrue(a.isFinishing());
        // The result goes back to the route screen under the intent the route screen started.
        shadowOf(road).receiveResult(shadowOf(road).getNextStartedActivityForResult().intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(TestSupport.settle(road).contains("已上架 5"));
        // The route submit moves the stock: SH109 goes 5 → 0 and SH101 goes 20 + 5 = 25.
        road.findViewById(R.id.btn_submit).performClick();
        assertTrue(road.isFinishing());
        assertEquals(0, stock(server, "SH109", "S11"), 0);
        assertEquals(25, stock(server, "SH101", "S11"), 0);
    }

    @Test
    public void containerPutAwayByGoodsEmptiesTheContainer() {
        Activity list = open("上架", R.id.tv_container_goods);
        scan(list, R.id.edit_search, "RQ-001");
        Activity a = TestSupport.awaitNext();
        TestSupport.settle(a);
        scan(a, R.id.edit_goods_code, "6901234500111");
        // Container RQ-001 holds 5 of S11.
        assertTrue(TestSupport.visibleTexts(a.getWindow().getDecorView()).contains("5件(5件)"));
        scan(a, R.id.etxt_gs_code, "A-01-01");
        // After the shelf scan, the put quantity is prefilled with the whole 5.
        assertEquals("5", ((EditText) a.findViewById(R.id.edit_put_num)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        assertTrue(a.isFinishing());
        assertEquals(0, stock(server, "SH109", "S11"), 0);
        assertEquals(25, stock(server, "SH101", "S11"), 0);
    }

    @Test
    public void containerBatchGoodsArePutAwayThroughTheBatchPage() {
        Activity list = open("上架", R.id.tv_container_shelf);
        // RQ-002's route leads to A-01-02, and its batch goods open the batch page.
        scan(list, R.id.edit_search, "RQ-002");
        Activity road = TestSupport.awaitNext();
        TestSupport.settle(road);
        scan(road, R.id.etxt_gs_code, "A-01-02");
        Activity a = TestSupport.awaitNext();
        TestSupport.settle(a);
        scan(a, R.id.edit_goods_code, "6901234500211");
        Activity batches = TestSupport.awaitNext();
        TestSupport.settle(batches);
        // Climbs to the view that is a direct child of the RecyclerView, which is the row that
        // takes the click.
        View row = TestSupport.findText(batches.getWindow().getDecorView(), "批次：B20261101");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        TestSupport.settle(batches);
        // Clicking the row opens an input dialog, where 6 is entered for batch B20261101.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_pop_inputnumber)).setText("6");
        d.findViewById(R.id.tv_popinput_yes).performClick();
        batches.findViewById(R.id.tv_submit).performClick();
        assertTrue(batches.isFinishing());
        // Once the batch page has finished, the put-away screen is given result code 1 with no
        // data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1, null);
        TestSupport.settle(a);
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        assertTrue(a.isFinishing());
        // SH110's 6 of S21 move to A-01-02's row SH102.
        assertEquals(0, stock(server, "SH110", "S21"), 0);
        assertEquals(42, stock(server, "SH102", "S21"), 0);
    }

    @Test
    public void putAwayByGoodsFromSaleBackArea() {
        putAwayByGoods(R.id.tv_put_goods_saleback_by_goods, "6901234500111", "2件(2件)", "2");
        // The first transfer the stub records carries sourcetype 1005.
        assertEquals("1005", server.rows("transfers", null, null).get(0).getString("sourcetype"));
        assertEquals(0, stock(server, "SH108", "S11"), 0);
        assertEquals(22, stock(server, "SH101", "S11"), 0);
    }

    @Test
    public void containerPutAwayRefusesUnknownContainersForeignGoodsAndTooMuch() {
        Activity list = open("上架", R.id.tv_container_goods);
        // An unknown container is refused on the list screen itself.
        scan(list, R.id.edit_search, "RQ-999");
        assertTrue(dialogText(), dialogText().contains("该容器不存在"));
        scan(list, R.id.edit_search, "RQ-001");
        Activity a = TestSupport.awaitNext();
        TestSupport.settle(a);
        // Goods that are not in RQ-001 are refused.
        scan(a, R.id.edit_goods_code, "6901234500121");
        assertTrue(dialogText(), dialogText().contains("商品不在容器中"));
        scan(a, R.id.edit_goods_code, "6901234500111");
        scan(a, R.id.etxt_gs_code, "A-01-01");
        ((EditText) a.findViewById(R.id.edit_put_num)).setText("6");
        // Typing 6, more than the 5 in RQ-001, raises the refusal before any submit, and SH109
        // keeps 5.
        assertTrue(dialogText(), dialogText().contains("上架数量不能大于容器实际数量"));
        assertEquals(5, stock(server, "SH109", "S11"), 0);
    }

    @Test
    public void containerPutAwayByGoodsResumesFromItsDraft() {
        // The ways screen is kept so the same way can be reopened after the draft is saved.
        Activity ways = openWays("上架");
        Activity list = openWay(ways, R.id.tv_container_goods);
        scan(list, R.id.edit_search, "RQ-001");
        Activity a = TestSupport.awaitNext();
        TestSupport.settle(a);
        scan(a, R.id.edit_goods_code, "6901234500111");
        scan(a, R.id.etxt_gs_code, "A-01-01");
        ((EditText) a.findViewById(R.id.edit_put_num)).setText("3");
        // Back shows the DialogFragment tagged dialog. 存草稿 stores a ComHangeRecordEntity row and
        // closes both the put-away screen and the list.
        a.findViewById(R.id.iv_header_back).performClick();
        TestSupport.settle(a);
        android.app.DialogFragment f = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
        TestSupport.tapText(f.getDialog().getWindow().getDecorView(), "存草稿");
        TestSupport.waitFor("draft", () -> DBManager.getInstance().getDaoSession().getComHangeRecordEntityDao().count() > 0);
        assertTrue(a.isFinishing() && list.isFinishing());
        list = openWay(ways, R.id.tv_container_goods);
        TestSupport.settle(list);
        View draft = null;
        // Among all dialogs ever shown, the one still showing the load-draft prompt is chosen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && TestSupport.findText(d.getWindow().getDecorView(), "存在草稿数据，是否加载草稿数据？") != null) draft = d.getWindow().getDecorView();
        }
        click(draft, "确定");
        a = TestSupport.awaitNext();
        TestSupport.settle(a);
        // The draft brings back the quantity 3.
        assertEquals("3", ((EditText) a.findViewById(R.id.edit_put_num)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(a);
        // Only 3 of 5 left the container, so the app reports 存在未上架商品. The move still took place:
        // SH109 goes 5 − 3 = 2 and SH101 goes 20 + 3 = 23.
        assertTrue(dialogText(), dialogText().contains("存在未上架商品"));
        assertEquals(2, stock(server, "SH109", "S11"), 0);
        assertEquals(23, stock(server, "SH101", "S11"), 0);
    }
}
