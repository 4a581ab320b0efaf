/*
 * Serves shelf lookups from two sources. Three methods build a request, call an asynchronous
 * ApiRequest endpoint, and relay the handler's failure, success and finish events to an
 * IRequestCallback as Failed, Success and Completed. The other methods run synchronous greenDAO
 * queries on the local ShelfDataTable, filtered by warehouse and optionally by section type, and
 * return the result directly. Two of the methods take the warehouse from the login info's selected
 * stock, so a login with a selected stock must exist before they are called.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.db.auto.ShelfDataTableDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.db.model.ShelfDataTable;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.StockQueryRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.LogUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShelfQueryModel
{
    /**
     * 获取所有货位列表
     *
     * @param ktypeId                 仓库ID
     * @param sectionType             区域类型
     * @param shelfType               货架类型
     * @param fullName                货位简码模糊查询
     */
    public void GetShelfList(String ktypeId, TempWorkingAreaEnum[] sectionType,
                             String shelfType, String fullName,
                             boolean isfuzzy, boolean includeDetail,
                             boolean exceptemptyorzeroshelf,
                             final IBaseModel.IRequestCallback<GetShelfEntiy> callback)
    {
        // Copies every argument straight into the request, including a null shelf type or name.
        StockQueryRequest request = new StockQueryRequest();
        request.setKtypeid(ktypeId);
        request.setIsfuzzy(isfuzzy);
        request.setFullname(fullName);
        request.setIncludedetail(includeDetail);
        request.setExceptemptyorzeroshelf(exceptemptyorzeroshelf);
        // If sectionType is null or empty, no section type is set on the request at all.
        if (sectionType != null && sectionType.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TempWorkingAreaEnum areaItem : sectionType) {
                // Each value is followed by a comma; for example, enum values 1 and 3 build
                // "1,3,".
                stringBuilder.append( areaItem.getValue() + "," );
            }
            // Drops the trailing comma ("1,3," becomes "1,3"). The non-empty check above
            // guarantees at least one comma, so length - 1 is never negative.
            String sectionStr = stringBuilder.toString().substring(0,stringBuilder.length() - 1);
            request.setSectiontype(sectionStr);
        }
        request.setShelftype(shelfType);

        ApiRequest.queryShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>()
        {

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result)
            {
                // Argument order is swapped relative to the handler: the raw result goes first,
                // then the error description.
                callback.Failed(result, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message)
            {
                super.onSuccess(content, message);
                callback.Success(content);
            }

            @Override
            public void onFinished()
            {
                super.onFinished();
                // Completed comes from the handler's finish hook and is separate from Success and
                // Failed.
                callback.Completed();
            }
        });
    }

    /**
     * Sets only the warehouse ID and calls a different endpoint; the callback is relayed the same
     * way as in GetShelfList.
     */
    public void GetZCQShelfList(String ktypeId, final IBaseModel.IRequestCallback<GetShelfEntiy> callback)
    {
        StockQueryRequest request = new StockQueryRequest();
        request.setKtypeid(ktypeId);

        ApiRequest.queryZCQShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>()
        {

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result)
            {
                callback.Failed(result, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message)
            {
                super.onSuccess(content, message);
                callback.Success(content);
            }

            @Override
            public void onFinished()
            {
                super.onFinished();
                callback.Completed();
            }
        });
    }


    /**
     * 获取商品默认货位
     *
     * @param skuId    商品ID
     */
    public void getGoodsDefaultShelf(String skuId, final IBaseModel.IRequestCallback<GetShelfEntiy> callback)
    {
        CommonRequest request = new CommonRequest();
        // The warehouse comes from the current login's selected stock, not from a parameter.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setSkuid(skuId);
        ApiRequest.queryGoodsDefaultShelf(request, new ApiResponseHandler<GetShelfEntiy>()
        {
            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message)
            {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result)
            {
                callback.Failed(result, errorDescription);
            }

            @Override
            public void onFinished()
            {
                callback.Completed();
            }
        });
    }

    /**
     * 查询暂存区货位
     *
     * @param ktypeId 仓库ID
     */
    public ShelfDataTable GetTempWokingArea(String ktypeId, TempWorkingAreaEnum sectionType)
    {
        ShelfDataTableDao sdtDao = DBManager.getInstance().getDaoSession().getShelfDataTableDao();
        QueryBuilder<ShelfDataTable> qb = sdtDao.queryBuilder();
        // Section type is compared as a string, built by concatenating "" with the enum's value.
        qb.where(ShelfDataTableDao.Properties.Ktypeid.eq(ktypeId), ShelfDataTableDao.Properties.Sectiontype.eq("" + sectionType.getValue()));
        List<ShelfDataTable> data = qb.list();
        ShelfDataTable table = null;
        // Exactly one matching row is required. Zero rows or duplicate rows are logged as an error
        // and the method returns null.
        if (data != null && data.size() == 1)
        {
            table = data.get(0);
        }
        else
        {
            LogUtil.e("暂存区ERROR", "暂存区数据异常");
        }

        return table;
    }

    /**
     * 查询暂存区货位
     *
     * @param kTypeId 仓库ID
     */
    public List<ShelfDataTable> getTempWorkingArea(String kTypeId)
    {
        ShelfDataTableDao sdtDao = DBManager.getInstance().getDaoSession().getShelfDataTableDao();
        QueryBuilder<ShelfDataTable> qb = sdtDao.queryBuilder();
        // Filters only by warehouse, so the result holds every local shelf row for it, whatever
        // the section type.
        qb.where(ShelfDataTableDao.Properties.Ktypeid.eq(kTypeId));
        List<ShelfDataTable> data = qb.list();
        return data;
    }

    public String GetTempWokingAreaID(String ktypeId, TempWorkingAreaEnum sectionType)
    {
        ShelfDataTable data = GetTempWokingArea(ktypeId, sectionType);
        // A null row (no match or duplicate rows) becomes "", so callers get an empty ID instead
        // of null.
        return data != null ? data.getShelfID() : "";
    }

    /**
     * 判断是否暂存区货位
     *
     * @param id 货位ID
     */
    public boolean isTempWorkingID(String id)
    {
        boolean flag = false;
        // Checks against all local shelves of the currently selected warehouse, with no section
        // filter.
        List<ShelfDataTable> shelflist = getTempWorkingArea(Common.GetLoginInfo().getSelectStock().Id);
        // Linear scan that stops at the first shelf whose ID equals the argument; an empty list
        // gives false.
        for (ShelfDataTable shelf : shelflist)
        {
            if (shelf.getShelfID().equals(id))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }


}
