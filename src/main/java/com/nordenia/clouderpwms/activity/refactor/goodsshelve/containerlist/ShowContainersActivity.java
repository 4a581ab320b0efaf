/*
 * Lists containers awaiting shelving and sends a tapped or scanned container to one of two
 * shelving screens, chosen by the "putWay" intent extra. The presenter does all fetching: this
 * activity passes it refresh, load-more, item taps and barcodes, and it answers through the
 * contract methods showContainers, endRefreshOrLoadMore, setLoadingIndicator and
 * startShelveByType. setListener must run before processLogic, because processLogic gives its
 * adapter to the load helper that setListener creates. When the screen opens, a saved draft for
 * the current mode can be offered, and if accepted it is restored straight into the matching
 * shelving screen.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.ContainerShelveByGoodsActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.bean.ContainerPutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.roadplan.ContainerRoadPlanActivity;
import com.nordenia.clouderpwms.adapter.goodshelve.ContainerAdapter;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.Container;
import com.nordenia.clouderpwms.entity.enums.PutInTypeEnum;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowContainersActivity extends BaseActivity implements IShowContainersContract.View,
        SwipeLoadViewHelper.OnRefreshLoadListener {
    ImageButton imageButton;
    TextView tvTitle;
    ListView listView;
    EditText editCode;
    ContainerAdapter mAdapter;
    private MsgShowDialog mHintDialog;
    private IShowContainersContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefresh;
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;
    /**
     * Parsed once in processLogic; it selects the title, the draft type and the next screen.
     * ContainerWithShelf opens the road plan and any other value opens the by-goods screen.
     */
    private PutInTypeEnum putWay;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_container_list);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        editCode = (EditText) findViewById(R.id.edit_search);
        imageButton = (ImageButton) findViewById(R.id.imgBtnScan);
        listView = (ListView) findViewById(R.id.recycle_common);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.sl_stock_list);
        editCode.setHint(R.string.input_container_hint);
        editCode.setFocusable(true);
        editCode.requestFocus();
        mSwipeRefresh.setProgressViewOffset(false, 0, 100);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_normal,
                R.color.goods_filter_clear, R.color.viewfinder_laser);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(onClickListener);
        imageButton.setOnClickListener(onClickListener);
        editCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only an Enter or confirm action with non-blank trimmed text starts a lookup, and
                // the field is cleared so the next scan starts empty.
                if (isKeyEventEnter(actionId, event)) {
                    if (!editCode.getText().toString().trim().equals("")) {

                        code = editCode.getText().toString().trim();
                        editCode.setText("");
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(ShowContainersActivity.this);
                    }
                }
                // Returns true for every editor action, Enter or not, so each one is consumed
                // here.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position is passed, and the presenter looks up the container it
                // holds at that index.
                mPresenter.clickContainerItem(position);
            }
        });
        // Binds pull-to-refresh and load-more on the list to this activity's onRefresh and onLoad.
        mLoadViewHelper = new SwipeLoadViewHelper<>(mSwipeRefresh, listView);
        mLoadViewHelper.setOnRefreshLoadListener(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = getPresenter();
        String putWayCode = getIntent().getStringExtra("putWay");
        // Enum.valueOf throws if the extra is missing (NullPointerException) or is not a constant
        // name (IllegalArgumentException), so callers must always pass a valid PutInTypeEnum name.
        putWay = Enum.valueOf(PutInTypeEnum.class, putWayCode);
        if (putWay == PutInTypeEnum.ContainerWithPType) {
            tvTitle.setText(R.string.container_put_goods);
        } else {
            tvTitle.setText(R.string.container_put_shelf);
        }
        // Starts with an empty list, and rows appear only when the presenter calls showContainers.
        mAdapter = new ContainerAdapter(ShowContainersActivity.this, new ArrayList<>());
        mLoadViewHelper.setAdapter(mAdapter);

        //读取草稿信息（按货上架、按容器上架的草稿信息）
        loadCrashDraftData(putWay);
    }

    /**
     * Called by the presenter once a container has been resolved, and it passes the id and code as
     * extras under the same keys the draft loaders use.
     */
    @Override
    public void startShelveByType(String containerCode, String containerId) {
        //根据当前是按容器上架还是按货上架，启动不同的界面
        Intent i;
        if (putWay == PutInTypeEnum.ContainerWithShelf) {
            i = new Intent(this, ContainerRoadPlanActivity.class);
        } else {
            i = new Intent(this, ContainerShelveByGoodsActivity.class);
        }
        i.putExtra("containerId", containerId);
        i.putExtra("containerCode", containerCode);
        startActivity(i);
    }

    @Override
    public void endRefreshOrLoadMore(boolean mIsRefresh) {
        // The flag says which indicator to stop: true ends pull-to-refresh, false ends load-more.
        if (mIsRefresh) {
            mLoadViewHelper.completeRefresh();
        } else {
            mLoadViewHelper.completeLoadmore();
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String barcode) {
        super.sendBarcodeHandleRequest(barcode);
        code = barcode;
        // An empty code is ignored, so only real barcodes reach the presenter.
        if (!StringUtils.isNullOrEmpty(code)) {
            //请求启动容器上架
            mPresenter.startShelve(code);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list refreshes again after returning
        // from a shelving screen.
        mLoadViewHelper.animRefresh();
    }


    @Override
    public void onRefresh() {
        // The spinner is forced on first, and the presenter turns it off later through
        // endRefreshOrLoadMore(true).
        mLoadViewHelper.setRefreshing(true);
        mPresenter.refreshList();
    }

    @Override
    public void onLoad() {
        mPresenter.loadMore();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_header_back:
                    finish();
                    break;
                case R.id.imgBtnScan:
                    StartCameraScan();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 加载（按货上架、按容器上架的草稿信息）
     *
     * @param putWay 上架方式
     */
    private void loadCrashDraftData(PutInTypeEnum putWay) {
        // Any other put-in type has no draft, so nothing is offered.
        if (putWay == PutInTypeEnum.ContainerWithPType) {//按货上架
            confirmLoadDraftData(HangeTypeEnum.ContainerPutInByGoods, putWay);
        } else if (putWay == PutInTypeEnum.ContainerWithShelf) {//按容器上架
            confirmLoadDraftData(HangeTypeEnum.ContainerPutInByShelf, putWay);
        }
    }

    /**
     * 读取按容器/货草稿
     *
     * @param hangeTypeEnum 草稿类型
     * @param putInTypeEnum 上架方式
     */
    private void confirmLoadDraftData(final HangeTypeEnum hangeTypeEnum, final PutInTypeEnum putInTypeEnum) {
        final ComHangeRecordEntity recordEntity = ComHangDataSaveHelper.getHangeData(hangeTypeEnum);
        // With no record, or a record whose draft text is null or empty, no dialog appears.
        if (recordEntity == null || StringUtils.isNullOrEmpty(recordEntity.getDraft())) {
            return;
        }
        mHintDialog = new MsgShowDialog(this);
        mHintDialog.setMsgDilogInfo(
                "存在草稿数据，是否加载草稿数据？", true,
                "确定", "删除草稿");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum dialogBtnSelectTypeEnum) {
                // Custom1 is the confirm button. The stored draft is cleared before it is parsed,
                // so it is offered only once.
                if (dialogBtnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {//确定
                    ComHangDataSaveHelper.clearHangData(hangeTypeEnum);
                    if (putInTypeEnum == PutInTypeEnum.ContainerWithShelf) {
                        loadContainerPutInByShelfDraftData(recordEntity.getDraft());
                    } else if (putInTypeEnum == PutInTypeEnum.ContainerWithPType) {
                        loadContainerPutInByPTypeDraftData(recordEntity.getDraft());
                    }
                } else if (dialogBtnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {//删除草稿
                    // Custom2 discards the draft without opening any screen.
                    ComHangDataSaveHelper.clearHangData(hangeTypeEnum);
                }
            }
        });
        mHintDialog.show();
    }

    /**
     * 载入货物草稿
     */
    private void loadContainerPutInByPTypeDraftData(String draft) {
        // The parsed holder goes through DataTransferHolder under "containerputingoods", while the
        // intent carries only the id and code. The by-shelf loader uses the same key.
        ContainerPutInByGoodsDraftHolder holder = JSON.parseObject(draft, ContainerPutInByGoodsDraftHolder.class);
        Intent i = new Intent(this, ContainerShelveByGoodsActivity.class);
        i.putExtra("containerId", holder.getmContainerId());
        i.putExtra("containerCode", holder.getmContainerCode());
        DataTransferHolder.getInstance().setData("containerputingoods", holder);
        startActivity(i);
    }

    /**
     * 载入按容器上架草稿
     */
    private void loadContainerPutInByShelfDraftData(String draft) {
        ContainerPutInByShelfDataHolder holder = JSON.parseObject(draft, ContainerPutInByShelfDataHolder.class);
        Intent i = new Intent(this, ContainerRoadPlanActivity.class);
        i.putExtra("containerId", holder.getmContainerID());
        i.putExtra("containerCode", holder.getmContainerCode());
        DataTransferHolder.getInstance().setData("containerputingoods", holder);
        startActivity(i);
    }

    @Override
    public IShowContainersContract.Presenter getPresenter() {
        // Builds a new presenter on each call, and processLogic keeps the single instance in
        // mPresenter.
        return new ShowContainerPresenter(this);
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
    public void showContainers(List<Container> list) {
        mAdapter.setData(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the draft prompt when the screen is paused. It is not shown again on resume,
        // because only processLogic offers drafts.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }
    }
}
