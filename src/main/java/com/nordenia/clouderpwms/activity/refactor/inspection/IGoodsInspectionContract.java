/*
 * Declares the Model, View and Presenter roles of the inspection screen, so each side depends only
 * on these interfaces. GoodsInspectionActivity implements View and GoodsInspectionModel implements
 * Model. View is tied to Presenter through the IBaseView type parameter. Model results come back
 * through IRequestCallback: raw for the network calls, and typed to String for loadDraftData.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GoodsListEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

public interface IGoodsInspectionContract {

    /**
     * Results come back through the callback instead of a return value. saveDraft takes no
     * callback at all.
     */
    interface Model extends IBaseModel {
        //获取订单信息
        void getOrderInfo(String orderCode, IBaseModel.IRequestCallback callback);
        //获取商品信息
        void getGoodsInfo(String goodsCode, IBaseModel.IRequestCallback callback);
        //验货提交
        void submitInspectionData(String orderId, String data, IBaseModel.IRequestCallback callback);
        //加载草稿数据
        void loadDraftData(int draftType, IBaseModel.IRequestCallback<String> callback);
        //保存草稿
        void saveDraft(String type, String dataString);
    }

    /**
     * Besides rendering, GoodsInspectionActivity uses showCountInputDialog and startSerialCheck to
     * send user edits back into updateGoodsInspectionCount and updateGoodsSerialListAndQty.
     */
    interface View extends IBaseView<Presenter> {
        void showOrderDetail(String code, List<GoodsListEntity> goods);

        void showInspectionDifference(boolean isCompleted, String msg);

        void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList);

        void showCreateReturnTaskDialog(String msg);

        void startSerialCheck(SerialNumberPageEntity goodsDetailEntity);

        void showCountInputDialog(GoodsListEntity goods);

        void showMsgDialog(String data,String msg);

        //退出界面提示
        void showBackDialog();
        //退出界面
        void finishActivity();
    }

    /**
     * In GoodsInspectionActivity each scan, tap, dialog choice and back press calls one of these
     * methods. The submit button passes false to submitInspectionData, and onItemClick receives
     * the adapter position of the tapped row.
     */
    interface Presenter extends IBasePresenter {
        //获取订单/商品信息
        void getOrderOrGoodsInfo(String code);
        //创建返架任务
        void createReturnTask();
        //更新验货数量
        void updateGoodsInspectionCount(GoodsListEntity goods, int qty, boolean isAdd);
        //更新商品序列号列表和商品数量,参数为索引位置、qty、sn码
        void updateGoodsSerialListAndQty(int position, int qty, List<SerialNumber> serialNOs);
        //子项点击
        void onItemClick(int position);
        //弹出框中点击物品
        void onScanGoodsSelected(BaseSkuDetailEntity good);
        //提交验货数据
        void submitInspectionData(boolean isCreateReturnTask);
        //检查当前单据
        void checkCurrentOrder();
        //加载草稿数据
        void loadDraftData(int draftType);
        //保存草稿
        void saveDraft(String type);
    }
}
