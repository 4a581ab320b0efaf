/*
 * Drives the receiving screens end to end under Robolectric against a WmsStubServer that is
 * started fresh for each test. A test logs in, opens 收货入库, picks a bill type, ticks bills, chooses
 * direct or container receipt, then scans, submits, hangs up or cancels. Serial and batch goods
 * open child screens, and their results reach the detail screen only through returnTo. Afterwards
 * each test reads the stub's tables (stock, serials, inboundbills, receipttasks) through
 * server.row and qty to check what the app sent. The static list field is set by startTask, so a
 * test may read it only after calling startTask.
 */
package com.nordenia.clouderpwms.receipt;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.batchinput.BatchInputActivity;
import com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail.ReceiptDetailActivity;
import com.nordenia.clouderpwms.activity.refactor.serialnumber.CheckSerialNumberActivity;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.nordenia.clouderpwms.TestSupport.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receiving goods of inbound bills (收货入库) against the WMS stub. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    /**
     * Every assertion reads this stub's state tables, so each test gets its own server.
     */
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // the greenDAO session outlives a test; a hung-up draft must not prompt in the next one
        DBManager.getInstance().getDaoSession().getComHangeRecordEntityDao().deleteAll();
        server.stop();
    }

    @Test
    public void receiveTwoBillsWithSerialsAndBatchesIntoTheStockInArea() {
        Activity types = openTypes();
        // The type list loads asynchronously, so the test waits for the 进货订单 row before reading
        // any texts.
        TestSupport.waitFor("types", () -> TestSupport.findText(types.findViewById(R.id.rc_stock_in), "进货订单") != null);
        List<String> texts = TestSupport.settle(types);
        // The text right after a type name is its count of pending bills: 2 here, and 0 once both
        // bills are received at the end of this test.
        assertEquals("2", texts.get(texts.indexOf("进货订单") + 1));
        // Both bills go into one receiving task.
        Activity detail = startTask(types, R.id.tv_direct_receip, "进货订单", "JH-20261201-001", "JH-20261202-001");
        for (String code : new String[]{"6901234500112", "6901234500111", "6901234500111", "6901234500111",
                "6901234500111", "6901234500122"}) {
            scan(detail, R.id.receipt_goods_code, code);
        }
        // Serial-tracked goods open CheckSerialNumberActivity instead of adding to the count
        // directly.
        scan(detail, R.id.receipt_goods_code, "6901234500311");
        Activity serials = TestSupport.awaitNext();
        assertTrue(serials instanceof CheckSerialNumberActivity);
        scan(serials, R.id.etxt_gs_code, "SN0003");
        scan(serials, R.id.etxt_gs_code, "SN0004");
        serials.findViewById(R.id.btn_submit).performClick();
        // The detail screen sees the two serials only after the child's result is handed back.
        returnTo(detail, serials);

        // Batch goods open BatchInputActivity, where 48 of batch B20261215 are entered.
        scan(detail, R.id.receipt_goods_code, "6901234500211");
        Activity batches = TestSupport.awaitNext();
        assertTrue(batches instanceof BatchInputActivity);
        addBatch(batches, "B20261215", "48");
        batches.findViewById(R.id.tv_submit).performClick();
        returnTo(detail, batches);

        // This matches the stock asserted below: 16 of S11 (6901234500112 counts as 12, plus four
        // single scans), plus 18 − 6 = 12 of S12 (SH105 already holds 6, as the refusal test
        // shows), plus 48 of S21, plus 2 serials, gives 78.
        assertTrue(TestSupport.settle(detail).contains("本次已收:78"));
        detail.findViewById(R.id.btn_submit).performClick();
        // The submit button first asks for confirmation; tapping 提交 in that dialog sends the task.
        TestSupport.tapText(dialogRoot(), "提交");
        TestSupport.waitFor("submitted", () -> TestSupport.dialogTexts().contains("提交成功"));

        // These are totals on SH105, where this receipt lands. An empty batch string matches only
        // rows whose batchno is the empty string.
        assertEquals(16.0, qty("SH105", "S11", ""), 0);
        assertEquals(18.0, qty("SH105", "S12", ""), 0);
        assertEquals(48.0, qty("SH105", "S21", "B20261215"), 0);
        assertEquals(2.0, qty("SH105", "S31", ""), 0);
        assertEquals("SH105", server.row("serials", "sNNo", "SN0004").getString("shelfid"));
        // After a full submit both bills read Status 3. Later tests show 2 while a hung-up task
        // holds a bill and 0 after a cancel.
        assertEquals(3, server.row("inboundbills", "vchcode", 5001).getIntValue("Status"));
        assertEquals(3, server.row("inboundbills", "vchcode", 5002).getIntValue("Status"));
        // Refreshing the header re-reads the counts, and both received bills drop out of the
        // pending count.
        types.findViewById(R.id.iv_header_reflash).performClick();
        texts = TestSupport.settle(types);
        assertEquals("0", texts.get(texts.indexOf("进货订单") + 1));
    }

    /** One task over two bills that both hold the serial goods (2 + 1) and the batch goods (6 + 4). */
    @Test
    public void sameSerialAndBatchGoodsSpreadOverTwoBills() {
        // The task covers the two 调拨入库单 bills, vchcodes 5005 and 5006.
        Activity detail = startTask(openTypes(), R.id.tv_direct_receip, "调拨入库单", "DB-20261205-001", "DB-20261206-001");
        scan(detail, R.id.receipt_goods_code, "6901234500311");
        Activity serials = TestSupport.awaitNext();
        for (String sn : new String[]{"SN0011", "SN0012", "SN0013"}) scan(serials, R.id.etxt_gs_code, sn);
        serials.findViewById(R.id.btn_submit).performClick();
        returnTo(detail, serials);
        scan(detail, R.id.receipt_goods_code, "6901234500211");
        Activity batches = TestSupport.awaitNext();
        addBatch(batches, "B20261216", "5");
        addBatch(batches, "B20261217", "5");
        batches.findViewById(R.id.tv_submit).performClick();
        returnTo(detail, batches);
        // 3 serials + 5 + 5 batch units = 13.
        assertTrue(TestSupport.settle(detail).contains("本次已收:13"));
        detail.findViewById(R.id.btn_submit).performClick();
        TestSupport.tapText(dialogRoot(), "提交");
        TestSupport.waitFor("submitted", () -> TestSupport.dialogTexts().contains("提交成功"));

        assertEquals(3.0, qty("SH105", "S31", ""), 0);
        for (String sn : new String[]{"SN0011", "SN0012", "SN0013"}) {
            // After receipt the stub records each scanned serial with status 1.
            assertEquals(1, server.row("serials", "sNNo", sn).getIntValue("status"));
        }
        assertEquals(5.0, qty("SH105", "S21", "B20261216"), 0);
        assertEquals(5.0, qty("SH105", "S21", "B20261217"), 0);
        // Rows are bills 5005 and 5006; columns are their two detail lines, the serial goods and
        // then the batch goods. The 3 serials split 2 + 1 and the 10 batch units split 6 + 4,
        // matching what each bill asks for.
        double[][] received = {{2, 6}, {1, 4}};
        for (int b = 0; b < 2; b++) {
            JSONObject bill = server.row("inboundbills", "vchcode", 5005 + b);
            assertEquals(3, bill.getIntValue("Status"));
            for (int l = 0; l < 2; l++) {
                assertEquals(received[b][l], bill.getJSONArray("details").getJSONObject(l).getDoubleValue("actualqty"), 0);
            }
        }
    }

    @Test
    public void hungUpReceiptResumesFromTheTypeScreen() {
        // The 销售退货单草稿 bill (vchcode 5003) becomes task 9001.
        Activity detail = startTask(openTypes(), R.id.tv_direct_receip, "销售退货单草稿", "XT-20261203-001");
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        // Pressing back asks whether to hang the task up; 挂起 keeps the task and returns to the
        // main screen.
        detail.onBackPressed();
        TestSupport.tapText(dialogRoot(), "挂起");
        Activity main = TestSupport.awaitNext();
        JSONObject task = server.row("receipttasks", "taskid", 9001);
        // The hung-up task is stored with status 4.
        assertEquals(4, task.getIntValue("status"));

        // Reopening the menu raises a resume prompt. 确认 goes straight to the detail screen, and
        // the earlier single scan is kept.
        TestSupport.openMenu(main, "收货入库");
        TestSupport.awaitNext();
        TestSupport.tapText(dialogRoot(), "确认");
        Activity resumed = TestSupport.awaitNext();
        assertTrue(resumed instanceof ReceiptDetailActivity);
        assertTrue(TestSupport.settle(resumed).contains("本次已收:1"));
        // Resuming puts the task back to status 1, while its bill stays at Status 2.
        assertEquals(1, task.getIntValue("status"));
        assertEquals(2, server.row("inboundbills", "vchcode", 5003).getIntValue("Status"));
    }

    @Test
    public void barcodesOffTheBillAndSerialsInStockAreRefused() {
        Activity detail = startTask(openTypes(), R.id.tv_direct_receip, "进货订单", "JH-20261201-001");
        // 6901234500121 is a known barcode that is not on this bill, so it is refused by name.
        // 0000 is refused as an unknown product.
        scan(detail, R.id.receipt_goods_code, "6901234500121");
        assertTrue(TestSupport.dialogTexts().toString().contains("6901234500121商品不在单据中"));
        scan(detail, R.id.receipt_goods_code, "0000");
        assertTrue(TestSupport.dialogTexts().toString().contains("0000商品不存在"));
        // Neither refused scan adds to the count.
        assertTrue(TestSupport.settle(detail).contains("本次已收:0"));

        scan(detail, R.id.receipt_goods_code, "6901234500311");
        Activity serials = TestSupport.awaitNext();
        scan(serials, R.id.etxt_gs_code, "SN0001");
        serials.findViewById(R.id.btn_submit).performClick();
        // SN0001 is already in stock, so the submit is refused and the serial screen stays open.
        TestSupport.waitFor("refusal", () -> TestSupport.dialogTexts().contains("序列号SN0001已在库"));
        assertTrue(!serials.isFinishing());
        // Nothing was received: SH105 keeps its 6 of S12, and the bill's first line stays at 0.
        assertEquals(6.0, qty("SH105", "S12", ""), 0);
        assertEquals(0, server.row("inboundbills", "vchcode", 5001).getJSONArray("details").getJSONObject(0)
                .getIntValue("actualqty"));
    }

    @Test
    public void containerReceiptFillsOneContainerThenGoesOnInTheNext() {
        // Container mode shows a 容器号 field, and receipt_shelf_code then takes container codes.
        Activity detail = startTask(openTypes(), R.id.tv_container_receip, "进货订单", "JH-20261202-001");
        assertTrue(TestSupport.settle(detail).contains("容器号"));
        scan(detail, R.id.receipt_shelf_code, "RQ-001");
        scan(detail, R.id.receipt_goods_code, "6901234500122");
        // Scanning a second container while the first holds goods asks to submit the first.
        // Tapping 提交 sends it, and the app then creates task 9002 for the rest of the bill.
        scan(detail, R.id.receipt_shelf_code, "RQ-002");
        TestSupport.tapText(dialogRoot(), "提交");
        TestSupport.waitFor("next task", () -> server.row("receipttasks", "taskid", 9002) != null);
        List<String> texts = TestSupport.settle(detail);
        // The screen switches to RQ-002 with a zero count and 6 still unreceived.
        assertTrue(texts.contains("RQ-002") && texts.contains("本次已收:0") && texts.contains("未收:6"));
        // The 12 of S12 from the single 6901234500122 scan sit on SH109, the stock row used for
        // RQ-001.
        assertEquals(12.0, qty("SH109", "S12", ""), 0);
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        detail.findViewById(R.id.btn_submit).performClick();
        TestSupport.tapText(dialogRoot(), "提交");
        TestSupport.waitFor("submitted", () -> TestSupport.dialogTexts().contains("提交成功"));

        // SH109 still holds 5 of S11, the two later scans land on SH110 under RQ-002, and SH105 is
        // untouched at 6.
        assertEquals(5.0, qty("SH109", "S11", ""), 0);
        assertEquals(2.0, qty("SH110", "S11", ""), 0);
        assertEquals(6.0, qty("SH105", "S12", ""), 0);
        // After the container submit, bill 5002 reads Status 1 and task 9002 reads status 2.
        assertEquals(1, server.row("inboundbills", "vchcode", 5002).getIntValue("Status"));
        assertEquals(2, server.row("receipttasks", "taskid", 9002).getIntValue("status"));
    }

    @Test
    public void directPutAwayShelvesTheGoodsInsteadOfTheTempArea() {
        Activity detail = startTask(openTypes(), R.id.tv_direct_receip, "销售退货单草稿", "XT-20261203-001");
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        scan(detail, R.id.receipt_goods_code, "6901234500121");
        // Direct put-away (btn_direct_submit) shelves the goods onto SH101 instead of the temp
        // area.
        detail.findViewById(R.id.btn_direct_submit).performClick();
        TestSupport.tapText(dialogRoot(), "提交");
        TestSupport.waitFor("submitted", () -> TestSupport.dialogTexts().contains("提交成功"));

        // SH101 goes 20 → 21 for S11 and 15 → 16 for S12, while the sale-return temp area SH108
        // keeps its 2.
        assertEquals(21.0, qty("SH101", "S11", ""), 0);
        assertEquals(16.0, qty("SH101", "S12", ""), 0);
        assertEquals(2.0, qty("SH108", "S11", ""), 0);
        assertEquals(3, server.row("inboundbills", "vchcode", 5003).getIntValue("Status"));
    }

    @Test
    public void cancelledTaskPutsItsBillsBackToPending() {
        Activity detail = startTask(openTypes(), R.id.tv_direct_receip, "进货订单", "JH-20261201-001", "JH-20261202-001");
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        // The header back button offers to cancel the task, and 确认 closes the detail screen.
        detail.findViewById(R.id.iv_header_back).performClick();
        TestSupport.tapText(dialogRoot(), "确认");
        TestSupport.waitFor("closed", detail::isFinishing);
        // A cancel resets task 9001 to status 0, and sets both bills to Status 0 with an empty
        // taskid.
        assertEquals(0, server.row("receipttasks", "taskid", 9001).getIntValue("status"));
        for (int vchcode : new int[]{5001, 5002}) {
            JSONObject bill = server.row("inboundbills", "vchcode", vchcode);
            assertEquals(0, bill.getIntValue("Status"));
            assertEquals("", bill.getString("taskid"));
        }
        // Stock is untouched: SH101 still holds its 20 of S11.
        assertEquals(20.0, qty("SH101", "S11", ""), 0);
        // The bill list left open by startTask is searched by the shared bill-number prefix, and
        // both bills read 待收货 again.
        scan(list, R.id.iv_order_list_search, "JH-2026120");
        List<String> texts = TestSupport.visibleTexts(list.findViewById(R.id.rc_stock_order_list));
        assertTrue(texts.contains("JH-20261202-001"));
        assertEquals(2, java.util.Collections.frequency(texts, "待收货"));
    }

    @Test
    public void containerAndDirectPutAwayRules() {
        // With isopenfastonshelf switched off in the stub's system config before login, the direct
        // put-away button is hidden later in this test.
        server.state().getJSONObject("systemconfig").put("isopenfastonshelf", false);
        Activity types = openTypes();
        Activity detail = startTask(types, R.id.tv_container_receip, "进货订单", "JH-20261201-001");
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        // Goods scanned before any container is set are refused.
        assertTrue(TestSupport.dialogTexts().toString().contains("当前容器号不存在,请先输入容器号"));
        // An unknown container and a shelf code are refused with the same message.
        for (String code : new String[]{"RQ-009", "A-01-01"}) {
            scan(detail, R.id.receipt_shelf_code, code);
            assertTrue(TestSupport.dialogTexts().contains(code + "没有此容器或已停用"));
        }
        scan(detail, R.id.receipt_shelf_code, "RQ-001");
        // RQ-002 is typed in after focus has moved away rather than scanned. It is therefore not
        // confirmed, so the next goods scan asks for a container scan and counts nothing.
        detail.findViewById(R.id.receipt_goods_code).requestFocus();
        ((EditText) detail.findViewById(R.id.receipt_shelf_code)).setText("RQ-002");
        scan(detail, R.id.receipt_goods_code, "6901234500111");
        assertTrue(TestSupport.dialogTexts().toString().contains("请先扫描容器号"));
        assertTrue(TestSupport.settle(detail).contains("本次已收:0"));

        detail.finish();
        // The second task starts from the same types screen once the first detail screen is
        // finished.
        Activity direct = startTask(types, R.id.tv_direct_receip, "进货订单", "JH-20261202-001");
        assertEquals(View.GONE, direct.findViewById(R.id.btn_direct_submit).getVisibility());
    }

    @Test
    public void filterDrawerNarrowsTheBillList() {
        Activity list = openList(openTypes(), "进货订单");
        View rows = list.findViewById(R.id.rc_stock_order_list), drawer = list.findViewById(R.id.receip_screen_list);
        TestSupport.waitFor("bills", () -> TestSupport.findText(rows, "JH-20261201-001") != null);
        // tv_rb_screen opens the filter drawer. Each tapped option narrows the list further until
        // tv_reset clears them.
        list.findViewById(R.id.tv_rb_screen).performClick();
        TestSupport.tapText(drawer, "华南供应商");
        TestSupport.settle(list);
        // The 华南供应商 supplier filter keeps only JH-20261202-001.
        assertTrue(TestSupport.findText(rows, "JH-20261202-001") != null && TestSupport.findText(rows, "JH-20261201-001") == null);
        TestSupport.tapText(drawer, "部分待收货");
        TestSupport.settle(list);
        // Adding 部分待收货 filters out that bill as well.
        assertEquals(null, TestSupport.findText(rows, "JH-20261202-001"));
        list.findViewById(R.id.tv_reset).performClick();
        TestSupport.settle(list);
        assertTrue(TestSupport.findText(rows, "JH-20261201-001") != null && TestSupport.findText(rows, "JH-20261202-001") != null);
    }

    /**
     * Each call logs in again as admin and returns the bill-type screen.
     */
    private static Activity openTypes() {
        Activity main = TestSupport.login("admin");
        TestSupport.openMenu(main, "收货入库");
        return TestSupport.awaitNext();
    }

    /** The bill list opened last by startTask. */
    private static Activity list;

    /** Opens the bill type, ticks the bills and taps the receipt mode button; returns the detail screen. */
    private static Activity startTask(Activity types, int mode, String type, String... bills) {
        // The list is kept in the static field so a test can return to it after the detail screen
        // closes.
        list = openList(types, type);
        for (String bill : bills) {
            // Bill rows appear asynchronously, so each is waited for before the lookup.
            TestSupport.waitFor("bill " + bill, () -> TestSupport.findText(list.findViewById(R.id.rc_stock_order_list), bill) != null);
            // The click listener sits on the ll_receipt_list_layout row, so the lookup climbs from
            // the matched text up to it. Clicking the row ticks the bill.
            View v = TestSupport.findText(list.findViewById(R.id.rc_stock_order_list), bill);
            while (v.getId() != R.id.ll_receipt_list_layout) v = (View) v.getParent();
            v.performClick();
        }
        // mode is the direct or container receipt button. The detail screen is settled before it
        // is returned.
        list.findViewById(mode).performClick();
        Activity detail = TestSupport.awaitNext();
        TestSupport.settle(detail);
        return detail;
    }

    private static Activity openList(Activity types, String type) {
        // Waits for the type row, then clicks the text's grandparent, which is the view that takes
        // the click.
        TestSupport.waitFor("type " + type, () -> TestSupport.findText(types.findViewById(R.id.rc_stock_in), type) != null);
        ((View) TestSupport.findText(types.findViewById(R.id.rc_stock_in), type).getParent().getParent()).performClick();
        return TestSupport.awaitNext();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // Robolectric does not pass results between activities by itself. Once the child finishes,
        // its result code and intent are given to the parent as onActivityResult would receive
        // them.
        TestSupport.waitFor("child finished", child::isFinishing);
        ShadowActivity s = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), s.getResultCode(), s.getResultIntent());
        TestSupport.settle(parent);
    }

    /** Adds a batch (dated by its number) on the batch input screen. */
    private static void addBatch(Activity batches, String batch, String count) {
        batches.findViewById(R.id.tv_add_batch).performClick();
        // The condition never holds, so this idles for the full bound of 200 while the batchDialog
        // fragment comes up.
        TestSupport.idleUntil(() -> false, 200);
        // The batch entry dialog is the DialogFragment tagged batchDialog.
        View dialog = ((DialogFragment) batches.getFragmentManager().findFragmentByTag("batchDialog")).getDialog()
                .getWindow().getDecorView();
        // The batch number is read as B plus yyyyMMdd. For example, B20261215 gives the production
        // date 2026-12-15 and an expiry one year later, 2027-12-15.
        String day = batch.substring(1, 5) + "-" + batch.substring(5, 7) + "-" + batch.substring(7);
        ((EditText) dialog.findViewById(R.id.edit_batch_name)).setText(batch);
        ((TextView) dialog.findViewById(R.id.edit_produce_date)).setText(day);
        ((TextView) dialog.findViewById(R.id.edit_expiration_date)).setText((Integer.parseInt(day.substring(0, 4)) + 1) + day.substring(4));
        ((EditText) dialog.findViewById(R.id.edit_count)).setText(count);
        // Saving is followed by another idle so the batch list can take in the new row.
        dialog.findViewById(R.id.tv_save).performClick();
        TestSupport.idleUntil(() -> false, 200);
    }

    private static View dialogRoot() {
        // Waits until some dialog shows text, then returns the newest dialog's root view for
        // tapText.
        TestSupport.waitFor("a dialog", () -> !TestSupport.dialogTexts().isEmpty());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Sums every stock row on the shelf whose skuid and batchno equal the arguments exactly. A row
     * with a null batchno never matches, even for an empty batch, and the result is 0 when nothing
     * matches.
     */
    private double qty(String shelf, String sku, String batch) {
        double q = 0;
        for (JSONObject s : server.rows("stock", "shelfid", shelf)) {
            if (sku.equals(s.getString("skuid")) && batch.equals(s.getString("batchno"))) q += s.getDoubleValue("qty");
        }
        return q;
    }
}
