/*
 * Runs the 补货 replenishment flow against a stub WMS server. A task is claimed from the task list,
 * its goods are picked to a stock-in temp area, and then they are put on pick shelves. Other tests
 * cancel a claim, delete a task whose route cannot be planned, refuse another operator's task and
 * resume a draft. Scans and confirmations go through TransferTest's helpers; dialog reads the
 * DialogFragment tagged "dialog", and row finds and taps a task's list row. After each step the
 * tests compare the task status, per-shelf stock and reserved quantities in the stub with what the
 * screens show.
 */
package com.nordenia.clouderpwms.move;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.replenish.taskdetail.ReplenishTaskDetailActivity;
import com.nordenia.clouderpwms.activity.refactor.replenish.tasklist.ReplenishTaskListActivity;
import com.nordenia.wmsstub.WmsStubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nordenia.clouderpwms.move.TransferTest.confirm;
import static com.nordenia.clouderpwms.move.TransferTest.scan;
import static com.nordenia.clouderpwms.TestSupport.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 补货: claim a task, pick it to the stock-in temp area, put it on the pick shelves. */
@RunWith(RobolectricTestRunner.class)
public class ReplenishTest {
    /**
     * The task that every test claims; task() reads its row from the stub.
     */
    private static final String TASK = "BH20261212002";
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in, opens 补货 and checks that the task list came up, settled so its rows are loaded.
     */
    private Activity openList() {
        Activity main = TestSupport.login("admin");
        TestSupport.openMenu(main, "补货");
        Activity list = TestSupport.awaitNext();
        assertTrue(list instanceof ReplenishTaskListActivity);
        TestSupport.settle(list);
        return list;
    }

    /** Scans the task number and claims it: the pick screen opens. */
    private Activity claim(Activity list) {
        scan(list, R.id.etxt_gs_code, TASK);
        // Scanning an unclaimed task asks whether to claim it, and confirming opens the pick
        // screen.
        assertTrue(dialog(list).contains("是否认领该任务?"));
        confirm(list);
        Activity pick = TestSupport.awaitNext();
        assertTrue(pick instanceof ReplenishTaskDetailActivity);
        TestSupport.settle(pick);
        return pick;
    }

