/*
 * Drives the 验货 inspection screens against a stub WMS server. The tests inspect one order by
 * scanning its goods, check serial numbers on a separate screen, refuse wrong or excess goods and
 * orders in the wrong state, and inspect a whole wave. The class also holds open, dialog and tap,
 * which DeliveryTest imports. open logs in and walks from the main menu to the sub-menu. dialog
 * and tap both search Robolectric's shown dialogs from newest to oldest for one still showing.
 * Outcomes are checked through the stub's order, serial and return-shelf rows.
 */
package com.nordenia.clouderpwms.deliver;

import android.app.Activity;
import android.app.Dialog;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.serialnumber.CheckSerialNumberActivity;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.nordenia.clouderpwms.TestSupport.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 验货: inspect an order item by item, with serial numbers, inspect a wave; wrong goods, one too many, refused orders. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    /**
     * Stub server for the current test; the assertions read its orders, serials and return-shelf
     * rows.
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

    /** Logs in as admin, taps the main-menu entry, then the sub-menu item; returns the screen opened. */
    static Activity open(String entry, int item) {
        TestSupport.openMenu(TestSupport.login("admin"), entry);
        // Each awaitNext returns the activity started by the tap before it: first the sub-menu,
        // then the chosen screen.
        TestSupport.awaitNext().findViewById(item).performClick();
        return TestSupport.awaitNext();
    }

    /** The texts of the last dialog still showing (a loading dialog may have come and gone since), or "". */
    static String dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking from the end finds the newest dialog, and ones already dismissed are passed
        // over.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return TestSupport.visibleTexts(shown.get(i).getWindow().getDecorView()).toString();
        }
        return "";
    }

    /** Taps the view of the dialog on top and waits for the screen to settle. */
    static void tap(Activity screen, int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Only a showing dialog that contains the id is clicked; if none does, nothing is
            // clicked, but the screen is still settled.
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                shown.get(i).findViewById(id).performClick();
                break;
            }
        }
        TestSupport.settle(screen);
    }

    @Test
    public void inspectPickedOrderItemByItem() {
        Activity screen = open("验货", R.id.tv_put_goods);
        List<String> shown = scan(screen, R.id.etxt_gs_code, "XS-005");
        // The order loads with 差3件, three items still to inspect.
        assertTrue(shown.toString(), shown.contains("T202612110005") && shown.contains("差3件"));
        scan(screen, R.id.etxt_gs_code, "6901234500111");
        scan(screen, R.id.etxt_gs_code, "6901234500121");
        // One scan of 111 and two of 121 make up the three, so the screen reports 验货完成.
        shown = scan(screen, R.id.etxt_gs_code, "6901234500121");
        assertTrue(shown.toString(), shown.contains("验货完成"));
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(screen);
        assertTrue(dialog(), dialog().contains("验货成功"));
        // A successful inspection leaves the order at status 2.
        assertEquals(2, server.row("orders", "vchcode", "7005").getIntValue("status"));
    }

    @Test
    public void serialNotInStockIsReportedAndAnInStockOneGoesOutWithTheOrder() {
        // Order 7002 is set to status 1 before the screen opens, so inspection accepts it.
        server.row("orders", "vchcode", "7002").put("status", 1); // what a finished pick leaves
        Activity screen = open("验货", R.id.tv_put_goods);
        scan(screen, R.id.etxt_gs_code, "XS-002");
        scan(screen, R.id.etxt_gs_code, "6901234500121");
        // Scanning 6901234500311 opens the serial number screen for that goods.
        scan(screen, R.id.etxt_gs_code, "6901234500311");
        Activity serials = TestSupport.awaitNext();
        assertTrue(serials instanceof CheckSerialNumberActivity);
        scan(serials, R.id.etxt_gs_code, "SN0003");
        serials.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(serials);
        // SN0003 is not in stock, so submit reports it instead of closing the screen.
        assertTrue(dialog(), dialog().contains("SN0003, 未入库"));
        tap(serials, R.id.btn_confirm);
        // The dialog is dismissed and the SN0003 row is removed with its 删除 button before the
        // valid serial is scanned.
        TestSupport.findText(serials.findViewById(R.id.recycleView), "删除").performClick();
        scan(serials, R.id.etxt_gs_code, "SN0001");
        serials.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor("serials checked", serials::isFinishing);
        // The serial screen's result is passed back by hand with result code 1, so the inspection
        // screen takes in the checked serial.
        shadowOf(screen).receiveResult(serials.getIntent(), 1, shadowOf(serials).getResultIntent());
        assertTrue(TestSupport.settle(screen).contains("验货完成"));
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(screen);
        assertTrue(dialog(), dialog().contains("验货成功"));
        assertEquals(2, server.row("orders", "vchcode", "7002").getIntValue("status"));
        // Only the serial sent with the order changes to status 2; SN0002 stays at 1.
        assertEquals(2, server.row("serials", "sNNo", "SN0001").getIntValue("status"));
        assertEquals(1, server.row("serials", "sNNo", "SN0002").getIntValue("status"));
    }

    @Test
    public void wrongGoodsOneTooManyAndEarlySubmitAreRefused() {
        Activity screen = open("验货", R.id.tv_put_goods);
        scan(screen, R.id.etxt_gs_code, "XS-005");
        scan(screen, R.id.etxt_gs_code, "6901234500211");
        // A goods that is not on the order is refused.
        assertTrue(dialog(), dialog().contains("该商品不在订单中"));
        // a box of 12 is more than the line's 1
        scan(screen, R.id.etxt_gs_code, "6901234500112");
        assertTrue(dialog(), dialog().contains("验货数量不能大于商品数量"));
        scan(screen, R.id.etxt_gs_code, "6901234500111");
        scan(screen, R.id.etxt_gs_code, "6901234500111");
        // The second scan of 111 goes past the line's one item and is refused as already done.
        assertTrue(dialog(), dialog().contains("该商品已验货完成"));
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(screen);
        // Submitting before every line is inspected is refused, and the order keeps status 1.
        assertTrue(dialog(), dialog().contains("请先完成验货再提交"));
        assertEquals(1, server.row("orders", "vchcode", "7005").getIntValue("status"));
    }

    @Test
    public void unpickedOrderIsRefusedAndRefundingOrderGoesBackToShelf() {
        Activity screen = open("验货", R.id.tv_put_goods);
        scan(screen, R.id.etxt_gs_code, "XS-001");
        // An order that has not been picked is refused outright.
        assertTrue(dialog(), dialog().contains("订单未拣货: XS-001"));
        scan(screen, R.id.etxt_gs_code, "XS-009");
        assertTrue(dialog(), dialog().contains("订单退款中"));
        // For a refunding order the dialog offers a return-shelf task; answering yes creates it,
        // found in the stub by trade number.
        tap(screen, R.id.tv_popback_yes);
        assertTrue(dialog(), dialog().contains("返架任务创建成功"));
        assertEquals("7009", server.row("returnshelforders", "tradeid", "T202612110009").getString("vchcode"));
    }

    @Test
    public void inspectWaveListsEveryOrderFailuresFirst() {
        Activity screen = open("验货", R.id.tv_container_shelf);
        scan(screen, R.id.etxt_gs_code, "BC20261211001");
        // Scanning a wave first asks for confirmation, naming the wave number.
        assertTrue(dialog(), dialog().contains("当前波次号BC20261211001确认验货吗？"));
        tap(screen, R.id.tv_send_confirm);
        assertTrue(dialog(), dialog().contains("T202612110009"));
        // A dialog naming the refunding T202612110009 follows; answering no still leads to the
        // result list read next.
        tap(screen, R.id.tv_popback_no);
        List<String> shown = TestSupport.settle(screen);
        int refund = shown.indexOf("订单退款中: T202612110009"), done = shown.indexOf("验货成功");
        // Comparing the two indexes checks that the refund failure is listed before the 验货成功 line.
        assertTrue(shown.toString(), shown.contains("订单不在验货流程中") && refund >= 0 && done > refund);
        assertEquals(2, server.row("orders", "vchcode", "7005").getIntValue("status"));

        // a picked wave holding serial goods (XS-002) is left for inspection by order
        server.row("waves", "PickNumber", "BC20261210001").put("PickStatus", 3);
        // Wave BC20261210001 and its orders 7001 and 7002 are put into the picked state, so the
        // scan gets as far as the serial-goods check.
        for (String order : new String[]{"7001", "7002"}) server.row("orders", "vchcode", order).put("status", 1);
        scan(screen, R.id.etxt_gs_code, "BC20261210001");
        assertTrue(dialog(), dialog().contains("该波次含有需要验证序列号商品，不能进行波次验货！"));
        // The refusal leaves 7002 at status 1.
        assertEquals(1, server.row("orders", "vchcode", "7002").getIntValue("status"));
    }
}
