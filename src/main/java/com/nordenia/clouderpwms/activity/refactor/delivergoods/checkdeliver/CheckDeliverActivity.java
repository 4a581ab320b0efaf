/*
 * Drives the review-and-ship screen as the View half of a presenter contract. On every resume it
 * asks the presenter for the current batch number without refreshing it, and for the default
 * reviewer. Typing or scanning a code and pressing enter sends it to the presenter, which answers
 * through showBillInfo with carrier, package count and order number. The two submit buttons
 * validate the form first, then send the same batch request with "true", differing only in the
 * second argument. The presenter calls back into this view to set the batch number, clear the
 * input, show the reviewer list, offer a return-shelf task or open the print page.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.checkdeliver;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.blueprinter.printTemplate.BluePrintDataItemEntity;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.CheckDeliverEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.printer.blueprinter.BluePrintActivity;
import com.nordenia.clouderpwms.view.AlertDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 复核出库
 */

public class CheckDeliverActivity extends BaseActivity implements ICheckDeliverContract.View {

    ICheckDeliverContract.Presenter mPresenter;

    private TextView mTitile; //标题
    private ImageView mBack; //返回按钮
    private TextView mBathcNumber;// 批次号
    private TextView mCompany;//物流公司
    private TextView mPackageWeight;//包裹数量
    private EditText mScanCode;//扫描单号。edittext
    private TextView mCheckMan; //复核人
    private TextView mSubmit;  //提交
    private TextView mOrderNum; //订单号码
    private TextView mSumitPrint;//提交并打印
    private ImageView mCheckArray; //复核人下拉三角
    private ImageButton mScanBtn;//扫码

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check);
        // getPresenter builds a new CheckDeliverPresenter on each call. The presenter is therefore
        // obtained once here and kept in mPresenter, and all later calls go through this field.
        mPresenter = this.getPresenter();
        mTitile = (TextView) findViewById(R.id.tv_header_title);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mBathcNumber = (TextView) findViewById(R.id.batch_number);
        mPackageWeight = (TextView) findViewById(R.id.package_weight);
        mScanCode = (EditText) findViewById(R.id.iv_check_search);
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mCheckMan = (TextView) findViewById(R.id.tv_check_man);
        mSubmit = (TextView) findViewById(R.id.tv_sava_submit);
        mCompany = (TextView) findViewById(R.id.package_company);
        mOrderNum = (TextView) findViewById(R.id.check_order_num);
        mSumitPrint = (TextView) findViewById(R.id.tv_sava_submit_print);
        mCheckArray = (ImageView) findViewById(R.id.iv_check_arraw);
    }

    @Override
    protected void setListener() {
        mTitile.setText(R.string.check_title);
        mScanCode.setHint("请输入或扫描物流单号和订单编号");
        mScanBtn.setOnClickListener(this);
        mCheckMan.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSumitPrint.setOnClickListener(this);


        mScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an action that isKeyEventEnter accepts starts a lookup. Returning true for
                // every action consumes it, so the editor does no further default handling.
                if (isKeyEventEnter(actionId, event)) {
                    code = mScanCode.getText().toString().trim();
                    sendBarcodeHandleRequest(code);
                }
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_check_man:
                mPresenter.doEtypes();  //点击出现复核人下拉
                break;
            case R.id.tv_sava_submit:
                if (validateDeliver()) {
                    // This button submits without printing; the print button below sends the same
                    // request with true as the second argument.
                    mPresenter.doCheckBatchNumber("true", false);
                }
                break;
            case R.id.tv_sava_submit_print:
                if (validateDeliver())
                {
                    mPresenter.doCheckBatchNumber("true", true);
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取复核批次号
        mPresenter.doCheckBatchNumber("false", true);
        //获取默认复核人
        mPresenter.defaultCheckPeople();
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
    public ICheckDeliverContract.Presenter getPresenter() {
        return new CheckDeliverPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载中");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * 进行信息验证
     */
    private boolean validateDeliver() {
        // The checks run in the order reviewer, carrier, package count, and only the first failing
        // message is shown. For example, with a reviewer set, a carrier filled in and a package
        // count of "0", the toast reports a count of 0 and false is returned.
        boolean validate = false;
        if (mCheckMan.getText().toString().trim().equals("")) {
            ToastUtil.show("请选择复核人");
        } else if (mCompany.getText().toString().trim().equals("")) {
            ToastUtil.show("没有物流公司");
        } else if (mPackageWeight.getText().toString().trim().equals("") || mPackageWeight.getText().toString().trim().equals("0")) {
            ToastUtil.show("包裹数量为0，不能提交");
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * 复核人下拉弹窗
     */
    private PopupWindow popupWindow;


    @Override
    public void shopCheckPopwindow(String[] content) {
        View mPopView = LayoutInflater.from(this).inflate(R.layout.view_pop_window, null);
        ListView listview = (ListView) mPopView.findViewById(R.id.lv_sereach_select);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.popupwindow_transaction, content);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(popWindowItemClick);
        // The popup is as wide as the reviewer field so the list lines up under it. Making it
        // focusable and outside-touchable lets a tap outside close it.
        popupWindow = new PopupWindow(mPopView, mCheckMan.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_bg)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(mCheckMan);
    }

    //点击下拉框事件
    private AdapterView.OnItemClickListener popWindowItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The clicked row view is cast to TextView, so the row layout popupwindow_transaction
            // must have a TextView as its root.
            String currentCheckPeople = ((TextView) view).getText().toString().trim();
            mCheckMan.setText(currentCheckPeople);
            popupWindow.dismiss();
            //将当前操作人员更新
            mPresenter.setCurrenCheckPeople(currentCheckPeople);
        }
    };

    /**
     * 扫描编码，联网获取单号的数据
     *
     * @param code
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code = code;
        // A lookup needs a batch number. If the field is empty, for example because the batch
        // request on resume failed, only a toast is shown and the presenter is not called.
        if (mBathcNumber.getText().toString().equals("")) {
            //批次号没有刷新
            ToastUtil.show("没有复核批次号,请刷新");
        } else {
            //请求订单数据
            if (!mScanCode.equals("")) {
                mScanCode.setText("");
            }
            // The code is written back into the input so that codes passed in from outside the
            // input box also appear there.
            mScanCode.setText(code);
            mPresenter.getDeliverBillForCheck(code);
        }
    }


    @Override
    public void onBackPressed() {
        // popupWindow stays null until the reviewer list has been shown once, hence the null
        // check.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        finish();
    }

    /**
     * 设置复核批次号
     *
     * @param batchnumber
     */
    @Override
    public void setCheckBatchNumber(String batchnumber) {
        mBathcNumber.setText(batchnumber);
    }

    //清空扫码框的值
    @Override
    public void clearEditText() {
        mScanCode.setText("");
        mScanCode.requestFocus();
    }

    /*获取到物流信息后的处理*/

    @Override
    public void showBillInfo(CheckDeliverEntity bill, int packcount) {
        mCompany.setText(bill.getFreightname());
        // packcount is shown as decimal text. validateDeliver later reads this text back and
        // rejects "" and "0".
        mPackageWeight.setText(String.valueOf(packcount));
        mOrderNum.setText(bill.getTradeid());
    }

    /**
     * 显示创建返架任务对话框
     *
     * @param freightno
     */
    @Override
    public void showCreateReturnShelfTaskDialog(final String freightno) {
        String errorMsg = getResources().getString(R.string.stop_msg_error_send);
        MyApplication.getInstance().showAlertDialogFragment(errorMsg + "，是否创建返架任务？",
                "确认", "取消", true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // Only choice 1 creates the task. For every choice, the dialog is found by
                        // the same "dialog" tag it was shown with and then dismissed.
                        if (whitch == 1) {
                            mPresenter.createReturnShelfTask(freightno);
                        }
                        ((AlertDialogFragment) (getFragmentManager().findFragmentByTag("dialog"))).dismiss();
                    }
                });
    }

    /**
     * 进入蓝牙打印页面
     */
    @Override
    public void showBluePrintPage() {
        // The print data is built from the current screen values and stored under "OrderInfo"
        // before the print page is started.
        DataTransferHolder.getInstance().setData("OrderInfo", getBuletoothPrintData());
        Intent intent = new Intent(this, BluePrintActivity.class);
        startActivity(intent);
    }


    @Override
    public void clearDeliverPage() {
       // Resetting the count to "0" makes validateDeliver refuse another submit until a new bill
       // has been shown.
       mPackageWeight.setText("0");
       mOrderNum.setText("");
       mCompany.setText("");
    }

    @Override
    public void showCheckPeople(String checkpeople) {
        // The logged-in account name is shown as the reviewer.
        mCheckMan.setText(Common.GetLoginInfo().getAccount());
    }

    private BluePrintDataEntity getBuletoothPrintData() {
        // The timestamp uses the pattern year-month-day hour:minute:second and is taken at the
        // moment the print data is built.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));

        BluePrintDataEntity printDataEntity = new BluePrintDataEntity();
        printDataEntity.setTitle("复核出库票据");

        List<BluePrintDataItemEntity> dataItemEntities = new ArrayList<>();

        BluePrintDataItemEntity itemEntity = new BluePrintDataItemEntity();
        itemEntity.setTitle("复核批次号");
        itemEntity.setData(mBathcNumber.getText().toString().trim());

        BluePrintDataItemEntity itemEntity2 = new BluePrintDataItemEntity();
        itemEntity2.setTitle(" 复核时间");
        itemEntity2.setData(time);

        BluePrintDataItemEntity itemEntity3 = new BluePrintDataItemEntity();
        itemEntity3.setTitle("  仓   库");
        // The warehouse name comes from the login's selected stock, not from a field on the
        // screen.
        itemEntity3.setData(Common.GetLoginInfo().getSelectStock().Name);

        BluePrintDataItemEntity itemEntity4 = new BluePrintDataItemEntity();
        itemEntity4.setTitle(" 复 核 人");
        itemEntity4.setData(mCheckMan.getText().toString().trim());

        dataItemEntities.add(itemEntity);
        dataItemEntities.add(itemEntity2);
        dataItemEntities.add(itemEntity3);
        dataItemEntities.add(itemEntity4);
        printDataEntity.setDataItemList(dataItemEntities);

        // The two sub-titles head the columns of the single row added below: carrier, then package
        // count. The values in that row must keep the same order.
        printDataEntity.setSubTitles(new String[]{"物流公司", "包裹数量"});
        List<String[]> subList = new ArrayList<>();
        subList.add(new String[]{mCompany.getText().toString().trim(), mPackageWeight.getText().toString().trim()});

        printDataEntity.setSubDataList(subList);
        return printDataEntity;
    }
}
