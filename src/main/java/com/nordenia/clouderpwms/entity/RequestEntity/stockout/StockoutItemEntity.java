/*
 * Holds one stock-out wave row as returned in a list: ids, pick number, child id, pick area,
 * status and type codes, execution flags and creation time. All fields are public and have
 * accessors. Most values are strings; only PickStatus and PickType are ints, and
 * IsCooperativePicking is a boolean.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

public class StockoutItemEntity {


    public String getExecuteEtypeName() {
        return ExecuteEtypeName;
    }

    public void setExecuteEtypeName(String executeEtypeName) {
        // The field name starts with a capital letter, so the lowercase parameter does not shadow
        // it and no this prefix is needed.
        ExecuteEtypeName = executeEtypeName;
    }

    /**
     * itemcount is a string, so a count must be parsed before any arithmetic.
     */
    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getFreightbtypeid() {
        return freightbtypeid;
    }

    public void setFreightbtypeid(String freightbtypeid) {
        this.freightbtypeid = freightbtypeid;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getEtypeid() {
        return etypeid;
    }

    public void setEtypeid(String etypeid) {
        this.etypeid = etypeid;
    }

    /**
     * IsExecute holds its 0 or 1 flag as text, so compare it as a string rather than as a boolean.
     */
    public String getIsExecute() {
        return IsExecute;
    }

    public void setIsExecute(String isExecute) {
        IsExecute = isExecute;
    }

    public String getExecuteEtypeId() {
        return ExecuteEtypeId;
    }

    public void setExecuteEtypeId(String executeEtypeId) {
        ExecuteEtypeId = executeEtypeId;
    }

    public String getDiscarded() {
        return Discarded;
    }

    public void setDiscarded(String discarded) {
        Discarded = discarded;
    }

    public String getPickNumber() {
        return PickNumber;
    }

    public void setPickNumber(String pickNumber) {
        PickNumber = pickNumber;
    }

    /**
     * PickStatus is an int that takes the codes listed at its field; the sample's 10 is the
     * dispatched state.
     */
    public int getPickStatus() {
        return PickStatus;
    }

    public void setPickStatus(int pickStatus) {
        PickStatus = pickStatus;
    }

    /**
     * PickType follows a separate code list from PickStatus, although both lists use 100 for the
     * suspended state.
     */
    public int getPickType() {
        return PickType;
    }

    public void setPickType(int pickType) {
        PickType = pickType;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }


    /**
     * The accessor pair drops the Is prefix of the field: isCooperativePicking and
     * setCooperativePicking both act on IsCooperativePicking, which defaults to false.
     */
    public boolean isCooperativePicking() {
        return IsCooperativePicking;
    }

    public void setCooperativePicking(boolean cooperativePicking) {
        IsCooperativePicking = cooperativePicking;
    }

    /**
     * PickArea holds the area id and pickareaname its display name; they are set separately, so
     * nothing keeps the two in step.
     */
    public String getPickArea() {
        return PickArea;
    }

    public void setPickArea(String pickArea) {
        PickArea = pickArea;
    }

    public String getPickareaname() {
        return pickareaname;
    }

    public void setPickareaname(String pickareaname) {
        this.pickareaname = pickareaname;
    }

    /**
     * id : 95daf43b-a8f5-4af9-e424-8c40b15120c4
    number : F0132840511150009
    createtime : 2016-05-04 11:06
    freightbtypeid : 101282000000101504
    discarded : 0
    IsExecute : 0
    ExecuteEtypeId : 178082000000110715；指定波次人员ID：以ProfileID进度隔离
    Discarded : 0
    IsCooperativePicking : False
    PickStatus : 10
    PickType : 10
    PickNumber : P2016050500023
    ChildId : 2748230091-1
    PickArea : 1111
     */
    public String itemcount;

    public String id;
    public String profileid;
    public String freightbtypeid;
    public String ktypeid;
    public String etypeid;
    //是否指定执行员工 0否 1是
    public String IsExecute;
    //指定波次人员ID：以ProfileID进度隔离
    public String ExecuteEtypeId;
    public String Discarded;
    //波次拣货单号
    public String PickNumber;
    //挂起：
    // 0 未调度
    /// 0 未调度 ；
    /// 10 已调度；
    /// 20 已领取；
    /// 30 已出库；
    /// 40 已发货；
    /// 50 已收货；
    /// 100 已暂挂；
    public int PickStatus;
    //    单据状态：
//    /// 0 待提交；1 待审核 ；2 已审核/已完成 ；3 已作废 ；100 已暂挂；
    public int PickType;
    //    波次单号
    public String ChildId;
    public String ExecuteEtypeName;
    public String createtime;
    //拣货区id
    public String PickArea;
    public String pickareaname;
    //多人拣货
    public boolean IsCooperativePicking;


}
