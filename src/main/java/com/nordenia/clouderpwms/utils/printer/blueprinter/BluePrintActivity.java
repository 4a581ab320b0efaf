/*
 * Shows a print preview of a BluePrintDataEntity handed over through DataTransferHolder and sends
 * it to a Bluetooth printer on request. onCreate builds the views, wires BluetoothController so
 * its status callbacks land here as toasts, and registers on EventBus before filling the preview.
 * Pressing print checks for a bound printer address, then the adapter state, and only then starts
 * BtService with the entity serialized to JSON. The controller is re-initialised on every start
 * and on Bluetooth status changes, so its callbacks follow the current adapter state.
 */
package com.nordenia.clouderpwms.utils.printer.blueprinter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.blueprinter.BluetoothController;
import com.nordenia.blueprinter.BtService;
import com.nordenia.blueprinter.base.AppInfo;
import com.nordenia.blueprinter.bt.BluetoothActivity;
import com.nordenia.blueprinter.print.PrintMsgEvent;
import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.blueprinter.printTemplate.BluePrintDataItemEntity;
import com.nordenia.blueprinter.util.ToastUtil;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.zyx.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BluePrintActivity extends BluetoothActivity implements View.OnClickListener, BluetoothController.PrinterInterface {
    protected static final String[] paperSize = { "58mm", "80mm" };
    BluetoothController bluetoothController;
    private TextView title;
    private ImageView mBack;
    private ImageView mPrinter;
    private BluePrintDataEntity entity;
    private ABillPrintHolder mABillPrintHolder;
    private PrintItemAdapter mItemAdapter;
    private PrintSubItemAdapter mSubItemAdapter;
    /**
     * Request code passed with the coarse-location permission request in onCreate.
     */
    int PERMISSION_REQUEST_COARSE_LOCATION = 2;
    /**
     * Cleared by NoBT when the controller reports the device has no Bluetooth hardware.
     */
    boolean mBtEnable = true;
    private String[] mContypeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept so ABillPrintHolder can look up the preview widgets in it.
        View rootView = getLayoutInflater().inflate(R.layout.activity_business_abill_print, null);
        setContentView(rootView);

        // Runtime permissions exist only from Android 6.0 (API 23); below that the location
        // permission is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
        }
        bluetoothController = new BluetoothController(this);
        // Registering this activity as listener is what routes the NoBT, BT_NoOpen, BT_NoBind and
        // BT_Bind callbacks here.
        bluetoothController.setPrinterInterface(this);
        // Must follow setContentView, because the holder resolves the print-time view through the
        // activity rather than through the root.
        mABillPrintHolder = new ABillPrintHolder(rootView);
        // Registered before any event can arrive; the matching unregister happens in onDestroy and
        // on the back button.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mPrinter = (ImageView) findViewById(R.id.action_print);
        title = findViewById(R.id.tv_header_title);
        mBack = findViewById(R.id.iv_header_back);
        mBack.setOnClickListener(this);
        mPrinter.setOnClickListener(this);
        mContypeCount = getResources().getStringArray(R.array.blue);

        title.setText("打印预览");
        // When nothing was stored under "OrderInfo" the preview stays empty and the print button
        // only reports that there is no data.
        entity = (BluePrintDataEntity) DataTransferHolder.getInstance().getData("OrderInfo");
        if (entity != null) {
            mItemAdapter = new PrintItemAdapter(entity.getDataItemList(), this);
            mABillPrintHolder.mItemList.setAdapter(mItemAdapter);
            mABillPrintHolder.mPrintTitle.setText(entity.getTitle());
            // The timestamp is taken when the preview is built, not when the job is sent,
            // formatted as yyyy-MM-dd HH:mm:ss in the device locale.
            mABillPrintHolder.mPrintTime.setText("打印时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));

            // The sub-section is built only when sub titles are present; each sub data row must
            // hold at least two strings, for example {"Qty","5"} becomes title "Qty" and value
            // "5".
            if (entity.getSubTitles() != null && entity.getSubTitles().length != 0) {
                List<BluePrintDataItemEntity> subItemEntities = new ArrayList<>();
                for (int i = 0; i < entity.getSubDataList().size(); i++) {
                    BluePrintDataItemEntity subitem = new BluePrintDataItemEntity();
                    String[] sub = entity.getSubDataList().get(i);
                    subitem.setTitle(sub[0]);
                    subitem.setData(sub[1]);
                    subItemEntities.add(subitem);
                }
                mSubItemAdapter = new PrintSubItemAdapter(subItemEntities, this);
                mABillPrintHolder.mSubItemList.setAdapter(mSubItemAdapter);

                // The header row reuses the item layout and reads subTitles[0] and [1], so a
                // non-empty sub title array needs at least two entries.
                View subheader = LayoutInflater.from(this).inflate(R.layout.item_print_items, null);
                TextView title = subheader.findViewById(R.id.tv_print_title);
                TextView data = subheader.findViewById(R.id.tv_print_vaule);
                title.setText(entity.getSubTitles()[0]);
                data.setText(entity.getSubTitles()[1]);
                mABillPrintHolder.mSubItemList.addHeaderView(subheader);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the bound-device and adapter-state toasts
        // repeat each time the screen becomes visible.
        bluetoothController.init();
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted PrintMsgEvent; only type 2
     * messages are shown, all others are ignored.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == 2) {
            ToastUtil.showToast(this, event.msg);
        }
    }

    @Override
    public void btStatusChanged(Intent msg) {
        super.btStatusChanged(msg);
        // Re-checking after a status change lets the controller report the new adapter state
        // through the listener callbacks.
        bluetoothController.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // The print branch stops at the first failing check: no bound address, then adapter off,
        // then missing data.
        switch (v.getId()) {
            case R.id.action_print:
                if (TextUtils.isEmpty(AppInfo.btAddress)) {   //如果没有蓝牙设备则跳转到  选择  蓝牙设备页面
                    com.nordenia.clouderpwms.utils.common.ToastUtil.show("请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                    break;
                }
                if (bluetoothController.getmAdapter().getState() == BluetoothAdapter.STATE_OFF) {   //判断蓝牙状态是否开启
                    // enable() only starts switching the adapter on, so this click ends here and
                    // the user has to press print again once Bluetooth is up.
                    bluetoothController.getmAdapter().enable();
                    ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                    break;
                }
                if (entity != null) {
                    // The entity travels to BtService as a fastjson string under the extra key
                    // action_print_entity, with the intent action set to action_print_test.
                    Intent intent = new Intent(getApplicationContext(), BtService.class);
                    intent.setAction("action_print_test");
                    intent.putExtra("action_print_entity", JSON.toJSONString(entity));
                    startService(intent);
                } else {
                    com.nordenia.clouderpwms.utils.common.ToastUtil.show("打印数据为空");
                }
                break;
            case R.id.iv_header_back:
                // Unregisters at once so no further print events reach this screen while it is
                // finishing.
                EventBus.getDefault().unregister(this);
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void NoBT() {
        com.nordenia.clouderpwms.utils.common.ToastUtil.show("该设备没有蓝牙模块");
        // Only the flag and toast change here; the print button still runs its own address and
        // adapter checks.
        mBtEnable = false;
    }

    @Override
    public void BT_NoOpen() {
        com.nordenia.clouderpwms.utils.common.ToastUtil.show("蓝牙未打开");
    }

    @Override
    public void BT_NoBind() {
        com.nordenia.clouderpwms.utils.common.ToastUtil.show("尚未绑定蓝牙设备");
    }

    @Override
    public void BT_Bind(String btName, String btAddress) {
        // Only the device name is shown to the user.
        com.nordenia.clouderpwms.utils.common.ToastUtil.show("已绑定蓝牙：" + btName);
    }

    /**
     * Groups the preview widgets found in the inflated layout: title, time, item list and sub-item
     * list.
     */
    protected class ABillPrintHolder {
        protected TextView mPrintTitle, mPrintTime;
        protected ListView mItemList, mSubItemList;

        private ABillPrintHolder(View root) {
            mPrintTitle = root.findViewById(R.id.print_title);
            // Looked up through the activity instead of root; this works only because
            // setContentView(rootView) has already run.
            mPrintTime = findViewById(R.id.print_time);
            mItemList = root.findViewById(R.id.lv_item);
            mSubItemList = root.findViewById(R.id.lv_sub_item);
        }
    }
}
