/*
 * Drives the picking screens end to end under Robolectric and checks both what they show and the
 * WmsStubServer's rows for waves, stock and orders. Each test logs in, opens a menu, claims a wave
 * by scanning its code, then feeds scans and button taps through the static helpers at the bottom,
 * which all share the static server field. The helpers reset Common's click clock before a tap,
 * settle the activity after it, and read only the newest dialog or toast, so each assertion sees
 * the state left by the step just before it. Screen hand-offs go through TestSupport.awaitNext,
 * and returnTo passes a closed screen's result back by hand.
 */
package com.nordenia.clouderpwms.picking;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.PickTaskListActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasktype.PickTaskTypeActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasksingle.TaskSingleActivity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.nordenia.clouderpwms.TestSupport.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 拣货: claim a wave from the list, pick it shelf by shelf, finish, hang up / resume, abandon. */
@RunWith(RobolectricTestRunner.class)
public class PickingTest {
    /**
     * Static so the static helpers (wave, finishRoute) can reach it; setUp replaces it before
     * every test.
     */
    static WmsStubServer server;

    @Before
    public void setUp() {
        // A fresh server per test keeps in-place row edits, such as the W1 fields changed in
        // refusedWavesAndWrongGoodsSaySo, from reaching later tests.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void singleWavePickedShelfByShelfMovesStockToOutArea() {
        // Claiming means scanning the wave code on the list; the screen it opens depends on the
        // wave, here the single-line TaskSingleActivity.
        Activity single = claim(openMenu(TestSupport.login("admin"), "拣货"), "BC20261210001");
        assertTrue(single instanceof TaskSingleActivity);
        // PickStatus values these tests rely on: 2 after a claim, 3 once picked, 4 when hung up, 1
        // after an abandoned claim.
        assertEquals(2, wave("W1").getIntValue("PickStatus"));
        // Route: A-01-01 S11 x2, S12, S31; A-01-02 S21 (batch).
        assertTrue(TestSupport.settle(single).contains("A-01-01"));
        // The same barcode is scanned twice because S11 is needed twice on A-01-01.
        scan(single, R.id.tv_area_code, "6901234500111");
        scan(single, R.id.tv_area_code, "6901234500111");
        next(single, "去下一个货位");
        // Worked numbers: SH101 holds 20 of S11 before picking (see the wrong-goods test), so two
        // picks leave 18, while SH106 goes to 6; it reaches 5 after the single pick in the grid
        // test, so it starts at 4.
        assertEquals(18, stock(server, "SH101", "S11"), 0);
        assertEquals(6, stock(server, "SH106", "S11"), 0);
        scan(single, R.id.tv_area_code, "6901234500121");
        next(single, "去下一个货位");
        scan(single, R.id.tv_area_code, "6901234500311");
        next(single, "去下一个货位");
        assertTrue(TestSupport.settle(single).contains("A-01-02"));
        scan(single, R.id.tv_area_code, "6901234500211");
        // On the last line the same button reads 提交 instead of 去下一个货位; next() fails if the caption
        // differs.
        next(single, "提交");
        tapDialog("完成拣货");
        // Finishing is asynchronous, so the wave row is polled until its status turns 3 before the
        // dialog and stock are checked.
        TestSupport.waitFor("wave picked", () -> wave("W1").getIntValue("PickStatus") == 3);
        assertTrue(dialogTexts().contains("成功"));
        // SH102 holds 36 of S21 at the start: one unit here leaves 35, while the grid test's batch
        // of two leaves 34.
        assertEquals(35, stock(server, "SH102", "S21"), 0);
        assertEquals(14, stock(server, "SH101", "S12"), 0);
        // Finishing the wave also sets its order 7002 to status "1".
        assertEquals("1", server.row("orders", "vchcode", "7002").getString("status"));
    }

