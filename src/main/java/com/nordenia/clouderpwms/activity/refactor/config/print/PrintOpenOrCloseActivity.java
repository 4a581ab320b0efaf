/*
 * A screen with one switch for automatic printing. processLogic sets the switch from the flag
 * stored on the logged-in user. Turning it on needs the PDAPrintConfig user power; without it the
 * switch is turned back off and a toast explains why. Each accepted change is stored twice: under
 * "print_open_config" through SPUtil, and on the user record through the presenter.
 */
package com.nordenia.clouderpwms.activity.refactor.config.print;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.SPUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

/**
 * 自动打印设置
 */

public class PrintOpenOrCloseActivity extends BaseActivity implements IPrintOpenOrCloseContract.View {

    private ImageView mBack;
    private TextView mTitle;
    private ToggleButton mPrintSet;
    IPrintOpenOrCloseContract.Presenter mPresenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_print_open_close);

        mBack = (ImageView) findViewById(R.id.iv_header_back);

        mTitle = (TextView) findViewById(R.id.tv_header_title);

        mPrintSet = (ToggleButton) getViewById(R.id.tb_print_set);

        mPresenter=getPresenter();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mPrintSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked(false) in the denial branch runs this listener again with isChecked
                // false. That call takes the else branch, so false is saved in both places.
                if (isChecked&&!Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {
                    mPrintSet.setChecked(false);
                    ToastUtil.show("权限不足，请在PC权限管理配置该权限");
                }else{
                    //存到sp中
                    SPUtil.putBoolean("print_open_config",isChecked);
                    mPresenter.saveConfig(isChecked);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText(R.string.printer_open_config);
        // Mirrors the user's stored flag. If the listener is already attached, setting it to true
        // runs the power check above again.
        if(Common.GetLoginInfo().isPrinOpen()){
            mPrintSet.setChecked(true);
        }else{
            mPrintSet.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the header back icon is bound here, so any click closes the screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IPrintOpenOrCloseContract.Presenter getPresenter() {
        return new PrintOpenOrClosePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }
}
