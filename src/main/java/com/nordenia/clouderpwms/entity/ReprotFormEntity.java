/*
 * Holds report figures as three Strings and sixteen ints arranged in handled and not-handled
 * pairs, such as printedscounts with notprintedcounts; each field has a plain getter and setter,
 * and no sums or checks are done here.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 报表页面展示的数据：销售单数、销售总数、排名与各环节的已处理/未处理数
 */
public class ReprotFormEntity {

    /**
     * The first three values are Strings, so they hold whatever text was set and can't be added up
     * without parsing; the rest are ints.
     */
    private String salescounts;
    private String salestotalcounts;
    private String stockrank;
    /**
     * Each int defaults to 0, so a counter that was never set reads 0 rather than missing.
     */
    private int printedscounts;
    /**
     * No total is stored for a pair; a caller wanting one adds both sides, e.g. printedscounts 12
     * and notprintedcounts 3 give 15.
     */
    private int notprintedcounts;
    /**
     * The pair names differ in form (pickedcounts vs notpickcounts), and the getter and setter
     * names follow each field name exactly.
     */
    private int pickedcounts;
    private int notpickcounts;
    private int examedcounts;
    private int notexamedcounts;
    private int weightedcounts;
    private int notweightedcounts;
    private int deliveredcounts;
    private int notdeliveredcounts;
    /**
     * Same pairing for recipientedcounts and notrecipientcounts; the two are set independently, so
     * nothing keeps their sum fixed.
     */
    private int recipientedcounts;
    private int notrecipientcounts;
    /**
     * replenshcounts pairs with notreplenshcounts, spelled the same way in their accessors.
     */
    private int replenshcounts;
    private int notreplenshcounts;
    /**
     * returnshelfcounts pairs with notreturncounts.
     */
    private int returnshelfcounts;
    private int notreturncounts;

    public String getSalescounts() {
        return salescounts;
    }

    public void setSalescounts(String salescounts) {
        this.salescounts = salescounts;
    }

    public String getSalestotalcounts() {
        return salestotalcounts;
    }

    public void setSalestotalcounts(String salestotalcounts) {
        this.salestotalcounts = salestotalcounts;
    }

    public String getStockrank() {
        return stockrank;
    }

    /**
     * Stored as text, so a rank of 3 is held as "3".
     */
    public void setStockrank(String stockrank) {
        this.stockrank = stockrank;
    }

    public int getPrintedscounts() {
        return printedscounts;
    }

    public void setPrintedscounts(int printedscounts) {
        this.printedscounts = printedscounts;
    }

    public int getNotprintedcounts() {
        return notprintedcounts;
    }

    public void setNotprintedcounts(int notprintedcounts) {
        this.notprintedcounts = notprintedcounts;
    }

    public int getPickedcounts() {
        return pickedcounts;
    }

    public void setPickedcounts(int pickedcounts) {
        this.pickedcounts = pickedcounts;
    }

    public int getNotpickcounts() {
        return notpickcounts;
    }

    public void setNotpickcounts(int notpickcounts) {
        this.notpickcounts = notpickcounts;
    }

    public int getExamedcounts() {
        return examedcounts;
    }

    public void setExamedcounts(int examedcounts) {
        this.examedcounts = examedcounts;
    }

    public int getNotexamedcounts() {
        return notexamedcounts;
    }

    public void setNotexamedcounts(int notexamedcounts) {
        this.notexamedcounts = notexamedcounts;
    }

    public int getWeightedcounts() {
        return weightedcounts;
    }

    public void setWeightedcounts(int weightedcounts) {
        this.weightedcounts = weightedcounts;
    }

    public int getNotweightedcounts() {
        return notweightedcounts;
    }

    public void setNotweightedcounts(int notweightedcounts) {
        this.notweightedcounts = notweightedcounts;
    }

    public int getDeliveredcounts() {
        return deliveredcounts;
    }

    public void setDeliveredcounts(int deliveredcounts) {
        this.deliveredcounts = deliveredcounts;
    }

    public int getNotdeliveredcounts() {
        return notdeliveredcounts;
    }

    public void setNotdeliveredcounts(int notdeliveredcounts) {
        this.notdeliveredcounts = notdeliveredcounts;
    }

    public int getRecipientedcounts() {
        return recipientedcounts;
    }

    public void setRecipientedcounts(int recipientedcounts) {
        this.recipientedcounts = recipientedcounts;
    }

    public int getNotrecipientcounts() {
        return notrecipientcounts;
    }

    public void setNotrecipientcounts(int notrecipientcounts) {
        this.notrecipientcounts = notrecipientcounts;
    }

    public int getReplenshcounts() {
        return replenshcounts;
    }

    public void setReplenshcounts(int replenshcounts) {
        this.replenshcounts = replenshcounts;
    }

    public int getNotreplenshcounts() {
        return notreplenshcounts;
    }

    public void setNotreplenshcounts(int notreplenshcounts) {
        this.notreplenshcounts = notreplenshcounts;
    }

    public int getReturnshelfcounts() {
        return returnshelfcounts;
    }

    public void setReturnshelfcounts(int returnshelfcounts) {
        this.returnshelfcounts = returnshelfcounts;
    }

    public int getNotreturncounts() {
        return notreturncounts;
    }

    /**
     * Last of the sixteen int setters; like the rest it stores the value as given, negatives
     * included.
     */
    public void setNotreturncounts(int notreturncounts) {
        this.notreturncounts = notreturncounts;
    }
}