    @Test
    public void hungTaskResumesWithItsDraftAndAbandonedTaskGoesBack() {
        Activity main = TestSupport.login("admin");
        Activity single = claim(openMenu(main, "拣货"), "BC20261210001");
        // One unit is scanned before leaving, so there is a draft to hang up.
        scan(single, R.id.tv_area_code, "6901234500111");
        single.onBackPressed();
        tapDialog("挂起");
        TestSupport.waitFor("hung", () -> wave("W1").getIntValue("PickStatus") == 4);
        // 19 instead of 20: the one scanned unit was already taken off SH101 when the task was
        // hung.
        assertEquals(19, stock(server, "SH101", "S11"), 0);
        // Opens the menu again from whatever screen follows the hang-up.
        Activity list = openMenu(TestSupport.awaitNext(), "拣货");
        assertTrue(list instanceof PickTaskListActivity);
        TestSupport.settle(list);
        // The list notices the hung task and offers to resume it through a confirm dialog.
        tapDialog("确认");
        Activity resumed = TestSupport.awaitNext();
        TestSupport.settle(resumed);
        assertEquals(2, wave("W1").getIntValue("PickStatus"));
        // The draft survives: the resumed screen shows the 1 unit scanned before hanging up, and
        // the status is back to 2.
        assertEquals("1", ((TextView) resumed.findViewById(R.id.et_picked)).getText().toString());

        // The code W2-1 claims wave W2 from the main screen kept from the first login.
        Activity other = claim(openMenu(main, "拣货"), "W2-1");
        assertEquals(2, wave("W2").getIntValue("PickStatus"));
        TestSupport.settle(other);
        other.onBackPressed();
        TestSupport.settle(other);
        // Backing out of a fresh claim asks 确定返回; confirming closes the screen and gives the wave
        // back, status 1.
        tapDialog("确定返回");
        TestSupport.waitFor("abandoned", () -> other.isFinishing());
        assertEquals(1, wave("W2").getIntValue("PickStatus"));
    }

    @Test
    public void refusedWavesAndWrongGoodsSaySo() {
        Activity list = openMenu(TestSupport.login("admin"), "拣货");
        TestSupport.settle(list);
        // An unknown wave code is answered with a dialog naming the code.
        scan(list, R.id.etxt_gs_code, "NOSUCHWAVE");
        assertTrue(String.join("|", dialogTexts()).contains("未找到波次任务: NOSUCHWAVE"));
        // row returns the server's live row, so the puts below change what the server answers on
        // the next scan.
        JSONObject w = wave("W1");
        w.put("IsExecute", "true");
        w.put("ExecuteEtypeId", "U2");
        w.put("ExecuteEtypeName", "李拣货");
        scan(list, R.id.etxt_gs_code, "BC20261210001");
        // With IsExecute true and another executor set, claiming is refused with the claimant's
        // name.
        assertTrue(String.join("|", dialogTexts()).contains("任务已领取,内容:领取人李拣货"));
        // Cleared again so the next claim goes through.
        w.put("IsExecute", "false");
        Activity single = claim(list, "BC20261210001");
        // S12's barcode while S11 is the current line gives a toast, not a dialog.
        scan(single, R.id.tv_area_code, "6901234500121");
        assertEquals("扫描商品不是当前需拣商品", toast());
        scan(single, R.id.tv_area_code, "0000000000000");
        assertTrue(String.join("|", dialogTexts()).contains("商品不存在"));
        // Neither rejected scan moved stock: SH101 still has its starting 20 of S11.
        assertEquals(20, stock(server, "SH101", "S11"), 0);
    }

    @Test
    public void fastPickFinishesAWaveInOneStep() {
        // Fast pick lists open waves and finishes one with a single row button instead of
        // shelf-by-shelf scanning.
        Activity fast = openMenu(TestSupport.login("admin"), "快速拣货");
        java.util.List<String> shown = TestSupport.settle(fast);
        assertTrue(shown.toString(), shown.contains("BC20261210001") && shown.contains("BC20261210002"));
        View row = TestSupport.findText(fast.getWindow().getDecorView(), "完成拣货");
        // The row is clicked directly, not via a helper, so the click clock is reset here.
        unthrottle();
        row.performClick();
        TestSupport.settle(fast);
        // A confirm dialog names the wave before it is finished.
        assertTrue(String.join("|", dialogTexts()).contains("当前波次号BC20261210001"));
        tapDialog("确定");
        TestSupport.waitFor("wave picked", () -> wave("W1").getIntValue("PickStatus") == 3);
        // The finished wave drops off the fast-pick list.
        assertTrue(TestSupport.settle(fast).toString(), !TestSupport.settle(fast).contains("BC20261210001"));
        assertTrue(dialogTexts().contains("拣货完成"));
        // Same stock moves as the shelf-by-shelf test for S11, and this wave's order is 7001.
        assertEquals(18, stock(server, "SH101", "S11"), 0);
        assertEquals(6, stock(server, "SH106", "S11"), 0);
        assertEquals("1", server.row("orders", "vchcode", "7001").getString("status"));
    }

