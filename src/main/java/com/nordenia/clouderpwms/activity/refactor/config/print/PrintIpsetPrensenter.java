/*
 * Keeps the printer settings being edited as one PrinterEntity. initIpconfig loads it from Common
 * and pushes it to the view, and every field change updates it and writes it back at once through
 * Common.savePrinter.
 */
package com.nordenia.clouderpwms.activity.refactor.config.print;

import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.printer.PrintHelper;

public class PrintIpsetPrensenter implements IPrintIpsetContract.Presenter {
    private PrintHelper printer;
    private PrinterEntity mPrinter;

    IPrintIpsetContract.View mView;
    public PrintIpsetPrensenter(IPrintIpsetContract.View view){
        mView=view;
    }


    @Override
    public void initIpconfig() {
        // When nothing is saved, an empty entity is created so later saveConfig calls have
        // somewhere to write, and the view keeps the values from its layout.
        mPrinter=Common.getPrinter();
        if (mPrinter!=null){
            mView.setIPVaule(mPrinter);
        }else{
            mPrinter=new PrinterEntity();
        }
    }

    /**
     * 存入及时保存
     */
    @Override
    public void saveConfig(String value, int type) {
        // type is matched against the ConfigTypeEnum indexes. An unmatched type changes no field,
        // but the entity is still saved.
        if (type==ConfigTypeEnum.CAINIAOIP.getIndex()){
            mPrinter.setCainiaoAddress(value);

        }else if (type==ConfigTypeEnum.CAINIAOPORT.getIndex()){

            mPrinter.setCainiaoPort(value);

        }else if (type==ConfigTypeEnum.RWXIP.getIndex()){
            mPrinter.setRwxAddress(value);
        }else if (type==ConfigTypeEnum.RWXPORT.getIndex()){
            mPrinter.setRwxPort(value);
        }
        savePrinter();
    }

    @Override
    public void savePrinter() {
        // Guards against a save before initIpconfig has run, for example when back is pressed
        // early.
        if (mPrinter!=null){
            Common.savePrinter(mPrinter);
        }
    }
}
