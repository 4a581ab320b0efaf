/*
 * Shows the logged-in user's picking settings as radio buttons and saves each change through the
 * presenter. processLogic restores the buttons from the User returned by Common.GetLoginInfo and
 * then attaches the listeners. Choosing freshman saves at once. Choosing proficient only selects a
 * sub-option in radioGroup, and that group's listener does the saving. The two single-pick buttons
 * are saved through updateSinglePicType, and tappable rows forward a click to their radio button
 * so that its checked listener runs.
 */
package com.nordenia.clouderpwms.activity.refactor.config.pick;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;

/**
 * Screen for choosing the picking mode (freshman / proficient) of the logged-in user.
 */
public class ProficiencySetActivity extends BaseActivity implements
        IProficiencySetContract.View {

    private RadioButton singleFreshCb;
    private RadioButton singleMultiCb;
    private RadioButton freshCb, profiCb, onlyShelfCb, onlyGoodsCb;
    private TextView title;
    RadioGroup radioGroup;
    IProficiencySetContract.Presenter mPresenter;

    /**
     * Lets a tap anywhere on a row act like a tap on its radio button; setChecked(true) fires that
     * button's checked listener, which does the saving, and ids not listed here are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.re_fresh:
                    freshCb.setChecked(true);
                    break;
                case R.id.re_proficiency:
                    profiCb.setChecked(true);
                    break;
                case R.id.re_single_fresh:
                    singleFreshCb.setChecked(true);
                    break;
                case R.id.re_single_proficiency:
                    singleMultiCb.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the two top-level buttons and keeps them exclusive by unchecking the other one;
     * events with isChecked false, such as those caused by that unchecking, are ignored, so only
     * the newly chosen button acts.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getId() == R.id.rb_fresh && isChecked) {
                        Log.d("选中父radio","新手");
                        // Freshman is saved at once with the combined shelf-and-goods type; the
                        // clearCheck below then fires the group listener with no sub-option
                        // checked, which saves nothing.
                        mPresenter.updateProficiency(Common.GetLoginInfo().getId(), false, CommonType.PICK_SHELF_AND_GOODS);
                        profiCb.setChecked(false);
                        radioGroup.clearCheck();
                    } else if (buttonView.getId() == R.id.rb_proficiency && isChecked) {
                        Log.d("选中父radio","熟手");
                        freshCb.setChecked(false);
                        // Picking proficient does not save here: checking a sub-option fires
                        // groupOnCheckedChangeListener, which saves, and shelf is the default
                        // unless goods is already checked.
                        if (onlyGoodsCb.isChecked()) {
                            radioGroup.check(R.id.radio_only_goods);
                        } else {
                            radioGroup.check(R.id.radio_only_shelf);
                        }
                    }
                }
            };

    /**
     * Keeps the two single-pick buttons exclusive by unchecking the partner and saves the chosen
     * type; the partner's own unchecked event arrives with isChecked false and does nothing.
     */
    CompoundButton.OnCheckedChangeListener singleOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void  onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.getId() == R.id.rb_single_fresh && isChecked) {
                        mPresenter.updateSinglePicType(Common.GetLoginInfo().getId(), CommonType.SINGLE_FRESHMAN_PICK);
                        singleMultiCb.setChecked(false);
                    } else if (buttonView.getId() == R.id.rb_single_proficiency && isChecked) {
                        singleFreshCb.setChecked(false);
                        mPresenter.updateSinglePicType(Common.GetLoginInfo().getId(), CommonType.SINGLE_MULTI_PICK);
                    }
                }
            };

    /**
     * Ignores checkedId and reads the sub-option buttons directly, so when clearCheck leaves both
     * unchecked no branch runs and nothing is saved.
     */
    RadioGroup.OnCheckedChangeListener groupOnCheckedChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (onlyShelfCb.isChecked()) {
                        Log.d("选中的子raido","只扫货位");
                        // Selecting a sub-option while freshman is on first checks proficient,
                        // which fires onCheckedChangeListener to uncheck freshman; then, for
                        // example, tapping only-shelf saves proficiency true with PICK_ONLY_SHELF.
                        if (!profiCb.isChecked()) {
                            profiCb.setChecked(true);
                        }
                        mPresenter.updateProficiency(Common.GetLoginInfo().getId(), true, CommonType.PICK_ONLY_SHELF);
                        freshCb.setChecked(false);
                    } else if (onlyGoodsCb.isChecked()) {
                        Log.d("选中的子raido","只扫商品");
                        if (!profiCb.isChecked()) {
                            profiCb.setChecked(true);
                        }
                        mPresenter.updateProficiency(Common.GetLoginInfo().getId(), true, CommonType.PICK_ONLY_GOODS);
                        freshCb.setChecked(false);
                    }
                }
            };

    /**
     * Binds the widgets and keeps one presenter; every listener field reads these references, so
     * this must run before any listener can fire.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_proficiency_set);
        singleFreshCb = (RadioButton) findViewById(R.id.rb_single_fresh);
        singleMultiCb = (RadioButton) findViewById(R.id.rb_single_proficiency);
        freshCb = (RadioButton) findViewById(R.id.rb_fresh);
        profiCb = (RadioButton) findViewById(R.id.rb_proficiency);
        title = (TextView) findViewById(R.id.tv_header_title);
        onlyShelfCb = (RadioButton) findViewById(R.id.radio_only_shelf);
        onlyGoodsCb = (RadioButton) findViewById(R.id.radio_only_goods);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {
        // The header back arrow is the only exit handled in this class, because onBackPressed is
        // overridden to do nothing.
        findViewById(R.id.iv_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        freshCb.setOnCheckedChangeListener(onCheckedChangeListener);
        profiCb.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.re_fresh).setOnClickListener(onClickListener);
        findViewById(R.id.re_proficiency).setOnClickListener(onClickListener);
        radioGroup.setOnCheckedChangeListener(groupOnCheckedChangeListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        title.setText("拣货设置");
        // Restores the top-level choice from the stored pick type: only-goods or only-shelf means
        // proficient with that sub-option, and any other value, including null, means freshman
        // with no sub-option; calling equals on the constant keeps a null pick type from throwing.
        User user = Common.GetLoginInfo();
        if (CommonType.PICK_ONLY_GOODS.equals(user.getPickType())) {
            freshCb.setChecked(false);
            profiCb.setChecked(true);
            onlyGoodsCb.setChecked(true);

        } else if (CommonType.PICK_ONLY_SHELF.equals(user.getPickType())) {
            freshCb.setChecked(false);
            profiCb.setChecked(true);
            onlyShelfCb.setChecked(true);
        } else {
            freshCb.setChecked(true);
            profiCb.setChecked(false);
            radioGroup.clearCheck();
        }
        // When the single-pick type matches neither constant, both buttons keep whatever state the
        // layout gave them.
        if (CommonType.SINGLE_FRESHMAN_PICK.equals(user.getSinglePickType())) {
            singleFreshCb.setChecked(true);
            singleMultiCb.setChecked(false);
        } else if(CommonType.SINGLE_MULTI_PICK.equals(user.getSinglePickType())) {
            singleMultiCb.setChecked(true);
            singleFreshCb.setChecked(false);
        }
        // The single-pick buttons and their rows get listeners only here, after the restore above,
        // so restoring them never calls updateSinglePicType; the remaining calls replace the same
        // listener instances already set in setListener.
        freshCb.setOnCheckedChangeListener(onCheckedChangeListener);
        profiCb.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.re_fresh).setOnClickListener(onClickListener);
        findViewById(R.id.re_proficiency).setOnClickListener(onClickListener);
        findViewById(R.id.re_single_fresh).setOnClickListener(onClickListener);
        findViewById(R.id.re_single_proficiency).setOnClickListener(onClickListener);
        radioGroup.setOnCheckedChangeListener(groupOnCheckedChangeListener);
        singleFreshCb.setOnCheckedChangeListener(singleOnCheckedChangeListener);
        singleMultiCb.setOnCheckedChangeListener(singleOnCheckedChangeListener);
    }

    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty without calling super, so the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Builds a new presenter on every call; initView stores the one it receives in mPresenter.
     */
    @Override
    public IProficiencySetContract.Presenter getPresenter() {
        return new ProficiencySetPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }
}
