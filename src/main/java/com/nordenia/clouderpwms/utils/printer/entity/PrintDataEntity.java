package com.nordenia.clouderpwms.utils.printer.entity;

import java.util.List;

/**
 * Print data for a wave: result is the server's JSON array of ResultEntity, parsed into
 * resultEntity by the caller; printername and Tempname are the printer and template chosen.
 */
public class PrintDataEntity {
    public String result;
    public List<ResultEntity> resultEntity;
    public String printername;
    public String Tempname;
}
