/*
 * Sends a shelf SKU transfer request that carries a unique request ID, reusing that ID when the
 * same request is sent again. Before the call, a local table is searched for a row matching the
 * warehouse, operate type, source fields and the JSON of the detail list. A match supplies its
 * stored ID. Otherwise the table is cleared and a new row with a fresh UUID is inserted. On
 * success the row is deleted. On failure it is deleted too, except for error code "-100"; that row
 * is kept, so an identical retry reuses its ID.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.db.auto.ShelfPtypeTransferRequestTableEntityDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.db.model.ShelfPtypeTransferRequestTableEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

import java.util.List;
import java.util.UUID;

/**
 * 货位商品转移，缓存请求数据以复用请求ID
 */
public class ShelfPtypeTransferModel
{
    /**
     * 货位商品转移
     *
     * @param ktypeId      仓库ID
     * @param sourceType   来源单据类型
     * @param operateType  处理类型
     * @param sourceId     来源单据ID
     * @param sourceNumber 来源单据编号
     */
    public static void ShelfSkuTransfer(final String ktypeId,
                                        final BillSourceTypeEnum sourceType,
                                        final ShelfSkuTransferOperateTypeEnum operateType,
                                        final String sourceId,
                                        final String sourceNumber,
                                        final List<ShelfSkuTransferRequestItemEntity> transferItemList,
                                        final IShelfPtypeTransferContract callback)
    {
        // Both enums must be non-null, since getValue is called on each.
        ShelfSkuTransferRequestEntity entity = new ShelfSkuTransferRequestEntity();
        entity.setKtypeid(ktypeId);
        entity.setOperateType(operateType.getValue());
        entity.setSourcetype(sourceType.getValue());
        entity.setSourceid(sourceId);
        entity.setSourceNumber(sourceNumber);
        entity.setDetails(transferItemList);

        // Must run before the API call so the entity already carries its unique request ID; the
        // returned row key is what the handlers later delete.
        final long savedDataID = setUnitRequestID(entity);
        ApiRequest.shelfPTypeTransfer(entity, new ApiResponseHandler<String>()
        {

            @Override
            protected void onSuccess(String content, String message)
            {
                super.onSuccess(content, message);
                removeRequestID(savedDataID);
                callback.onSuccess(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result)
            {
                super.onFailure(errorCode, errorDescription, result);
                //根据返回错误码删除缓存，错误码为-100时保留记录
                if (!errorCode.equals("-100"))
                {
                    removeRequestID(savedDataID);
                }
                callback.onError(errorCode, errorDescription, result);
            }

            @Override
            public void onFinished()
            {
                super.onFinished();
                callback.onFinished();
            }
        });
    }

    /**
     * 保存或复用请求记录并设置唯一请求ID
     *
     * @param entity 请求实体
     * @return 缓存记录ID
     */
    private static long setUnitRequestID(ShelfSkuTransferRequestEntity entity)
    {
        // Reuse depends on an exact string match, so the same items in a different order serialize
        // differently and get a new request ID.
        String detailJSONStr = JSON.toJSONString(entity.getDetails());

        ShelfPtypeTransferRequestTableEntityDao requestTableEntityDao
                = DBManager.getInstance().getDaoSession().getShelfPtypeTransferRequestTableEntityDao();
        // All six columns must be equal for a row to count as a repeat of this request.
        List<ShelfPtypeTransferRequestTableEntity> recordList = requestTableEntityDao.queryBuilder().where(
                ShelfPtypeTransferRequestTableEntityDao.Properties.Ktypeid.eq(entity.getKtypeid()),
                ShelfPtypeTransferRequestTableEntityDao.Properties.OperateType.eq(entity.getOperateType()),
                ShelfPtypeTransferRequestTableEntityDao.Properties.Sourcetype.eq(entity.getSourcetype()),
                ShelfPtypeTransferRequestTableEntityDao.Properties.Sourceid.eq(entity.getSourceid()),
                ShelfPtypeTransferRequestTableEntityDao.Properties.SourceNumber.eq(entity.getSourceNumber()),
                ShelfPtypeTransferRequestTableEntityDao.Properties.Details.eq(detailJSONStr)).list();
        String requestID = "";
        long savedDataID;
        if (recordList == null || recordList.size() == 0)
        {
            Log.e("info", "---清空---");
            // Clearing before the insert wipes any other cached request, including a retained
            // "-100" row for different data, so this method leaves at most one row behind.
            requestTableEntityDao.deleteAll();
            Log.e("info", "---新请求---");
            requestID = UUID.randomUUID().toString();
            ShelfPtypeTransferRequestTableEntity reqData = new ShelfPtypeTransferRequestTableEntity();
            reqData.setRequestId(requestID);
            reqData.setDetails(detailJSONStr);
            reqData.setKtypeid(entity.getKtypeid());
            reqData.setOperateType(entity.getOperateType());
            reqData.setSourceid(entity.getSourceid());
            reqData.setSourceNumber(entity.getSourceNumber());
            reqData.setSourcetype(entity.getSourcetype());
            // The key generated by the insert becomes the handle for later removal.
            savedDataID = requestTableEntityDao.insert(reqData);

        }
        else
        {
            Log.e("info", "---重复请求---" + recordList.size());

            // If several rows match, the first one's ID and key are used.
            requestID = recordList.get(0).getRequestId();
            savedDataID = recordList.get(0).getId();
        }

        // Runs in both branches, so the entity always leaves with a request ID, either new or
        // reused.
        entity.setUniqueRequestID(requestID);
        return savedDataID;
    }

    /**
     * 移除请求缓存id
     */
    private static void removeRequestID(long key)
    {
        Log.e("info", "---移除请求缓存数据---");
        // Deletion errors are logged and swallowed, so the callback after it still runs.
        try
        {
            DBManager.getInstance().getDaoSession().getShelfPtypeTransferRequestTableEntityDao().deleteByKey(key);
        }
        catch (Exception ex)
        {
            Log.e("ERROR", "---移除请求数据失败");
            ex.printStackTrace();
        }
    }
}
