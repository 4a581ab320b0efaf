/*
 * Runs the print dialog for a list of voucher codes: the user picks a logistics template, and for
 * template type "5" also a network, a bill count and service flags; for SF freight a payment
 * method and a time service; and always a printer. Template and print data come from ApiClient.
 * Printer lists, status checks and print jobs go through PrintHelper, mode 1 for type "5" and mode
 * 2 otherwise. PrintHelper answers through the PrinterCallBack methods, which post each result
 * string to a Handler so it is handled on the dialog's thread. Selections live in shared fields
 * (CurrentTemp, CurrenNet, mCrruentType, the shared data list) that later steps read, so the
 * template must be chosen first.
 */
package com.nordenia.clouderpwms.view;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.adapter.PopWindowAdapter;
import com.nordenia.clouderpwms.entity.RequestEntity.TestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.printer.CaiNiaoContentEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.printer.PrintDataRespEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.CaiNiaoServiceEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.GetPrintDataEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.GetTempEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.NetworkListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterConfirmEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.TempEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.TempListEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.network.ApiClient;
import com.nordenia.clouderpwms.utils.network.ApiRespHandler;
import com.nordenia.clouderpwms.utils.printer.PrintHelper;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.entity.CainiaoPrintData;
import com.nordenia.clouderpwms.utils.printer.entity.ContentData;
import com.nordenia.clouderpwms.utils.printer.entity.CustomData;
import com.nordenia.clouderpwms.utils.printer.entity.PrintDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.PrintStatusEntity;
import com.nordenia.clouderpwms.utils.printer.entity.ResultEntity;
import com.nordenia.clouderpwms.utils.printer.entity.addressEntity;
import com.nordenia.clouderpwms.utils.printer.entity.consolidationEntity;
import com.nordenia.clouderpwms.utils.printer.entity.originEntity;
import com.nordenia.clouderpwms.utils.printer.entity.recipientEntity;
import com.nordenia.clouderpwms.utils.printer.entity.routingInfoEntity;
import com.nordenia.clouderpwms.utils.printer.entity.senderEntity;
import com.nordenia.clouderpwms.utils.printer.entity.shippingOptionEntity;
import com.nordenia.clouderpwms.utils.printer.entity.sortationEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The four PrinterCallBack methods may be called from the worker threads started here, so each one
 * only forwards its string to a Handler.
 */
public class PrinterSelectDialog extends Dialog implements View.OnClickListener, PrinterCallBack {

    private TextView mTemp, mNet, mPay, mTime, mUserNum, mMachine, mPrinter, mCancel;
    private LinearLayout mPayLayout, mTimeLayout, mNetLayout, mUseNumLayout;
    private LinearLayout mSvcinsureLayout, mSvcreceiverpayLayout, mDeliveryheavyLayout, mSvcpriordeliveryLayout, mSvcvipLayout, mCainiaoServiceLayout;
    private Context mContext;
    private String[] mSfPay, mSfTime, mContypeCount, mPrintMachine;
    private PopWindowAdapter mAdapter;
    /**
     * Empty until a template is picked from the popup, then "5" or "2". getPrinterName and the
     * printer handlers branch on it.
     */
    private String mCrruentType = "";
    /**
     * Printer list parsed from the mode-1 reply. printMachie matches the chosen name against it to
     * set CurrenMachine.
     */
    private PrinterReturnEntity temp = new PrinterReturnEntity();
    private PopupWindow popupWindow;
    private PopupWindow printPopupWindow;
    /**
     * Must be set through setPrinterCallback before cancel, print confirmation or the Printhandler
     * can run, because those paths call it without a null check.
     */
    private printerCallback mCallBack;
    /**
     * Maps the visible payment label to the code sent as DropPayType. It is filled by initSfList,
     * and its keys must match the entries of R.array.printer_pay.
     */
    private Map<String, String> mPaySfList = new HashMap<>();
    private Map<String, String> mTimeSfList = new HashMap<>();
    /**
     * Set only after a successful template fetch. commonMenu, CheckPrintData and getPrintData
     * dereference it, so it must be loaded before those paths run.
     */
    private TempEntity mTempList;
    /**
     * Starts as an empty entity and is replaced by the list entry whose name equals the chosen
     * template text.
     */
    private TempListEntity CurrentTemp = new TempListEntity();
    /**
     * Network picked from currenNetList. Its name is sent as DropNetworkname for type "5".
     */
    private NetworkListEntity CurrenNet = new NetworkListEntity();
    private PrinListEntity CurrenMachine = new PrinListEntity();
    /**
     * Networks of the current template only, rebuilt each time the network menu opens, so a chosen
     * name is looked up among them.
     */
    private List<NetworkListEntity> currenNetList = new ArrayList<>();
    private List<String> rwxPrintname = new ArrayList<>();
    /**
     * The list handed to mAdapter at construction. Every menu clears and refills it before opening
     * a popup, and the popups show nothing when it is empty.
     */
    private List<String> data = new ArrayList<>();
    private PrintDataRespEntity respEntity;
    /**
     * Set back to zero at the start of each print data request. The value handed to confirm
     * counts the current run only.
     */
    private int failOrder = 0;

