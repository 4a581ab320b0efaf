/*
 * Tests the 称重 screen with a Bluetooth scale simulated by Robolectric shadows. setUp enables the
 * default adapter and bonds one named device, chooseScale connects the screen to it, and feed
 * writes a text reading into a socket created on that device. Readings appear in the ship-weight
 * field in kg, and Enter on an empty scan field saves the weight for the scanned order. Saving is
 * refused without a connected scale, without an order and without a reading. The server's order
 * rows show whether weight and status changed.
 */
package com.nordenia.clouderpwms.pack;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.weight.BluetoothDevicesActivity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 称重: a bonded Bluetooth scale feeds readings; scan an order and save its weight. */
@RunWith(RobolectricTestRunner.class)
public class WeighingTest {
    /**
     * Used both for the bonded device and to check the address the screen stores after connecting.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private WmsStubServer server;
    private BluetoothDevice scale;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        scale = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(scale).setName("电子秤");
        // The bonded set holds only this device, so the device list's first row is the scale.
        shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Settings icon, pick the bonded scale in the device list, back with its address; waits for the link. */
    static void chooseScale(Activity screen) {
        screen.findViewById(R.id.iv_header_status).performClick();
        // The status icon starts the device list for a result; that intent is reused to build the
        // list screen.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity devices = Robolectric.buildActivity(BluetoothDevicesActivity.class, pick).setup().get();
        // The list is the first child of the content view, and clicking position 0 sets the
        // screen's result.
        ListView list = (ListView) ((ViewGroup) devices.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(devices);
        // The device screen's result code and intent are handed back to the weighing screen.
        shadowOf(screen).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        // the screen remembers the scale once connected
        TestSupport.waitFor("scale connected", () -> MAC.equals(Common.GetConfigData("lastconnectedbluetooth")));
    }

    void feed(String line) throws Exception {
        BluetoothSocket socket = scale.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The line is written as ASCII bytes. Readings in these tests end with CR LF.
        shadowOf(socket).getInputStreamFeeder().write(line.getBytes(StandardCharsets.US_ASCII));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void weighOrderOnScale() throws Exception {
        Activity screen = PackingTest.openMenu("称重");
        chooseScale(screen);
        TestSupport.scan(screen, R.id.etxt_gs_code, "SF1000000006");
        // Express number SF1000000006 belongs to order T202612110006, stored as vchcode 7006.
        assertEquals("T202612110006", text(screen, R.id.tv_bs_orderNumber));
        // A kg reading is shown with its three decimals unchanged, as "1.250".
        feed("+ 1.250 kg\r\n");
        TestSupport.waitFor("reading", () -> "1.250".equals(text(screen, R.id.tv_bs_shipweight)));
        // Enter on the empty scan field saves the weight
        TestSupport.scan(screen, R.id.etxt_gs_code, "");
        assertEquals("称重成功！是否继续称重？", PackingTest.dialogText());
        // Saving stores 1.25 kg on order 7006 and sets its status to 3.
        assertEquals(1.25, server.row("orders", "vchcode", "7006").getDoubleValue("weight"), 0);
        assertEquals(3, server.row("orders", "vchcode", "7006").getIntValue("status"));
    }

    @Test
    public void savingNeedsScaleOrderAndReading() throws Exception {
        Activity screen = PackingTest.openMenu("称重");
        // Before any scale is connected, saving only shows a toast.
        screen.findViewById(R.id.tv_scale_yes).performClick();
        assertEquals("设备未连接！", ShadowToast.getTextOfLatestToast());
        chooseScale(screen);
        screen.findViewById(R.id.tv_scale_yes).performClick();
        assertEquals("请录入要称重的订单！", ShadowToast.getTextOfLatestToast());
        TestSupport.scan(screen, R.id.etxt_gs_code, "NO-SUCH-ORDER");
        // startsWith allows the message to carry more text after this prefix.
        assertTrue(PackingTest.dialogText(), PackingTest.dialogText().startsWith("失败,订单不存在"));
        TestSupport.scan(screen, R.id.etxt_gs_code, "XS-005");
        screen.findViewById(R.id.tv_scale_yes).performClick();
        // XS-005 is selected but no reading has arrived yet.
        assertEquals("未获取到包裹重量！", ShadowToast.getTextOfLatestToast());
        // a reading in grams is shown in kg
        feed("+ 850 g\r\n");
        // 850 g divided by 1000 is shown as 0.85.
        TestSupport.waitFor("reading", () -> "0.85".equals(text(screen, R.id.tv_bs_shipweight)));
        // A reading alone saves nothing; order 7005 keeps weight 0.
        assertEquals(0, server.row("orders", "vchcode", "7005").getDoubleValue("weight"), 0);
        // a failed scan leaves no order to weigh, not the one before it
        TestSupport.scan(screen, R.id.etxt_gs_code, "NO-SUCH-ORDER");
        feed("+ 900 g\r\n");
        // 900 g is shown as 0.9, yet the failed scan leaves no order selected.
        TestSupport.waitFor("reading", () -> "0.9".equals(text(screen, R.id.tv_bs_shipweight)));
        screen.findViewById(R.id.tv_scale_yes).performClick();
        assertEquals("请录入要称重的订单！", ShadowToast.getTextOfLatestToast());
        // The refusal leaves order 7005's weight at 0.
        assertEquals(0, server.row("orders", "vchcode", "7005").getDoubleValue("weight"), 0);
    }
}
