/*
 * Drives the main screen's startup. checkVersion asks the server for version info and shows the
 * update dialog when one is due; otherwise it loads the staging-area shelves and the system
 * configuration. The staging shelves must cover four section types before they replace this user's
 * local rows for the selected stock, and the first shelf is saved as the storage area. The system
 * configuration is normalized and saved, the print flag is copied into the saved login, and the
 * configuration then decides which home page operations are shown. State is shared through
 * Common's saved login and configuration, so getHomePageData must run after the configuration is
 * saved.
 */
package com.nordenia.clouderpwms.activity.refactor.main;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfquery.ShelfQueryModel;
import com.nordenia.clouderpwms.db.auto.DaoSession;
import com.nordenia.clouderpwms.db.auto.ShelfDataTableDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.db.model.ShelfDataTable;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.OperateEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.UserEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponseEntity;
import com.nordenia.clouderpwms.entity.base.SystemConfigRespEntity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MainPresenter implements IMainContract.Presenter {

  IMainContract.View mView;
  IMainContract.Model mModel;
  /**
   * Replaced with a new list on each getHomePageData call, not appended to.
   */
  List<UserEntity> userEntities;

  public MainPresenter(IMainContract.View view) {
    this.mView = view;
    // The configuration model is created once here; shelf and version requests create a fresh
    // model on each call.
    this.mModel = new MainModel();
  }

  @Override
  public void resetStockTempAreaList() {
    // Turned off only in Completed, whichever way the request ends.
    mView.setLoadingIndicator(true);

    ShelfQueryModel shelfQueryModel = new ShelfQueryModel();
    // Requests the staging shelves for the stock selected in the saved login.
    shelfQueryModel.GetZCQShelfList(Common.GetLoginInfo().getSelectStock().Id,
        new IBaseModel.IRequestCallback<GetShelfEntiy>() {
          @Override
          public void Success(GetShelfEntiy result) {
            // The validator shows its own error, so on false nothing is deleted or saved.
            if (checkTempWorkingAreaData(result)) {
              String userId = Common.GetLoginInfo().getId();
              try {
                // Old rows for this user and stock are deleted first, so rows from earlier runs do
                // not stay next to the new list.
                removeExpiredTempWorkingAreaData(userId,
                    Common.GetLoginInfo().getSelectStock().Id);

                saveTempWorkingAreaData(userId,
                    Common.GetLoginInfo().getSelectStock().Id, result.Result);
                // Validation guarantees at least four entries here, so index 0 exists.
                Common.saveStorageArea(result.Result.get(0));
              } catch (Exception ex) {
                // Delete and insert run as separate transactions, so a failure during the insert
                // leaves the old rows already deleted.
                mView.tempWorkingAreaDataErrora("保存暂存区失败", ex.getMessage());
              }
            }
          }

          @Override
          public void Failed(String data, String errorMsg) {
            mView.tempWorkingAreaDataErrora(data, errorMsg);
          }

          @Override
          public void Completed() {
            mView.setLoadingIndicator(false);
          }
        });
  }

  @Override
  public void getSystemConfigData() {
    mView.setLoadingIndicator(true);

    mModel.getSystemConfigData(new IBaseModel.IRequestCallback<SystemConfigRespEntity>() {
      @Override
      public void Success(SystemConfigRespEntity result) {
        // With a null Result nothing is saved and no home page is shown; only the indicator is
        // turned off.
        if (result.Result != null) {

          // Null property names are saved as empty strings, so readers of the saved configuration
          // get "" rather than null.
          if (result.Result.getPropname1() == null) {
            result.Result.setPropname1("");
          }
          if (result.Result.getPropname2() == null) {
            result.Result.setPropname2("");
          }
          User user = Common.GetLoginInfo();
          // The print permission is copied into the saved login so it can be read without the
          // configuration.
          user.setPrinOpen(result.Result.getUserPowers().isPDAPrintConfig());
          Common.SaveLoginInfo(user);
          // This must happen before getHomePageData, which reads its feature flags from the saved
          // configuration.
          Common.saveSystemConfigData(result.Result);
          mView.showUserPowers(getHomePageData());
        }
      }

      @Override
      public void Failed(String data, String errorMsg) {
        mView.showSystemConfigFailDialog(errorMsg);
      }

      @Override
      public void Completed() {
        mView.setLoadingIndicator(false);
      }
    });
  }

  @Override
  public void checkVersion(String packagename, int versioncode, String versionname) {
    // Completed does nothing here, so Failed and the update branches turn this indicator off. On
    // the no-update path the two follow-up requests set and clear it themselves.
    mView.setLoadingIndicator(true);

    LoginModel loginModel = new LoginModel();
    loginModel.getVersionInfo(packagename, versioncode, versionname,
        new IBaseModel.IRequestCallback<VersionResponseEntity>() {
          @Override
          public void Success(VersionResponseEntity result) {
            // Example: current 12 and latest 12 with names "1.2.0" and "1.2.1" gives the update
            // dialog; current 11 and latest 12 also does; equal codes and names, or current 13 and
            // latest 12, continue with the startup loads.
            if (result.getCurrenVersionCode() == result.getVersionCode()
                && !result.getCurrenVersionName().equals(result.getVersionName())) {
              mView.setLoadingIndicator(false);
              mView.showUpdataDialog(result);
            } else if (result.getCurrenVersionCode() < result.getVersionCode()) {
              mView.setLoadingIndicator(false);
              mView.showUpdataDialog(result);
            } else {
              // Both requests start at once without waiting for each other; each one turns the
              // indicator on and off itself.
              resetStockTempAreaList();
              getSystemConfigData();
            }
          }

          @Override
          public void Failed(String data, String errorMsg) {
            mView.setLoadingIndicator(false);
            // The server's error text is replaced by a fixed prompt to retry or exit.
            mView.showNetWorkErrorDialog("版本信息检查失败，请重试或者退出");
          }

          @Override
          public void Completed() {

          }
        });
  }

  /**
   * Returns true only for a non-empty list of at least four shelves that includes each of the four
   * staging section types. On any failure it shows one error to the view. Example: types StockIn,
   * StockOut, StockIn, StockPickBack fail at the return-goods check.
   */
  private boolean checkTempWorkingAreaData(GetShelfEntiy result) {
    if (result == null || result.Result == null || result.Result.size() == 0) {
      mView.tempWorkingAreaDataErrora("仓库数据为空", "暂存区数据异常");
      return false;
    } else if (result.Result.size() < 4) {
      mView.tempWorkingAreaDataErrora("仓库数据不完整", "暂存区数据异常");
      return false;
    } else {

      boolean hasStockInArea = false, hasStockOutArea = false, hasPickBackArea =
          false, hasSaleBackArea = false;

      // Duplicate types and types outside the four are allowed and ignored.
      for (ShelfEntity shelfItem : result.Result) {
        if (shelfItem.getSectiontype() == TempWorkingAreaEnum.StockIn.getValue()) {
          hasStockInArea = true;
        } else if (shelfItem.getSectiontype() == TempWorkingAreaEnum.StockOut.getValue()) {
          hasStockOutArea = true;
        } else if (shelfItem.getSectiontype() == TempWorkingAreaEnum.StockPickBack.getValue()) {
          hasPickBackArea = true;
        } else if (shelfItem.getSectiontype() == TempWorkingAreaEnum.StockSaleBack.getValue()) {
          hasSaleBackArea = true;
        }
      }

      // Checked in a fixed order, and only the first missing type is reported.
      if (!hasStockInArea) {
        mView.tempWorkingAreaDataErrora("没有入库暂存区", "暂存区数据异常");
        return false;
      } else if (!hasStockOutArea) {
        mView.tempWorkingAreaDataErrora("没有出库暂存区", "暂存区数据异常");
        return false;
      } else if (!hasPickBackArea) {
        mView.tempWorkingAreaDataErrora("没有返架暂存区", "暂存区数据异常");
        return false;
      } else if (!hasSaleBackArea) {
        mView.tempWorkingAreaDataErrora("没有退货暂存区", "暂存区数据异常");
        return false;
      }
    }

    return true;
  }

  /**
   * 清空暂存区
   *
   * @param userid   当前用户id
   * @param Ktypeid  当前仓库id
   */
  private void removeExpiredTempWorkingAreaData(String userid, String Ktypeid) {

    // Deletes every row that matches both the user id and Ktypeid in one transaction; rows for
    // other users or stocks stay.
    DaoSession daoSession = DBManager.getInstance().getDaoSession();

    QueryBuilder<ShelfDataTable> qb = daoSession.getShelfDataTableDao().queryBuilder();
    // Conditions passed together to where are combined with AND.
    qb.where(ShelfDataTableDao.Properties.UserId.eq(userid),
        ShelfDataTableDao.Properties.Ktypeid.eq(Ktypeid));

    List<ShelfDataTable> recordList = qb.list();
    // With no matching rows the delete call is skipped.
    if (recordList != null && recordList.size() > 0) {
      daoSession.getShelfDataTableDao().deleteInTx(recordList);
    }
  }

  /**
   * 保存暂存区
   *
   * @param userid   当前用户id
   * @param Ktypeid  当前仓库id
   * @param result   请求到的数据
   */
  private void saveTempWorkingAreaData(String userid, String Ktypeid, List<ShelfEntity> result) {

    List<ShelfDataTable> shelfList = new ArrayList<>();

    // Each shelf becomes one row; the numeric section and shelf types are stored as strings, so 3
    // becomes "3".
    for (ShelfEntity shelf : result) {
      ShelfDataTable sdt = new ShelfDataTable();
      sdt.setFullname(shelf.getFullname());
      sdt.setUserId(userid);
      sdt.setKtypeid(Ktypeid);
      sdt.setSectiontype(shelf.getSectiontype() + "");
      sdt.setShelftype(shelf.getShelftype() + "");
      sdt.setShelfID(shelf.getId());
      shelfList.add(sdt);
    }

    DaoSession daoSession = DBManager.getInstance().getDaoSession();
    // All rows are inserted in a single transaction.
    daoSession.getShelfDataTableDao().insertInTx(shelfList);
  }

  /**
   * 获取首页显示数据
   */
  public List<UserEntity> getHomePageData() {
    // Builds three sections in a fixed order: outbound, warehouse, and query/other.
    userEntities = new ArrayList<>();
    OperateEntity pick = new OperateEntity();
    pick.setName("拣货");
    pick.setImage(R.drawable.pick_goods);
    OperateEntity pickfast = new OperateEntity();
    pickfast.setName("快速拣货");
    pickfast.setImage(R.drawable.pick_goods);
    OperateEntity check = new OperateEntity();
    check.setName("验货");
    check.setImage(R.drawable.check);
    OperateEntity weight = new OperateEntity();
    weight.setName("称重");
    weight.setImage(R.drawable.weigh);
    OperateEntity deliver = new OperateEntity();
    deliver.setName("发货");
    deliver.setImage(R.drawable.sendgoods);
    OperateEntity pack = new OperateEntity();
    pack.setImage(R.drawable.stock_replenish);
    pack.setName("补货");
    OperateEntity backFrame = new OperateEntity();
    backFrame.setImage(R.drawable.order_back_frame);
    backFrame.setName("订单返架");
    OperateEntity doPackage = new OperateEntity();
    doPackage.setImage(R.drawable.order_back_frame);
    doPackage.setName("装箱/打包");
    // The outbound section always holds pick, check, weigh, deliver and order return-to-shelf.
    // Quick pick, replenish and packing are added by flags, giving 5 to 8 items.
    List<OperateEntity> outStockEntityList = new ArrayList<>();
    outStockEntityList.add(pick);
    outStockEntityList.add(check);
    outStockEntityList.add(weight);
    outStockEntityList.add(deliver);
    //判断是否有快速拣货权限
    if (Common.getSystemConfigData().getUserPowers().isExpressFinishPick()) {
      outStockEntityList.add(pickfast);
    }
    if (Common.getSystemConfigData().isIsopenshelfsupply()) {
      outStockEntityList.add(pack);
    }
    outStockEntityList.add(backFrame);
    if (Common.getSystemConfigData().isUseencase()) {
      outStockEntityList.add(doPackage);
    }
    final UserEntity outEntity = new UserEntity();
    outEntity.setmSectionName("出库管理");
    outEntity.setmItemName(outStockEntityList);
    userEntities.add(outEntity);

    OperateEntity takeGoods = new OperateEntity();
    takeGoods.setName("收货入库");
    takeGoods.setImage(R.drawable.takegoods);
    OperateEntity putaway = new OperateEntity();
    putaway.setName("上架");
    putaway.setImage(R.drawable.put_in);
    OperateEntity soldOut = new OperateEntity();
    soldOut.setName("下架");
    soldOut.setImage(R.drawable.put_out);
    OperateEntity goodsCheck = new OperateEntity();
    goodsCheck.setImage(R.drawable.goods_check);
    goodsCheck.setName("商品盘点");
    OperateEntity stockCheck = new OperateEntity();
    stockCheck.setName("货位盘点");
    stockCheck.setImage(R.drawable.stock_check);
    OperateEntity moveGoods = new OperateEntity();
    moveGoods.setName("移货");
    moveGoods.setImage(R.drawable.move_goods);
    // The warehouse section has six fixed items and no flags.
    List<OperateEntity> manageStockEntityList = new ArrayList<>();
    manageStockEntityList.add(takeGoods);
    manageStockEntityList.add(putaway);
    manageStockEntityList.add(soldOut);
    manageStockEntityList.add(goodsCheck);
    manageStockEntityList.add(stockCheck);
    manageStockEntityList.add(moveGoods);
    UserEntity manageEntity = new UserEntity();
    manageEntity.setmSectionName("仓库管理");
    manageEntity.setmItemName(manageStockEntityList);
    userEntities.add(manageEntity);

    List<OperateEntity> otherOperates = new ArrayList<>();
    OperateEntity goodsStockQuery = new OperateEntity();
    goodsStockQuery.setName("商品货位查询");
    goodsStockQuery.setImage(R.drawable.good_stock);
    OperateEntity stockGoodsQuery = new OperateEntity();
    stockGoodsQuery.setName("货位商品查询");
    stockGoodsQuery.setImage(R.drawable.stock_goods);
    OperateEntity printConfig = new OperateEntity();
    printConfig.setName("打印配置");
    printConfig.setImage(R.drawable.print);
    OperateEntity reportformquery = new OperateEntity();
    reportformquery.setName("报表查询");
    reportformquery.setImage(R.drawable.report);
    // The batch adjustment entry appears only when both flags are on, and it is placed first in
    // the section.
    if (Common.getSystemConfigData().isProtectenabled() && Common
        .getSystemConfigData().isShelfbatchnoenabled()) {
      OperateEntity batcho = new OperateEntity();
      batcho.setName("货位批次调整");
      batcho.setImage(R.drawable.good_stock);
      otherOperates.add(batcho);
    }
    otherOperates.add(goodsStockQuery);
    otherOperates.add(stockGoodsQuery);
    otherOperates.add(reportformquery);
    // The section ends with print configuration, giving 4 items, or 5 with batch adjustment.
    otherOperates.add(printConfig);
    UserEntity otherEntity = new UserEntity();
    otherEntity.setmSectionName("查询及其他");
    otherEntity.setmItemName(otherOperates);
    userEntities.add(otherEntity);
    return userEntities;
  }

}
