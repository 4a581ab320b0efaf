/*
 * Gives each server operation the app uses a static method that hands the caller's request entity
 * to XHttp.postData together with an operation id. Most ids are HttpMethod constants, four are
 * string literals, and ExamineSubmit takes its id from the caller. No method checks, alters or
 * keeps its arguments, and none returns a value, so any reply can reach the caller only through
 * the ApiRespHandler it passed in. The class keeps no state between calls.
 */
package com.nordenia.clouderpwms.utils.network;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.network.HttpMethod;
import com.nordenia.clouderpwms.network.XHttp;

/**
 * HttpClient 封装类
 */
public class ApiClient {
    //region login
    //登录
    public static void Login(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // This sign-in request uses the same HttpMethod.Login id that CheckPwd sends, so the two
        // calls differ only in what the entity carries.
        XHttp.postData(HttpMethod.Login, requestBaseEntity, respHandler);
    }

    /// <summary>
    /// 密码验证
    /// </summary>
    /// <param name="requestBaseEntity"></param>
    /// <param name="respHandler"></param>
    public static void CheckPwd(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // The request goes out under the login id rather than an id of its own, so anything that
        // marks it as a password check must be in the entity.
        XHttp.postData(HttpMethod.Login, requestBaseEntity, respHandler);
    }

    /// <summary>
    /// 版本检测
    /// </summary>
    /// <param name="requestBaseEntity"></param>
    /// <param name="respHandler"></param>
    public static void CheckVersion(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Version lookup under GetAppVersion. Whether a newer build exists can only be learned in
        // respHandler, since this method returns nothing.
        XHttp.postData(HttpMethod.GetAppVersion, requestBaseEntity, respHandler);

    }
    /// <summary>
    /// 验证原密码
    /// </summary>
    /// <param name="requestBaseEntity"></param>
    /// <param name="respHandler"></param>

    public static void CheckOldPwd(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Old-password check under its own CheckOldPwd id, separate from the Login id that
        // CheckPwd reuses.
        XHttp.postData(HttpMethod.CheckOldPwd, requestBaseEntity, respHandler);
    }

    /// <summary>
    /// 修改密码
    /// </summary>
    /// <param name="requestBaseEntity"></param>
    /// <param name="respHandler"></param>

    public static void ChangePassword(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Nothing here runs CheckOldPwd first. If the flow needs that check, the screen must call
        // it and wait for its handler before calling this method.
        XHttp.postData(HttpMethod.ChangePassword, requestBaseEntity, respHandler);
    }



