package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Local print manager data of a ResultEntity. Its content is not read anywhere.
 */
public class GraspPrintData {
}
