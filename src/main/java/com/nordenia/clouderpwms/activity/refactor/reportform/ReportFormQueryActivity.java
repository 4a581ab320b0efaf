/*
 * Shows a report of sales figures, a rank, and done versus pending counts for eight work stages:
 * five as linear progress bars and three as arc dials. initView binds the widgets and builds the
 * presenter. setListener installs the back click and a custom centre drawing for each arc.
 * processLogic sets the title and asks the presenter for data, and the presenter later calls
 * setLoadingIndicator and then either showReportForm or showErrorMsg. showReportForm writes the
 * three total strings that the arc callbacks read on every draw, so the arcs show an empty total
 * until data arrives.
 */
package com.nordenia.clouderpwms.activity.refactor.reportform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.czp.library.ArcProgress;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.entity.ReprotFormEntity;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

public class ReportFormQueryActivity extends BaseActivity implements IReportFormQueryContract.View {
    /**
     * Text views for the sales figures and for each stage's done and pending counts; they are
     * filled only in showReportForm.
     */
    private TextView mSaleCounts;
    private TextView mSalesTotals;
    private TextView mRank;
    private TextView mPrintedBillsCount;
    private TextView mUnPrintBillsCount;
    private TextView mPickedCount;
    private TextView mUnPickedCount;
    private TextView mExamedCount;
    private TextView mUnExamedCount;
    private TextView mAlreadyWeightedCount;
    private TextView mNotWeighedCount;
    private TextView mDelivedCount;
    private TextView mUnDelivedCount;
    private TextView mReceiptedCount;
    private TextView mUnReceipCount;
    private TextView mReplenshCount;
    private TextView mUnReplenshCount;
    private TextView mReturnCount;
    private TextView mUnReturnCount;

    private TextView mTitle;
    private ImageView mBack;

    /**
     * Linear bars for the print, pick, examine, weigh and deliver stages; each takes a 0-100
     * percentage from getPercent.
     */
    private ProgressBar mPbPrintBills;
    private ProgressBar mPbPick;
    private ProgressBar mPbExamGoods;
    private ProgressBar mPbWeigh;
    private ProgressBar mPbDeliver;
    /**
     * Arc dials for the receipt, replenish and return-to-shelf stages; besides their progress,
     * each draws its stage total in the centre through the callbacks set in setListener.
     */
    private ArcProgress mApReceip;
    private ArcProgress mApReplensh;
    private ArcProgress mApReturnShelf;
    /**
     * Centre texts for the three arcs. Each stays empty until showReportForm sets it to done plus
     * pending, and each is read whenever the matching arc draws.
     */
    private String mReceiptedTotal = "";
    private String mReplenshTotal = "";
    private String mReturnShelfTotal = "";

