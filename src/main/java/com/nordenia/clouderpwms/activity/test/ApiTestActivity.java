/*
 * Screen that lets the user type a server API address and apply it with the test button: initView
 * builds the layout and hides the online button, setListener routes three buttons to this
 * activity, and onClick dispatches on the tapped view's id.
 */
package com.nordenia.clouderpwms.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.StringUtils;

public class ApiTestActivity extends BaseActivity implements View.OnClickListener {

    EditText editUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_api_test);

        editUrl = findViewById(R.id.edit_url);

        findViewById(R.id.btn_online).setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(this);
        findViewById(R.id.btn_test).setOnClickListener(this);
        findViewById(R.id.btn_online).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.btn_test:
                // Leading and trailing whitespace is trimmed first, so an input of only spaces
                // becomes empty and is skipped by the check below instead of being passed to
                // setServerApiUrl.
                String url = editUrl.getText().toString().trim();
                if (!StringUtils.isNullOrEmpty(url)) {
                    new Consant().setServerApiUrl(url);
                }
                break;
            default:
                break;
        }
    }

}
