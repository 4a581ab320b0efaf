/*
 * Drives the wave delivery screen: loads wave tasks page by page into one list, opens the confirm
 * dialog for a scanned or tapped wave, and on confirm fetches and submits that wave's orders. A
 * refresh resets the list and page and may carry a scanned wave number; load-more appends the next
 * page. Confirming runs getTaskDetail, then submitWave with the detail's order numbers. Any failed
 * orders in the reply are merged with that detail and passed to the result page. The list and page
 * counter are shared by all callbacks and read by selectWave.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetStockItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickOrderEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WaveDeliverPresenter implements IWaveDeliverContract.Presenter {

    IWaveDeliverContract.View mView;

    IWaveDeliverContract.Model mModel;

    /**
     * Created by refreshTaskList; null until the first refresh, which selectWave guards against.
     */
    private List<StockoutItemEntity> mWaveTaskList;
    /**
     * Next page to request: reset to 0 by a refresh and raised by one for each page that returns
     * rows.
     */
    private int pageindex;
    private int pagesize = 20;

    public WaveDeliverPresenter(IWaveDeliverContract.View view) {
        mView = view;
        mModel = new WaveDeliverModel();
    }

    @Override
    public void refreshTaskList(String code) {
        // The list and page are reset before the request, so the reply's rows start a fresh list.
        mWaveTaskList = new ArrayList<>();
        pageindex = 0;
        getTaskList(code, pageindex, false);
    }

    @Override
    public void loadMoreTaskList() {
        // Load-more never sends a keyword. It asks for page pageindex, which only
        // advances when a page returns rows.
        getTaskList("", pageindex, true);
    }

    private void getTaskList(final String code, final int index, final boolean isload) {
        mModel.getTaskList(code, index, pagesize, new IBaseModel.IRequestCallback<GetStockItemEntity>() {
            @Override
            public void Completed() {

            }

            @Override
            public void Success(GetStockItemEntity result) {
                // The refresh or load-more state ends first, for every reply, before the rows are
                // handled.
                mView.setLoadingOrRefreshComplete(isload);
                if (result.Result != null && result.Result.size() != 0) {
                    pageindex = pageindex + 1;
                    mWaveTaskList.addAll(result.Result);
                    // A keyword means a scanned wave, and the first row opens the dialog; after a
                    // refresh that row is the match, since the list was just reset. When config
                    // hides the wave list, the rows are then dropped so they never build up.
                    if (!code.equals("")) {
                        mView.showDeliverDialog(mWaveTaskList.get(0).getPickNumber(), mWaveTaskList.get(0).getId());
                        if (Common.getSystemConfigData().isNotshowwavelist()) {
                            mWaveTaskList.clear();
                        }
                        mView.clearEdittext();
                    } else {
                        // A load-more page shorter than pagesize, for example 12 rows of 20, is
                        // the last one, so the user is told to pull to refresh.
                        if (isload && result.Result.size() < pagesize) {
                            ToastUtil.show("没有更多数据了,请重新下拉刷新获取数据");
                        }
                        mView.showDeliverList(mWaveTaskList);
                    }
                } else {
                    if (isload) {
                        ToastUtil.show("没有更多数据了,请重新下拉刷新获取数据");
                    } else {
                        // An empty refresh with a keyword means the wave was not found; without a
                        // keyword, the screen's list is emptied.
                        if (!code.equals("")) {
                            ToastUtil.show("找不到此波次号，请重新输入。");
                        } else {
                            mWaveTaskList.clear();
                            mView.showDeliverList(mWaveTaskList);
                            ToastUtil.show("没有波次发货任务");
                        }
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                // On failure the input is cleared and the refresh state ends, the same as after a
                // reply.
                mView.clearEdittext();
                ToastUtil.show(errorMsg);
                mView.setLoadingOrRefreshComplete(isload);
            }
        });
    }

    @Override
    public void getTaskDetail(final String id) {
        mModel.getTaskDetail(id, new IBaseModel.IRequestCallback<GetPickDetailEntity>() {
            @Override
            public void Completed() {

            }

            @Override
            public void Success(GetPickDetailEntity result) {
                // A reply with no Result shows nothing. A detail with no orders counts as a failed
                // delivery. Otherwise each order's vchcode is collected in list order and
                // submitted with the detail's own id.
                if (result.Result != null) {
                    if (result.Result.Details == null || result.Result.Details.size() == 0) {
                        ToastUtil.show("发货失败");
                    } else {
                        List<String> orderList = new ArrayList<>();
                        for (int i = 0; i < result.Result.Details.size(); i++) {
                            orderList.add(result.Result.Details.get(i).getVchcode());
                        }
                        submitWave(orderList, result.Result.getId(), result.Result);
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ToastUtil.show(errorMsg);
                MyApplication.getInstance().playFailSound();
            }
        });
    }

    @Override
    public void selectWave(int position) {
        // Returns for any position outside the list, for example position 3 when the list has 3
        // rows (3 - 1 < 3), or before the first refresh has made the list.
        if (position < 0 || mWaveTaskList == null || mWaveTaskList.size() - 1 < position) {
            return;

        } else {
            mView.showDeliverDialog(mWaveTaskList.get(position).getPickNumber(), mWaveTaskList.get(position).getId());
        }
    }

    private void submitWave(List<String> orderList, String waveid, final PickDetailEntity order) {
        // The loading dialog stays up until Completed hides it.
        mView.setLoadingIndicator(true);
        mModel.submitWave(orderList, waveid, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }

            @Override
            public void Success(ResultEntity result) {
                // A blank Result counts as failure. Otherwise Result is read as the list of failed
                // orders. The result page opens only when that list has entries; an empty list
                // shows nothing.
                if (result.Result == null || result.Result.equals("")) {
                    MyApplication.getInstance().playFailSound();
                    ToastUtil.show("发货失败");
                } else {
                    if (combineErrorOrder(result, order) != null && combineErrorOrder(result, order).size() != 0) {
                        mView.turnToResultPage(combineErrorOrder(result, order));
                    }
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    private List<WaveSendFailEntity> combineErrorOrder(ResultEntity resultEntity, PickDetailEntity wavedetail) {
        // Parses the JSON array of failed orders. Each entry is filled from the wave detail order
        // with the same vchcode: tradeid, freight bill number and picking index. A null or empty
        // parse is returned as it is.
        List<WaveSendFailEntity> failList = JSON.parseArray(resultEntity.Result, WaveSendFailEntity.class);
        if (failList != null && failList.size() != 0) {
            for (WaveSendFailEntity failorder : failList) {
                for (PickOrderEntity order : wavedetail.Details) {
                    if (failorder.getVchcode().equals(order.getVchcode())) {
                        // A null tradeid sets both tradeid and freight bill number to empty
                        // strings; entries with no matching order keep only what the JSON gave.
                        if (order.getTradeid() == null) {
                            failorder.setTradeid("");
                            failorder.setFreightBillNo("");
                        } else {
                            failorder.setTradeid(order.getTradeid());
                            failorder.setFreightBillNo(order.getFreightBillNo());
                        }
                        failorder.setPickingIndex(order.getPickingIndex());
                    }
                }
            }
        }

        return failList;
    }
}