    /**
     * Assigned once in initView and used by processLogic, so initView has to run first.
     */
    private IReportFormQueryContract.Presenter mPresenter ;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_form_query);
        mSaleCounts = (TextView) getViewById(R.id.tv_report_form_sales);
        mSalesTotals = (TextView) getViewById(R.id.tv_report_form_sales_total);
        mRank = (TextView) getViewById(R.id.tv_report_form_rank);
        mPbPrintBills = (ProgressBar) getViewById(R.id.pb_print_bills);
        mPrintedBillsCount = (TextView) getViewById(R.id.tv_printed_counts);
        mUnPrintBillsCount = (TextView) getViewById(R.id.tv_unprint_counts);
        mPbPick = (ProgressBar) getViewById(R.id.pb_pick);
        mPickedCount = (TextView) getViewById(R.id.tv_picked_counts);
        mUnPickedCount = (TextView) getViewById(R.id.tv_unpick_counts);
        mPbExamGoods = (ProgressBar) getViewById(R.id.pb_examed);
        mExamedCount = (TextView) getViewById(R.id.tv_examed_counts);
        mUnExamedCount = (TextView) getViewById(R.id.tv_unexamed_counts);
        mPbWeigh = (ProgressBar) getViewById(R.id.pb_weigh);
        mAlreadyWeightedCount = (TextView) getViewById(R.id.tv_weight_counts);
        mNotWeighedCount = (TextView) getViewById(R.id.tv_unweight_counts);
        mPbDeliver = (ProgressBar) getViewById(R.id.pb_deliver);
        mDelivedCount = (TextView) getViewById(R.id.tv_delivered_counts);
        mUnDelivedCount = (TextView) getViewById(R.id.tv_undelivered_counts);

        mReceiptedCount = (TextView) getViewById(R.id.tv_receipt_counts);
        mApReceip = (ArcProgress) getViewById(R.id.in_stock_report);
        mUnReceipCount = (TextView) getViewById(R.id.tv_unreceipt_counts);

        mApReplensh = (ArcProgress) getViewById(R.id.replenish_report);
        mReplenshCount = (TextView) getViewById(R.id.tv_plensh_counts);
        mUnReplenshCount = (TextView) getViewById(R.id.tv_unplensh_counts);

        mApReturnShelf = (ArcProgress) getViewById(R.id.return_shelf_report);
        mReturnCount = (TextView) getViewById(R.id.tv_finish_return_counts);
        mUnReturnCount = (TextView) getViewById(R.id.tv_unfinish_return_counts);

        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mTitle = (TextView) getViewById(R.id.tv_header_title);

        // getPresenter builds a new presenter on every call, so it is called once here and the
        // result is kept.
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {
        // The activity itself is the click listener; the click is handled in onClick.
        mBack.setOnClickListener(this);
        // Replaces the arc's centre drawing with two lines of text: the stage total centred on the
        // arc's centre point, and a label above it.
        mApReceip.setOnCenterDraw(new ArcProgress.OnCenterDraw() {
            @Override
            public void draw(Canvas canvas, RectF rectF, float x, float y, float storkeWidth, int progress) {
                //画文字
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setStrokeWidth(35);
                p.setTextSize(20);
                //计算文本区域
                float textWidth = p.measureText(mReceiptedTotal);
                // Centres the text horizontally: with a measured width of 40 and a centre x of
                // 100, drawing starts at 80.
                float baseX = x - textWidth / 2;
                // ascent is negative and descent positive, so subtracting half their sum lowers
                // the baseline until the glyphs sit vertically centred on y; for example, ascent
                // -18 and descent 5 give baseY = y + 6.5.
                float baseY = y - (p.descent() + p.ascent()) /2;
                //设置文本颜色并绘制
                p.setColor(getResources().getColor(R.color.black));
                canvas.drawText(mReceiptedTotal, baseX, baseY + 20, p);
                // The label is centred on its own because its width differs from the width of the
                // total.
                float X = x - p.measureText("总量") /2;
                p.setColor(getResources().getColor(R.color.MainMenuTextColor));
                canvas.drawText("总量", X , baseY - 10, p);
            }
        });

        // Same layout as the receipt arc, showing the replenish total and its label.
        mApReplensh.setOnCenterDraw(new ArcProgress.OnCenterDraw() {
            @Override
            public void draw(Canvas canvas, RectF rectF, float x, float y, float storkeWidth, int progress) {
                //画文字
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setStrokeWidth(35);
                p.setTextSize(20);
                //计算文本区域
                float textWidth = p.measureText(mReplenshTotal);
                float baseX = x - textWidth / 2;
                float baseY = y - (p.descent() + p.ascent()) /2;
                //设置文本颜色并绘制
                p.setColor(getResources().getColor(R.color.black));
                canvas.drawText(mReplenshTotal, baseX, baseY + 20, p);
                float X = x - p.measureText("补货总量") /2;
                p.setColor(getResources().getColor(R.color.MainMenuTextColor));
                canvas.drawText("补货总量", X , baseY - 10, p);
            }
        });

        // Same layout again, showing the return-to-shelf total and its label.
        mApReturnShelf.setOnCenterDraw(new ArcProgress.OnCenterDraw() {
            @Override
            public void draw(Canvas canvas, RectF rectF, float x, float y, float storkeWidth, int progress) {
                //画文字
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setStrokeWidth(35);
                p.setTextSize(20);
                //计算文本区域
                float textWidth = p.measureText(mReturnShelfTotal);
                float baseX = x - textWidth / 2;
                float baseY = y - (p.descent() + p.ascent()) /2;
                //设置文本颜色并绘制
                p.setColor(getResources().getColor(R.color.black));
                canvas.drawText(mReturnShelfTotal, baseX, baseY + 20, p);
                float X = x - p.measureText("返架总量") /2;
                p.setColor(getResources().getColor(R.color.MainMenuTextColor));
                canvas.drawText("返架总量", X , baseY - 10, p);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("报表");
        // This is the only call to getReportForm in this class, so the report loads once per
        // creation and is not reloaded on resume.
        mPresenter.getReportForm();
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; any other clicked id falls through and is
        // ignored.
        switch (v.getId()){
            case R.id.iv_header_back:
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
    public IReportFormQueryContract.Presenter getPresenter() {
        return new ReportFormQueryPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showReportForm(ReprotFormEntity form) {
        mSaleCounts.setText(form.getSalescounts());//销售单数
        mSalesTotals.setText(form.getSalestotalcounts());//销售总数
        // The rank is wrapped in the surrounding characters; a null rank would print as the text
        // "null".
        mRank.setText("第" + form.getStockrank() + "名");//排名

        // For example, 30 printed and 10 not printed give getPercent(30, 40) = 75.
        int printpercent = getPercent(form.getPrintedscounts(),form.getPrintedscounts() + form.getNotprintedcounts());
        mPbPrintBills.setProgress(printpercent);
        mPrintedBillsCount.setText(String.valueOf(form.getPrintedscounts()));
        mUnPrintBillsCount.setText(String.valueOf(form.getNotprintedcounts()));

        int pickpercent = getPercent(form.getPickedcounts(),form.getPickedcounts() + form.getNotpickcounts());
        mPbPick.setProgress(pickpercent);
        mPickedCount.setText(String.valueOf(form.getPickedcounts()));
        mUnPickedCount.setText(String.valueOf(form.getNotpickcounts()));

        int exampercent = getPercent(form.getExamedcounts(),form.getExamedcounts() + form.getNotexamedcounts());
        mPbExamGoods.setProgress(exampercent);
        mExamedCount.setText(String.valueOf(form.getExamedcounts()));
        mUnExamedCount.setText(String.valueOf(form.getNotexamedcounts()));

        int weighpercent = getPercent(form.getWeightedcounts(),form.getWeightedcounts() + form.getNotweightedcounts());
        mPbWeigh.setProgress(weighpercent);
        mAlreadyWeightedCount.setText(String.valueOf(form.getWeightedcounts()));
        mNotWeighedCount.setText(String.valueOf(form.getNotweightedcounts()));

        int deliverpercent = getPercent(form.getDeliveredcounts(),form.getDeliveredcounts() + form.getNotdeliveredcounts());
        mPbDeliver.setProgress(deliverpercent);
        mDelivedCount.setText(String.valueOf(form.getDeliveredcounts()));
        mUnDelivedCount.setText(String.valueOf(form.getNotdeliveredcounts()));

        int recepientpercent = getPercent(form.getRecipientedcounts(),form.getRecipientedcounts() + form.getNotrecipientcounts());
        // The total string is assigned here, and the arc's centre callback reads it whenever the
        // arc draws.
        mReceiptedTotal = String.valueOf(form.getRecipientedcounts() + form.getNotrecipientcounts());
        mApReceip.setProgress(recepientpercent);
        mReceiptedCount.setText(String.valueOf(form.getRecipientedcounts()));
        mUnReceipCount.setText(String.valueOf(form.getNotrecipientcounts()));

        int replenshpercent = getPercent(form.getReplenshcounts(),form.getReplenshcounts() + form.getNotreplenshcounts());
        mReplenshTotal = String.valueOf(form.getReplenshcounts() + form.getNotreplenshcounts());
        mApReplensh.setProgress(replenshpercent);
        mReplenshCount.setText(String.valueOf(form.getReplenshcounts()));
        mUnReplenshCount.setText(String.valueOf(form.getNotreplenshcounts()));

        int percent = getPercent(form.getReturnshelfcounts(),form.getReturnshelfcounts() + form.getNotreturncounts());
        mReturnShelfTotal=String.valueOf(form.getReturnshelfcounts() + form.getNotreturncounts());
        mApReturnShelf.setProgress(percent);
        mReturnCount.setText(String.valueOf(form.getReturnshelfcounts()));
        mUnReturnCount.setText(String.valueOf(form.getNotreturncounts()));

    }

    @Override
    public void showErrorMsg(String msg) {
        // Shown as a toast; the widgets keep whatever they displayed before.
        ToastUtil.show(msg);
    }

    /**
     * Divides as floats, then truncates toward zero: 1 of 3 gives 33.33, which casts to 33. When
     * both counts are 0, 0f/0f is NaN and the cast yields 0, so an empty stage shows an empty bar.
     */
    private int getPercent(int percounts,int totalcounts){
        return (int)(((float)percounts / (float)totalcounts) * 100);
    }
}
