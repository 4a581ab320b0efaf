/*
 * Menu screen for taking goods off shelves: each of its two options opens GoodsShelveActivity with
 * isputout set to 1 and a putWay string that names a PutOutTypeEnum working area. One shared click
 * listener routes every tap by view id. setListener depends on initView having run first, because
 * it attaches that listener to the two option fields initView assigns.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.GoodsShelveActivity;
import com.nordenia.clouderpwms.entity.enums.PutOutTypeEnum;

public class GoodsOutWayActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvStatus;

    TextView outGoodsStockIn;
    TextView outGoodsStockOut;

    /**
     * Dispatches on the clicked view's id, so a new option needs both a case here and a
     * registration in setListener; ids with no case fall to default and are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_header_back:
                    finish();
                    break;
                case R.id.tv_out_goods_stockin:
                    // The two removal routes open the same screen and differ only in the putWay
                    // value.
                    Intent goodsIntent2 = new Intent(GoodsOutWayActivity.this, GoodsShelveActivity.class);
                    goodsIntent2.putExtra("isputout", 1);// 0 上架  ，1下架
                    // putWay is sent as the enum constant's toString() text, so the receiving
                    // screen gets a String extra, not an int.
                    goodsIntent2.putExtra("putWay", PutOutTypeEnum.StockInWorkingArea.toString());
                    startActivity(goodsIntent2);

                    break;
                case R.id.tv_out_goods_stockout:
                    Intent goodsIntent3 = new Intent(GoodsOutWayActivity.this, GoodsShelveActivity.class);
                    goodsIntent3.putExtra("isputout", 1);// 0 上架  ，1下架
                    goodsIntent3.putExtra("putWay", PutOutTypeEnum.StockOutWorkingArea.toString());
                    startActivity(goodsIntent3);
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_outaway);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvStatus = (TextView) findViewById(R.id.tv_header_status);

        // Kept in fields because setListener attaches the listener to these two views after
        // initView has looked them up.
        outGoodsStockIn = (TextView) findViewById(R.id.tv_out_goods_stockin);
        outGoodsStockOut = (TextView) findViewById(R.id.tv_out_goods_stockout);
        tvTitle.setText(R.string.out_away);
        tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(onClickListener);
        findViewById(R.id.tv_header_status).setOnClickListener(onClickListener);
        outGoodsStockIn.setOnClickListener(onClickListener);
        outGoodsStockOut.setOnClickListener(onClickListener);
    }
}