    /**
     * wms.base.user.LoginByDraw
     * 手势密码登陆
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void LoginByDraw(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Gesture-pattern sign-in under LoginByDraw, a different id from the password Login path.
        XHttp.postData(HttpMethod.LoginByDraw, requestBaseEntity, respHandler);
    }
    ///endregion


    //上架提交
    public static void ShelvesGoodsSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Shelving submit. The entity is sent unchanged, so everything the server needs must
        // already be set on it by the caller.
        XHttp.postData(HttpMethod.ShelvesGoodsSubmit, requestBaseEntity, respHandler);
    }

    //查询货位码
    public static void CodeInfoQuery(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Code lookup under CodeInfoQuery, distinct from the GOOD_INFO_QUERY id that
        // goodsInfoQuery uses below.
        XHttp.postData(HttpMethod.CodeInfoQuery, requestBaseEntity, respHandler);
    }

    //wms.store.goodscheck.GoodsInfoQuery
    //方法描述：商品扫码获取信息
    public static void goodsInfoQuery(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Goods scan lookup under GOOD_INFO_QUERY. This method name starts in lowercase while its
        // neighbours start in uppercase, so search for both styles when tracing callers.
        XHttp.postData(HttpMethod.GOOD_INFO_QUERY, requestBaseEntity, respHandler);

    }

    /**
     * wms.base.shelf.ShelfQuery
     * 根据商品扫码查询出货位码列表信息
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void GoodShelfQuery(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Shelf list for a scanned item, sent under the lowercase constant goodshelfquery.
        XHttp.postData(HttpMethod.goodshelfquery, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.shelf.SubmitCheck
     * 货位码验货
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void ShelfGoodsCheckSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Shelf check submit under ShelfGoodsCheckSubmit. This id is separate from the
        // GoodsCheckSubmit id used by the goods count save further down.
        XHttp.postData(HttpMethod.ShelfGoodsCheckSubmit, requestBaseEntity, respHandler);
    }

    /// <summary>
    /// 出入库历史记录批次号list
    /// </summary>
    /// <param name="requestBaseEntity">参数</param>
    /// <param name="respHandler">回调接口</param>

    public static void QueryInOutBill(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // In/out history batch list under QueryInOutBill; the list arrives only through
        // respHandler.
        XHttp.postData(HttpMethod.QueryInOutBill, requestBaseEntity, respHandler);
    }

    //商品验货保存
    public static void ExamineSubmit(String method, final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Unlike the other methods, this one takes its id from the caller and passes it on
        // unchecked, so a null or mistyped method string goes straight to postData.
        XHttp.postData(method, requestBaseEntity, respHandler);
    }

    /// <summary>
    /// 商品盘点保存
    /// </summary>
    /// <param name="requestBaseEntity">参数</param>
    /// <param name="respHandler">回调接口</param>
    public static void GoodsCheckSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Stock count save under GoodsCheckSubmit, which is not the same id as
        // ShelfGoodsCheckSubmit above.
        XHttp.postData(HttpMethod.GoodsCheckSubmit, requestBaseEntity, respHandler);
    }


    // 获取新BatchID
    public static void GetBatchID(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Asks for a new batch id. The id can come back only through respHandler, because this
        // method returns nothing.
        XHttp.postData(HttpMethod.GetBatchID, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.pick.BatchCartCodeQuery
     * 方法描述：批量打印拣货任务明细获取
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void PrintBatchPickTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Batch print task query under PrintBatchPickTask. PrintBatchTaskDetail below uses a
        // different id for the detail lines.
        XHttp.postData(HttpMethod.PrintBatchPickTask, requestBaseEntity, respHandler);
    }
    //拣货提交
    public static void PickGoodsSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Sent under HttpMethod.PickGoodsSubmit. CommonType also has an int named PickGoodsSubmit
        // (2), which is a separate value and not this id.
        XHttp.postData(HttpMethod.PickGoodsSubmit, requestBaseEntity, respHandler);
    }


    // 获取批量打印拣货明细
    public static void PrintBatchTaskDetail(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.PrintBatchTaskDetail, requestBaseEntity, respHandler);
    }


    //编辑计量单位
    public static void ExamineGoodsSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // The id is the fixed ExamineGoodsSubmit constant, whereas ExamineSubmit above takes its
        // id from the caller.
        XHttp.postData(HttpMethod.ExamineGoodsSubmit, requestBaseEntity, respHandler);

    }

    //称重编辑
    public static void UpdateWeight(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Weight edit under UpdateWeight. No rounding or unit conversion happens here; the
        // entity's values go out as set.
        XHttp.postData(HttpMethod.UpdateWeight, requestBaseEntity, respHandler);
    }



    /// <summary>
    /// 发货任务扫码提交
    /// </summary>
    /// <param name="requestBaseEntity">参数</param>
    /// <param name="respHandler">回调接口</param>
    public static void SendGoodsSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Shipping scan submit under its own SendGoodsSubmit id.
        XHttp.postData(HttpMethod.SendGoodsSubmit, requestBaseEntity, respHandler);
    }



    //调拨任务提交
    public static void TransferTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // TransferTask, TransferOut, TransferOutPlan and TransferInPlan each send their own id.
        // Calling the wrong one of these methods sends the same entity to a different operation.
        XHttp.postData(HttpMethod.TransferTask, requestBaseEntity, respHandler);
    }
    //调拨出库
    public static void TransferOut(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Outbound transfer under TransferOut; its plan query is the separate TransferOutPlan call
        // below.
        XHttp.postData(HttpMethod.TransferOut, requestBaseEntity, respHandler);
    }
    //调拨出库计划
    public static void TransferOutPlan(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.TransferOutPlan, requestBaseEntity, respHandler);
    }

    //调拨入库计划
    public static void TransferInPlan(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.TransferInPlan, requestBaseEntity, respHandler);
    }
    //验证序列号
    public static void CheckSn(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Serial-number validation under its own CheckSn id.
        XHttp.postData(HttpMethod.CheckSn, requestBaseEntity, respHandler);

    }

    /**
     * wms.base.container.query
     * 描述：根据实体标识查询容器信息
     */
    public static void queryContainerList(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Uses a literal id instead of an HttpMethod constant. It is passed exactly as written, so
        // changes to HttpMethod never affect it.
        XHttp.postData("container.query", requestBaseEntity, respHandler);

    }

