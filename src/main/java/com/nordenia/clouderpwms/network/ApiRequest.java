/*
 * Exposes one static method per server operation. Each method forwards the caller's request entity
 * and response handler unchanged to XHttp, together with a fixed operation name. That name comes
 * from an HttpMethod constant or, for shelf.query, routeplanning, container.query and
 * container.detail.get, is written inline. Every method except getDomainServiceApi goes through
 * XHttp.rPostData; that one uses XHttp.getData. The class holds no state and imposes no call
 * order, and nothing here fills the request or reads the reply: both rest with the caller and its
 * handler.
 */
package com.nordenia.clouderpwms.network;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ApiRequest {
    /**
     * The operation name is the inline string shelf.query rather than an HttpMethod constant, so
     * renaming it means editing this literal.
     */
    public static void queryShelfInfo(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData("shelf.query", requestBaseEntity, respHandler);
    }
    /**
     * Same arguments as queryShelfInfo but posts QUERY_ZCQ_STOCK_INFO, so switching between the
     * two changes which server operation answers.
     */
    public static void queryZCQShelfInfo(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.QUERY_ZCQ_STOCK_INFO, requestBaseEntity, respHandler);
    }
    
    public static void queryGoodsDefaultShelf(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.QUERY_GOODS_SHELF, requestBaseEntity, respHandler);
    }

    /**
     * Posts GOOD_INFO_QUERY, exactly as goodsInfoQuery does, so both methods reach one server
     * operation.
     */
    public static void queryGoodsInfo(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GOOD_INFO_QUERY, requestBaseEntity, respHandler);
    }

    /**
     * Posts ShelfGoodsCheckSubmit, a different operation from GoodsCheckSubmit further down
     * despite the similar name.
     */
    public static void ShelfGoodsCheckSubmit(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.ShelfGoodsCheckSubmit, requestBaseEntity, respHandler);
    }

    /**
     * Identical call to queryGoodsInfo; changing the constant here without changing it there makes
     * the two diverge.
     */
    public static void goodsInfoQuery(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GOOD_INFO_QUERY, requestBaseEntity, respHandler);
    }

    /**
     * GET_GOODS_STORAGE and the paper-storage method below post different constants with the same
     * request type.
     */
    public static void getGoodsStorageInfo(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_GOODS_STORAGE, requestBaseEntity, respHandler);
    }

    public static void getGoodsPaperStorage(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_GOODS_PAPER_STORAGE, requestBaseEntity, respHandler);
    }

    public static void GoodsCheckSubmit(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GoodsCheckSubmit, requestBaseEntity, respHandler);
    }

    /**
     * The return-shelf methods split into count, query, add and status update, each with its own
     * constant.
     */
    public static void getReturnOrderNums(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.RETURN_SHELF_COUNT, requestBaseEntity, respHandler);
    }

    public static void getReturnShelfQuery(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.RETURN_SHELF_QUERY, requestBaseEntity, respHandler);
    }

    public static void submitReturnShelf(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.RETURN_SHELF_ADD, requestBaseEntity, respHandler);
    }

    public static void updateReturnShelfStatus(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.UPDATE_RETURN_SHELF_STASTUS, requestBaseEntity, respHandler);
    }

    /**
     * Another inline operation name, routeplanning, unlike the constant-based calls around it.
     */
    public static void getRoadPlan(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData("routeplanning", requestBaseEntity, respHandler);
    }

    /**
     * Cancelling a replenish claim and deleting a replenish task post different operations,
     * CANCEL_REPLENISH_TASK and DELETE_REPLENISH_TASK.
     */
    public static void cancleReplenishClaim(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CANCEL_REPLENISH_TASK, requestBaseEntity, respHandler);
    }

    public static void deleteReplenishTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.DELETE_REPLENISH_TASK, requestBaseEntity, respHandler);
    }

    /**
     * Pick count, pick list and pick detail each post their own constant; the detail call uses
     * HttpMethod.getPICK.
     */
    public static void getPickCount(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GetPickCount, requestBaseEntity, respHandler);
    }

    public static void getPicks(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.PICKS, requestBaseEntity, respHandler);
    }

    public static void getPickDetail(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.getPICK, requestBaseEntity, respHandler);
    }

    /**
     * Posts HttpMethod.Distribution; the matching cancel further down, cancelWave, posts
     * canceldistributionpick.
     */
    public static void DistributionPick(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.Distribution, requestBaseEntity, respHandler);
    }

    /**
     * Version check is an ordinary post of GetAppVersion with the given request entity.
     */
    public static void CheckVersion(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GetAppVersion, requestBaseEntity, respHandler);
    }

    /**
     * Posts the same HttpMethod.Login operation as Login below, so the two calls are identical
     * apart from their names.
     */
    public static void CheckPwd(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.Login, requestBaseEntity, respHandler);
    }

    public static void Login(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.Login, requestBaseEntity, respHandler);
    }

    /**
     * Checking the old password and changing it are separate operations, CheckOldPwd and
     * ChangePassword.
     */
    public static void CheckOldPwd(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CheckOldPwd, requestBaseEntity, respHandler);
    }

    public static void ChangePassword(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.ChangePassword, requestBaseEntity, respHandler);
    }

    /**
     * Posts LoginByDraw, a separate operation from HttpMethod.Login.
     */
    public static void LoginByDraw(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.LoginByDraw, requestBaseEntity, respHandler);
    }

    public static void getBillType(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.BILL_VCHCODE, requestBaseEntity, respHandler);
    }

    /**
     * Receipt bill list, screen conditions and task creation each post their own constant.
     */
    public static void getReceiptBillList(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.RECEIP_BILL_LIST, requestBaseEntity, respHandler);
    }

    public static void getScreenCondition(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.SCREENCONDITION, requestBaseEntity, respHandler);
    }

    public static void createReceipTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CREAT_RECEIP_TASK, requestBaseEntity, respHandler);
    }

    public static void shelfPTypeTransfer(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.SHELF_PTYPE_TRANSFER, requestBaseEntity, respHandler);
    }

    /**
     * Hanging a receipt task posts HANG_RECEIP_TASK, while getReceipTaskStatus further down reads
     * through GET_HANG_TASK.
     */
    public static void hangReceipTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.HANG_RECEIP_TASK, requestBaseEntity, respHandler);
    }

    /**
     * Posts CANCEL_RECEIP_TASK; cancelReceipTask further down posts CANCEL_HANG_TASK instead, so
     * the near-identical names reach different operations.
     */
    public static void cancelReceipBillTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CANCEL_RECEIP_TASK, requestBaseEntity, respHandler);
    }

    public static void postTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.POST_TASK, requestBaseEntity, respHandler);
    }

    public static void ShelvesGoodsSubmit(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.ShelvesGoodsSubmit, requestBaseEntity, respHandler);
    }

    public static void getReceipBillDetail(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.RECEIP_BILL_DETAIL, requestBaseEntity, respHandler);
    }

    /**
     * Posts CodeInfoQuery, so the method name and the operation name differ.
     */
    public static void getOrderInfo(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CodeInfoQuery, requestBaseEntity, respHandler);
    }

    /**
     * Posts ExamineGoodsSubmit.
     */
    public static void inspectionGoods(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.ExamineGoodsSubmit, requestBaseEntity, respHandler);
    }

    /**
     * Creates a return task through HttpMethod.returnTaskCreate.
     */
    public static void createReturnTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.returnTaskCreate, requestBaseEntity, respHandler);
    }

    public static void getReportForms(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_REPORT_FORM, requestBaseEntity, respHandler);
    }

    /**
     * Posts GetPickRoute, which differs from the inline routeplanning operation used by
     * getRoadPlan.
     */
    public static void getPickRouted(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GetPickRoute, requestBaseEntity, respHandler);
    }

    /**
     * Wave-picking actions post separate constants: HangUp here, PickStatus for updates, and
     * canceldistributionpick and CancelWaveOrder for the two cancel methods.
     */
    public static void hangWaveTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.HangUp, requestBaseEntity, respHandler);
    }

    public static void updatePickingStatus(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.PickStatus, requestBaseEntity, respHandler);
    }

    /**
     * Posts canceldistributionpick, not CancelWaveOrder, which cancelWavePicking below uses.
     */
    public static void cancelWave(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.canceldistributionpick, requestBaseEntity, respHandler);
    }

    /**
     * Put-in and put-out serial checks post different constants; deleting a serial number has a
     * third.
     */
    public static void checkPutInSerial(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.PUT_IN_CHECK_SERIAL, requestBaseEntity, respHandler);
    }

    public static void checkPutOutSerial(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.PUT_OUT_CHECK_SERIAL, requestBaseEntity, respHandler);
    }

    public static void deleteSerialNumber(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.DELETE_SERIAL_NUMBER, requestBaseEntity, respHandler);
    }

    /**
     * Posts SendGoodsSubmit; wave delivery further down posts WaveSend instead.
     */
    public static void submitDeliverOrder(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.SendGoodsSubmit, requestBaseEntity, respHandler);
    }

    /**
     * Reads task status through GET_HANG_TASK, the same family of names as CANCEL_HANG_TASK below.
     */
    public static void getReceipTaskStatus(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_HANG_TASK, requestBaseEntity, respHandler);
    }

    /**
     * Posts CancelWaveOrder; the other wave cancel, cancelWave, posts canceldistributionpick.
     */
    public static void cancelWavePicking(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CancelWaveOrder, requestBaseEntity, respHandler);
    }

    public static void checkOut(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CheckOut, requestBaseEntity, respHandler);
    }

    public static void waveDeliver(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.WaveSend, requestBaseEntity, respHandler);
    }

    /**
     * Container list and detail use the inline names container.query and container.detail.get.
     */
    public static void queryContainerList(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData("container.query", requestBaseEntity, respHandler);
    }

    public static void queryContainerDetail(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData("container.detail.get", requestBaseEntity, respHandler);
    }

    /**
     * Posts UpdateWeight with the entity as given.
     */
    public static void updateWeight(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.UpdateWeight, requestBaseEntity, respHandler);
    }

    public static void checkGoodsByPickid(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CheckGoodsByPickid, requestBaseEntity, respHandler);
    }

    /**
     * Posts GetCheckBatchNumber; batch lookup and batch adjustment further down use
     * Query_Ptype_Batch and Shelf_Batch_Adjust.
     */
    public static void getCheckBatchNumber(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GetCheckBatchNumber, requestBaseEntity, respHandler);
    }

    public static void getEtypes(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GetEtypes, requestBaseEntity, respHandler);
    }

    public static void getDeliverBillForCheck(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GetDeliverBillForCheck, requestBaseEntity, respHandler);
    }

    /**
     * Posts getSystemConfig.
     */
    public static void getSystemConfig(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.getSystemConfig, requestBaseEntity, respHandler);
    }

    /**
     * Posts CANCEL_HANG_TASK, which differs from CANCEL_RECEIP_TASK used by cancelReceipBillTask.
     */
    public static void cancelReceipTask(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.CANCEL_HANG_TASK, requestBaseEntity, respHandler);
    }

    /**
     * The replenish-task methods from here on cover list, detail, claim, shelf detail, pick submit
     * and put-in submit, each with its own constant.
     */
    public static void queryReplenishTaskList(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.REPLENISH_TASK_LIST, requestBaseEntity, respHandler);
    }

    public static void queryReplenishTaskDetial(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.REPLENISH_TASK_DETAIL, requestBaseEntity, respHandler);
    }

    public static void replenishTaskClaim(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.REPLENISH_TASK_CLAIM, requestBaseEntity, respHandler);
    }

    public static void getTaskShelfDetial(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.TASK_SHELF_DETIAL, requestBaseEntity, respHandler);
    }

    public static void replenishPickSubmit(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.REPLENISH_PICK_SUBMIT, requestBaseEntity, respHandler);
    }

    public static void replenishPutInSubmit(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.REPLENISH_PUT_SUBMIT, requestBaseEntity, respHandler);
    }

    /**
     * Posts GET_DISPATCH_COMPANY.
     */
    public static void getDispatchCompany(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_DISPATCH_COMPANY, requestBaseEntity, respHandler);
    }

    public static void getPtypeBatch(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.Query_Ptype_Batch, requestBaseEntity, respHandler);
    }

    public static void ajustShelfBatch(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.Shelf_Batch_Adjust, requestBaseEntity, respHandler);
    }


    /**
     * The only method here that uses XHttp.getData rather than rPostData, so DomainService goes
     * out through a different XHttp path from every other call.
     */
    public static void getDomainServiceApi(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.getData(HttpMethod.DomainService, requestBaseEntity, respHandler);
    }

    /**
     * Posts GET_PTYPE_UNITS.
     */
    public static void getPtypeUnits(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_PTYPE_UNITS, requestBaseEntity, respHandler);
    }

    /**
     * The package methods post four distinct constants: package goods, package submit, package
     * info and package status.
     */
    public static void getOrderPackageGoods(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_ORDER_PACKAGE_STATUS_GOODS, requestBaseEntity, respHandler);
    }

    public static void submitPackageGoods(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.SUBMIT_PACKAGE_GOODS, requestBaseEntity, respHandler);
    }

    public static void getOrderPackageInfo(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.GET_ORDER_PACKAGED_INFO, requestBaseEntity, respHandler);
    }

    public static void updatePackageStatus(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.UPDATE_PACKAGE_STATUS, requestBaseEntity, respHandler);
    }

    /**
     * Posts Pick_Finish, the last of the pick operations.
     */
    public static void pickFinish(ApiCommonBase requestBaseEntity, ApiResponseHandler respHandler) {
        XHttp.rPostData(HttpMethod.Pick_Finish, requestBaseEntity, respHandler);
    }
}
