/*
 * Keeps the working state of the serial page: the goods entity with its serial list and received
 * count, plus the page mode. Scans add serial numbers with limit and duplicate checks, deletes
 * remove them, and the received count is moved in step, capped at the remaining quantity of qty
 * minus actualqty. When the user leaves, checkSerialNumber checks the counts locally. It then
 * either closes through the view or sends the list to the server for the receipt or inspection
 * mode. setGoods must run before any other call, because every method reads mGoods.
 */
package com.nordenia.clouderpwms.activity.refactor.serialnumber;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.entity.RequestEntity.CheckSerialNumberRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.DeleteSerialNumberRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.SnStatusEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckSerialNumberPresenter implements ICheckSerialNumberContract.Presenter {

    public static final int OUTPUT = 1;
    public static final int PUTIN = 2;
    private ICheckSerialNumberContract.View mView;
    private ICheckSerialNumberContract.Model mModel;

    private SerialNumberPageEntity mGoods;
    private BatchPageTypeEnum mType;

    public CheckSerialNumberPresenter(ICheckSerialNumberContract.View view) {
        mView = view;
        mModel = new CheckSerialNumberModel();
    }

    @Override
    public void setGoods(BatchPageTypeEnum type, SerialNumberPageEntity goods) {
        mType = type;
        mGoods = goods;
        if (mGoods.getSerialNOs() == null) {
            mGoods.setSerialNOs(new ArrayList<SerialNumber>());
        }
        mView.updatePage(mGoods);
    }

    @Override
    public SerialNumberPageEntity getGoods() {
        return mGoods;
    }

    @Override
    public void getSerialNumberInfo(String serialNumber) {
        addSerialNumber(serialNumber);
    }

    /**
     * Removes the first entry with a matching number and lowers the received count by one, never
     * below zero; a count of 0 stays 0.
     */
    @Override
    public void deleteSerialNumber(SerialNumber serialNumber) {
        removeNumberInList(serialNumber);
        if (mGoods.getActualReceived() < 1) {
            mGoods.setActualReceived(0);
        } else {
            mGoods.setActualReceived(mGoods.getActualReceived() - 1);
        }

        mView.updatePage(mGoods);
    }

    /**
     * Matches on sNNo and stops after the first hit, so only one entry is removed even if equal
     * numbers exist.
     */
    private void removeNumberInList(SerialNumber serialNumber) {
        Iterator<SerialNumber> iterator = mGoods.getSerialNOs().iterator();
        while (iterator.hasNext()) {
            SerialNumber number = iterator.next();
            if (serialNumber.getsNNo().equals(number.getsNNo())) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void checkSerialNumber() {
        if (mType == BatchPageTypeEnum.Query) {
            mView.back();
        } else {
            if (mGoods.getSerialNOs().size() == 0) {
                mView.back();
            } else {
                // 序列号严格控制
                if (Common.getSystemConfigData().isSerialnostrictcontrol()) {
                    if (mGoods.getSerialNOs().size() != mGoods.getActualReceived()) {
                        mView.showMsgDialog("", "序列号数量和商品数量不相等");
                    } else {
                        checkSerialNumberInServer();
                    }
                } else {
                    if (mGoods.getSerialNOs().size() > mGoods.getQty() - mGoods.getActualqty()) {
                        mView.showMsgDialog("", "序列号数量不能大于商品数量");
                    } else {
                        checkSerialNumberInServer();
                    }
                }
            }
        }
    }

    /**
     * Builds one Details entry for this goods line. It holds the selected stock id, the serial
     * list, sNEnabled set to 1 and the received count cast to int, which drops any fraction. The
     * list is sent as a JSON string.
     */
    private void checkSerialNumberInServer() {
        mView.setLoadingIndicator(true);

        CheckSerialNumberRequest request = new CheckSerialNumberRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        CheckSerialNumberRequest.Details details = new CheckSerialNumberRequest.Details();
        details.setPtypeid(mGoods.getPtypeid());
        details.setSerialNOs(mGoods.getSerialNOs());
        details.setsNEnabled(1);
        details.setGoodsQty((int) mGoods.getActualReceived());
        List<CheckSerialNumberRequest.Details> list = new ArrayList<>();
        list.add(details);
        request.setDetails(JSON.toJSONString(list));
        // Only receipt and inspection modes send a request. Success closes the page, and Completed
        // hides the loading dialog.
        if (mType == BatchPageTypeEnum.GoodsReceipt) {
            mModel.checkSerialNumber(request, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    mView.back();
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showMsgDialog("", errorMsg);
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        } else if (mType == BatchPageTypeEnum.GoodsInspection) {
            mModel.checkOutSerialNumber(request, new IBaseModel.IRequestCallback<ResultEntity>() {
                @Override
                public void Success(ResultEntity result) {
                    mView.back();
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    // The second argument holds the raw response body (see the model). Its Result
                    // field is read as a list of serial statuses. An empty or missing list falls
                    // back to showing the error description.
                    ResultEntity result = JSON.parseObject(errorMsg, ResultEntity.class);
                    List<SnStatusEntity> snlsit = JSON.parseArray(result.Result, SnStatusEntity.class);
                    if (snlsit == null || snlsit.size() == 0) {
                        mView.showMsgDialog("", data);
                    } else {
                        mView.showFailSnNoList(snlsit);
                    }
                }

                @Override
                public void Completed() {
                    mView.setLoadingIndicator(false);
                }
            });
        }
    }

    @Override
    public void updateActualCount(int count) {
        //当前商品已开单数量+输入的数量 > 应验收数
        if (mGoods.getQty() - mGoods.getActualqty() < count) {
            if (mType == BatchPageTypeEnum.GoodsReceipt) {
                mView.showMsgDialog("", "当前收货不能超过当前商品应收数量");
            } else if (mType == BatchPageTypeEnum.GoodsInspection) {
                mView.showMsgDialog("", "验货数量不能超过应验数量");
            }
            // setPutCount rewrites the field, so the watcher fires again with the old value, which
            // is within range and is stored unchanged.
            mView.setPutCount(Common.ZeroToString("" + mGoods.getActualReceived()));
        } else {
            mGoods.setActualReceived(count);
        }
    }

    /**
     * Removes the number on the server first and drops it from the local list only after success.
     * Unlike deleteSerialNumber, it leaves the received count unchanged.
     */
    private void deleteSerialNumberInServer(final SerialNumber serialNumber) {

        mView.setLoadingIndicator(true);

        DeleteSerialNumberRequest request = new DeleteSerialNumberRequest();
        request.setkTypeId(Common.GetLoginInfo().getSelectStock().Id);
        List<SerialNumber> list = new ArrayList<>();
        list.add(serialNumber);
        request.setSerialNOs(JSON.toJSONString(list));
        mModel.deleteSerialNUmber(request, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                removeNumberInList(serialNumber);
                mView.updatePage(mGoods);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", "删除失败");
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    private void addSerialNumber(String serialNumber) {
        // A scan holding several codes is split on CRLF; for example "A\r\nB" gives two entries.
        String[] serialList = serialNumber.split("\r\n");
        // 扫描的序列号数量+已录入序列号数量 大于 剩余应收数量
        if (serialList.length + mGoods.getSerialNOs().size() > mGoods.getQty() - mGoods.getActualqty()) {
            mView.showMsgDialog("", "录入序列号数量不能大于商品数量");
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (String serItem : serialList) {
                // Each new serial is added before the next is checked, so repeats inside one scan
                // are caught as well as repeats of earlier entries.
                if (isSerialNumberRepeat(serItem)) {
                    list.add(serItem);
                } else {
                    SerialNumber serial = new SerialNumber();
                    serial.setsNNo(serItem);
                    serial.setInput(true);
                    serial.setOriginal(false);
                    mGoods.getSerialNOs().add(serial);
                    // 已收数量+1 大于 应收数量时
                    if (mGoods.getActualReceived() + 1 > mGoods.getQty() - mGoods.getActualqty()) {
                        updateActualCount((int) mGoods.getActualReceived());
                    } else {
                        updateActualCount((int) (mGoods.getActualReceived() + 1));
                    }
                }
            }
            mView.updatePage(mGoods);
            if (list.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String item : list) {
                    stringBuilder.append(item + ",");
                }
                // Excluded duplicates are listed with commas; the last comma is cut off by the
                // substring.
                mView.showMsgDialog("", "已排除重复序列号:"
                        + stringBuilder.substring(0, stringBuilder.length() - 1));
            }
        }
    }

    /**
     * A linear scan by exact, case-sensitive sNNo match.
     */
    private boolean isSerialNumberRepeat(String serialNumber) {
        for (SerialNumber number : mGoods.getSerialNOs()) {
            if (number.getsNNo().equals(serialNumber)) {
                return true;
            }
        }
        return false;
    }
}
