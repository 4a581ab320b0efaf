/*
 * Shows the wave delivery screen: a list of wave pick tasks loaded page by page, a box for
 * scanning or typing a wave number, and a confirm dialog that starts delivery of a chosen wave. It
 * is the view for WaveDeliverPresenter, which it creates in initView. The refresh helper's refresh
 * and load-more go to the presenter. The presenter calls back here to fill the list, open the
 * dialog, clear the input, end the refresh state or open DeliverResultActivity. A scanned code is
 * kept in the code field between the scan and the refresh that sends it.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.sendgood.WaveSendAdapter;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.SendGoodsDialog;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.List;

public class WaveDeliverActivity extends BaseActivity implements IWaveDeliverContract.View, SwipeLoadViewHelper.OnRefreshLoadListener, WaveSendAdapter.setItemChildClickListener {
    private ImageView mBack;
    private ImageView mRefresh;
    private TextView mTitle;
    private EditText mScanCode;
    private ImageButton mScanBtn;
    private WaveSendAdapter mAdapter;
    private ListView mSendList;
    private IWaveDeliverContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;
    /**
     * Created on the first showDeliverDialog and reused afterwards; only its content and confirm
     * callback change for each wave.
     */
    private SendGoodsDialog mSendConfirm;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_wave_send);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mScanCode = (EditText) findViewById(R.id.etxt_gs_code);
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_stock_out_list);
        mSendList = (ListView) findViewById(R.id.rc_stock_order_out_list);
        mRefresh = (ImageView) findViewById(R.id.iv_header_reflash);

        mRefreshLayout.setProgressViewOffset(false, 0, 100);
        mRefreshLayout.setColorSchemeResources(R.color.blue_normal, R.color.goods_filter_clear, R.color.viewfinder_laser);

        mAdapter = new WaveSendAdapter(this);

        mLoadViewHelper = new SwipeLoadViewHelper<>(mRefreshLayout, mSendList);

        mLoadViewHelper.setAdapter(mAdapter);

        // getPresenter builds a new presenter on every call, so this field holds the one whose
        // list the screen shows and whose methods all listeners call.
        mPresenter = getPresenter();

    }

    @Override
    protected void setListener() {
        mScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On enter or an IME action, the trimmed text is stored in code and the keyboard
                // closes. True is returned for every action, so the editor never handles it
                // further.
                if (isKeyEventEnter(actionId, event)) {

                    code = mScanCode.getText().toString().trim();

                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(WaveDeliverActivity.this);
                }
                return true;
            }
        });

        mBack.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        mLoadViewHelper.setOnRefreshLoadListener(this);
        mAdapter.setItemChildClickListener(this);

        // When config hides the wave list, the header refresh button gets no listener and keeps
        // its layout visibility, so only a scanned code can fill the screen.
        if (!Common.getSystemConfigData().isNotshowwavelist()) {
            mRefresh.setOnClickListener(this);
            mRefresh.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText(R.string.wave_send_title);
        mScanCode.setHint(R.string.wave_send_hint);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_header_reflash:
                // The header refresh reloads from page 0, so the list is scrolled to the top
                // first.
                mSendList.smoothScrollToPosition(0);
                mLoadViewHelper.animRefresh();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the screen reloads the list, unless config hides it. In that case
        // load-more is switched off until a refresh result sets it again.
        if (!Common.getSystemConfigData().isNotshowwavelist()) {
            mLoadViewHelper.animRefresh();
        } else {
            mLoadViewHelper.setHasMoreData(false);
        }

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
        finish();
        // Back plays the left-to-right slide rather than the default transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public IWaveDeliverContract.Presenter getPresenter() {
        return new WaveDeliverPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // In the shown presenter, only the submit request uses this dialog; list requests use the
        // swipe indicator instead.
        if (active) {
            super.showLoadingDialog("正在加载中");
        } else {
            super.hiddenLoadingDialog();
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // An empty code only shows a tip. A non-empty code only starts the animated refresh here;
        // the keyword reaches the presenter in onRefresh, which sends the stored code field.
        if (code.equals("")) {
            ToastUtil.show(R.string.wave_send_tips);
        } else {
            mLoadViewHelper.animRefresh();
        }
    }

    @Override
    public void itemChildClick(int position) {
        // The presenter checks the position against its own list before opening the dialog.
        mPresenter.selectWave(position);
    }


    @Override
    public void onRefresh() {
        // Only the box is cleared; code keeps its value, so the refresh still searches for the
        // scanned wave. clearEdittext resets code after a match or a failure.
        if (!mScanCode.getText().toString().trim().equals("")) {
            mScanCode.setText("");
        }
        mPresenter.refreshTaskList(code);
    }

    @Override
    public void onLoad() {
        // Load-more sends no keyword, so any text left in the box is dropped.
        if (!mScanCode.getText().toString().trim().equals("")) {
            mScanCode.setText("");
        }
        mPresenter.loadMoreTaskList();
    }

    @Override
    public void clearEdittext() {
        mScanCode.requestFocus();
        mScanCode.setText("");
        code = "";
    }

    /**
     * The presenter passes isload here: true after load-more, false after a refresh. Load-more
     * stays on after every result unless config hides the wave list.
     */
    @Override
    public void setLoadingOrRefreshComplete(boolean hasmore) {
        mAdapter.notifyDataSetChanged();

        if (!hasmore) {
            mLoadViewHelper.completeRefresh();
            mLoadViewHelper.endAnimRefresh();
        } else {
            mLoadViewHelper.completeLoadmore();
        }
        mLoadViewHelper.setHasMoreData(!Common.getSystemConfigData().isNotshowwavelist());
    }

    @Override
    public void showDeliverDialog(String picknum, final String waveid) {
        if (mSendConfirm == null) {
            mSendConfirm = new SendGoodsDialog(this);
            mSendConfirm.setTitle(getResources().getString(R.string.send_tips));
        }
        // The dialog text shows the pick number, and the callback captures waveid, so confirm
        // loads the detail of exactly this wave.
        mSendConfirm.setContent("当前波次号" + picknum + getResources().getString(R.string.send_goods_content));
        //设置确定按钮点击事件的回调事件
        mSendConfirm.setCommonCallBack(new SendGoodsDialog.commonCallback() {
            @Override
            public void confirm() {
                mPresenter.getTaskDetail(waveid);
            }

            @Override
            public void cancel() {
            }
        });
        mSendConfirm.show();
    }

    @Override
    public void turnToResultPage(List<WaveSendFailEntity> orderinfo) {
        // The fail list goes to the result screen through DataTransferHolder under the key
        // sendorderstatus, not through Intent extras.
        DataTransferHolder.getInstance().setData("sendorderstatus", orderinfo);
        Intent intent = new Intent(WaveDeliverActivity.this, DeliverResultActivity.class);
        startActivity(intent);
    }

    @Override
    public void showDeliverList(List<StockoutItemEntity> wavelist) {
        // Receives the presenter's whole accumulated list, not just the newest page.
        mAdapter.setDataList(wavelist);
        mAdapter.notifyDataSetChanged();
    }
}