    @Test
    public void gridWaveRoutedShelfByShelfWithBatchToFinish() {
        // W2 is a multi-line wave, so the claim opens a route screen for grid picking instead of
        // TaskSingleActivity.
        Activity route = claim(openMenu(TestSupport.login("admin"), "拣货"), "W2-1");
        java.util.List<String> shown = TestSupport.settle(route);
        assertTrue(shown.toString(), shown.contains("格子拣货(新手)-BC20261210002") && shown.contains("A-01-02"));
        // A shelf outside the planned route only draws a toast.
        scan(route, R.id.etxt_gs_code, "B-01-01");
        assertEquals("该货位未在规划的货位线路中", toast());
        scan(route, R.id.etxt_gs_code, "A-01-01");
        // Scanning a shelf on the route opens the grid screen for that shelf.
        Activity grid = TestSupport.awaitNext();
        assertTrue(TestSupport.settle(grid).contains("当前:A-01-01 下一个:A-01-02"));
        scan(grid, R.id.etxt_gs_code, "6901234500111");
        scan(grid, R.id.etxt_gs_code, "6901234500121");
        // The submit button uses OnDoubleClickListener, so each step needs two taps; leaving
        // A-01-01 moves its one S11: SH101 20→19, SH106 4→5.
        twice(grid, "下一个货位");
        assertEquals(19, stock(server, "SH101", "S11"), 0);
        assertEquals(5, stock(server, "SH106", "S11"), 0);
        // Goods with batches open a separate batch screen with one row per batch.
        scan(grid, R.id.etxt_gs_code, "6901234500211");
        Activity batch = TestSupport.awaitNext();
        assertTrue(TestSupport.settle(batch).contains("批次：B20261101"));
        ListView rows = batch.findViewById(R.id.listview);
        // 13 on row 1 is more than that batch holds, so an 超出库存数量 dialog appears and nothing is
        // taken.
        batchQty(rows, 1, "13");
        assertTrue(dialogTexts().contains("超出库存数量"));
        batchQty(rows, 0, "2");
        // 2 on row 0 is accepted and shown as 实拣2.
        assertTrue(TestSupport.settle(batch).contains("实拣2"));
        batch.findViewById(R.id.tv_submit).performClick();
        // The batch screen's result is handed to the grid, then the grid's result to the route
        // screen.
        returnTo(batch, grid);
        twice(grid, "提交");
        returnTo(grid, route);
        finishRoute(route);
        assertEquals("1", server.row("orders", "vchcode", "7004").getString("status"));
    }

    @Test
    public void proficientPickerScansOnlyShelvesWithGoodsPrefilled() {
        // Proficient mode with radio_only_shelf: goods come prefilled, and only shelves are
        // scanned.
        Activity route = claim(openMenu(proficient(R.id.radio_only_shelf), "拣货"), "W2-1");
        assertTrue(TestSupport.settle(route).contains("格子拣货(熟手)-BC20261210002"));
        RecyclerView list = route.findViewById(R.id.lv_pgr_route_list);
        // Tapping the first route row opens the grid as scanning its shelf would.
        list.getChildAt(0).performClick();
        Activity grid = TestSupport.awaitNext();
        assertTrue(TestSupport.settle(grid).contains("[请扫描/输入下个货位号]"));
        // Scanning the next shelf confirms the prefilled goods of A-01-01, hence SH101 S11 at 19.
        scan(grid, R.id.etxt_gs_code, "A-01-02");
        assertEquals(19, stock(server, "SH101", "S11"), 0);
        assertTrue(TestSupport.settle(grid).contains("当前:A-01-02"));
        twice(grid, "提交");
        returnTo(grid, route);
        finishRoute(route);
    }

