/*
 * Menu screen for packing. It shows two labelled entries: one opens the packing screen and the
 * other opens the query of packed records. A back arrow closes the screen. initView binds the
 * views from the layout and relabels them, and setListener then attaches click handlers to those
 * same fields, so setListener depends on initView having run first.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.goodspackage.doPackage.GoodsPackageActivity;
import com.nordenia.clouderpwms.activity.refactor.goodspackage.packageQuery.GoodsPackageQueryActivity;

public class PackageChooseActivity extends BaseActivity {

    TextView tvTitle;

    TextView tvPackage;

    TextView tvPackageDetailQuery;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout's view ids name stock-out and stock-in entries, but this screen only relabels
        // them: the stock-out view becomes the packing entry and the stock-in view becomes the
        // packed-record query.
        setContentView(R.layout.activity_good_outaway);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvPackage = (TextView) findViewById(R.id.tv_out_goods_stockout);
        tvPackageDetailQuery = (TextView) findViewById(R.id.tv_out_goods_stockin);

        tvTitle.setText("装箱/打包");
        tvPackage.setText("装箱打包");
        tvPackageDetailQuery.setText("查看已装箱打包");
    }

    @Override
    protected void setListener() {
        tvPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PackageChooseActivity.this, GoodsPackageActivity.class);
                startActivity(intent);
            }
        });

        tvPackageDetailQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PackageChooseActivity.this, GoodsPackageQueryActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.iv_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
