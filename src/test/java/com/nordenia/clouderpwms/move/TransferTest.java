/*
 * Tests moving goods from shelf to shelf and supplies helpers that ReturnShelfTest imports:
 * openMenu, scan, confirm and dialogText are static and package-visible. The 移货 screen wants the
 * source shelf before goods, then a quantity and a target shelf, then submit and a yes/no confirm.
 * Stock is read back from the stub server's stock rows, and the expected numbers start from 48 S11
 * on B-01-01 (SH103). The last test drives the two container screens directly: down from a shelf
 * into a container, then up onto another shelf.
 */
package com.nordenia.clouderpwms.move;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.transfer.TransferGoodsActivity;
import com.nordenia.clouderpwms.activity.refactor.transfer.downshelf.TransferDownShelfActivity;
import com.nordenia.clouderpwms.activity.refactor.transfer.upshelf.TransferUpShelfActivity;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.nordenia.clouderpwms.TestSupport.stock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 移货: one goods from shelf to shelf, and the limits of what can be moved. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private WmsStubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a main-menu entry by its name, as a tap on the grid. */
    static Activity openMenu(Activity main, String name) {
        TestSupport.openMenu(main, name);
        // Returns whatever activity the menu tap started next.
        return TestSupport.awaitNext();
    }

    /** Types a code into a field and presses Enter, then waits for the replies. */
    static void scan(Activity screen, int field, String code) {
        EditText e = screen.findViewById(field);
        e.requestFocus();
        e.setText(code);
        // Only a key-down Enter is sent. The settle afterwards lets the server replies land before
        // the caller asserts.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.settle(screen);
    }

    /** Taps the confirm button of the yes/no dialog tagged "dialog". */
    static void confirm(Activity screen) {
        // Settles first, so a dialog raised by a pending reply is attached before the lookup by
        // tag.
        TestSupport.settle(screen);
        DialogFragment d = (DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        // If no fragment tagged "dialog" exists, d is null and this line throws.
        d.getDialog().findViewById(R.id.tv_popback_yes).performClick();
        TestSupport.settle(screen);
    }

    static String dialogText() {
        // All visible texts of the newest dialog are joined with spaces, so callers check them
        // with contains.
        return String.join(" ", TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private Activity openTransfer() {
        Activity screen = openMenu(TestSupport.login("admin"), "移货");
        assertTrue(screen instanceof TransferGoodsActivity);
        // Shelf B-01-01 is stored as SH103 on the server, as the stock checks below show.
        scan(screen, R.id.etxt_gs_code, "B-01-01");
        scan(screen, R.id.edit_goods_code, "6901234500111");
        return screen;
    }

    @Test
    public void movesGoodsFromShelfToShelf() {
        Activity screen = openTransfer();
        assertEquals("B-01-01", ((EditText) screen.findViewById(R.id.etxt_gs_code)).getText().toString());
        // After shelf and goods are scanned, the screen shows the 48 pieces movable from B-01-01.
        assertEquals("48", ((TextView) screen.findViewById(R.id.tv_can_transfer_count)).getText().toString());
        scan(screen, R.id.edit_goods_code, "6901234500111");
        // Scanning the same barcode again counts the quantity up, to 2 after the second scan.
        assertEquals("2", ((EditText) screen.findViewById(R.id.edit_goods_num)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_goods_num)).setText("5");
        // A-01-02 is stored as SH102 on the server.
        scan(screen, R.id.edit_in_shelf, "A-01-02");
        screen.findViewById(R.id.tv_submit).performClick();
        confirm(screen);
        // After confirming, the success question reuses the "dialog" tag.
        assertTrue(TestSupport.visibleTexts(((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog"))
                .getDialog().getWindow().getDecorView()).contains("提交成功！是否继续？"));
        // 48 − 5 leaves 43 on B-01-01, and A-01-02 receives the 5.
        assertEquals(43, stock(server, "SH103", "S11"), 0);
        assertEquals(5, stock(server, "SH102", "S11"), 0);
    }

    @Test
    public void moreThanMovableIsRefused() {
        Activity screen = openTransfer();
        ((EditText) screen.findViewById(R.id.edit_goods_num)).setText("49");
        // 49 is one more than the 48 shown as movable, so the screen refuses it before any change.
        scan(screen, R.id.edit_in_shelf, "A-01-02");
        screen.findViewById(R.id.tv_submit).performClick();
        confirm(screen);
        assertTrue(dialogText().contains("移货数量不能大于可移货数量"));
        // stock reserved elsewhere after the scan: the server refuses with its Msg
        server.row("stock", "shelfid", "SH103").put("reserveqty", 45);
        ((EditText) screen.findViewById(R.id.edit_goods_num)).setText("5");
        // With 45 reserved, only 48 − 45 = 3 can move, so the server refuses 5.
        screen.findViewById(R.id.tv_submit).performClick();
        confirm(screen);
        assertTrue(dialogText().contains("可移数量不足"));
        // Both refusals leave the source stock at 48.
        assertEquals(48, stock(server, "SH103", "S11"), 0);
    }

    @Test
    public void wrongCodesSaySo() {
        Activity screen = openMenu(TestSupport.login("admin"), "移货");
        // Goods scanned before any source shelf are refused.
        scan(screen, R.id.edit_goods_code, "6901234500111");
        assertTrue(dialogText().contains("请先扫描移出货位"));
        scan(screen, R.id.etxt_gs_code, "Z-99");
        assertTrue(dialogText().contains("货位不存在"));
        scan(screen, R.id.etxt_gs_code, "A-01-02");
        // With a valid shelf, an unknown barcode and goods stocked elsewhere each give their own
        // message.
        scan(screen, R.id.edit_goods_code, "0000");
        assertTrue(dialogText().contains("商品不存在"));
        scan(screen, R.id.edit_goods_code, "6901234500311");
        assertTrue(dialogText().contains("该商品未在该货位上"));
    }

    /** Started by an Intent (no menu entry): shelf into a container, then container onto a shelf. */
    @Test
    public void movesThroughAContainer() {
        TestSupport.login("admin");
        // Built directly rather than from the menu, but after login like the menu tests.
        Activity down = Robolectric.buildActivity(TransferDownShelfActivity.class).setup().get();
        scan(down, R.id.et_transfer_container_input, "RQ-002");
        scan(down, R.id.et_transfer_out_input, "B-01-01");
        scan(down, R.id.et_transfer_out_goods_input, "6901234500112");
        scan(down, R.id.et_transfer_out_goods_input, "6901234500111");
        // settle returns the visible texts. The two goods scans together count 13.
        assertTrue(TestSupport.settle(down).contains("已移:13.0"));
        // stock reserved meanwhile: the server refuses and the screen lists what is movable
        server.row("stock", "shelfid", "SH103").put("reserveqty", 45);
        // The dialog lists the goods name and the 3 pieces movable (48 − 45 reserved).
        TestSupport.tapText(down.getWindow().getDecorView(), "下架");
        TestSupport.settle(down);
        assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().containsAll(java.util.Arrays.asList("纯棉圆领T恤", "3")));
        ShadowDialog.getLatestDialog().dismiss();
        // The reservation is cleared so the second try can pass.
        server.row("stock", "shelfid", "SH103").put("reserveqty", 0);
        TestSupport.tapText(down.getWindow().getDecorView(), "下架");
        TestSupport.settle(down);
        assertTrue(TestSupport.dialogTexts().contains("下架成功"));
        // 48 − 13 leaves 35 on B-01-01, and container SH110 holds the 13.
        assertEquals(35, stock(server, "SH103", "S11"), 0);
        assertEquals(13, stock(server, "SH110", "S11"), 0);
        TestSupport.tapText(down.getWindow().getDecorView(), "去上架");
        Activity up = TestSupport.awaitNext();
        assertTrue(up instanceof TransferUpShelfActivity);
        scan(up, R.id.et_transfer_in_shelf_input, "A-01-02");
        scan(up, R.id.et_transfer_in_good_input, "6901234500111");
        EditText count = up.findViewById(R.id.et_upshelf_count);
        // The count field is focused before its text is set, as the shelf scans are.
        count.requestFocus();
        count.setText("10");
        up.findViewById(R.id.tv_transfer_up_shelf).performClick();
        confirm(up);
        assertTrue(TestSupport.dialogTexts().contains("上架成功"));
        // 10 go onto A-01-02, leaving 13 − 10 = 3 in the container.
        assertEquals(10, stock(server, "SH102", "S11"), 0);
        assertEquals(3, stock(server, "SH110", "S11"), 0);
        up.findViewById(R.id.iv_header_back).performClick();
        assertTrue(up.isFinishing());
    }
}
