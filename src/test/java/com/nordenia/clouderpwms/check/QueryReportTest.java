/*
 * Checks the goods-to-shelf, shelf-to-goods and report screens against a WmsStubServer that is
 * started and stopped for each test. The static helpers from Screens open menu entries, scan
 * codes, wait for text and post raw API calls. Two tests change server data between two visits to
 * a screen, one through an API post and one by editing a table row. Each then checks that the
 * second visit shows the new numbers.
 */
package com.nordenia.clouderpwms.check;

import android.app.Activity;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.nordenia.clouderpwms.check.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 商品货位查询, 货位商品查询 and 报表查询 against the stub. */
@RunWith(RobolectricTestRunner.class)
public class QueryReportTest {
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
    public void goodsShowsItsShelvesBeforeAndAfterAMove() throws Exception {
        Activity screen = open("商品货位查询");
        scan(screen, "6901234500111");
        // The goods total 79 across their shelves, one of which shows 20.
        TestSupport.waitFor("shelves", () -> shows(screen, "共79件") && shows(screen, "B-01-01") && shows(screen, "共20件"));
        assertTrue(shows(screen, "纯棉圆领T恤"));
        Map<String, String> move = new LinkedHashMap<>();
        move.put("ktypeid", "1001");
        move.put("details", "[{\"skuid\":\"S11\",\"unitskuid\":\"S11-1\",\"assqty\":5,\"downshelfid\":\"SH101\",\"onshelfid\":\"SH102\"}]");
        // Moves 5 units from shelf SH101 to SH102 through the API, and Code 0 in the reply marks
        // success.
        assertTrue(post(server, "shelf.ptype.transfer", move).contains("\"Code\":\"0\""));
        scan(screen, "6901234500111");
        // After a rescan a shelf shows 15, consistent with 20 − 5, and the total stays 79 because
        // a move only shifts stock between shelves.
        TestSupport.waitFor("moved stock", () -> shows(screen, "A-01-02") && shows(screen, "共15件") && shows(screen, "共79件"));
    }

    @Test
    public void shelfListsItsGoodsAndBatches() {
        Activity screen = open("货位商品查询");
        scan(screen, "A-01-02");
        TestSupport.waitFor("shelf goods", () -> shows(screen, "全脂纯牛奶250ml") && shows(screen, "共36件"));
        // Tapping the goods row opens its batch list.
        clickRow(find(screen.getWindow().getDecorView(), "全脂纯牛奶250ml"));
        Activity batches = TestSupport.awaitNext();
        assertTrue(batches instanceof PTypeBatchListActivity);
        TestSupport.waitFor("batches", () -> shows(batches, "批次：B20260601") && shows(batches, "批次：B20261101"));
        assertTrue(shows(batches, "批次信息"));
    }

    @Test
    public void reportMatchesSeedAndChangesAfterAPick() {
        Activity report = open("报表查询");
        // These figures are the ones expected from the seeded orders.
        TestSupport.waitFor("report", () -> text(report, R.id.tv_report_form_sales).equals("9"));
        assertEquals("第2名", text(report, R.id.tv_report_form_rank));
        assertEquals("5", text(report, R.id.tv_picked_counts));
        assertEquals("4", text(report, R.id.tv_unpick_counts));
        assertEquals("1", text(report, R.id.tv_printed_counts));
        assertEquals("5", text(report, R.id.tv_unreceipt_counts));
        // What a finished pick leaves in the stub: the order's status goes from 0 to 1 (picked).
        server.row("orders", "vchcode", "7001").put("status", 1);
        // Opening the screen again fetches fresh figures: one order moving to picked gives picked
        // 5 + 1 = 6 and unpicked 4 − 1 = 3.
        Activity again = open("报表查询");
        TestSupport.waitFor("report after pick", () -> text(again, R.id.tv_picked_counts).equals("6"));
        assertEquals("3", text(again, R.id.tv_unpick_counts));
        assertEquals("3", text(again, R.id.tv_unexamed_counts));
    }

    /** Codes the stub does not know: the query screens say so. */
    @Test
    public void unknownCodesSaySo() {
        Activity goods = open("商品货位查询");
        scan(goods, "6900000000000");
        // An unknown barcode on the goods screen and an unknown shelf code on the shelf screen
        // each end in their own dialog text.
        waitDialog("商品不存在");
        Activity shelf = open("货位商品查询");
        scan(shelf, "Z-99");
        waitDialog("货位不存在，请重新扫描！");
    }

    /**
     * Reads the current text of the TextView with the given id on the screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
