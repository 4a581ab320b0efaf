/*
 * Holds one receiving task's totals and its ReceiptGoodsDetailEntity rows. getAllcollected re-sums
 * the rows' totalReceived into allcollected, and getAllsurplus calls it first, so values given to
 * setAllcollected or setAllsurplus are replaced on the next get.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import java.util.List;

public class ReceipBillDetailEntity {
    public List<ReceiptGoodsDetailEntity> details;
    public boolean isContainerPicked = false;
    public long taskid;
    public String tasknumber;
    public long allqty;
    public long allactualqty;
    public long allcollected;

    /**
     * A null or empty details list yields 0. The long += double truncates after each step: rows of
     * 1.5 and 2.5 give 1, then 3.
     */
    public long getAllcollected() {
        long allcollectedl = 0;
        if (details == null || details.size() == 0) {
        } else {
            for (ReceiptGoodsDetailEntity receiptGoodsDetailEntity : details) {
                allcollectedl += receiptGoodsDetailEntity.getTotalReceived();
            }
        }
        this.allcollected = allcollectedl;
        return allcollected;
    }

    public void setAllcollected(long allcollected) {
        this.allcollected = allcollected;
    }

    public long allsurplus;

    /**
     * The condition calls getAllcollected first, which refreshes allcollected before the value
     * branch reads the field. Example: allqty 10, allactualqty 3, collected 4 gives 3; collected 8
     * gives -1, which is clamped to 0.
     */
    public long getAllsurplus() {
        this.allsurplus = allqty - allactualqty - getAllcollected() >= 0 ? allqty - allactualqty - allcollected : 0;
        return allsurplus;
    }

    public void setAllsurplus(long allsurplus) {
        this.allsurplus = allsurplus;
    }

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public String getTasknumber() {
        return tasknumber;
    }

    public void setTasknumber(String tasknumber) {
        this.tasknumber = tasknumber;
    }

    public long getAllqty() {
        return allqty;
    }

    public void setAllqty(long allqty) {
        this.allqty = allqty;
    }

    public long getAllactualqty() {
        return allactualqty;
    }

    public void setAllactualqty(long allactualqty) {
        this.allactualqty = allactualqty;
    }

    public List<ReceiptGoodsDetailEntity> getDetails() {
        return details;
    }

    public void setDetails(List<ReceiptGoodsDetailEntity> details) {
        this.details = details;
    }
}
