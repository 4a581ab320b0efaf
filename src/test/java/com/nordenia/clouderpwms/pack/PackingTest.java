/*
 * Tests the packing screens: packing an order's goods into named boxes, querying an order's boxes,
 * opening and abandoning one, and the checks that refuse orders, goods and quantities. The pack
 * screen is reached through the 装箱/打包 menu. The query screen is reached by building the package
 * chooser directly and tapping its tv_out_goods_stockin view. Scans go through TestSupport.scan,
 * whose returned list of strings the assertions search. Results are read back from the stub
 * server's encases, orders and serials rows, and WeighingTest reuses openMenu and dialogText.
 */
package com.nordenia.clouderpwms.pack;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

/** 装箱/打包: pack an order into boxes, list and open the boxes, abandon one; the rules packing rests on. */
@RunWith(RobolectricTestRunner.class)
public class PackingTest {
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, taps the menu entry and returns the screen it opens. */
    static Activity openMenu(String entry) {
        // Each call logs in again before tapping the entry.
        TestSupport.openMenu(TestSupport.login("admin"), entry);
        return TestSupport.awaitNext();
    }

    /** The message of the newest message dialog still showing, or "". */
    static String dialogText() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks shown dialogs newest first and skips those already dismissed or without a
        // tv_msg_title view. An empty string means none qualified.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView msg = shown.get(i).findViewById(R.id.tv_msg_title);
            if (shown.get(i).isShowing() && msg != null) return msg.getText().toString();
        }
        return "";
    }

    static Activity packScreen() {
        openMenu("装箱/打包").findViewById(R.id.tv_out_goods_stockout).performClick();
        return TestSupport.awaitNext();
    }

    @Test
    public void packOrderIntoTwoBoxesThenQueryThem() {
        Activity pack = packScreen();
        // XS-005 is order T202612110005, stored under vchcode 7005.
        List<String> shown = scan(pack, R.id.edit_order_code, "XS-005");
        assertTrue(shown.toString(), shown.contains("订单编号：T202612110005"));
        // The box number has to be entered before goods, as the refusal test shows.
        scan(pack, R.id.edit_package_code, "BOX-A");
        scan(pack, R.id.edit_goods_code, "6901234500111");
        shown = scan(pack, R.id.edit_goods_code, "6901234500121");
        assertTrue(shown.toString(), shown.contains("本箱:1"));
        pack.findViewById(R.id.tv_submit_continue).performClick();
        shown = TestSupport.settle(pack);
        assertEquals("装箱成功", dialogText());
        // One line stays open after BOX-A: the S12 piece that BOX-B takes next.
        assertEquals(1, ((RecyclerView) pack.findViewById(R.id.list_goods)).getAdapter().getItemCount());
        scan(pack, R.id.edit_package_code, "BOX-B");
        scan(pack, R.id.edit_goods_code, "6901234500121");
        pack.findViewById(R.id.tv_submit_continue).performClick();
        TestSupport.settle(pack);
        assertEquals("装箱成功", dialogText());

        // The two encase rows come back in packing order: BOX-A with two detail lines, S11 and
        // S12, then BOX-B with one piece.
        List<JSONObject> boxes = server.rows("encases", "vchcode", "7005");
        assertEquals(2, boxes.size());
        assertEquals("BOX-A", boxes.get(0).getString("encasenumber"));
        assertEquals(2, boxes.get(0).getJSONArray("details").size());
        assertEquals(1.0, boxes.get(1).getJSONArray("details").getJSONObject(0).getDoubleValue("encaseqty"), 0);
        // Once every piece is boxed the order's encasestatus is 2. The serial test's order, with
        // one box, shows 1.
        assertEquals(2, server.row("orders", "vchcode", "7005").getIntValue("encasestatus"));

        pack.finish();
        Activity query = queryScreen();
        shown = scan(query, R.id.edit_order_list_search, "XS-005");
        assertTrue(shown.toString(), shown.contains("装箱号：BOX-A") && shown.contains("装箱号：BOX-B"));
        RecyclerView list = query.findViewById(R.id.rc_stock_order_list);
        // The ll_detail view of the first row opens the box detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_detail).performClick();
        Activity detail = TestSupport.awaitNext();
        shown = TestSupport.settle(detail);
        assertTrue(shown.toString(), shown.contains("BOX-A") && shown.contains("条码6901234500121"));
    }

    @Test
    public void serialGoodsGoIntoTheBoxWithTheirSerial() {
        Activity pack = packScreen();
        scan(pack, R.id.edit_order_code, "XS-002");
        scan(pack, R.id.edit_package_code, "BOX-S");
        // The serial goods opens the serial check screen instead of going straight into the box.
        scan(pack, R.id.edit_goods_code, "6901234500311");
        Activity serials = TestSupport.awaitNext();
        assertTrue(serials instanceof CheckSerialNumberActivity);
        scan(serials, R.id.etxt_gs_code, "SN0001");
        serials.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor("serials checked", serials::isFinishing);
        // The serial screen's own intent and its result intent are handed back to the pack screen
        // with code 1.
        shadowOf(pack).receiveResult(serials.getIntent(), 1, shadowOf(serials).getResultIntent());
        List<String> shown = TestSupport.settle(pack);
        assertTrue(shown.toString(), shown.contains("本箱:1"));
        pack.findViewById(R.id.tv_submit_continue).performClick();
        TestSupport.settle(pack);
        assertEquals("装箱成功", dialogText());
        JSONObject d = server.row("encases", "encasenumber", "BOX-S").getJSONArray("details").getJSONObject(0);
        // The box line carries the SKU and the serial entered on the check screen.
        assertEquals("S31", d.getString("skuid"));
        assertEquals("SN0001", d.getJSONArray("snnoList").getJSONObject(0).getString("sNNo"));
        assertEquals(1, server.row("orders", "vchcode", "7002").getIntValue("encasestatus"));
        assertEquals(1, server.row("serials", "sNNo", "SN0001").getIntValue("status")); // goes out on inspection
    }

    static Activity queryScreen() {
        // Built directly, not via the menu, so callers log in first: the abandon test does so
        // itself, the first test through packScreen.
        Activity choose = org.robolectric.Robolectric.buildActivity(
                com.nordenia.clouderpwms.activity.refactor.goodspackage.PackageChooseActivity.class).setup().get();
        choose.findViewById(R.id.tv_out_goods_stockin).performClick();
        return TestSupport.awaitNext();
    }

    @Test
    public void abandonBoxFreesItsGoods() {
        TestSupport.login("admin");
        Activity query = queryScreen();
        List<String> shown = scan(query, R.id.edit_order_list_search, "XS-006");
        assertTrue(shown.toString(), shown.contains("装箱号：XH0002"));
        RecyclerView list = query.findViewById(R.id.rc_stock_order_list);
        // Selecting the second row picks box XH0002, stored as EN2, which the abandon removes.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_content).performClick();
        query.findViewById(R.id.tv_abandon).performClick();
        assertEquals("确定废弃装箱？", dialogText());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The first custom button of the newest dialog confirms the abandon.
        dialogs.get(dialogs.size() - 1).findViewById(R.id.tv_btn_custom_first).performClick();
        shown = TestSupport.settle(query);
        assertEquals("废弃成功", dialogText());
        assertTrue(shown.toString(), !shown.contains("装箱号：XH0002") && shown.contains("装箱号：XH0001"));
        assertEquals(null, server.row("encases", "id", "EN2"));
        // With one of its boxes gone, order 7006 drops back to encasestatus 1.
        assertEquals(1, server.row("orders", "vchcode", "7006").getIntValue("encasestatus"));
    }

    @Test
    public void refusedOrdersGoodsAndQuantities() {
        Activity pack = packScreen();
        // A refunding order and an order already fully boxed are both refused at the order scan.
        scan(pack, R.id.edit_order_code, "XS-009");
        assertEquals("订单退款中", dialogText());
        scan(pack, R.id.edit_order_code, "XS-006");
        assertEquals("XS-006该订单已经装箱完成", dialogText());

        scan(pack, R.id.edit_order_code, "XS-005");
        // Goods before a box number are refused.
        scan(pack, R.id.edit_goods_code, "6901234500111");
        assertEquals("请先录入装箱号", dialogText());
        scan(pack, R.id.edit_package_code, "BOX-C");
        // one 箱 of S12 is 12 pieces, the order holds 2
        scan(pack, R.id.edit_goods_code, "6901234500122");
        assertTrue(dialogText().endsWith("装箱数量不能大于商品数量"));
        // A barcode not in the order is refused with the barcode in front of the message.
        scan(pack, R.id.edit_goods_code, "6901234500211");
        assertEquals("6901234500211该商品未在订单中", dialogText());
        // The second S11 scan is refused, so the order holds one piece of S11.
        scan(pack, R.id.edit_goods_code, "6901234500111");
        scan(pack, R.id.edit_goods_code, "6901234500111");
        assertTrue(dialogText().endsWith("装箱数量不能大于商品数量"));
        // No box was submitted, so no encase row exists for 7005.
        assertEquals(0, server.rows("encases", "vchcode", "7005").size());
    }
}
