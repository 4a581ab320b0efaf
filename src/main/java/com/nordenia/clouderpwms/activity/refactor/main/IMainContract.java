/*
 * Declares the contract for the main screen, split into model, view and presenter. The presenter
 * checks the version, loads the warehouse staging areas and fetches the system configuration. The
 * model fetches the configuration and reports back through a callback. The view receives the
 * results: an update dialog, the home page sections, or error dialogs.
 */
package com.nordenia.clouderpwms.activity.refactor.main;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.UserEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponseEntity;

import java.util.List;

public interface IMainContract {

  interface Model extends IBaseModel {

    /**
     * MainModel reports through the callback's Success, Failed and Completed methods.
     */
    void getSystemConfigData(IRequestCallback callback);
  }

  interface View extends IBaseView<Presenter> {

    /**
     * 展示暂存区数据错误
     */
    void tempWorkingAreaDataErrora(String data,String title);

    /**
     * 展示系统配置获取获取异常的对话框
     * @param message 异常信息
     */
    void showSystemConfigFailDialog(String message);

    /**
     * 展示获取用户权限的方法
     */
    void showUserPowers(List<UserEntity> userEntities);

    /**
     * 展示更新对话框
     */
    void showUpdataDialog(VersionResponseEntity responseEntity);

    /**
     * 检查更新网络失败弹框
     * @param errorMsg 错误信息
     */
    void showNetWorkErrorDialog(String errorMsg);
  }

  interface Presenter extends IBasePresenter {

    /**
     * 重置暂存区列表
     */
    void resetStockTempAreaList();

    /**
     * 获取当前仓库所有的系统设置信息
     */
    void getSystemConfigData();

    /**
     * 检查更新
     */
    void checkVersion(String packagename, int versioncode, String versionname);
  }
}
