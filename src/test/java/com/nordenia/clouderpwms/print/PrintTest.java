/*
 * Tests the printer settings screen and the print paths: connection checks, waybills through the
 * PrinterSelectDialog to CaiNiaoStub or GraspStub, packing lists and box numbers, and a Bluetooth
 * receipt. setUp starts a fresh WmsStubServer and both print servers for every test and tearDown
 * stops all three. Tests that skip the settings screen call pointPrinters so Common's saved
 * printer aims at their ports. Dialog choices go through choose, which waits for a popup list it
 * has not seen before and clicks the matching entry. The assertions read what the print servers
 * recorded and the rows the WMS server changed.
 */
package com.nordenia.clouderpwms.print;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenia.blueprinter.BtService;
import com.nordenia.blueprinter.base.AppInfo;
import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.blueprinter.printTemplate.BluePrintDataItemEntity;
import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.config.print.PrintIpsetActivity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.printer.blueprinter.BluePrintActivity;
import com.nordenia.clouderpwms.view.PrinterSelectDialog;
import com.nordenia.printstub.CaiNiaoStub;
import com.nordenia.printstub.GraspStub;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.UUID;
import java.util.Arrays;
import java.util.List;

import static com.nordenia.clouderpwms.TestSupport.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 打印配置 and the print paths. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private WmsStubServer server;
    private CaiNiaoStub cainiao;
    private GraspStub grasp;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Both print servers are started and read for their ports, which the tests type or save as
        // the printer settings.
        cainiao = CaiNiaoStub.launch();
        grasp = GraspStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
        cainiao.shutdown();
        grasp.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        // The checks answer asynchronously with a toast, so this polls the newest one.
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printerChecksAgainstBothComponentsSucceedAndAreSaved() {
        TestSupport.openMenu(TestSupport.login("admin"), "打印配置");
        Activity settings = TestSupport.awaitNext();
        assertTrue(settings instanceof PrintIpsetActivity);
        type(settings, R.id.et_printer_address, "127.0.0.1");
        type(settings, R.id.ev_printer_cainiao_port, String.valueOf(cainiao.getPort()));
        type(settings, R.id.et_printer_rwx_address, "127.0.0.1");
        type(settings, R.id.ev_printer_rwx_port, String.valueOf(grasp.port()));
        // The CaiNiao check succeeds with 检测成功.
        settings.findViewById(R.id.btn_printer_check_cainiao).performClick();
        awaitToast("检测成功");
        settings.findViewById(R.id.btn_printer_check_rwx).performClick();
        // The rwx check toasts GraspStub.PRINTERS, which is what GraspStub reports, and both
        // checks leave the settings saved in Common.
        awaitToast(GraspStub.PRINTERS);
        assertEquals(String.valueOf(grasp.port()), Common.getPrinter().getRwxPort());
        assertEquals("127.0.0.1", Common.getPrinter().getCainiaoAddress());
    }

    /** Taps a row of the printer dialog and picks text from the pop-up list it opens. */
    private static void choose(PrinterSelectDialog dialog, int row, String text) {
        // Tapping a row of the dialog opens a popup list of choices.
        dialog.findViewById(row).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        // The lambda stores the popup through a one-slot array, since it cannot assign a local,
        // and skips lastPopup so the list left from the previous choice is not taken again.
        TestSupport.waitFor("list of " + text, () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && popup[0] != lastPopup);
        lastPopup = popup[0];
        ListView list = popup[0].getContentView().findViewById(R.id.lv_sereach_select);
        // Entries are matched on toString of the adapter item.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                // A fresh row view from the adapter is passed, so the click does not depend on
                // which children the ListView has laid out.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Fails when the text is not one of the offered entries.
        throw new AssertionError(text + " not offered");
    }

    /**
     * Compared by identity only, so a popup from an earlier test never equals a new one.
     */
    private static PopupWindow lastPopup;

    /** Points the app's printer settings at the two stand-ins. */
    private void pointPrinters() {
        PrinterEntity printer = new PrinterEntity();
        printer.setCainiaoAddress("127.0.0.1");
        printer.setCainiaoPort(String.valueOf(cainiao.getPort()));
        printer.setRwxAddress("127.0.0.1");
        printer.setRwxPort(String.valueOf(grasp.port()));
        // Saved through Common, the same store the settings screen writes.
        Common.savePrinter(printer);
    }

    private PrinterSelectDialog openPrinterDialog(int[] confirmed) {
        Activity main = TestSupport.login("admin");
        pointPrinters();
        // Built directly for two order codes, 7001 and 7002, without going through a pick.
        PrinterSelectDialog dialog = new PrinterSelectDialog(main, "F1", Arrays.asList("7001", "7002"));
        dialog.setPrinterCallback(new PrinterSelectDialog.printerCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm(int failOrder) {
                // confirmed is a one-slot array so the callback can report failOrder to the test;
                // -1 means confirm never ran.
                confirmed[0] = failOrder;
            }
        });
        dialog.show();
        return dialog;
    }

    /** Types a code + Enter, or with null taps the next-shelf button; Common.isFastClick lets one tap per 1.5 s, so its clock is reset. */
    private static void enter(Activity a, int id, String code) throws ReflectiveOperationException {
        // Resets Common's click clock so each scripted tap counts.
        java.lang.reflect.Field f = Common.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.set(null, 0L);
        // null means the next-shelf button, whose caption reads 去下一个货位 or 提交.
        if (code == null) {
            a.findViewById(R.id.bt_next_stock).performClick();
        } else {
            ((EditText) a.findViewById(id)).setText(code);
            a.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        TestSupport.settle(a);
    }

    @Test
    public void finishedPickPrintsTheWavesWaybillsThroughCaiNiao() throws Exception {
        Activity main = TestSupport.login("admin");
        pointPrinters();
        TestSupport.openMenu(main, "拣货");
        Activity list = TestSupport.awaitNext();
        TestSupport.settle(list);
        enter(list, R.id.etxt_gs_code, "BC20261210001");
        Activity single = TestSupport.awaitNext();
        TestSupport.settle(single);
        // null taps 去下一个货位 / 提交
        for (String code : new String[]{"6901234500111", "6901234500111", null, "6901234500121", null, "6901234500311", null,
                "6901234500211", null}) {
            enter(single, R.id.tv_area_code, code);
        }
        // Choosing 完成并打印 finishes the wave and then opens the printer dialog.
        TestSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成并打印");
        TestSupport.waitFor("the printer dialog", () -> ShadowDialog.getLatestDialog() instanceof PrinterSelectDialog);
        // The wave is already finished, status 3, before any printing.
        assertEquals(3, server.row("waves", "id", "W1").getIntValue("PickStatus"));
        PrinterSelectDialog dialog = (PrinterSelectDialog) ShadowDialog.getLatestDialog();
        // Each choice opens its own popup, so choose waits for a new one each time.
        choose(dialog, R.id.tv_temp_printer, "菜鸟电子面单");
        choose(dialog, R.id.tv_net_printer, "杭州网点");
        choose(dialog, R.id.tv_pay_printer, "现结");
        choose(dialog, R.id.tv_time_printer, "顺丰次日");
        choose(dialog, R.id.tv_machine_printer, "CN-P1");
        dialog.findViewById(R.id.tv_printer).performClick();
        // The result dialog counts failed documents; 0 failed is awaited before the print server
        // is checked.
        TestSupport.waitFor("the print result", () -> TestSupport.dialogTexts().contains("当前有0个单据打印失败"));
        // Two waybills reach CaiNiao on printer CN-P1, and order 7002's printcount rises to 1.
        assertEquals(2, cainiao.printed.size());
        assertEquals("CN-P1", cainiao.printed.get(0).getString("printer"));
        assertEquals(1, server.row("orders", "vchcode", "7002").getIntValue("printcount"));
        TestSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the result closes the picking screen.
        assertTrue(single.isFinishing());
    }

    @Test
    public void waybillsPrintThroughGraspOnePerOrder() {
        int[] confirmed = {-1};
        PrinterSelectDialog dialog = openPrinterDialog(confirmed);
        choose(dialog, R.id.tv_temp_printer, "快递单");
        choose(dialog, R.id.tv_pay_printer, "到付");
        choose(dialog, R.id.tv_time_printer, "顺丰次晨");
        choose(dialog, R.id.tv_machine_printer, "Grasp-P2");
        dialog.findViewById(R.id.tv_printer).performClick();
        // One Grasp job per order: two orders, so two printed entries.
        TestSupport.waitFor("two waybills", () -> grasp.printed.size() == 2);
        assertEquals("Grasp-P2", grasp.printed.get(0).get("printer"));
        assertEquals("快递单", grasp.printed.get(1).get("template"));
        // The waybill data carries the order's tracking number.
        assertTrue(grasp.printed.get(0).get("data").contains("SF1000000001"));
    }

    /** The message of the newest message dialog still showing. */
    private static String message() {
        // Walks the shown dialogs newest first and takes the first one still showing that has a
        // tv_msg_title; returns "" when none does.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            TextView msg = d.findViewById(R.id.tv_msg_title);
            if (d.isShowing() && msg != null) return msg.getText().toString();
        }
        return "";
    }

    private Activity packingMenu(Activity main, int entry) {
        TestSupport.openMenu(main, "装箱/打包");
        // The packing menu opens a submenu; entry picks the screen on it.
        TestSupport.awaitNext().findViewById(entry).performClick();
        return TestSupport.awaitNext();
    }

    @Test
    public void packingListThenBoxNumberPrintThroughGrasp() {
        Activity main = TestSupport.login("admin");
        pointPrinters();
        Activity pack = packingMenu(main, R.id.tv_out_goods_stockout);
        // Order, box and goods are scanned in that order before printing.
        scan(pack, R.id.edit_order_code, "XS-005");
        scan(pack, R.id.edit_package_code, "BOX-A");
        scan(pack, R.id.edit_goods_code, "6901234500111");
        pack.findViewById(R.id.tv_submit_print).performClick();
        // Submitting creates one encase row for order 7005, marked printed.
        TestSupport.waitFor("the box", () -> server.rows("encases", "vchcode", "7005").size() == 1);
        assertEquals(1, server.rows("encases", "vchcode", "7005").get(0).getIntValue("printstatus"));
        assertEquals(1, grasp.printed.size());
        // The packing list goes to Grasp as a ReportV10 job with template 装箱清单 and the box code in
        // its data.
        assertEquals("ReportV10", grasp.printed.get(0).get("type"));
        assertEquals("装箱清单", grasp.printed.get(0).get("template"));
        assertTrue(grasp.printed.get(0).get("data"), grasp.printed.get(0).get("data").contains("BOX-A"));
        TestSupport.waitFor("装箱成功", () -> "装箱成功".equals(message()));
        // The packing screen is closed before the query screen opens.
        pack.finish();

        Activity query = packingMenu(main, R.id.tv_out_goods_stockin);
        scan(query, R.id.edit_order_list_search, "XS-005");
        RecyclerView list = query.findViewById(R.id.rc_stock_order_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performClick();
        // Printing box numbers for a box whose list was already printed asks before printing
        // again.
        query.findViewById(R.id.tv_print_package_code).performClick();
        assertTrue(TestSupport.dialogTexts().contains("包含已打印装箱清单的装箱，是否重复打印？"));
        TestSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestSupport.waitFor("打印成功", () -> "打印成功".equals(message()));
        // The second Grasp job is the box-number label for BOX-A.
        assertEquals("装箱号", grasp.printed.get(1).get("template"));
        assertTrue(grasp.printed.get(1).get("data").contains("BOX-A"));
    }

    @Test
    public void deliveryReceiptBytesReachTheBluetoothPrinter() throws Exception {
        TestSupport.login("admin");
        // The permission, an enabled adapter and a bonded device are all set before the preview
        // screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // AppInfo.btAddress names the bonded device as the printer.
        AppInfo.btAddress = printer.getAddress();
        BluePrintDataEntity receipt = new BluePrintDataEntity();
        receipt.setTitle("复核出库票据");
        BluePrintDataItemEntity batch = new BluePrintDataItemEntity();
        batch.setTitle("复核批次号");
        batch.setData("FH0001");
        receipt.setDataItemList(Collections.singletonList(batch));
        receipt.setSubTitles(new String[]{"物流公司", "包裹数量"});
        receipt.setSubDataList(Collections.singletonList(new String[]{"顺丰速运", "2"}));
        // The receipt is placed in DataTransferHolder under "OrderInfo" before the preview screen
        // is built.
        DataTransferHolder.getInstance().setData("OrderInfo", receipt);
        Activity preview = Robolectric.buildActivity(BluePrintActivity.class).setup().get();
        preview.findViewById(R.id.action_print).performClick();
        // Tapping print starts BtService; the intent is captured and the service run by hand
        // below.
        Intent job = shadowOf(preview).getNextStartedService();
        // The shadow socket's output sink exposes the bytes written to the printer.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Robolectric.buildService(BtService.class, job).create().startCommand(0, 1);
        // Bytes are drained on every poll until the service toasts 打印成功, so none written before
        // the toast are lost.
        TestSupport.waitFor("the receipt", () -> {
            try {
                while (sink.available() > 0) printed.write(sink.read());
            } catch (IOException ignored) {
            }
            return "打印成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // Decoded as GBK so the Chinese title can be found in the printed bytes.
        String text = new String(printed.toByteArray(), "GBK");
        assertTrue(text.contains("复核出库票据"));
        assertTrue(text.contains("FH0001"));
    }

    @Test
    public void checkAgainstAPortWhereNothingListensFails() throws Exception {
        int dead;
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        TestSupport.openMenu(TestSupport.login("admin"), "打印配置");
        Activity settings = TestSupport.awaitNext();
        type(settings, R.id.et_printer_address, "127.0.0.1");
        type(settings, R.id.ev_printer_cainiao_port, String.valueOf(dead));
        settings.findViewById(R.id.btn_printer_check_cainiao).performClick();
        // Each check fails with its own toast text; the rwx one is the shorter 检测失败.
        awaitToast("检测失败，请确认配置信息是否正确");
        type(settings, R.id.et_printer_rwx_address, "127.0.0.1");
        type(settings, R.id.ev_printer_rwx_port, String.valueOf(dead));
        settings.findViewById(R.id.btn_printer_check_rwx).performClick();
        awaitToast("检测失败");
    }
}