    /**
     * wms.base.container.detail.get
     * 获取容器明细
     */
    public static void queryContainerDetail(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Container detail, also sent as a literal id alongside container.query above.
        XHttp.postData("container.detail.get", requestBaseEntity, respHandler);
    }

    /**
     * wms.base.delivery.routeplanning
     */
    public static void getRoadPlan(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Route planning, passed as the literal routeplanning.
        XHttp.postData("routeplanning", requestBaseEntity, respHandler);
    }


    /**
     * wms.base.shelf.query
     * 方法描述：根据单商品多货位id查询货位id集合的货位集合
     * 拣货商品后，查询商品所在的其它货位，让用户选择是否将其它货位的商品拣走
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void queryShelfInfo(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Shelf query by the literal id shelf.query, separate from the goodshelfquery constant
        // that GoodShelfQuery uses above.
        XHttp.postData("shelf.query", requestBaseEntity, respHandler);

    }


    /**
     * wms.base.stockinbill.query
     * 描述：调拨列表
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void StockinBillQuery(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // The three stockinbill methods send StockQuery, StockDetail and StockDetailSubmit, one
        // each, matching list, detail and submit.
        XHttp.postData(HttpMethod.StockQuery, requestBaseEntity, respHandler);

    }

    /**
     * wms.base.stockinbill.detailQuery
     * 描述： 查询调拨明细
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void StockinBillDetail(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.StockDetail, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.stockinbill.detailSubmit
     * 描述：  提交调拨单明细
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void StockinBillSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.StockDetailSubmit, requestBaseEntity, respHandler);
    }

    /**
     * PDA拣货列表查询
     * wms.base.pick.query
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getPicks(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Pick list query under PICKS, a different constant from the getPICK id that getPickDetail
        // uses below.
        XHttp.postData(HttpMethod.PICKS, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.pick.Distribution
     * 描述：领取拣货单
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void DistributionPick(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Claims a pick list under Distribution. Nothing in this class records which lists were
        // claimed.
        XHttp.postData(HttpMethod.Distribution, requestBaseEntity, respHandler);
    }

    /**
     * 拣货明细
     * wms.base.pick.Detail
     * 描述：根据批次号 批次次号，获取拣货明细
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getPickDetail(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.getPICK, requestBaseEntity, respHandler);
    }

    /**
     * 修改拣货任务状态：wms.base.pick.Status
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void updatePickingStatus(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Status change under PickStatus. The caller must set the new status value on the entity.
        XHttp.postData(HttpMethod.PickStatus, requestBaseEntity, respHandler);
    }

    /**
     * 根据类型和批次号获取批次号集合：wms.base.store.goodscheck.GetBatchByType
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getCheckBatchNumber(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.GetCheckBatchNumber, requestBaseEntity, respHandler);
    }



    //销售出库
    public static void getEtypes(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // In the sales outbound group, getEtypes, getDeliverBillForCheck, checkOut and
        // getPickCount each send one fixed id of their own, with no checks in between.
        XHttp.postData(HttpMethod.GetEtypes, requestBaseEntity, respHandler);
    }
    public static void getDeliverBillForCheck(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.GetDeliverBillForCheck, requestBaseEntity, respHandler);
    }
    public static void checkOut(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.CheckOut, requestBaseEntity, respHandler);
    }
    public static void getPickCount(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.GetPickCount, requestBaseEntity, respHandler);
    }


    /**
     * 补货拣货列表
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void queryReplenishTaskList(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // The replenish methods use five REPLENISH_ ids, for list, detail, pick submit, put submit
        // and claim, and each method sends exactly one of them.
        XHttp.postData(HttpMethod.REPLENISH_TASK_LIST, requestBaseEntity, respHandler);
    }

    /**
     * 描述：获取补货拣货任务明细 wms.base.stockinbill.detail.query
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void queryReplenishTaskDetial(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.REPLENISH_TASK_DETAIL, requestBaseEntity, respHandler);
    }

    /**
     * 服务代码：wms.base.stockinbill.detail.pick
     * 描述：补货拣货提交
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void replenishPickSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.REPLENISH_PICK_SUBMIT, requestBaseEntity, respHandler);
    }

    /**
     * 服务代码：wms.base.store.gooschange.Goodschange.submit
     * 描述：补货放置提交
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void replenishPutInSubmit(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.REPLENISH_PUT_SUBMIT, requestBaseEntity, respHandler);
    }

    /**
     * 服务代码：wms.base.stockinbill.detail.claim
     * 描述：领取补货单
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void replenishTaskClaim(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.REPLENISH_TASK_CLAIM, requestBaseEntity, respHandler);
    }


    /**
     * 服务代码：wms.base.system.get
     * 描述：获取现有系统配置，枚举、常量等
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void getSystemConfig(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Configuration fetch under getSystemConfig. Nothing is stored here, so keeping the reply
        // is up to the handler.
        XHttp.postData(HttpMethod.getSystemConfig, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.sysmodel.detail
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void getFreigTemp(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.getFreigTemp, requestBaseEntity, respHandler);
    }

    /**
     * 服务代码：wms.base.store.index.printdata
     * 描述：获取打印数据
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void getPrintData(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Print data fetch under its own getPrintData id.
        XHttp.postData(HttpMethod.getPrintData, requestBaseEntity, respHandler);
    }


    /**
     * 服务代码：wms.base.store.query
     * 描述：查询指定商品的库存信息
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void getGoodsStorageInfo(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Stock lookup for one item under GET_GOODS_STORAGE.
        XHttp.postData(HttpMethod.GET_GOODS_STORAGE, requestBaseEntity, respHandler);
    }


    /**
     * 服务代码：wms.base.distribution.pick.cancel
     * 描述：取消波次
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void cancelWave(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Wave cancel sends canceldistributionpick. Cancelling a single pick list inside a wave is
        // cancelWavePicking, which sends a different id, CancelWaveOrder.
        XHttp.postData(HttpMethod.canceldistributionpick, requestBaseEntity, respHandler);
    }
    /**
     * 名称：波次拣货下发
     * 服务代码：wms.base.distribution.pick.Send
     * 描述：
     * 提交波次，执行拣货任务下发
     */
    public static void waveSend(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Wave dispatch under its own WaveSend id.
        XHttp.postData(HttpMethod.WaveSend, requestBaseEntity, respHandler);
    }

