/*
 * Shows the app's version, contact links and an update button, and drives the update flow.
 * processLogic reads the installed package info and hands it to AboutPresenter, which answers
 * through changUpdateStatus. Tapping the button toggles between starting and cancelling a
 * download. The presenter's worker thread reports progress, completion or failure through the View
 * callbacks, which wrap each event in a Message for mHandler so the views are only touched on the
 * main thread. A finished download is handed to the system installer, and as a PrinterCallBack the
 * screen prints a fixed sample packing list once the printer check returns anything but "-1".
 */
package com.nordenia.clouderpwms.activity.refactor.config.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.printer.PrintHelper;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.BaseOrderPrintEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.DetailDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.DetailFieldEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.InboxDetailEntity;
import com.nordenia.clouderpwms.utils.printer.entity.rwxprinter.InboxMasterEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements IAboutContract.View, PrinterCallBack {
    private TextView mTitle;
    private ImageView mBack;

    private TextView mVersionCode;

    private LinearLayout mApiAddressLayout;
    private TextView mApiAddress;

    private LinearLayout mCompanyWebsite;
    private LinearLayout mCompanyTel;

    private TextView mUpdateTips;
    private ProgressBar mUpdateProcess;
    private TextView mUpdate;

    private IAboutContract.Presenter mPresenter;

    private PrintHelper printer;

    /**
     * 更新处理器
     */
    private Handler mHandler = new Handler() {
        // Built with no Looper argument, this Handler binds to the thread that creates the
        // activity, the main thread. That lets the three download callbacks below, which run on
        // the presenter's worker thread, route UI changes through here; arg1 for DOWNLOADING is a
        // percentage from 0 to 100.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case CommonType.DOWNLOADING:
                    // 设置进度条
                    mUpdateProcess.setProgress(msg.arg1);
                    break;
                // 安装文件下载完成
                case CommonType.DOWNLOAD_FINISH:
                    if (msg.getData() != null) {
                        Bundle b = msg.getData();
                        // The keys "filepath" and "filename" must match the ones written in
                        // downLoadingFinish.
                        installApk(b.getString("filepath"), b.getString("filename"));
                    }
                    break;
                // 下载失败
                case CommonType.DOWNLOADFAIL:
                    // Resetting to CancelLoading brings back the "更新" button, so the user can
                    // retry after the error dialog.
                    changUpdateStatus(UpdateStatusEnum.CancelLoading);
                    showMsgDialog("", "下载失败，请重试");
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        mTitle = getViewById(R.id.tv_header_title);
        mBack = getViewById(R.id.iv_header_back);

        mVersionCode = getViewById(R.id.version);

        mApiAddressLayout = getViewById(R.id.ll_api_address);
        mApiAddress = getViewById(R.id.api_address);

        mCompanyWebsite = getViewById(R.id.company_website);
        mCompanyTel = getViewById(R.id.company_tel);

        mUpdateTips = getViewById(R.id.tv_update_tips);
        mUpdateProcess = getViewById(R.id.about_prgbar_dowloading);
        mUpdate = getViewById(R.id.tv_update);

        // getPresenter builds a new AboutPresenter on every call, so this is the one instance the
        // screen keeps, and the download flag lives inside it.
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {
        // mUpdate gets no listener here; changUpdateStatus attaches it only when a newer version
        // is reported or a download is cancelled, so the button stays inert when the app is up to
        // date.
        mBack.setOnClickListener(this);
        mCompanyWebsite.setOnClickListener(this);
        mCompanyTel.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("关于");

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 asks for basic package info, which already carries the versionName,
            // versionCode and packageName used below.
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mVersionCode.setText("当前版本：" + info.versionName);

        // The presenter compares these with the server's record and answers through
        // changUpdateStatus; the same versionCode with a different versionName also counts as an
        // update.
        mPresenter.checkVersion(info.packageName, info.versionCode, info.versionName);

    }


    /**
     * Builds a fixed sample packing list: each field entry pairs a column label with a property of
     * InboxMasterEntity or InboxDetailEntity, and the key string names the 装箱编号 column on both
     * sides. The sample data follows that link: detail rows with encaseid "1" (quantities 30 and
     * 20) match master id "1" (SXD001), and the row with encaseid "2" (quantity 10) matches master
     * id "2" (SXD002).
     */
    private BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> buildPrintData() {
        BaseOrderPrintEntity<InboxMasterEntity, InboxDetailEntity> ptModel = new BaseOrderPrintEntity<>();
        ptModel.setReportName("装箱清单");
        ptModel.setReportNumber(-1);

        List<DetailFieldEntity> masterFieldEntities = new ArrayList<>();
        masterFieldEntities.add(new DetailFieldEntity("装箱编号", "id", 110));
        masterFieldEntities.add(new DetailFieldEntity("装箱号", "encasenumber", 80));
        masterFieldEntities.add(new DetailFieldEntity("操作员", "encasetetypename", 80));
        ptModel.setDetailFields(masterFieldEntities);
        ptModel.setMasterDetailKeyFields("装箱编号,装箱编号");

        List<DetailFieldEntity> detailFieldEntities = new ArrayList<>();
        detailFieldEntities.add(new DetailFieldEntity("装箱编号", "encaseid", 80));
        detailFieldEntities.add(new DetailFieldEntity("打包数量", "encaseqty", 50));
        detailFieldEntities.add(new DetailFieldEntity("单位", "unitname", 80));
        detailFieldEntities.add(new DetailFieldEntity("商品名称", "ptypename", 80));
        detailFieldEntities.add(new DetailFieldEntity("商品条码", "fullbarcode", 80));
        detailFieldEntities.add(new DetailFieldEntity("图片", "picurl", 80));
        detailFieldEntities.add(new DetailFieldEntity("商品编号", "usercode", 80));
        detailFieldEntities.add(new DetailFieldEntity("规格", "standard", 80));
        detailFieldEntities.add(new DetailFieldEntity("型号", "type", 80));
        detailFieldEntities.add(new DetailFieldEntity("批次号", "batchno", 80));
        detailFieldEntities.add(new DetailFieldEntity("生产日期", "producedate", 80));
        detailFieldEntities.add(new DetailFieldEntity("到期日期", "expirationdate", 80));
        detailFieldEntities.add(new DetailFieldEntity("序列号", "snnostr", 80));
        ptModel.setDetailFields1(detailFieldEntities);

        List<InboxMasterEntity> inboxMasterEntities = new ArrayList<>();
        InboxMasterEntity inboxMaster1 = new InboxMasterEntity();
        inboxMaster1.setEncasetetypename("销售单111");
        inboxMaster1.setId("1");
        inboxMaster1.setEncasenumber("SXD001");
        inboxMasterEntities.add(inboxMaster1);
        InboxMasterEntity inboxMaster2 = new InboxMasterEntity();
        inboxMaster2.setEncasetetypename("销售单222");
        inboxMaster2.setId("2");
        inboxMaster2.setEncasenumber("SXD002");
        inboxMasterEntities.add(inboxMaster2);
        DetailDataEntity<InboxMasterEntity> inboxPrintData = new DetailDataEntity<>();
        inboxPrintData.setItemList(inboxMasterEntities);
        ptModel.setDetailData(inboxPrintData);

        DetailDataEntity<InboxDetailEntity> inboxDetailData = new DetailDataEntity<>();
        InboxDetailEntity detailEntity = new InboxDetailEntity();
        detailEntity.setPtypename("商品名");
        detailEntity.setEncaseid("1");
        detailEntity.setEncaseqty("30");
        detailEntity.setFullbarcode("fullbarcode111");
        InboxDetailEntity detailEntity2 = new InboxDetailEntity();
        detailEntity2.setPtypename("商品名2");
        detailEntity2.setEncaseid("1");
        detailEntity2.setEncaseqty("20");
        detailEntity2.setFullbarcode("fullbarcode222");
        InboxDetailEntity detailEntity3 = new InboxDetailEntity();
        detailEntity3.setPtypename("商品名3");
        detailEntity3.setEncaseid("2");
        detailEntity3.setEncaseqty("10");
        detailEntity3.setFullbarcode("fullbarcode1333");
        List<InboxDetailEntity> detailEntityList = new ArrayList<>();
        detailEntityList.add(detailEntity);
        detailEntityList.add(detailEntity2);
        detailEntityList.add(detailEntity3);
        inboxDetailData.setItemList(detailEntityList);

        ptModel.setDetailData1(inboxDetailData);

        return ptModel;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_tel:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent tel = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:10000000000"));//拨号
                tel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(tel);
                break;
            case R.id.company_website:
                Intent website = new Intent();
                website.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://www.company.example");
                website.setData(content_url);
                startActivity(website);
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_update:
                // The button's current text is the state. "更新" starts a download and switches to
                // Loading, which shows "取消"; "取消" resets the UI before telling the presenter to
                // stop. Any other text, such as "已是最新版本", does nothing.
                if (StringUtils.getStringValue(mUpdate).equals("更新")) {
                    mPresenter.downLoadApk();
                    changUpdateStatus(UpdateStatusEnum.Loading);
                } else if (StringUtils.getStringValue(mUpdate).equals("取消")) {
                    changUpdateStatus(UpdateStatusEnum.CancelLoading);
                    mPresenter.cancelDownload();
                }
                break;
            default:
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
    public IAboutContract.Presenter getPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter turns this on when the version check starts and off in the request's
        // Completed callback.
        if (active) {
            showLoadingDialog("正在检查版本信息");
        } else {
            hiddenLoadingDialog();
        }
    }


    @Override
    public void changUpdateStatus(UpdateStatusEnum status) {
        // Statuses are compared by getIndex. A cancelled download gets the same look as a fresh
        // new-version result, so the user can start again, and this branch is the only place
        // mUpdate gets its click listener.
        if (status.getIndex() == UpdateStatusEnum.HasLatestVersion.getIndex() || status.getIndex() == UpdateStatusEnum.CancelLoading.getIndex()) {
            mUpdateTips.setText("当前有新版本可以更新");
            mUpdateTips.setVisibility(View.VISIBLE);
            mUpdateProcess.setVisibility(View.GONE);
            mUpdate.setOnClickListener(this);
            mUpdate.setText("更新");
            mUpdate.setTextColor(ContextCompat.getColor(this, R.color.white));// 字体颜色
            mUpdate.setTextSize(13);// 字体大小
            mUpdate.setBackgroundResource(R.drawable.buttonradius_red);// 按钮背景
        } else if (status.getIndex() == UpdateStatusEnum.NoLatestVersion.getIndex()) {
            mUpdateTips.setText("版本更新");
            mUpdate.setText("已是最新版本");
            mUpdateProcess.setVisibility(View.GONE);
        } else if (status.getIndex() == UpdateStatusEnum.Loading.getIndex()) {
            mUpdateTips.setVisibility(View.GONE);
            mUpdateProcess.setVisibility(View.VISIBLE);
            mUpdate.setText("取消");
        }
    }

    @Override
    public void downLoading(int process) {
        // Called from the download thread, so the value travels in arg1 and the progress bar is
        // set on the handler's thread instead of here.
        Message pro = new Message();
        pro.arg1 = process;
        pro.what = CommonType.DOWNLOADING;
        mHandler.sendMessage(pro);
    }

    @Override
    public void downLoadingFinish(String filepath, String filename) {
        Bundle b = new Bundle();
        b.putString("filepath", filepath);
        b.putString("filename", filename);

        Message msg = new Message();
        msg.setData(b);
        msg.what = CommonType.DOWNLOAD_FINISH;
        mHandler.sendMessage(msg);
    }

    @Override
    public void downLoadingFail() {
        // Sent from the worker's IOException handler; a malformed URL is only logged there and
        // never reaches this method.
        mHandler.sendEmptyMessage(CommonType.DOWNLOADFAIL);
    }

    /**
     * 安装APK文件
     */
    private void installApk(String filepath, String filename) {

        // The file is looked up by the same directory and name the presenter wrote to. If it is
        // gone, nothing happens and no message is shown.
        File apkfile = new File(filepath, filename);
        if (!apkfile.exists()) {
            return;
        }
        // The package-archive MIME type set below routes this file URI to the system package
        // installer.
        Uri uri = Uri.fromFile(apkfile);
        // 安装应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    // 从应用上下文启动需要此标志
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        getApplicationContext().startActivity(intent);
    }


    @Override
    public void CheckReturn(String data) {
        Log.e("check return", data);
        // Any result other than "-1" is taken as a ready printer and triggers printing of the
        // sample list from buildPrintData.
        if (!data.equals("-1")) {
            printer.PrintData(buildPrintData());
        }
    }

    @Override
    public void TempReturn(String data) {

    }

    @Override
    public void PrintReturn(String data) {
        Log.e("print return", data);
    }

    @Override
    public void Failture(String data) {

    }
}
