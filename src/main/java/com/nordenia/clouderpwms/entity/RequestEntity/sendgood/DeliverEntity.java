/*
 * Pairs one bill ID with its lock-continue flag, stored in private fields with getters and
 * setters.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

/**
 * One bill of a check-out, sent inside the Details JSON.
 */
public class DeliverEntity {
    private String deliverid;
    /**
     * Kept as a String, so the flag holds whatever text the caller sets, or null if unset.
     */
    private String islockcontiue;

    public String getDeliverid() {
        return deliverid;
    }

    public void setDeliverid(String deliverid) {
        this.deliverid = deliverid;
    }

    public String getIslockcontiue() {
        return islockcontiue;
    }

    public void setIslockcontiue(String islockcontiue) {
        this.islockcontiue = islockcontiue;
    }
}
