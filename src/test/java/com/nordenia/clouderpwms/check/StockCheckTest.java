/*
 * Drives the shelf count, goods count and shelf batch adjustment screens under Robolectric against
 * a stub WMS server, then reads the stub's stock rows to check what each submission wrote. Each
 * test reaches its screen through the Screens helpers, scans codes into the scan field, taps list
 * rows and fills quantity dialogs, then waits for a success or refusal dialog. A stub server is
 * started before and stopped after each test. The two batch tests share openBatchPage, which opens
 * the batch page for the batch goods on shelf A-01-02.
 */
package com.nordenia.clouderpwms.check;

import android.app.Activity;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck.ShelfCheckActivity;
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

/** 货位盘点, 商品盘点 and 货位批次调整 against the stub. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {
    /**
     * Stub server for the current test; the stock helper sums its rows, and the batch refusal test
     * edits them directly.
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

    @Test
    public void shelfCountWithOneGoodsShortSetsStock() {
        // The instanceof check fails the test at once if the menu entry opened some other screen.
        Activity screen = open("货位盘点");
        assertTrue(screen instanceof ShelfCheckActivity);
        scan(screen, "A-01-01");
        // Scanning a shelf loads its goods asynchronously, so the test waits for a barcode on that
        // shelf before tapping its row.
        TestSupport.waitFor("shelf goods", () -> shows(screen, "6901234500121"));
        clickRow(find(screen.getWindow().getDecorView(), "6901234500121"));
        // Tapping the goods row opens the quantity dialog, and 13 is entered as the counted
        // amount.
        enterNumber("13");
        TestSupport.waitFor("count shown", () -> shows(screen, "现13件"));
        // -2 is the difference the screen shows for the count of 13 against the shelf's booked
        // stock.
        assertTrue(shows(screen, "-2"));
        screen.findViewById(com.nordenia.clouderpwms.activity.R.id.btn_submit).performClick();
        // Submit first asks for confirmation, and only confirm sends the request, so the wait for
        // 提交成功 comes after it.
        confirm();
        waitDialog("提交成功");
        // Only the counted goods changes: S12 on SH101 becomes 13, while S11 on the same shelf
        // keeps 20.
        assertEquals(13, stock(server, "SH101", "S12", null), 0);
        assertEquals(20, stock(server, "SH101", "S11", null), 0);
    }

    /** A scanned batch goods opens its batch page; the counts entered there are submitted. */
    @Test
    public void scannedBatchGoodsIsCountedOnItsBatchPage() {
        Activity screen = open("货位盘点");
        scan(screen, "A-01-02");
        TestSupport.waitFor("shelf goods", () -> shows(screen, "全脂纯牛奶250ml"));
        // On a loaded shelf, scanning a batch goods code opens that goods' batch list page instead
        // of a quantity dialog.
        scan(screen, "6901234500211");
        Activity batches = TestSupport.awaitNext();
        assertTrue(batches instanceof PTypeBatchListActivity);
        TestSupport.waitFor("batches", () -> shows(batches, "B20261101"));
        // Each batch row takes its own count: 20 for B20260601 and then 10 for B20261101.
        clickRow(find(batches.getWindow().getDecorView(), "B20260601"));
        enterNumber("20");
        clickRow(find(batches.getWindow().getDecorView(), "B20261101"));
        enterNumber("10");
        batches.findViewById(com.nordenia.clouderpwms.activity.R.id.tv_submit).performClick();
        TestSupport.waitFor("page closed", batches::isFinishing);
        // The batch page's result is handed back to the shelf screen by hand, with the page's
        // result code and intent, so the shelf screen can take in the counts.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(batches.getIntent(),
                org.robolectric.Shadows.shadowOf(batches).getResultCode(), org.robolectric.Shadows.shadowOf(batches).getResultIntent());
        // 20 + 10 = 30 is the total the shelf screen shows once the result has arrived.
        TestSupport.waitFor("count shown", () -> shows(screen, "现30"));
        screen.findViewById(com.nordenia.clouderpwms.activity.R.id.btn_submit).performClick();
        confirm();
        waitDialog("提交成功");
        // The submitted count is stored per batch, one row for each.
        assertEquals(20, stock(server, "SH102", "S21", "B20260601"), 0);
        assertEquals(10, stock(server, "SH102", "S21", "B20261101"), 0);
    }

    @Test
    public void goodsCountAcrossShelvesSetsStock() {
        Activity screen = open("商品盘点");
        scan(screen, "6901234500121");
        // Scanning a goods lists every shelf that holds it, and 共59件 is its total across them.
        TestSupport.waitFor("shelves of goods", () -> shows(screen, "B-01-01") && shows(screen, "共59件"));
        clickRow(find(screen.getWindow().getDecorView(), "A-01-01"));
        enterNumber("14");
        // A shelf that is not listed yet is added by scanning it; nothing else is awaited, so the
        // fixed idle gives the screen time to add the row.
        scan(screen, "H-01-01");
        TestSupport.idleUntil(() -> false, 500);
        clickRow(find(screen.getWindow().getDecorView(), "H-01-01"));
        enterNumber("12");
        screen.findViewById(com.nordenia.clouderpwms.activity.R.id.btn_submit).performClick();
        waitDialog("提交成功");
        assertEquals(14, stock(server, "SH101", "S12", null), 0);
        assertEquals(12, stock(server, "SH104", "S12", null), 0);
        // SH103 was never counted and keeps its 24.
        assertEquals(24, stock(server, "SH103", "S12", null), 0);
    }

    @Test
    public void shelfBatchSplitIsRewritten() {
        Activity batches = openBatchPage();
        clickRow(find(batches.getWindow().getDecorView(), "B20260601"));
        enterNumber("30");
        clickRow(find(batches.getWindow().getDecorView(), "B20261101"));
        enterNumber("6");
        batches.findViewById(com.nordenia.clouderpwms.activity.R.id.tv_submit).performClick();
        TestSupport.waitFor("page closed", batches::isFinishing);
        // 30 + 6 = 36, the same total the shelf held when the page opened, so the page accepts the
        // split.
        assertEquals(30, stock(server, "SH102", "S21", "B20260601"), 0);
        assertEquals(6, stock(server, "SH102", "S21", "B20261101"), 0);
    }

    /** A split whose total is not the shelf quantity: the page refuses it, and so does the server. */
    @Test
    public void batchTotalDifferentFromShelfIsRefused() throws Exception {
        Activity batches = openBatchPage();
        clickRow(find(batches.getWindow().getDecorView(), "B20260601"));
        // With 20 entered, the page total no longer matches the shelf quantity, so the page
        // refuses before any request is sent.
        enterNumber("20");
        batches.findViewById(com.nordenia.clouderpwms.activity.R.id.tv_submit).performClick();
        waitDialog("录入数量必须等于商品批次调整数量");
        // The shelf changed since the page opened (6 moved away): the server refuses the old total.
        server.rows("stock", "shelfid", "SH102").get(1).put("qty", 6);
        clickRow(find(batches.getWindow().getDecorView(), "B20260601"));
        enterNumber("24");
        // The page still checks against the 36 it loaded, so entering 24 passes and the request
        // goes out; the server now holds 30 on the shelf and refuses, quoting both totals.
        batches.findViewById(com.nordenia.clouderpwms.activity.R.id.tv_submit).performClick();
        waitDialog("批次数量合计36与货位库存30不一致");
        // A direct post goes around the page and shows that the server itself refuses a total
        // unequal to its stock, here 31 against 30.
        Map<String, String> f = new LinkedHashMap<>();
        f.put("ktypeid", "1001");
        f.put("shelfid", "SH102");
        f.put("unitskuid", "S21-1");
        f.put("batchinfos", "[{\"batchNo\":\"B20260601\",\"produceDate\":\"2026-06-01\",\"qty\":31}]");
        assertTrue(post(server, "shelf.batch.adjust", f).contains("批次数量合计31与货位库存30不一致"));
        // Neither refused request changed the batch, which keeps 24.
        assertEquals(24, stock(server, "SH102", "S21", "B20260601"), 0);
    }

    /** Unknown codes: no shelf on an empty count; a code that is no goods is tried as a shelf; temp areas are refused. */
    @Test
    public void unknownCodesAndTempAreas() {
        Activity screen = open("货位盘点");
        // With no shelf loaded, an unknown code gives the no-such-shelf message.
        scan(screen, "NOPE-1");
        waitDialog("货位不存在，请重新扫描！");
        scan(screen, "A-01-01");
        TestSupport.waitFor("first shelf", () -> shows(screen, "6901234500111"));
        scan(screen, "B-01-01");
        // A second shelf scanned onto an open count is listed with its ordinal, as 2、B-01-01.
        TestSupport.waitFor("second shelf", () -> shows(screen, "2、B-01-01"));
        Map<String, String> f = new LinkedHashMap<>();
        f.put("ktypeid", "1001");
        // SH105 goes straight to the shelf count method, and the refusal for temp areas and
        // containers is read from the server's reply.
        f.put("data", "[{\"shelfid\":\"SH105\",\"details\":[{\"unitskuid\":\"S12-1\",\"unitqty\":1}]}]");
        try {
            String reply = post(server, "shelfstocktaking", f);
            assertTrue(reply, reply.contains("暂存区和容器不可盘点"));
        } catch (Exception e) {
            // post declares a checked exception, but this test declares none, so it is rethrown as
            // an AssertionError.
            throw new AssertionError(e);
        }
        // The refused count leaves the 6 on SH105 unchanged.
        assertEquals(6, stock(server, "SH105", "S12", null), 0);
    }

    /**
     * Opens 货位批次调整, scans A-01-02 and taps its batch goods, then waits for both the B20261101 row
     * and 录入24, so callers can tap batch rows right away.
     */
    private Activity openBatchPage() {
        Activity screen = open("货位批次调整");
        scan(screen, "A-01-02");
        TestSupport.waitFor("batch goods", () -> shows(screen, "全脂纯牛奶250ml"));
        clickRow(find(screen.getWindow().getDecorView(), "全脂纯牛奶250ml"));
        Activity batches = TestSupport.awaitNext();
        assertTrue(batches instanceof PTypeBatchListActivity);
        TestSupport.waitFor("batches", () -> shows(batches, "B20261101") && shows(batches, "录入24"));
        return batches;
    }
}