    /**
     *名称：波次下的拣货任务挂起接口
     *服务代码：wms.base.distribution.pick.HangUp
     *描述：执行波次下拣单的挂起
     */
    public static void hangWaveTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Wave hang-up sends HangUp, which is distinct from the HANG_RECEIP_TASK id that
        // hangReceipTask uses for receipt tasks.
        XHttp.postData(HttpMethod.HangUp, requestBaseEntity, respHandler);
    }

    /**
     * 	服务代码：wms.base.distribution.pick.CancelWaveOrder
     * 	描述：取消波次下的拣单
     */
    public static void cancelWavePicking(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.CancelWaveOrder, requestBaseEntity, respHandler);
    }

    /**
     * 服务代码：wms.base.pick.CheckGoods.GetList
     * 描述：根据批次号获取待验货信息
     */
    public static void checkGoodsByPickid(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Pending check items by batch under CheckGoodsByPickid.
        XHttp.postData(HttpMethod.CheckGoodsByPickid, requestBaseEntity, respHandler);
    }

    /**
     * 线路拣货
     * 方法：pdaapi
     * 参数：action:wms.base.receipt.pick.GetPickRoutedList
     */
    public static void  getPickRouted(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler){
        // Route pick list under GetPickRoute; the method name ends in Routed, not Route.
        XHttp.postData(HttpMethod.GetPickRoute,requestBaseEntity,respHandler);
    }

    /**
     * wms.base.receipt.task.GetBillList
     * 描述：获取手持收货单据列表
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getReceipBillList(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Receipt bill list under RECEIP_BILL_LIST. getReceipBillDetail below fetches one bill
        // under RECEIP_BILL_DETAIL.
        XHttp.postData(HttpMethod.RECEIP_BILL_LIST, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.receipt.task.GetBill
     * 描述：获取手持收货单据(单次查询头表未关联单据)
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getReceipBillDetail(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        XHttp.postData(HttpMethod.RECEIP_BILL_DETAIL, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.billcondition.getScreenCondition
     * 描述：获取筛选条件
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getScreenCondition(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Filter conditions under SCREENCONDITION.
        XHttp.postData(HttpMethod.SCREENCONDITION, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.vchcode.query
     * 描述：单据类型查询
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void getBillType(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Bill type lookup under BILL_VCHCODE.
        XHttp.postData(HttpMethod.BILL_VCHCODE, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.receipt.task.Create
     * 描述：创建手持收货任务
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void createReceipTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Creates the receipt task under CREAT_RECEIP_TASK; the constant name is spelled CREAT.
        XHttp.postData(HttpMethod.CREAT_RECEIP_TASK, requestBaseEntity, respHandler);
    }

    /**
     * 方法：pdaapi
     * 参数：action :wms.base.receipt.task.Submit
     * 方法说明：收货提交
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void postTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Receipt submit under POST_TASK, even though the method name does not mention receipts.
        XHttp.postData(HttpMethod.POST_TASK, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.receipt.task.Cancel
     * 描述：取消手持收货任务
     *
     * @param requestBaseEntity 请求参数
     * @param respHandler       回调函数
     */
    public static void cancelReceipBillTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Cancels the receipt task itself under CANCEL_RECEIP_TASK. cancelReceipTask below sends
        // CANCEL_HANG_TASK instead, despite its near-identical name.
        XHttp.postData(HttpMethod.CANCEL_RECEIP_TASK, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.returntask.Create
     * 描述：完善原单信息，并创建手持退货上架任务（与GetBill登记信息的接口保持耦合）
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void createReturnTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Return shelving task creation under returnTaskCreate, whose name starts in lowercase
        // unlike the receipt constants around it.
        XHttp.postData(HttpMethod.returnTaskCreate, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.receipt.task.HangUp
     * 描述：挂起手持收货任务
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void hangReceipTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Hangs up a receipt task under HANG_RECEIP_TASK.
        XHttp.postData(HttpMethod.HANG_RECEIP_TASK, requestBaseEntity, respHandler);
    }
    /**
     * wms.base.receipt.task.CancelHangUp
     * 描述：取消挂起当前挂起任务
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void cancelReceipTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Despite the name, this sends CANCEL_HANG_TASK, which undoes a hang-up; cancelling the
        // task itself is cancelReceipBillTask.
        XHttp.postData(HttpMethod.CANCEL_HANG_TASK, requestBaseEntity, respHandler);
    }

    /**
     * wms.base.receipt.task.GetHangUp
     * 描述：获取挂起的手持收货任务
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void getReceipTask(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Sends GET_HANG_TASK, the hang-up lookup, even though the method name reads like a
        // general task fetch.
        XHttp.postData(HttpMethod.GET_HANG_TASK, requestBaseEntity, respHandler);
    }
    /**
     * wms.base.receipt.taskshelfdetial
     * 描述：获取已上架的商品以及对应的货位码
     * @param requestBaseEntity
     * @param respHandler
     */
    public static void getTaskShelfDetial(final ApiCommonBase requestBaseEntity, ApiRespHandler respHandler) {
        // Shelved-goods lookup under TASK_SHELF_DETIAL, which keeps the same spelling as the
        // method name.
        XHttp.postData(HttpMethod.TASK_SHELF_DETIAL, requestBaseEntity, respHandler);
    }
}
