/*
 * Runs the 订单返架 flow end to end against a stub WMS server. Each test logs in, opens the order list
 * and selects orders by scanning order or express numbers. It then puts the goods back either
 * shelf by shelf or goods by goods. Assertions read both screen widgets and the server's rows, so
 * stock levels and order status values are checked where the server keeps them. The detail screens
 * are started for a result, so a test hands a result back to the list itself before checking the
 * reloaded total.
 */
package com.nordenia.clouderpwms.move;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood.ReturnShelfDetailByGoodActivity;
import com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbyshelf.ReturnShelfDetailByShelfActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.utils.camera.CaptureActivity;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.nordenia.clouderpwms.move.TransferTest.scan;
import static com.nordenia.clouderpwms.TestSupport.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 订单返架: returned orders back onto shelves. */
@RunWith(RobolectricTestRunner.class)
public class ReturnShelfTest {
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // the list asks for the last month's orders: keep the seed's inside that window whatever the date
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 60000));
        // Each order row returned here is stamped with the same createtime, one minute before now.
        for (com.alibaba.fastjson.JSONObject o : server.rows("returnshelforders", null, null)) o.put("createtime", now);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openList() {
        Activity list = TransferTest.openMenu(TestSupport.login("admin"), "订单返架");
        TestSupport.settle(list);
        // The seed shows four orders in the window; the two tests that finish two orders expect
        // "2" afterwards.
        assertEquals("4", ((TextView) list.findViewById(R.id.order_back_total)).getText().toString());
        return list;
    }

    @Test
    public void putsTwoOrdersBackByShelf() {
        Activity list = openList();
        // An order number and an express number each select one order, so two orders go into the
        // route.
        scan(list, R.id.etxt_gs_code, "T202612050101");
        scan(list, R.id.etxt_gs_code, "ZT2000000102");
        list.findViewById(R.id.btn_submit_shelf).performClick();
        Activity route = TestSupport.awaitNext();
        assertTrue(route instanceof ReturnShelfDetailByShelfActivity);
        // Opening the route already moves RS1 to status 1 on the server, before any goods are
        // scanned.
        assertEquals(1, server.row("returnshelforders", "id", "RS1").getIntValue("status"));
        // A-01-01: S11 x1 and S12 x2; A-01-02: S21 x1 (batch)
        for (int step = 0; step < 3; step++) {
            // Each pass reads the planned shelf and the quantity due, scans the matching barcode
            // that many times, then taps next. Three passes cover the three stops listed above.
            String shelf = ((TextView) route.findViewById(R.id.tv_plan_return_shelf)).getText().toString();
            int qty = Integer.parseInt(((TextView) route.findViewById(R.id.tv_should_put_num)).getText().toString());
            // At A-01-02 the batch barcode ending 211 is used whatever the quantity. Elsewhere a
            // due quantity of 2 means S12 (ending 121) and anything else S11 (ending 111). For
            // example, A-01-01 with 2 due gets the 121 barcode scanned twice.
            String code = shelf.equals("A-01-02") ? "6901234500211" : qty == 2 ? "6901234500121" : "6901234500111";
            for (int i = 0; i < qty; i++) scan(route, R.id.et_return_shelf_goods_code, code);
            route.findViewById(R.id.tv_return_shlef_next_shelf).performClick();
            TestSupport.settle(route);
        }
        // The third "next" submits the whole route, which shows this toast and closes the screen.
        assertEquals("返架成功", ShadowToast.getTextOfLatestToast());
        assertTrue(route.isFinishing());
        // The abandon test sees S11 on SH101 unchanged at 20, so 21 here is that plus the one
        // piece returned. Stock is compared as a double with zero tolerance.
        assertEquals(21, stock(server, "SH101", "S11"), 0);
        assertEquals(17, stock(server, "SH101", "S12"), 0);
        assertEquals(37, stock(server, "SH102", "S21"), 0);
        // A finished order ends in status 2, one step past the 1 set when its route opened.
        assertEquals(2, server.row("returnshelforders", "id", "RS2").getIntValue("status"));
        // The list started the route for a result; handing back result code 1 and settling makes
        // the list show the new total.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 1, null);
        TestSupport.settle(list);
        assertEquals("2", ((TextView) list.findViewById(R.id.order_back_total)).getText().toString());
    }

    @Test
    public void foreignGoodsSaySoAndAbandonPutsOrdersBack() {
        Activity list = openList();
        // The express number SF1000000103 selects RS3 on its own.
        scan(list, R.id.etxt_gs_code, "SF1000000103");
        list.findViewById(R.id.btn_submit_shelf).performClick();
        Activity route = TestSupport.awaitNext();
        assertEquals(1, server.row("returnshelforders", "id", "RS3").getIntValue("status"));
        scan(route, R.id.et_return_shelf_goods_code, "6901234500311");
        assertTrue(TransferTest.dialogText().contains("扫描商品不是当前商品"));
        // Leaving the route by the header back arrow raises a dialog whose second button abandons
        // it.
        route.findViewById(R.id.iv_header_back).performClick();
        TestSupport.settle(route);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_custom_secend).performClick();
        TestSupport.settle(route);
        // Abandoning takes RS3 back from 1 to 0 and leaves S11 stock at its seed level of 20.
        assertEquals(0, server.row("returnshelforders", "id", "RS3").getIntValue("status"));
        assertTrue(route.isFinishing());
        assertEquals(20, stock(server, "SH101", "S11"), 0);
    }

    @Test
    public void putsTwoOrdersBackByGoods() {
        Activity list = openList();
        scan(list, R.id.etxt_gs_code, "T202612050101");
        scan(list, R.id.etxt_gs_code, "ZT2000000104");
        // The goods button opens the by-goods screen instead of the shelf route.
        list.findViewById(R.id.btn_submit_good).performClick();
        Activity goods = TestSupport.awaitNext();
        assertTrue(goods instanceof ReturnShelfDetailByGoodActivity);
        TestSupport.settle(goods);
        // Submitting before any goods are scanned is refused.
        goods.findViewById(R.id.btn_submit).performClick();
        assertTrue(TransferTest.dialogText().contains("存在未返架的商品"));
        // The S31 barcode belongs to neither selected order.
        scan(goods, R.id.edit_goods_code, "6901234500311");
        assertTrue(TransferTest.dialogText().contains("订单中不存在该商品"));
        // S11 and S12 go whole onto their first stocked shelf A-01-01; S21 (batch) onto A-01-02
        scan(goods, R.id.edit_goods_code, "6901234500111");
        // Scanning a goods barcode fills the shelf field with that goods' first stocked shelf.
        assertEquals("A-01-01", ((TextView) goods.findViewById(R.id.etxt_shelf_code)).getText().toString());
        scan(goods, R.id.edit_goods_code, "6901234500121");
        scan(goods, R.id.edit_goods_code, "6901234500211");
        // For the batch goods S21, scanning the shelf opens the batch list screen.
        scan(goods, R.id.etxt_shelf_code, "A-01-02");
        Activity batches = TestSupport.awaitNext();
        assertTrue(batches instanceof PTypeBatchListActivity);
        TestSupport.settle(batches);
        // The batch text is found, then the loop climbs parents to the view that is a direct child
        // of the RecyclerView, so the click lands on the list item itself.
        View row = TestSupport.findText(batches.getWindow().getDecorView(), "批次：B20261101");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        TestSupport.settle(batches);
        Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_pop_inputnumber)).setText("1");
        // One piece of batch B20261101 is entered and confirmed in the quantity popup.
        d.findViewById(R.id.tv_popinput_yes).performClick();
        batches.findViewById(R.id.tv_submit).performClick();
        assertTrue(batches.isFinishing());
        // The batch list was started for a result from the goods screen, so code 1 is handed back
        // here.
        shadowOf(goods).receiveResult(shadowOf(goods).getNextStartedActivityForResult().intent, 1, null);
        TestSupport.settle(goods);
        goods.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(goods);
        assertEquals("返架成功", ShadowToast.getTextOfLatestToast());
        assertTrue(goods.isFinishing());
        assertEquals(21, stock(server, "SH101", "S11"), 0);
        assertEquals(16, stock(server, "SH101", "S12"), 0);
        assertEquals(37, stock(server, "SH102", "S21"), 0);
        assertEquals(2, server.row("returnshelforders", "id", "RS4").getIntValue("status"));
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 1, null);
        TestSupport.settle(list);
        assertEquals("2", ((TextView) list.findViewById(R.id.order_back_total)).getText().toString());
    }

    @Test
    public void cameraScanSelectsOrder() {
        Activity list = openList();
        // Gives the device a camera and grants the permission, so the scan button starts
        // CaptureActivity for a result.
        shadowOf(list.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        list.findViewById(R.id.imgBtnScan).performClick();
        Intent camera = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // The camera answers through the "result" extra; express number ZT2000000104 belongs to
        // order T202612050104.
        shadowOf(list).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", "ZT2000000104"));
        TestSupport.settle(list);
        // The scanned order appears as the first row with its checkbox ticked.
        View first = ((ListView) list.findViewById(R.id.lv_order_back_list)).getChildAt(0);
        assertEquals("T202612050104", ((TextView) first.findViewById(R.id.wava_number)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.order_select)).isChecked());
    }
}