    /** Types a count into the done field, as the user does. */
    private static void count(Activity screen, String n) {
        EditText e = screen.findViewById(R.id.tv_had_put_num);
        // The field takes focus before its text is set, as it does when a user types into it.
        e.requestFocus();
        e.setText(n);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialog(Activity screen) {
        // Settling first lets the fragment be added; if no fragment has the tag, d is null and the
        // next line fails with a NullPointerException.
        TestSupport.settle(screen);
        DialogFragment d = (DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        return String.join(" ", TestSupport.visibleTexts(d.getDialog().getWindow().getDecorView()));
    }

    /** The texts of the list row of this task; the row is tapped. */
    private static List<String> row(Activity list, String number) {
        TestSupport.settle(list);
        ListView rows = list.findViewById(R.id.recycle_common);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            List<String> texts = TestSupport.visibleTexts(rows.getAdapter().getView(i, null, rows));
            // A row matches when its first visible text starts with the task number, and the first
            // match is tapped.
            if (texts.get(0).startsWith(number)) {
                // The click passes no view, only the position i and id 0.
                rows.performItemClick(null, i, 0);
                return texts;
            }
        }
        throw new AssertionError(number + " not listed");
    }

    /**
     * Sums reserveqty over every stock row of the shelf, whatever its SKU.
     */
    private double reserved(String shelf) {
        double q = 0;
        for (JSONObject s : server.rows("stock", "shelfid", shelf)) q += s.getDoubleValue("reserveqty");
        return q;
    }

    private JSONObject task() {
        return server.row("replenishtasks", "number", TASK);
    }

    @Test
    public void claimsPicksAndPutsAway() {
        Activity list = openList();
        Activity pick = claim(list);
        // Claiming stores U1, the id of the admin login, as the task's consumer.
        assertEquals("U1", task().getString("consumerid"));
        assertEquals("B-01-01", text(pick, R.id.tv_location_name));
        // the claim holds the task's 6 of the shelf's 24: 可拣 is the shelf stock
        assertEquals("24", text(pick, R.id.tv_can_pick_count));
        assertEquals("补货：开始拣货", text(pick, R.id.tv_header_title));
        scan(pick, R.id.etxt_gs_code, "6901234500121");
        // A scan counts one, and typing then raises the count to 6.
        assertEquals("1", text(pick, R.id.tv_had_put_num));
        count(pick, "6");
        pick.findViewById(R.id.tv_goto_next).performClick();
        TestSupport.settle(pick);
        // Moving on after picking 6 takes them off SH103 at once: 24 - 6 = 18.
        assertEquals(18, stock(server, "SH103", "S12"), 0);
        count(pick, "6");
        pick.findViewById(R.id.btn_submit).performClick();
        confirm(pick);
        assertTrue(pick.isFinishing());
        // Submitting the pick gives status 2; afterwards SH105 holds 12 of S12 and nothing on
        // SH103 is reserved.
        assertEquals(2, task().getIntValue("status"));
        assertEquals(42, stock(server, "SH103", "S11"), 0);
        assertEquals(12, stock(server, "SH105", "S12"), 0);
        assertEquals(0, reserved("SH103"), 0);

        // back on the list the task waits to be put away
        list.findViewById(R.id.iv_header_reflash).performClick();
        // Refreshing reloads the list so the task's new state shows.
        List<String> shown = row(list, TASK);
        // The row's last text is its action, now 开始上架, and tapping the row opens the put-away
        // screen.
        assertEquals("开始上架", shown.get(shown.size() - 1));
        Activity put = TestSupport.awaitNext();
        TestSupport.settle(put);
        assertEquals("A-01-01", text(put, R.id.tv_location_name));
        count(put, "6");
        put.findViewById(R.id.tv_goto_next).performClick();
        TestSupport.settle(put);
        assertEquals("A-01-02", text(put, R.id.tv_location_name));
        // The second put-away shelf needs its goods scanned before the count is typed.
        scan(put, R.id.etxt_gs_code, "6901234500111");
        count(put, "6");
        put.findViewById(R.id.btn_submit).performClick();
        confirm(put);
        assertTrue(put.isFinishing());
        // Put-away gives status 3: SH101 reaches 21 of S12, SH102 holds 6 of S11 and SH105 drops
        // from 12 to 6.
        assertEquals(3, task().getIntValue("status"));
        assertEquals(21, stock(server, "SH101", "S12"), 0);
        assertEquals(6, stock(server, "SH102", "S11"), 0);
        assertEquals(6, stock(server, "SH105", "S12"), 0);
    }

    @Test
    public void cancelClaimAndDelete() {
        Activity list = openList();
        Activity pick = claim(list);
        // Leaving the pick screen by the back button offers to cancel the claim.
        pick.findViewById(R.id.iv_header_back).performClick();
        assertTrue(dialog(pick).contains("是否取消认领该补货任务？"));
        confirm(pick);
        assertTrue(pick.isFinishing());
        // Cancelling returns the task to status 0 and releases its reservation on SH103.
        assertEquals(0, task().getIntValue("status"));
        assertEquals(0, reserved("SH103"), 0);
        // nothing left in the source area: the route plan is empty and the task can be deleted
        for (JSONObject s : server.rows("stock", "shelfid", "SH103")) s.put("qty", 0);
        // With SH103 emptied, claiming again plans no route (0 planned), and the dialog offers
        // 删除补货.
        scan(list, R.id.etxt_gs_code, TASK);
        confirm(list);
        assertTrue(dialog(list).contains("路径规划失败,规划成功0个"));
        TestSupport.tapText(((DialogFragment) list.getFragmentManager().findFragmentByTag("dialog"))
                .getDialog().getWindow().getDecorView(), "删除补货");
        TestSupport.settle(list);
        // Deleting removes the task row from the stub.
        assertEquals(null, task());
    }

    @Test
    public void othersTaskRefusedAndDraftResumes() {
        // BH20261212001 is marked as claimed by U2, so the admin's scan of it is refused.
        server.row("replenishtasks", "number", "BH20261212001").fluentPut("status", 1).put("consumerid", "U2");
        Activity main = TestSupport.login("admin");
        TestSupport.openMenu(main, "补货");
        Activity list = TestSupport.awaitNext();
        scan(list, R.id.etxt_gs_code, "BH20261212001");
        assertTrue(TestSupport.dialogTexts().toString().contains("该任务不属于登录操作员"));
        // the first shelf picked, then hung up: the draft brings back the second
        Activity pick = claim(list);
        // Picking the first shelf and moving on leaves the second shelf current when the screen is
        // hung up.
        count(pick, "6");
        pick.findViewById(R.id.tv_goto_next).performClick();
        TestSupport.settle(pick);
        pick.findViewById(R.id.iv_header_back).performClick();
        assertTrue(dialog(pick).contains("已开始拣货，挂起数据或者继续拣货？"));
        confirm(pick);
        // Choosing to hang up closes both the pick screen and the task list.
        assertTrue(pick.isFinishing() && list.isFinishing());
        TestSupport.openMenu(main, "补货");
        list = TestSupport.awaitNext();
        // Reopening the list offers the saved draft, and loading it opens the pick screen at the
        // second shelf.
        assertTrue(dialog(list).contains("存在草稿数据，是否加载草稿数据？"));
        confirm(list);
        pick = TestSupport.awaitNext();
        TestSupport.settle(pick);
        // 无 as the next stock shows that this is the last shelf.
        assertEquals("无", text(pick, R.id.tv_next_stock));
        count(pick, "6");
        pick.findViewById(R.id.btn_submit).performClick();
        confirm(pick);
        assertEquals(2, task().getIntValue("status"));
        // SH103 ends with 42 of S11, the same as after the uninterrupted pick.
        assertEquals(42, stock(server, "SH103", "S11"), 0);
    }
}
