/*
 * Keeps one suspended draft per operator, selected stock and hang type in the greenDAO
 * ComHangeRecordEntity table. save and clearHangData do their database work on a new background
 * thread and return at once, each finding the existing row through getHangeData, which filters on
 * the logged-in user's id and stock. save updates the row if found and inserts one otherwise,
 * holding the class lock so two concurrent saves cannot both miss the row and insert twice.
 */
package com.nordenia.clouderpwms.utils.storage;

import android.content.SharedPreferences;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.db.auto.ComHangeRecordEntityDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.LogUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ComHangDataSaveHelper {

	/**
	 * 加入挂起数据
	 * @param hangeType 挂起数据类型
	 * @param draftData 挂起数据
	 */
	public static void save(final HangeTypeEnum hangeType,final String draftData){
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (ComHangDataSaveHelper.class) {
					// An existing row for this user, stock and type is overwritten in place.
					ComHangeRecordEntity savedDraftEntity = getHangeData(hangeType);
					if (savedDraftEntity!=null){//修改
						savedDraftEntity.setTypeid(hangeType.getIndex()+"");
						savedDraftEntity.setDraft(draftData);
						DBManager.getInstance().getDaoSession().getComHangeRecordEntityDao().update(savedDraftEntity);
					}else {//保存
						// Exceptions thrown inside run are not caught by the outer try, which only
						// covers creating and starting the thread.
						User userInfo= Common.GetLoginInfo();
						ComHangeRecordEntity draftEntity = new ComHangeRecordEntity();
						draftEntity.setStockid(userInfo.getSelectStock().Id);
						draftEntity.setOperator(userInfo.getId());
						draftEntity.setDraft(draftData);
						draftEntity.setTypeid(hangeType.getIndex()+"");
						long id=DBManager.getInstance().getDaoSession().getComHangeRecordEntityDao().insertOrReplace(draftEntity);
						LogUtil.d("新增挂起数据","id为："+id);
					}
					}
				}
			}).start();
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}

	public static ComHangeRecordEntity getHangeData(HangeTypeEnum typeId){
		ComHangeRecordEntity savedDraftEntity=null;
		try {
			QueryBuilder<ComHangeRecordEntity> queryBuilder=DBManager.getInstance().getDaoSession().getComHangeRecordEntityDao().queryBuilder();
			// The three conditions are ANDed; the type is compared as the decimal string of its
			// index, e.g. "3" for REPLENISH.
			queryBuilder.where(ComHangeRecordEntityDao.Properties.Operator.eq(Common.GetLoginInfo().getId()),ComHangeRecordEntityDao.Properties.Stockid.eq(Common.GetLoginInfo().getSelectStock().Id),
					ComHangeRecordEntityDao.Properties.Typeid.eq(typeId.getIndex()+"")).limit(1);
			List<ComHangeRecordEntity> hangs=queryBuilder.list();
			// An empty result makes get(0) throw, and the empty catch turns that, like any query
			// error, into null.
			savedDraftEntity=hangs!=null?hangs.get(0):null;
		}catch (Exception ex){
		}
		return savedDraftEntity;
	}

	/**
	 * 清除草稿或者挂起数据
	 *
	 * @param type
	 *            挂起数据类型
	 */
	public static void clearHangData(final HangeTypeEnum type) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Deletion runs asynchronously, so the row may still exist when clearHangData
					// returns.
					ComHangeRecordEntity savedDraftEntity = getHangeData(type);
					if (savedDraftEntity != null) {
						DBManager.getInstance().getDaoSession().getComHangeRecordEntityDao().delete(savedDraftEntity);
					}
				}
			}).start();

			// The stored value is only read and logged here; nothing in it is changed.
			SharedPreferences sp = MyApplication.getContext()
					.getSharedPreferences(Consant.SaveFlag, 0);
			String clearString = sp.getString("recorddata", "");
			LogUtil.i("cm", "清除的挂起数据记录：" + clearString);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}
}
