/*
 * Lets the user enter the address and port of two printers, saves them as they are typed, and
 * checks whether a printer answers. initView finds the views and keeps one presenter. setListener
 * attaches text watchers that hand each trimmed field to the presenter's saveConfig. processLogic
 * asks the presenter to load the saved values, which come back through setIPVaule. Each check
 * button sets tag to 1 or 2 and builds a PrintHelper that reports through the PrinterCallBack
 * methods, and tag decides how CheckReturn reads the reply. Leaving by the header icon or the back
 * key saves the printer once more.
 */
package com.nordenia.clouderpwms.activity.refactor.config.print;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterReturnEntity;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.printer.PrintHelper;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;

/**
 * 打印机IP设置
 */

public class PrintIpsetActivity extends BaseActivity implements IPrintIpsetContract.View,PrinterCallBack {

    IPrintIpsetContract.Presenter mPresenter;

    private TextView tvTitle;
    private ImageView btnBack;
    private TextView btnCheckCaiNiao;
    private EditText  mCainiaoIpAddress,mRwxIpAddress,mCaiNiaoPort,mRwxPort;
    private TextView mRwx;
    private int tag=0;//标记 1是菜鸟打印 2 是任我行打印
    /**
     * Failture posts here. A Handler built with no looper argument binds to the thread that
     * creates it, here the main thread, so hiding the dialog and showing the toast happen on the
     * UI thread even when the failure is reported from the worker thread in CheckLocalPrinter.
     */
    private Handler failhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 失败
            super.handleMessage(msg);
            hiddenLoadingDialog();
            if(msg.getData().get("msg")!=null){
                ToastUtil.show( "检测失败，请确认配置信息是否正确");
            }else {
                ToastUtil.show("检测失败，请确认配置信息是否正确");
            }
        }
    };
    /**
     * Gets the status of a parsed reply from CheckReturn when tag is 1. Only the exact status
     * "success" counts as a pass; any other status text is shown to the user as it is.
     */
    private Handler Cainiaohandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle.get("msg").equals("success")) {
                ToastUtil.show("检测成功");

            } else {
                ToastUtil.show(bundle.get("msg").toString());
            }
        }
    };
    /**
     * Gets the raw reply text from CheckReturn for any tag other than 1.
     */
    private Handler GraspHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // A null or empty reply, or the "-1" the printer reports on failure, shows a generic
            // failure. Any other reply text is shown as it is.
            if(bundle.get("msg")==null||bundle.get("msg").equals("")||bundle.get("msg").equals("-1")){
                ToastUtil.show("检测失败" );
            }else {
                ToastUtil.show(bundle.get("msg").toString());
            }
        }
    };
    /**
     * Replaced on every check. The local check assigns it from its worker thread, the other check
     * from the UI thread.
     */
    private PrintHelper printer;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_printer_setting);

        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        btnBack = (ImageView) findViewById(R.id.iv_header_back);
        btnCheckCaiNiao = (TextView) findViewById(R.id.btn_printer_check_cainiao);

        mCainiaoIpAddress = (EditText) findViewById(R.id.et_printer_address);
        mRwxIpAddress = (EditText) findViewById(R.id.et_printer_rwx_address);
        mCaiNiaoPort=(EditText) findViewById(R.id.ev_printer_cainiao_port);
        mRwxPort = (EditText) findViewById(R.id.ev_printer_rwx_port);
        mRwx = (TextView) findViewById(R.id.btn_printer_check_rwx);

        // getPresenter builds a new presenter on each call, so this single instance must be
        // reused. A second one would have no loaded printer to write into.
        mPresenter=getPresenter();

    }

    @Override
    protected void setListener() {
        initEvent();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        tvTitle.setText("打印设置");
        // Must run before any saveConfig call. saveConfig writes into the presenter's printer
        // entity, which stays null until this call either loads it or creates an empty one.
        mPresenter.initIpconfig();

    }

    @Override
    public void onClick(View v) {
        // Only the two check buttons and the header back icon are bound to this listener. The back
        // icon saves the printer before closing, like onBackPressed.
        switch (v.getId()) {
            case R.id.btn_printer_check_cainiao:
                CheckCaiNiaoPrinter();
                break;
            case R.id.btn_printer_check_rwx:
                CheckLocalPrinter();
                break;
            case R.id.iv_header_back:
                mPresenter.savePrinter();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Saves before closing, so the values persist whether the user leaves by the back key or
        // by the header icon.
        mPresenter.savePrinter();
        finish();
    }

    private void initEvent() {

        mCainiaoIpAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.saveConfig(mCainiaoIpAddress.getText().toString().trim(),ConfigTypeEnum.CAINIAOIP.getIndex());
            }
        });

        mRwxIpAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.saveConfig(mRwxIpAddress.getText().toString().trim(),ConfigTypeEnum.RWXIP.getIndex());
            }
        });

        mCaiNiaoPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.saveConfig(mCaiNiaoPort.getText().toString().trim(),ConfigTypeEnum.CAINIAOPORT.getIndex());
            }
        });
        mRwxPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.saveConfig(mRwxPort.getText().toString().trim(),ConfigTypeEnum.RWXPORT.getIndex());
            }
        });

        btnBack.setOnClickListener(this);
        btnCheckCaiNiao.setOnClickListener(this);
        mRwx.setOnClickListener(this);
    }
    @Override
    public IPrintIpsetContract.Presenter getPresenter() {
        // Returns a fresh presenter bound to this view each time it is called.
        return new PrintIpsetPrensenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在检测中");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void CheckReturn(String data) {
        // With tag 1 the reply is JSON parsed into PrinterReturnEntity, and only its status is
        // forwarded. Otherwise the loading dialog is hidden and the raw text is forwarded. Both
        // paths go through a handler so the toast is shown on the main thread, since the local
        // check replies from a worker thread.
        if(tag == 1){
            PrinterReturnEntity entity= JSON.parseObject(data,PrinterReturnEntity.class);

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("msg", entity.getStatus());
            message = Cainiaohandler.obtainMessage();
            message.setData(bundle);
            Cainiaohandler.sendMessage(message);
        }else{
            hiddenLoadingDialog();
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("msg", data);
            message = GraspHandler.obtainMessage();
            message.setData(bundle);
            GraspHandler.sendMessage(message);
        }
    }

    /**
     * Left empty, since this screen only runs readiness checks and never prints.
     */
    @Override
    public void TempReturn(String data) {

    }

    @Override
    public void PrintReturn(String data) {

    }

    @Override
    public void Failture(String data) {
        // Puts the failure text under the "msg" key, which is the key failhandler reads.
        Bundle bundle = new Bundle();
        bundle.putString("msg", data);
        Message message = failhandler.obtainMessage();
        message.setData(bundle);
        failhandler.sendMessage(message);
    }
    /**
     * tag is set before validation, so it is already 2 even when an empty IP or port stops the
     * check. The IP is checked before the port, so only one prompt shows at a time.
     */
    private void CheckLocalPrinter() {
        tag = 2;
        if (mRwxIpAddress.getText().toString().trim().equals("")) {
            ToastUtil.show("请填写打印IP地址");
        } else if(mRwxPort.getText().toString().trim().equals("")){
            ToastUtil.show("请填写任我行打印管理器端口");
        } else {
            showLoadingDialog( "正在检测...");
            //CheckReady 耗时，不能在主线程执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    printer = new PrintHelper<>(2, PrintIpsetActivity.this);
                    printer.CheckReady();
                }
            }).start();
        }
    }

    /**
     * Unlike the local check, this runs CheckReady on the calling UI thread and shows no loading
     * dialog. Its result reaches the user through CheckReturn and Cainiaohandler.
     */
    private void CheckCaiNiaoPrinter() {
        tag = 1;
        if (mCainiaoIpAddress.getText().toString().trim().equals("")) {
            ToastUtil.show("请填写打印IP地址");
        } else if(mCaiNiaoPort.getText().toString().trim().equals("")){
            ToastUtil.show("请填写菜鸟打印端口");
        } else {
            printer = new PrintHelper<>(1, PrintIpsetActivity.this);
            printer.CheckReady();
        }
    }

    /**
     * Each setText fires the text watcher on that field if it is already attached, which writes
     * the same value straight back through saveConfig.
     */
    @Override
    public void setIPVaule(PrinterEntity printer){

        mCainiaoIpAddress.setText(printer.getCainiaoAddress());
        mRwxIpAddress.setText(printer.getRwxAddress());
        mCaiNiaoPort.setText(printer.getCainiaoPort());
        mRwxPort.setText(printer.getRwxPort());
    }
}
