package com.nordenia.clouderpwms.print;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.TestSupport;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.config.print.PrintIpsetActivity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.printstub.CaiNiaoStub;
import com.nordenia.printstub.GraspStub;
import com.nordenia.wmsstub.WmsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 打印配置 and the print paths. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private WmsStubServer server;
    private CaiNiaoStub cainiao;
    private GraspStub grasp;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        cainiao = CaiNiaoStub.launch();
        grasp = GraspStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
        cainiao.shutdown();
        grasp.stop();
    }

    /** Opens a main-menu entry by its name, as a tap on the grid does. */
    static Activity openMenu(Activity main, String name) {
        TestSupport.settle(main);
        RecyclerView grid = main.findViewById(R.id.recycle_main);
        View entry = null;
        for (int i = 0; entry == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            TestSupport.idleUntil(() -> false, 60);
            entry = find(grid, name);
        }
        assertNotNull("menu entry " + name, entry);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        return TestSupport.awaitNext();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printerChecksAgainstBothComponentsSucceedAndAreSaved() {
        Activity settings = openMenu(TestSupport.login("admin"), "打印配置");
        assertTrue(settings instanceof PrintIpsetActivity);
        type(settings, R.id.et_printer_address, "127.0.0.1");
        type(settings, R.id.ev_printer_cainiao_port, String.valueOf(cainiao.getPort()));
        type(settings, R.id.et_printer_rwx_address, "127.0.0.1");
        type(settings, R.id.ev_printer_rwx_port, String.valueOf(grasp.port()));
        settings.findViewById(R.id.btn_printer_check_cainiao).performClick();
        awaitToast("检测成功");
        settings.findViewById(R.id.btn_printer_check_rwx).performClick();
        awaitToast(GraspStub.PRINTERS);
        assertEquals(String.valueOf(grasp.port()), Common.getPrinter().getRwxPort());
        assertEquals("127.0.0.1", Common.getPrinter().getCainiaoAddress());
    }

    @Test
    public void checkAgainstAPortWhereNothingListensFails() throws Exception {
        int dead;
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        Activity settings = openMenu(TestSupport.login("admin"), "打印配置");
        type(settings, R.id.et_printer_address, "127.0.0.1");
        type(settings, R.id.ev_printer_cainiao_port, String.valueOf(dead));
        settings.findViewById(R.id.btn_printer_check_cainiao).performClick();
        awaitToast("检测失败，请确认配置信息是否正确");
        type(settings, R.id.et_printer_rwx_address, "127.0.0.1");
        type(settings, R.id.ev_printer_rwx_port, String.valueOf(dead));
        settings.findViewById(R.id.btn_printer_check_rwx).performClick();
        awaitToast("检测失败");
    }
}