    private CheckBox mSvcinsure, mSvcreceiverpay, mDeliveryheavy, mSvcpriordelivery, mSvcvip;
    /**
     * Holds the five service flags as the strings "true"/"false". getPrintData copies them into
     * the request.
     */
    private CaiNiaoServiceEntity mCaiNiaoService = new CaiNiaoServiceEntity();

    private String CompanyId;
    /**
     * Serialized to a JSON string for both the template request and the print data request.
     */
    private List<String> VchodeList;

    /**
     * setContentView must run before initView, whose findViewById calls need the layout, and
     * initView before initData, which attaches listeners to those views.
     */
    public PrinterSelectDialog(Context context, String compayId, List<String> vchodeList) {
        super(context, R.style.Transparent);
        CompanyId = compayId;
        VchodeList = vchodeList;
        setContentView(R.layout.dialog_printer);
        mContext = context;
        initView();
        initData();
        initSfList();
    }

    private void initView() {
        mTemp = (TextView) findViewById(R.id.tv_temp_printer);
        mNet = (TextView) findViewById(R.id.tv_net_printer);
        mPay = (TextView) findViewById(R.id.tv_pay_printer);
        mTime = (TextView) findViewById(R.id.tv_time_printer);
        mUserNum = (TextView) findViewById(R.id.tv_use_num_printer);
        mMachine = (TextView) findViewById(R.id.tv_machine_printer);
        mPrinter = (TextView) findViewById(R.id.tv_printer);
        mCancel = (TextView) findViewById(R.id.tv_cancel_printer);
        mPayLayout = (LinearLayout) findViewById(R.id.ll_pay_layout);
        mTimeLayout = (LinearLayout) findViewById(R.id.ll_time_layout);
        mNetLayout = (LinearLayout) findViewById(R.id.ll_net_layout);
        mUseNumLayout = (LinearLayout) findViewById(R.id.ll_use_num_layout);

        mSvcinsureLayout = (LinearLayout) findViewById(R.id.ll_svcinsure);
        mSvcreceiverpayLayout = (LinearLayout) findViewById(R.id.ll_svcreceiverpay);
        mDeliveryheavyLayout = (LinearLayout) findViewById(R.id.ll_deliveryheavy);
        mSvcpriordeliveryLayout = (LinearLayout) findViewById(R.id.ll_svcpriordelivery);
        mSvcvipLayout = (LinearLayout) findViewById(R.id.ll_svcvip);

        mSvcinsure = (CheckBox) findViewById(R.id.cb_tv_svcinsure);
        mSvcreceiverpay = (CheckBox) findViewById(R.id.cb_tv_svcreceiverpay);
        mDeliveryheavy = (CheckBox) findViewById(R.id.cb_tv_deliveryheavy);
        mSvcpriordelivery = (CheckBox) findViewById(R.id.cb_tv_svcpriordelivery);
        mSvcvip = (CheckBox) findViewById(R.id.cb_tv_svcvip);

        mCainiaoServiceLayout = (LinearLayout) findViewById(R.id.ll_service);
    }

    private void initData() {
        // The arrays fill the payment and time-service popups. Their labels are the keys looked up
        // in mPaySfList and mTimeSfList.
        mSfPay = mContext.getResources().getStringArray(R.array.printer_pay);
        mSfTime = mContext.getResources().getStringArray(R.array.printer_time);
        // The adapter is created once over the shared data list. Both popups reuse it.
        mAdapter = new PopWindowAdapter(mContext, data);
        mTemp.setOnClickListener(this);
        mNet.setOnClickListener(this);
        mPay.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mUserNum.setOnClickListener(this);
        mMachine.setOnClickListener(this);
        mPrinter.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        mSvcinsure.setOnCheckedChangeListener(mListener);
        mSvcreceiverpay.setOnCheckedChangeListener(mListener);
        mDeliveryheavy.setOnCheckedChangeListener(mListener);
        mSvcpriordelivery.setOnCheckedChangeListener(mListener);
        mSvcvip.setOnCheckedChangeListener(mListener);

        // The check listener fires only on a change, so the flags are seeded with "false" to match
        // the unchecked boxes.
        mCaiNiaoService.setSvcinsure("false");
        mCaiNiaoService.setSvcreceiverpay("false");
        mCaiNiaoService.setDeliveryheavy("false");
        mCaiNiaoService.setSvcpriordelivery("false");
        mCaiNiaoService.setSvcvip("false");
    }

