/*
 * Stores a user's picking settings in the Proficiency table through greenDAO and copies each
 * successful write into the saved login User. Both methods load the user's first matching row or
 * start a new one, change only their own fields, write the row with insertOrReplace, and run
 * synchronously on the caller's thread.
 */
package com.nordenia.clouderpwms.activity.refactor.config.pick;

import com.nordenia.clouderpwms.db.auto.ProficiencyDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.db.model.Proficiency;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ProficiencySetPresenter implements IProficiencySetContract.Presenter {

    IProficiencySetContract.View mView;

    public ProficiencySetPresenter(IProficiencySetContract.View view) {
        this.mView = view;
    }

    @Override
    public void updateSinglePicType(String userid, String type) {
        Proficiency  profi;
        ProficiencyDao dao = DBManager.getInstance().getDaoSession().getProficiencyDao();
        QueryBuilder<Proficiency> builder = dao.queryBuilder().where(ProficiencyDao.Properties.UserId.eq(userid));
        List<Proficiency> list = builder.list();
        // With no row yet, the new record takes its user id from the login info rather than from
        // userid, which the screen passes as that same id; fields not set here keep the values of
        // a new object.
        if (list.size() == 0) {
            profi = new Proficiency();
            profi.setUserId(Common.GetLoginInfo().getId());
        } else {
            profi = list.get(0);
        }
        profi.setSinglePickType(type);
        // insertOrReplace returns the row id, and a nonzero id counts as success; only then is the
        // login User updated and saved, so the stored settings and the login info stay in step.
        if (DBManager.getInstance().getDaoSession().getProficiencyDao().insertOrReplace(profi) != 0) {
            User u = Common.GetLoginInfo();
            u.setSinglePickType(type);
            Common.SaveLoginInfo(u);
        } else {
            ToastUtil.show("数据库错误，请退出重试");
        }
    }

    @Override
    public void updateProficiency(String userid, boolean profi,String type) {
        Proficiency  pro;
        ProficiencyDao dao = DBManager.getInstance().getDaoSession().getProficiencyDao();
        QueryBuilder<Proficiency> builder = dao.queryBuilder().where(ProficiencyDao.Properties.UserId.eq(userid));
        List<Proficiency> list = builder.list();
        if (list.size() == 0) {
            pro = new Proficiency();
            pro.setUserId(Common.GetLoginInfo().getId());
        } else {
            pro = list.get(0);
        }
        // Unlike updateSinglePicType, this writes both proficiency and pick type and leaves the
        // single-pick type of an existing row unchanged.
        pro.setProficiency(profi);
        pro.setPickType(type);
        if (DBManager.getInstance().getDaoSession().getProficiencyDao().insertOrReplace(pro) != 0) {
            User u = Common.GetLoginInfo();
            u.setProficiency(profi);
            u.setPickType(type);
            Common.SaveLoginInfo(u);
        } else {
            ToastUtil.show("数据库错误，请退出重试");
        }
    }
}