    @Test
    public void proficientPickerScansOnlyGoodsOneScanFillsTheRow() {
        // Set in the server's systemconfig before the claim; with it off, the batch line at
        // A-01-02 is filled by a scan without the batch screen the novice test uses.
        server.state().getJSONObject("systemconfig").put("ismodifybatch", false);
        Activity route = claim(openMenu(proficient(R.id.radio_only_goods), "拣货"), "W2-1");
        assertTrue(TestSupport.settle(route).contains("格子拣货(熟手)-BC20261210002"));
        scan(route, R.id.etxt_gs_code, "A-01-01");
        Activity grid = TestSupport.awaitNext();
        assertEquals("请输入商品条码", ((EditText) grid.findViewById(R.id.etxt_gs_code)).getHint().toString());
        scan(grid, R.id.etxt_gs_code, "6901234500111");
        scan(grid, R.id.etxt_gs_code, "6901234500121");
        // Only the newest toast is read, so this is the message left by the second scan.
        assertEquals("该商品拣货已完成", toast());
        twice(grid, "下一个货位");
        // Leaving A-01-01 moved one S12: SH101 15→14, SH106 4→5.
        assertEquals(14, stock(server, "SH101", "S12"), 0);
        assertEquals(5, stock(server, "SH106", "S12"), 0);
        assertTrue(TestSupport.settle(grid).contains("当前:A-01-02"));
        scan(grid, R.id.etxt_gs_code, "6901234500211"); // one scan picks both boxes of the batch line
        twice(grid, "提交");
        returnTo(grid, route);
        finishRoute(route);
    }

    @Test
    public void shelfScannedWithGoodsPendingPutsThemDownAndOpensThatShelf() {
        // S12 comes from B-01-01: the route is A-01-01, A-01-02, B-01-01
        for (JSONObject r : server.rows("stock", "shelfid", "SH101")) if ("S12".equals(r.getString("skuid"))) r.put("reserveqty", 15);
        // With S12 reserved on SH101, the route gains B-01-01 as its third shelf (see the comment
        // above the loop).
        Activity route = claim(openMenu(proficient(R.id.radio_only_shelf), "拣货"), "W2-1");
        scan(route, R.id.etxt_gs_code, "A-01-01");
        Activity grid = TestSupport.awaitNext();
        assertTrue(TestSupport.settle(grid).contains("当前:A-01-01 下一个:A-01-02"));
        // Scanning a later route shelf while A-01-01 still has goods confirms them and jumps
        // there; the next shelf stays A-01-02.
        scan(grid, R.id.etxt_gs_code, "B-01-01");
        java.util.List<String> shown = TestSupport.settle(grid);
        assertTrue(shown.toString(), shown.contains("当前:B-01-01 下一个:A-01-02"));
        // The pending S11 of A-01-01 was confirmed by the jump: SH101 20→19, SH106 4→5.
        assertEquals(19, stock(server, "SH101", "S11"), 0);
        assertEquals(5, stock(server, "SH106", "S11"), 0);
    }

