package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Print outcome of one document in a notifyPrintResult message; status "success" when printed.
 */
public class PrintStatusEntity {
    public String documentID;
    public String status;
}
