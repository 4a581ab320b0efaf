/*
 * Runs the put-away screen for one container, shelf by shelf. It reads the container id and code
 * from the launching intent. It then either restores a draft held in DataTransferHolder or asks
 * the presenter to load the container and plan a route. Each shelf code that is scanned or typed
 * goes through sendBarcodeHandleRequest to the presenter, which calls back showRoadPlan,
 * showContinueDialog or startGoodsShelveActivity. The plan list goes to the next screen under the
 * "stockList" key and comes back under "putInList" in onActivityResult. Back and the header back
 * icon both go through the presenter's checkShelve.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.roadplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.shelvebyshelf.ContainerShelveByShelfActivity;
import com.nordenia.clouderpwms.adapter.goodshelve.StockRoadAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;

import java.util.List;

public class ContainerRoadPlanActivity extends BaseActivity implements IContainerRoadPlanContract.View, IDraftActivity<ContainerPutInByShelfDataHolder> {

    private static final int REQUEST_CODE = 0x000;

    private TextView tvTitle;
    private TextView tvContainerCode;
    private EditText editStockCode;
    private RecyclerView recyclerView;
    /**
     * Set only in processLogic, and only when the launching intent is non-null. The shelf lists
     * and container id live in this one presenter for the life of the screen.
     */
    private IContainerRoadPlanContract.Presenter mPresetner;
    private StockRoadAdapter mAdapter;

    /**
     * Copied from the intent extras. They are passed on to the shelve screen and stored in the
     * draft holder.
     */
    private String mContainerCode;
    private String mContainerId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_container_put_road);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvContainerCode = (TextView) findViewById(R.id.tv_container_code);
        editStockCode = (EditText) findViewById(R.id.etxt_gs_code);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_common);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tvTitle.setText(R.string.container_put);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(onClickListener);
        findViewById(R.id.imgBtnScan).setOnClickListener(onClickListener);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        editStockCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    // Blank or whitespace-only input is ignored. The trimmed code is stored in the
                    // inherited code field before it is handled.
                    if (!editStockCode.getText().toString().trim().equals("")) {
                        code = editStockCode.getText().toString().trim();

                        sendBarcodeHandleRequest(code);

                        KeyboardUtil.closeKeyboard(ContainerRoadPlanActivity.this);
                    }
                }
                // Returns true for every editor action, so the event is consumed even when it is
                // not Enter or the text is empty.
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            mPresetner = getPresenter();

            mContainerId = intent.getStringExtra("containerId");
            mContainerCode = intent.getStringExtra("containerCode");

            // Set before either branch because route planning reads the container id. A restored
            // draft then replaces it with the draft's own id.
            mPresetner.setContainerId(mContainerId);
            tvContainerCode.setText(mContainerCode);

            // The draft is read and its key cleared straight away, so the same draft is not picked
            // up twice. With no draft, the container detail is fetched, which leads to route
            // planning.
            ContainerPutInByShelfDataHolder draftHolder = (ContainerPutInByShelfDataHolder) DataTransferHolder.getInstance().getData("containerputingoods");
            DataTransferHolder.getInstance().clearKey("containerputingoods");

            if (draftHolder != null) {
                mPresetner.setDraftData(draftHolder);
            } else {
                mPresetner.getContainerDetail(mContainerId);
            }
        }
    }

    @Override
    public IContainerRoadPlanContract.Presenter getPresenter() {
        // Builds a new presenter on each call, so the caller has to keep the returned instance, as
        // processLogic does.
        return new ContainerRoadPlanPresenter(this);
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        this.code = code;
        // Clears the field at once so it is ready for the next scan. The presenter checks the
        // local plan first and queries the server only for unknown shelves.
        editStockCode.setText("");
        mPresetner.getShelfInfo(code);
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
    public void showRoadPlan(List<ShelfRoad> shelfRoads) {
        // The adapter is created on the first plan only. Later calls just replace its data.
        if (mAdapter == null) {
            mAdapter = new StockRoadAdapter(this, shelfRoads, R.layout.item_goods_shelve);
            recyclerView.setAdapter(mAdapter);
        }

        mAdapter.setData(shelfRoads);
    }

    @Override
    public void showContinueDialog(final ShelfRoad shelfEntity) {
        // Index 1 confirms and opens the shelve screen with isInRoad false, for a shelf outside
        // the plan. Index 0 only dismisses. The dialog is found again by the same "dialog" tag it
        // is shown with.
        MyApplication.getInstance().showAlertDialogFragment("该货位未在规划中,是否继续上架?",
                "确定", "取消", true, getFragmentManager(), "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                break;
                            case 1:
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();

                                startGoodsShelveActivity(shelfEntity, false);
                                break;
                        }
                    }
                });
    }

    @Override
    public void startGoodsShelveActivity(ShelfRoad shelfRoad, boolean isInRoad) {
        //保存数据,上一个页面数据
        Intent intent = new Intent(this, ContainerShelveByShelfActivity.class);
        // The current plan list is put in the shared holder rather than in the intent.
        // onActivityResult reads the updated list back from the "putInList" key.
        DataTransferHolder.getInstance().setData("stockList", mPresetner.getShelfRoadList());

        //传数据
        intent.putExtra("shelfRoad", shelfRoad);
        intent.putExtra("isInRoad", isInRoad);
        intent.putExtra("containerId", mContainerId);
        intent.putExtra("containerCode", mContainerCode);

        // Closes a still-open "dialog" fragment before leaving, which covers the confirm path from
        // showContinueDialog.
        if (getFragmentManager().findFragmentByTag("dialog") != null) {
            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void showBackDialog() {
        MyApplication.getInstance().showAlertDialogFragment("已操作的商品已经上架到货位上，返回若需调整商品货位，请通过下架或移货处理", "确定", "取消", true, getFragmentManager(), "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // Only index 1 finishes, with a left-to-right slide. Index 0 just closes
                        // the dialog.
                        if (whitch == 1) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();

                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        } else if (whitch == 0) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        }
                    }
                });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored, whatever its result code.
        if (data == null) return;

        switch (resultCode) {
            case 0:
                // With result code 0, the returned list replaces both presenter lists, so later
                // checkShelve and completeShelve calls see what was shelved. A missing list is
                // only logged.
                List<ShelfRoad> putInStockList = (List<ShelfRoad>) DataTransferHolder.getInstance().getData("putInList");
                if (putInStockList != null) {
                    mPresetner.setShelfRoadList(putInStockList);
                    mAdapter.setData(putInStockList);
                } else {
                    LogUtil.d("lis为空");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. The presenter shows a warning once a put-in list exists
        // and finishes otherwise.
        mPresetner.checkShelve();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_header_back:
                    mPresetner.checkShelve();
                    break;
                case R.id.imgBtnScan:
                    //扫描
                    StartCameraScan();
                    break;
                case R.id.btn_submit:
                    //完成
                    mPresetner.completeShelve();
                    break;
            }
        }
    };

    @Override
    public boolean autoLoadDraftData() {
        // Returns false; processLogic loads the draft itself from DataTransferHolder.
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.ContainerPutInByShelf;
    }

    @Override
    public void setDraftData(ContainerPutInByShelfDataHolder draftData) {

    }

    @Override
    public ContainerPutInByShelfDataHolder getNeedToSaveDraftData() {
        ContainerPutInByShelfDataHolder dataHolder = null;
        // Returns null when the plan list is null or empty, so nothing is saved. Otherwise the
        // holder carries the container code, the id and the presenter's current plan list.
        if (mPresetner.getShelfRoadList() != null && mPresetner.getShelfRoadList().size() != 0) {
            dataHolder = new ContainerPutInByShelfDataHolder();
            dataHolder.setmContainerCode(mContainerCode);
            dataHolder.setmContainerID(mContainerId);
            dataHolder.setPutInStockList(mPresetner.getShelfRoadList());
        }
        return dataHolder;
    }
}
