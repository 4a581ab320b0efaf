/*
 * Declares the view-presenter contract for the picking-settings screen: the presenter saves a
 * user's proficiency together with a pick type, or a single-pick type.
 */
package com.nordenia.clouderpwms.activity.refactor.config.pick;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;

public class IProficiencySetContract {
	interface View extends IBaseView<Presenter> {

	}

	interface Presenter extends IBasePresenter {

		void updateProficiency(String userid, boolean profi,String type);

		void updateSinglePicType(String userid, String type);
	}
}
