/*
 * Exercises the four shipping screens under the 发货 menu against a stub WMS server: shipping by
 * order scan, by wave, by carrier check-out and by self-pickup check-out. Each test opens its
 * screen through InspectionTest.open, scans with TestSupport.scan, which returns a list of the
 * texts shown, and reads dialogs through InspectionTest.dialog. Results are checked in the stub's
 * orders rows and, through outStock, in the stock of the out-stock area. A stub server is started
 * before and stopped after each test.
 */
package com.nordenia.clouderpwms.deliver;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.nordenia.clouderpwms.deliver.InspectionTest.dialog;
import static com.nordenia.clouderpwms.deliver.InspectionTest.open;
import static com.nordenia.clouderpwms.TestSupport.scan;
import static com.nordenia.clouderpwms.deliver.InspectionTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发货: ship inspected orders by scan, by wave, by check-out and by self-pickup check-out. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
    /**
     * Stub server for the current test; outStock and the order assertions read its rows.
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

    /** Base quantity of the SKU on the K1 out-stock area CK-01. */
    private double outStock(String skuid) {
        double q = 0;
        // Every SH106 stock row for the SKU is added, whatever its batch, so the result is the
        // SKU's whole quantity there.
        for (com.alibaba.fastjson.JSONObject s : server.rows("stock", "shelfid", "SH106")) {
            if (skuid.equals(s.getString("skuid"))) q += s.getDoubleValue("qty");
        }
        return q;
    }

    /** Picks the first row of the popup list the screen opened last. */
    private static void pickFirst(Activity screen) {
        // The popup is the latest one the application shadow recorded, so pickFirst must follow
        // right after the tap that opens it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = p.getContentView().findViewById(R.id.lv_sereach_select);
        // The row view for position 0 is built from the adapter rather than taken from the list,
        // which has had no layout pass; the item id passed is 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.settle(screen);
    }

    /** Picks the first delivery company, fills in the dispatch details and submits without printing. */
    private static void submitWithDispatch(Activity screen) {
        // The company is chosen through its popup before the text fields are filled, and the first
        // entry is taken.
        screen.findViewById(R.id.dispatch_company).performClick();
        TestSupport.settle(screen);
        pickFirst(screen);
        ((EditText) screen.findViewById(R.id.dispatch_people)).setText("张三");
        ((EditText) screen.findViewById(R.id.mobile)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.plate_number)).setText("浙A12345");
        screen.findViewById(R.id.tv_sava_submit).performClick();
        // Settling lets the submit request finish, so callers can read the result dialog straight
        // away.
        TestSupport.settle(screen);
    }

    @Test
    public void shipScannedOrders() {
        Activity screen = open("发货", R.id.tv_order_send);
        scan(screen, R.id.etxt_gs_code, "XS-006");
        // XS-006 and waybill SF1000000006 lead to the same order, so the second scan adds nothing
        // and raises no dialog.
        List<String> shown = scan(screen, R.id.etxt_gs_code, "SF1000000006");
        assertTrue(dialog(), dialog().isEmpty());
        shown = scan(screen, R.id.etxt_gs_code, "XS-007");
        assertTrue(shown.toString(), shown.contains("T202612110006") && shown.contains("T202612110007"));
        // An empty scan ends the list and brings up the yes/no dialog that tv_popback_yes
        // confirms.
        scan(screen, R.id.etxt_gs_code, "");
        tap(screen, R.id.tv_popback_yes);
        assertTrue(dialog(), dialog().contains("发货成功！是否继续发货？"));
        assertEquals(4, server.row("orders", "vchcode", "7006").getIntValue("status"));
        assertEquals(4, server.row("orders", "vchcode", "7007").getIntValue("status"));
        // Shipping takes the orders' goods off CK-01, leaving 2 of S11 and 3 of S12.
        assertEquals(2, outStock("S11"), 0);
        assertEquals(3, outStock("S12"), 0);
    }

    @Test
    public void unknownAndUninspectedOrdersAreRefused() {
        Activity screen = open("发货", R.id.tv_order_send);
        scan(screen, R.id.etxt_gs_code, "XS-999");
        // Each refusal names the order number that was scanned.
        assertTrue(dialog(), dialog().contains("订单不存在: XS-999"));
        scan(screen, R.id.etxt_gs_code, "XS-005");
        assertTrue(dialog(), dialog().contains("订单未验货: XS-005"));
    }

    @Test
    public void shipWaveListsTheOrdersThatFailed() {
        Activity screen = open("发货", R.id.tv_wave_send);
        // The wave screen lists waves as soon as it opens, before any scan.
        List<String> shown = TestSupport.settle(screen);
        assertTrue(shown.toString(), shown.contains("BC20261211001") && shown.contains("BC20261211002"));
        scan(screen, R.id.etxt_gs_code, "BC20261211001");
        tap(screen, R.id.tv_send_confirm);
        // Confirming the wave opens a result screen with one line per order: T202612110005 refused
        // as uninspected, T202612110006 shipped.
        Activity result = TestSupport.awaitNext();
        shown = TestSupport.settle(result);
        assertTrue(shown.toString(), shown.contains("订单未验货: T202612110005") && shown.contains("发货成功: T202612110006"));
        assertTrue(dialog(), dialog().contains("T202612110009"));
        assertEquals(4, server.row("orders", "vchcode", "7006").getIntValue("status"));
        // The failed order keeps status 1 while 7006 gets 4, and no S21 is left on CK-01.
        assertEquals(1, server.row("orders", "vchcode", "7005").getIntValue("status"));
        assertEquals(0, outStock("S21"), 0);
    }

    @Test
    public void checkOutOneCarriersBills() {
        Activity screen = open("发货", R.id.tv_check_send);
        // Check-out batches are numbered FH, then today's date, then a three-digit counter; the
        // test builds the same prefix from the device clock.
        String day = "FH" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        List<String> header = TestSupport.settle(screen);
        assertTrue(header.toString(), header.contains("复核出库") && header.contains(day + "001"));
        // The first waybill fixes the carrier, so a later waybill from another carrier (ZT7007) is
        // refused.
        List<String> shown = scan(screen, R.id.iv_check_search, "SF1000000006");
        assertTrue(shown.toString(), shown.contains("顺丰速运") && shown.contains("T202612110006"));
        scan(screen, R.id.iv_check_search, "ZT7007");
        assertTrue(dialog(), dialog().contains("当前扫描物流单不是当前物流公司"));
        // The checker is picked from a popup before submitting.
        screen.findViewById(R.id.tv_check_man).performClick();
        TestSupport.settle(screen);
        pickFirst(screen);
        screen.findViewById(R.id.tv_sava_submit).performClick();
        shown = TestSupport.settle(screen);
        assertTrue(dialog(), dialog().contains("复核发货成功"));
        // After a successful check-out the screen moves on to the next batch number, 002, while
        // the shipped order keeps 001.
        assertTrue(shown.toString(), shown.contains(day + "002"));
        assertEquals(day + "001", server.row("orders", "vchcode", "7006").getString("checkbatch"));
        assertEquals(4, server.row("orders", "vchcode", "7006").getIntValue("status"));
    }

    @Test
    public void selfPickupCheckOutWithDeliveryCompany() {
        Activity screen = open("发货", R.id.tv_check_self_deliver);
        TestSupport.settle(screen);
        scan(screen, R.id.iv_check_search, "SF1000000006");
        // This screen accepts only self-pickup waybills, so SF1000000006 is refused.
        assertTrue(dialog(), dialog().contains("当前扫描物流单不是线下自提物流单"));
        scan(screen, R.id.iv_check_search, "ZT7007");
        // ZT7007 and ZT7008 are both added, and the list is read after the second.
        List<String> shown = scan(screen, R.id.iv_check_search, "ZT7008");
        assertTrue(shown.toString(), shown.contains("T202612110008"));
        submitWithDispatch(screen);
        assertTrue(dialog(), dialog().contains("复核发货成功"));
        // The first company in the popup is stored on the order as 同城配送, and the checker is
        // recorded as U1.
        assertEquals("同城配送", server.row("orders", "vchcode", "7008").getString("distributioncompany"));
        assertEquals(4, server.row("orders", "vchcode", "7007").getIntValue("status"));
        assertEquals("U1", server.row("orders", "vchcode", "7008").getString("checketypeid"));

        // the next checkout is again checked by the logged-in user
        server.row("orders", "vchcode", "7003").put("freightcode", "xxzt");
        // 7003 is given freight code xxzt and status 3, so this screen accepts its waybill
        // ZT2000000003 for a second check-out.
        server.row("orders", "vchcode", "7003").put("status", 3);
        scan(screen, R.id.iv_check_search, "ZT2000000003");
        submitWithDispatch(screen);
        assertEquals(4, server.row("orders", "vchcode", "7003").getIntValue("status"));
        // The second check-out on the same screen also records U1 as checker.
        assertEquals("U1", server.row("orders", "vchcode", "7003").getString("checketypeid"));
    }
}
