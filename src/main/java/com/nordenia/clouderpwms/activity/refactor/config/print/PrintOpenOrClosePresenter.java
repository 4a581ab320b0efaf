/*
 * Stores the automatic print switch on the user record: reads the logged-in user from Common, sets
 * the flag, and saves the user back.
 */
package com.nordenia.clouderpwms.activity.refactor.config.print;

import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;

public class PrintOpenOrClosePresenter implements IPrintOpenOrCloseContract.Presenter {

    IPrintOpenOrCloseContract.View mView;
    public PrintOpenOrClosePresenter(IPrintOpenOrCloseContract.View view){
        mView=view;
    }

    @Override
    public void saveConfig(boolean ischeck) {
        User user= Common.GetLoginInfo();
        user.setPrinOpen(ischeck);
        Common.SaveLoginInfo(user);
    }
}
