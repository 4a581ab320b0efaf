/*
 * Carries one row of a receiving task list, with identifiers, counts, partner and status, plus two
 * public UI flags: isCheck for multi-select and isshowUnit, which defaults to true. All other
 * fields are private behind plain accessors; OperateEtypeId is declared among the methods but is
 * an ordinary field.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/***
 * 收货任务单列表
 */
public class ReceipBillListEntity {

    public boolean isCheck = false;//判断当前是否选中（收货任务单多选）
    private long vchcode;
    /**
     * taskid is a String here, while ReceipBillDetailEntity holds taskid as a long.
     */
    private String taskid;//任务单ID
    private String number;//单据编号
    private String tasknumber;//任务单编号
    private String createtime;
    private int ptypetypecount;
    private int PtypeQtyCount;
    private String btypeid;
    /**
     * Public and also reachable through isIsshowUnit and setIsshowUnit, so code may read or write
     * it either way.
     */
    public boolean isshowUnit = true;
    private String btypename;
    private int Status;

    public boolean isIsshowUnit() {
        return isshowUnit;
    }

    public void setIsshowUnit(boolean isshowUnit) {
        this.isshowUnit = isshowUnit;
    }

    public long getVchcode() {
        return vchcode;
    }

    public void setVchcode(long vchcode) {
        this.vchcode = vchcode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getPtypetypecount() {
        return ptypetypecount;
    }

    public void setPtypetypecount(int ptypetypecount) {
        this.ptypetypecount = ptypetypecount;
    }

    public int getPtypeQtyCount() {
        return PtypeQtyCount;
    }

    public void setPtypeQtyCount(int ptypeQtyCount) {
        PtypeQtyCount = ptypeQtyCount;
    }

    public String getBtypeid() {
        return btypeid;
    }

    public void setBtypeid(String btypeid) {
        this.btypeid = btypeid;
    }

    public String getBtypename() {
        return btypename;
    }

    public void setBtypename(String btypename) {
        this.btypename = btypename;
    }

    public String getTasknumber() {
        return tasknumber;
    }

    public String getOperateEtypeId() {
        return OperateEtypeId;
    }


    public void setOperateEtypeId(String operateEtypeId) {
        OperateEtypeId = operateEtypeId;
    }

    private String OperateEtypeId;

    public void setTasknumber(String tasknumber) {
        this.tasknumber = tasknumber;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Delegates to Object.equals, so only the same instance is equal: two rows with the same
     * taskid are still different to List.contains or remove.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