    @Test
    public void waveTypeScreenCountsOpenWavesAndReturnsTheChosenType() {
        TestSupport.login("admin");
        // Built directly with fromwavelist set, so the screen returns a result instead of opening
        // a list.
        Activity types = Robolectric.buildActivity(PickTaskTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PickTaskTypeActivity.class).putExtra("fromwavelist", "true")).setup().get();
        String shown = String.join("|", TestSupport.settle(types));
        // Texts are joined in screen order: each of the two types counts one open wave, and the
        // total row ends the list with 2.
        assertTrue(shown, shown.contains("单行(汇总拣货)|1|多行(格子拣货)|1|") && shown.endsWith("所有波次|2"));
        ((View) TestSupport.findText(types.getWindow().getDecorView(), "多行(格子拣货)").getParent()).performClick();
        assertEquals(1, shadowOf(types).getResultCode());
        // 多行(格子拣货) returns wavetype 1 with result code 1; the default -2 makes a missing extra
        // fail the assertion.
        assertEquals(1, shadowOf(types).getResultIntent().getIntExtra("wavetype", -2));
    }

    // ---- helpers ----

    /** Logs in and sets a proficient picking mode (radio_only_shelf / radio_only_goods) in 拣货模式设置. */
    static Activity proficient(int radio) {
        Activity main = TestSupport.login("admin");
        TestSupport.openPersonMenu(main, "拣货模式设置");
        Activity setting = TestSupport.awaitNext();
        // The proficiency row is tapped before the radio is chosen.
        setting.findViewById(R.id.re_proficiency).performClick();
        setting.findViewById(radio).performClick();
        assertTrue(((RadioButton) setting.findViewById(radio)).isChecked());
        // Only the settings screen is closed; the caller goes on from the returned main screen.
        setting.finish();
        return main;
    }

    /** Confirms the route and finishes the wave: W2's goods left their shelves for the out-stock area. */
    static void finishRoute(Activity route) {
        // Submitting the route asks 完成拣货; the assertions then check W2's cumulative stock: S11 19,
        // S12 14 on SH101, S21 36→34 on SH102, and SH106 S21 at 3.
        route.findViewById(R.id.btn_submit).performClick();
        tapDialog("完成拣货");
        TestSupport.waitFor("wave picked", () -> wave("W2").getIntValue("PickStatus") == 3);
        assertEquals(19, stock(server, "SH101", "S11"), 0);
        assertEquals(14, stock(server, "SH101", "S12"), 0);
        assertEquals(34, stock(server, "SH102", "S21"), 0);
        assertEquals(3, stock(server, "SH106", "S21"), 0);
    }

    static void batchQty(ListView rows, int row, String qty) {
        // Clicking a batch row opens a quantity dialog; the latest dialog is filled and confirmed.
        rows.performItemClick(rows.getChildAt(row), row, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pop_inputnumber)).setText(qty);
        tapDialog("确定");
    }

    /** Taps a button twice (OnDoubleClickListener). */
    static void twice(Activity a, String caption) {
        TextView b = (TextView) a.findViewById(R.id.btn_submit);
        // The caption is checked first, so a test on the wrong step fails here instead of clicking
        // the wrong action.
        assertEquals(caption, b.getText().toString());
        b.performClick();
        b.performClick();
        TestSupport.settle(a);
    }

    /** Waits for a screen to close and hands its result to the one that started it. */
    static void returnTo(Activity from, Activity to) {
        // The screen finishes asynchronously after its last tap, so this polls isFinishing.
        TestSupport.waitFor("closed", from::isFinishing);
        // The closed screen's own intent, result code and result intent are passed to the opener's
        // onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestSupport.settle(to);
    }

    static JSONObject wave(String id) {
        // Returns the server's live row object, so callers can both read and change it.
        return server.row("waves", "id", id);
    }

    static Activity openMenu(Activity main, String name) {
        TestSupport.openMenu(main, name);
        // The menu entry opens a new screen, which awaitNext returns.
        return TestSupport.awaitNext();
    }

    /** Scans a wave code on the list and returns the picking screen it opens. */
    static Activity claim(Activity list, String code) {
        // The list is settled first so its data has loaded before the code is scanned.
        TestSupport.settle(list);
        scan(list, R.id.etxt_gs_code, code);
        return TestSupport.awaitNext();
    }

    static void scan(Activity a, int id, String code) {
        unthrottle();
        EditText e = (EditText) a.findViewById(id);
        e.setText(code);
        // A down Enter event is how the screens take a scan; setText alone does nothing.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.settle(a);
    }

    static void next(Activity a, String caption) {
        // Shelf-by-shelf screens use bt_next_stock, whose caption changes with the step.
        TextView b = (TextView) a.findViewById(R.id.bt_next_stock);
        assertEquals(caption, b.getText().toString());
        unthrottle();
        b.performClick();
        TestSupport.settle(a);
    }

    /** Common.isFastClick lets one click through per 1.5 s; a test taps faster. */
    static void unthrottle() {
        // Setting the static lastClickTime to 0 makes the next click count as not fast; a renamed
        // field fails loudly instead of the tap being dropped.
        try {
            java.lang.reflect.Field f = Common.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static java.util.List<String> dialogTexts() {
        // Only the newest dialog is read, which may already be dismissed; a test with no dialog
        // fails here.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return TestSupport.visibleTexts(d.getWindow().getDecorView());
    }

    static void tapDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = TestSupport.findText(d.getWindow().getDecorView(), text);
        // The message lists what the dialog did show, for a readable failure.
        assertNotNull("dialog button " + text + " in " + dialogTexts(), v);
        v.performClick();
        // The condition never holds, so this idles for the full 300 timeout, leaving time for the
        // tap's follow-up work.
        TestSupport.idleUntil(() -> false, 300);
    }

    static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