    /**
     * Maps each service checkbox id to one flag of mCaiNiaoService, stored as
     * String.valueOf(isChecked). It also fires when CainiaoServiceVisiable unchecks a hidden row.
     */
    CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.cb_tv_svcinsure:
                    mCaiNiaoService.setSvcinsure(String.valueOf(isChecked));
                    break;
                case R.id.cb_tv_svcreceiverpay:
                    mCaiNiaoService.setSvcreceiverpay(String.valueOf(isChecked));
                    break;
                case R.id.cb_tv_deliveryheavy:
                    mCaiNiaoService.setDeliveryheavy(String.valueOf(isChecked));
                    break;
                case R.id.cb_tv_svcpriordelivery:
                    mCaiNiaoService.setSvcpriordelivery(String.valueOf(isChecked));
                    break;
                case R.id.cb_tv_svcvip:
                    mCaiNiaoService.setSvcvip(String.valueOf(isChecked));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every tap on the template field fetches the list again before showing it. Network,
        // payment and time menus use data already loaded.
        switch (v.getId()) {
            case R.id.tv_temp_printer:
                getTempList(CompanyId, v.getId());

                break;
            case R.id.tv_net_printer:
            case R.id.tv_pay_printer:
            case R.id.tv_time_printer:
                commonMenu(v.getId());
                break;
            //打印机
            case R.id.tv_machine_printer:
                getPrinterName();

                break;
            case R.id.tv_printer:
                // For types other than "5", printing starts with a status check on a worker
                // thread. checkHandler then calls getPrintData only when the check returns "0".
                if (CheckPrintData()) {
                    if (!CurrentTemp.getType().equals("5")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PrintHelper LocalPrinter = new PrintHelper(2, PrinterSelectDialog.this);
                                LocalPrinter.IsPrinting();
                            }
                        }).start();
                    } else {
                        // Type "5" skips the status check and requests print data at once.
                        getPrintData();
                    }

                }
                break;
            //关闭
            case R.id.tv_cancel_printer:
                // The callback is called after dismiss and without a null check, unlike
                // onBackPressed.
                dismiss();
                mCallBack.cancel();
                break;
        }
    }

    /**
     * A template must be chosen first because its type selects the printer source. A valid setting
     * from Common is needed for each source. The list arrives later through TempReturn and
     * Temphandler.
     */
    private void getPrinterName() {
        if (mCrruentType.equals("")) {
            ToastUtil.show("请选择模板");
        } else if (mCrruentType.equals("5")) {
            if (Common.CheckCainiaoPintPort()) {
                // Mode 1 is started on the calling thread, while mode 2 below gets its own thread.
                PrintHelper CnPrinter = new PrintHelper<>(1, PrinterSelectDialog.this);
                CnPrinter.GetTempList();
            } else {
                ToastUtil.show("请检查菜鸟打印ip和端口是否设置?");
            }
        } else {
            if (Common.GraspPintPort()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PrintHelper LocalPrinter = new PrintHelper(2, PrinterSelectDialog.this);
                        LocalPrinter.GetTempList();
                    }
                }).start();

            } else {
                ToastUtil.show("请检查任我行打印ip和端口是否设置?");
            }
        }
    }

    /**
     * Unlike the cancel button, this path allows a missing callback.
     */
    @Override
    public void onBackPressed() {
        if (mCallBack != null) {
            mCallBack.cancel();
        }
        dismiss();
    }

    /*弹出模板、网点、付款方式、时效服务的选择列表*/
    private void commonMenu(final int Resid) {
        // Each case clears and refills the shared data list, then opens a popup anchored to the
        // tapped field. The popup opens only if the list is not empty.
        if (data.size() != 0) {
            data.clear();
        }
        switch (Resid) {
            //物流模板
            case R.id.tv_temp_printer:
                if (mTempList != null && mTempList.getTemplatelist() != null && mTempList.getTemplatelist().size() != 0) {
                    for (int i = 0; i < mTempList.getTemplatelist().size(); i++) {
                        data.add(mTempList.getTemplatelist().get(i).getName());
                    }
                    popWindows(Resid, mTemp);
                } else {
                    ToastUtil.show("没有模板数据");
                }
                break;
            //网点
            case R.id.tv_net_printer:
                // mTempList is used without a null check, so this menu needs a template fetch
                // first. A haveCainiao of "false" blocks the menu even when networks exist.
                if (mTempList.getHaveCainiao().equals("false") || mTempList.getNetworklist() == null || mTempList.getNetworklist().size() == 0) {
                    ToastUtil.show("没有网点数据");
                } else {
                    if (currenNetList.size() != 0) {
                        currenNetList.clear();
                    }
                    for (NetworkListEntity net : mTempList.getNetworklist()) {
                        // Only networks whose template id equals the chosen template's id are
                        // offered. With no template chosen, CurrentTemp's id is whatever a new
                        // TempListEntity holds.
                        if (net.getTemplateid().equals(CurrentTemp.getId())) {
                            currenNetList.add(net);
                            data.add(net.getNetname());
                        }
                    }
                    popWindows(Resid, mNet);
                }
                break;
            //付款方式
            case R.id.tv_pay_printer:
                for (int i = 0; i < mSfPay.length; i++) {
                    data.add(mSfPay[i]);
                }
                popWindows(Resid, mPay);

                break;
            //时效服务
            case R.id.tv_time_printer:
                for (int i = 0; i < mSfTime.length; i++) {
                    data.add(mSfTime[i]);
                }
                popWindows(Resid, mTime);
                break;
        }
    }

    /**
     * The item listener writes the picked text into the matching field and updates the selection
     * state that CheckPrintData and getPrintData read. A new window is built only when none is
     * showing, with the width of the anchor field.
     */
    private void popWindows(int resId, TextView textview) {
        View mPopView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_window, null);
        ListView listview = (ListView) mPopView.findViewById(R.id.lv_sereach_select);
        listview.setAdapter(mAdapter);

        final int ResId = resId;
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String text = ((TextView) view).getText().toString();
                switch (ResId) {
                    case R.id.tv_temp_printer:
                        mTemp.setText(text);
                        for (TempListEntity temp : mTempList.getTemplatelist()) {
                            if (text.equals(temp.getName())) {
                                CurrentTemp = temp;
                                // Type "5" shows the network, bill count and service rows. Any
                                // other type records mCrruentType as "2" and hides them. Only the
                                // first template with a matching name is used.
                                if (temp.getType().equals("5")) {
                                    mCrruentType = "5";
                                    mNetLayout.setVisibility(View.VISIBLE);
                                    mUseNumLayout.setVisibility(View.VISIBLE);
                                    mCainiaoServiceLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mCrruentType = "2";
                                    mNetLayout.setVisibility(View.GONE);
                                    mUseNumLayout.setVisibility(View.GONE);
                                    mCainiaoServiceLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                        break;

                    case R.id.tv_net_printer:
                        mNet.setText(text);
                        for (NetworkListEntity net : currenNetList) {
                            if (text.equals(net.getNetname())) {
                                CurrenNet = net;
                                // The bill count comes from the chosen network, and its service
                                // flags decide which checkbox rows stay visible.
                                mUserNum.setText(net.getNetbillnumber());
                                initServiceCainiao(net);
                                break;
                            }
                        }
                        break;
                    case R.id.tv_pay_printer:
                        mPay.setText(text);
                        break;
                    case R.id.tv_time_printer:
                        mTime.setText(text);
                        break;
                    case R.id.tv_machine_printer:
                        mMachine.setText(text);
                        break;
                }
                // Clearing the reference lets the next call build a fresh window.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        if (data.size() != 0) {
            if (popupWindow == null || !popupWindow.isShowing()) {
                popupWindow = new PopupWindow(mPopView, textview.getWidth(), ActionBar.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_bg)));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
            }
            popupWindow.showAsDropDown(textview);
        }
    }

    /**
     * The freight code decides which service rows are visible. A code not listed here leaves
     * visibility as it was. Hiding a row unchecks it, setting its flag in mCaiNiaoService back to
     * "false", and getPrintData sends all five flags as they stand.
     */
    private void initServiceCainiao(NetworkListEntity net) {
        // The freight code comes from the loaded template data, not from the network. For example,
        // with "zto" only the priority-delivery and VIP rows can appear, each only when the
        // network reports true.
        switch (mTempList.getFreightcode()) {
            case "sf"://	顺丰速运
                CainiaoServiceVisiable(net.getSvcinsure(), false, false, false, false);
                break;
            case "htky":
                CainiaoServiceVisiable(net.getSvcinsure(), net.getSvcreceiverpay(), false, false, false);
                break;
            case "sto"://	申通快递
                CainiaoServiceVisiable(net.getSvcinsure(), net.getSvcreceiverpay(), false, false, false);
                break;
            case "zto"://	中通快递
                CainiaoServiceVisiable(false, false, false, net.getSvcpriordelivery(), net.getSvcvip());
                break;
            case "ems"://	ems
                CainiaoServiceVisiable(false, net.getSvcreceiverpay(), false, false, false);
                break;
            case "dbkd"://德邦快递
                CainiaoServiceVisiable(false, false, net.getDeliveryheavy(), false, false);
                break;
            case "uc"://	优速快递
                CainiaoServiceVisiable(false, net.getSvcreceiverpay(), false, false, false);
                break;
        }
    }

    /**
     * Each row is visible only when its flag is true. A hidden checkbox is unchecked, which
     * through mListener resets its string flag to "false". A visible checkbox keeps its state.
     */
    private void CainiaoServiceVisiable(boolean svcinsure, boolean svcreceiverpay, boolean deliveryheavy, boolean svcpriordelivery, boolean svcvip) {
        if (svcinsure)
            mSvcinsureLayout.setVisibility(View.VISIBLE);
        else
            mSvcinsureLayout.setVisibility(View.GONE);
        // isChecked && flag keeps a check only on a visible row: checked and true stays checked,
        // checked and false becomes unchecked.
        mSvcinsure.setChecked(mSvcinsure.isChecked() && svcinsure);

        if (svcreceiverpay)
            mSvcreceiverpayLayout.setVisibility(View.VISIBLE);
        else
            mSvcreceiverpayLayout.setVisibility(View.GONE);
        mSvcreceiverpay.setChecked(mSvcreceiverpay.isChecked() && svcreceiverpay);

        if (deliveryheavy)
            mDeliveryheavyLayout.setVisibility(View.VISIBLE);
        else
            mDeliveryheavyLayout.setVisibility(View.GONE);
        mDeliveryheavy.setChecked(mDeliveryheavy.isChecked() && deliveryheavy);

        if (svcpriordelivery)
            mSvcpriordeliveryLayout.setVisibility(View.VISIBLE);
        else
            mSvcpriordeliveryLayout.setVisibility(View.GONE);
        mSvcpriordelivery.setChecked(mSvcpriordelivery.isChecked() && svcpriordelivery);

        if (svcvip)
            mSvcvipLayout.setVisibility(View.VISIBLE);
        else
            mSvcvipLayout.setVisibility(View.GONE);
        mSvcvip.setChecked(mSvcvip.isChecked() && svcvip);

    }

    /**
     * Printer chooser, filled by Temphandler. The picked name goes into mMachine, and getPrintData
     * later sends that text as the printer name.
     */
    private void printMachie() {
        View mPopView = LayoutInflater.from(mContext).inflate(R.layout.view_pop_window, null);
        ListView listview = (ListView) mPopView.findViewById(R.id.lv_sereach_select);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String text = ((TextView) view).getText().toString();
                mMachine.setText(text);
                //打印机选择
                if (CurrentTemp.getType().equals("5")) {
                    for (PrinListEntity curren : temp.getPrinters()) {
                        if (curren.getName().equals(text)) {
                            CurrenMachine = curren;
                            break;
                        }
                    }
                }

                printPopupWindow.dismiss();
                printPopupWindow = null;
            }
        });
        if (data.size() != 0) {
            // The window is built only when the reference is null. A window closed by an outside
            // touch keeps its reference and is shown again.
            if (printPopupWindow == null) {
                printPopupWindow = new PopupWindow(mPopView, mMachine.getWidth(), ActionBar.LayoutParams.WRAP_CONTENT);
                printPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_bg)));
                printPopupWindow.setOutsideTouchable(true);
                printPopupWindow.setFocusable(true);
            }
            printPopupWindow.showAsDropDown(mMachine);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The dialog's company id is sent as the freight type id together with the voucher codes as
     * JSON. Errors only show a toast.
     */
    private void getTempList(String freightbtypeid, final int id) {
        TestEntity entity = new TestEntity();
        entity.setFreightbtypeid(freightbtypeid);
        entity.setVchodeList(JSON.toJSONString(VchodeList));

        ApiClient.getFreigTemp(entity, new ApiRespHandler<GetTempEntity>(null, mContext, true) {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String rawResult) {
                ToastUtil.show(errorDescription);
            }

            @Override
            protected void onSucess(@Nullable GetTempEntity content, String message) {
                // A reply without a non-empty template list leaves mTempList as it was and shows a
                // toast.
                if (content.Result != null && content.Result.getTemplatelist() != null && content.Result.getTemplatelist().size() != 0) {
                    mTempList = content.Result;
                    // Payment and time-service rows appear only for the "sf" freight code.
                    // CheckPrintData and getPrintData apply the same condition.
                    if (content.Result.getFreightcode().equals("sf")) {
                        mPayLayout.setVisibility(View.VISIBLE);
                        mTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPayLayout.setVisibility(View.GONE);
                        mTimeLayout.setVisibility(View.GONE);
                    }
                    // Once the data is stored, this opens the template popup for the field that
                    // was tapped.
                    commonMenu(id);
                } else {
                    ToastUtil.show("没有打印模板数据");
                }
            }
        });
    }

    /**
     * Status-check result from PrintHelper, handled by checkHandler on the dialog's thread.
     */
    @Override
    public void CheckReturn(String data) {
        sendMsg(checkHandler, data);
    }

    @Override
    public void TempReturn(String data) {
        sendMsg(Temphandler, data);
    }

    @Override
    public void PrintReturn(String data) {
        sendMsg(Printhandler, data);
    }

    @Override
    public void Failture(String data) {
        sendMsg(handler, data);
    }

    /**
     * These Handlers use the no-argument constructor. Because field initializers run in the
     * constructor, they bind to the looper of the thread that builds the dialog.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Only the exact string "0" counts as an available service. A missing value or
            // anything else shows the "service unavailable" toast.
            if (bundle.getString("data") != null && bundle.getString("data").equals("0")) {
                getPrintData();
            } else {
                ToastUtil.show("当前任我行打印服务不可用");
            }
        }
    };
    /**
     * Clears the shared list first. Type "5" replies are parsed as JSON into temp. Other replies
     * are a list of printer names split on newlines, so the single name "A" followed by "B" on the
     * next line gives two entries.
     */
    private Handler Temphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (data.size() != 0) {
                data.clear();
            }
            if (mCrruentType.equals("5")) {
                temp = JSON.parseObject(bundle.get("data").toString(), PrinterReturnEntity.class);
                if (temp.getPrinters() == null || temp.getPrinters().size() == 0) {
                    ToastUtil.show("没有打印机,请设置打印机");
                } else {
                    for (int i = 0; i < temp.getPrinters().size(); i++) {
                        data.add(temp.getPrinters().get(i).getName());
                    }
                    printMachie();
                    ToastUtil.show(temp.getMsg());
                }
            } else {
                // An empty reply means no printers. Otherwise every line, including blank ones,
                // becomes a list entry.
                if (bundle.get("data").toString().equals("")) {
                    ToastUtil.show("没有打印机,请设置打印机");
                } else {
                    mPrintMachine = bundle.get("data").toString().split("\n");
                    for (int i = 0; i < mPrintMachine.length; i++) {
                        data.add(mPrintMachine[i]);
                    }
                    printMachie();
                }
            }
        }
    };
    /**
     * Handles print results. For type "5", confirm is sent only for a "notifyPrintResult" message.
     * For other types, confirm is sent for every message, and "-1" only adds the completion toast.
     */
    private Handler Printhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (mCrruentType.equals("5")) {
                PrinterConfirmEntity entity = JSON.parseObject(bundle.get("data").toString(), PrinterConfirmEntity.class);
                // Each document whose status is not "success" gets its own toast. The failOrder
                // handed to confirm is the count from the print-data step, not these statuses.
                if (entity.cmd.equals("notifyPrintResult")) {
                    for (PrintStatusEntity printStatusEntity : entity.getPrintStatus()) {
                        if (!printStatusEntity.status.equals("success")) {
                            ToastUtil.show("打印文件:" + printStatusEntity.documentID + ",打印失败");
                        }
                    }
                    ToastUtil.show("打印完成");
                    mCallBack.confirm(failOrder);
                }
            } else {
                if ("-1".equals(bundle.getString("data"))) {
                    ToastUtil.show("打印完成");
                }
                mCallBack.confirm(failOrder);
            }
        }
    };
    /**
     * Shows PrintHelper failure text, skipping empty strings.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle != null && !bundle.get("data").equals("")) {
                ToastUtil.show(bundle.get("data").toString());
            }
        }
    };
    /**
     * The payload always travels under the key "data", which every handler reads back.
     */
    private void sendMsg(Handler handler, String data) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        msg = handler.obtainMessage();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Returns true only when a template and a printer are set, plus payment and time service for
     * "sf" freight, plus a network for type "5". If the template or the printer is missing,
     * control falls through to the final false.
     */
    private boolean CheckPrintData() {
        if (mTemp.getText().toString().trim().equals("")) {
            ToastUtil.show("没有选择打印模板");
        } else if (mMachine.getText().toString().toString().trim().equals("")) {
            ToastUtil.show("没有选择打印机");
        } else if (mTempList.getFreightcode().equals("sf")) {
            if (mPay.getText().toString().trim().equals("")) {
                ToastUtil.show("没有选择付款方式");
                return false;
            } else if (mTime.getText().toString().trim().equals("")) {
                ToastUtil.show("没有选择时效服务");
                return false;
            } else if (CurrentTemp.getType().equals("5") && mNet.getText().toString().trim().equals("")) {
                ToastUtil.show("没有选择网点");
                return false;
            }
            return true;
        } else if (CurrentTemp.getType().equals("5") && mNet.getText().toString().trim().equals("")) {
            ToastUtil.show("没有选择网点");
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * A new request is built on every call. failOrder is reset here because both result paths
     * count failures into it from zero.
     */
    private void getPrintData() {
        final PrintDataRespEntity respEntity = new PrintDataRespEntity();
        failOrder = 0;
        respEntity.setTemplateid(CurrentTemp.getId());
        respEntity.setPrinterName(mMachine.getText().toString().trim());
        if (mTempList.getFreightcode().equals("sf")) {
            // The visible label is turned into a code, so the label "到付" is sent as "2". A label
            // with no key yields null.
            respEntity.setDropPayType(mPaySfList.get(mPay.getText().toString().trim()));
            respEntity.setDropTimedDelivery(mTimeSfList.get(mTime.getText().toString().trim()));
        } else {
            respEntity.setDropPayType("");
            respEntity.setDropTimedDelivery("");
        }
        // The network name is added only for type "5". Otherwise it is left unset.
        if (CurrentTemp.getType().equals("5"))
            respEntity.setDropNetworkname(CurrenNet.getNetname());

        // The five service flags are sent for every template type as they stand. Rows hidden by
        // CainiaoServiceVisiable have already been reset to "false".
        respEntity.setVchcodeList(JSON.toJSONString(VchodeList));
        respEntity.setSvcinsure(mCaiNiaoService.getSvcinsure());
        respEntity.setSvcpriordelivery(mCaiNiaoService.getSvcpriordelivery());
        respEntity.setSvcreceiverpay(mCaiNiaoService.getSvcreceiverpay());
        respEntity.setSvcvip(mCaiNiaoService.getSvcvip());
        respEntity.setDeliveryheavy(mCaiNiaoService.getDeliveryheavy());

        ApiClient.getPrintData(respEntity, new ApiRespHandler<GetPrintDataEntity>(null, mContext, true) {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String rawResult) {
                ToastUtil.show(errorDescription);
            }

            @Override
            protected void onSucess(@Nullable GetPrintDataEntity content, String message) {
                ToastUtil.show(message);
                // The result arrives as a JSON string. A null or empty string stops here with the
                // "no print data" toast, and the string is parsed into the ResultEntity list only
                // after this check.
                if (content.Result != null && !content.Result.result.equals("")) {
                    content.Result.resultEntity = JSON.parseArray(content.Result.result, ResultEntity.class);
                    if (CurrentTemp.getType().equals("5")) {
                        // initPrintData adds one to failOrder for each entry with null printdata.
                        // An empty list gives 0 == 0, so confirm(0) runs along with the failure
                        // toast.
                        initPrintData(content.Result);
                        // When every entry failed, nothing is sent to the printer and confirm
                        // reports the failure count. Otherwise the batch is printed, and
                        // Printhandler later reports the same count.
                        if (failOrder == content.Result.resultEntity.size()) {
                            mCallBack.confirm(failOrder);
                            ToastUtil.show("打印失败");
                        } else {
                            content.Result.printername = mMachine.getText().toString();
                            PrintHelper CnPrinter = new PrintHelper<>(1, PrinterSelectDialog.this);
                            CnPrinter.PrintData(content.Result);
                        }
                    } else {
                        if (content.Result.resultEntity.size() == 0) {
                            ToastUtil.show("没有打印数据");
                        } else {
                            content.Result.Tempname = CurrentTemp.getName();
                            content.Result.printername = mMachine.getText().toString();
                            // For example, three results with one issuccess false give failOrder
                            // 1. The batch is still printed because 1 is not 3.
                            for (ResultEntity data : content.Result.resultEntity) {
                                if (!data.issuccess) {
                                    failOrder++;
                                }
                            }
                            if (failOrder == content.Result.resultEntity.size()) {
                                ToastUtil.show("打印失败");
                                mCallBack.confirm(failOrder);
                            } else {
                                // Mode 2 printing runs on a worker thread, and its result comes
                                // back through PrintReturn.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrintHelper LocalPrinter = new PrintHelper(2, PrinterSelectDialog.this);
                                        LocalPrinter.PrintData(content.Result);
                                    }
                                }).start();
                            }
                        }
                    }
                } else {
                    ToastUtil.show("没有打印数据");
                }
            }
        });
    }

    /**
     * Expands the nested JSON strings of each result into objects. Each parse reads a string field
     * of the object parsed just before it, so the order of these lines must be kept.
     */
    private void initPrintData(PrintDataEntity content) {
        for (int i = 0; i < content.resultEntity.size(); i++) {
            if (content.resultEntity.get(i).printdata != null) {
                if (!content.resultEntity.get(i).printdata.equals("")) {
                    // printdata yields std and custom. std's data yields recipient, routing info
                    // and its three parts, sender with its address, and shipping option. custom's
                    // data yields CustomData.
                    content.resultEntity.get(i).printdataentity = JSON.parseObject(content.resultEntity.get(i).printdata, CainiaoPrintData.class);
                    content.resultEntity.get(i).printdataentity.stdentity = JSON.parseObject(content.resultEntity.get(i).printdataentity.std, CaiNiaoContentEntity.class);
                    content.resultEntity.get(i).printdataentity.customentity = JSON.parseObject(content.resultEntity.get(i).printdataentity.custom, CaiNiaoContentEntity.class);

                    content.resultEntity.get(i).printdataentity.stdentity.dataentity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.getData(), ContentData.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.recipiententity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.recipient, recipientEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.recipiententity.addressentiy = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.recipiententity.address, addressEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfo, routingInfoEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity.consolidationEntity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity.consolidation, consolidationEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity.originEntity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity.origin, originEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity.sortationEntity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.routingInfoentity.sortation, sortationEntity.class);

                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.senderentity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.sender, senderEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.senderentity.addressEntity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.senderentity.address, addressEntity.class);
                    content.resultEntity.get(i).printdataentity.stdentity.dataentity.shippingOptionentity = JSON.parseObject(content.resultEntity.get(i).printdataentity.stdentity.dataentity.shippingOption, shippingOptionEntity.class);
                    content.resultEntity.get(i).printdataentity.customentity.customEntity = JSON.parseObject(content.resultEntity.get(i).printdataentity.customentity.data, CustomData.class);
                }
            } else {
                // Only a null printdata counts as a failure. An empty string is left unparsed and
                // is not counted.
                failOrder++;
            }
        }
    }


    //初始化顺丰付款方式,时效服务
    private void initSfList() {
        // The keys are the visible payment labels, and the values are the codes sent in the print
        // request.
        mPaySfList.put("现结", "1");
        mPaySfList.put("到付", "2");
        mPaySfList.put("第三方", "3");
        mPaySfList.put("月结", "4");


        // The keys are the visible time-service labels, and the values are the codes sent as
        // DropTimedDelivery.
        mTimeSfList.put("顺丰即日", "1");
        mTimeSfList.put("顺丰次晨", "2");
        mTimeSfList.put("顺丰次日", "3");
        mTimeSfList.put("顺丰隔日", "4");
    }


    /**
     * Call this before the dialog is used, since cancel and confirm paths use the callback
     * directly.
     */
    public void setPrinterCallback(printerCallback callback) {
        mCallBack = callback;
    }

    /**
     * cancel is sent on the cancel button and on back. confirm gets the number of failed orders
     * from the latest print data request.
     */
    public interface printerCallback {
        void cancel();

        void confirm(int failOrder);
    }


}
