/*
 * The view shows a PrinterEntity through setIPVaule. The presenter takes edits one field at a time
 * with saveConfig, keyed by ConfigTypeEnum index, and stores the printer with savePrinter.
 */
package com.nordenia.clouderpwms.activity.refactor.config.print;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterEntity;

/**
 * Print service address settings.
 */
public interface IPrintIpsetContract {

    interface View extends IBaseView<Presenter> {
        void setIPVaule(PrinterEntity printer);
    }

    interface Presenter extends IBasePresenter {
        void initIpconfig();

        /**
         * @param type the ConfigTypeEnum index of the value
         */
        void saveConfig(String value, int type);

        void savePrinter();
    }
}
