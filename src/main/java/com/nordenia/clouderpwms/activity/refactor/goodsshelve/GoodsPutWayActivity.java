/*
 * Menu screen for putting goods onto shelves, with routes to three screens: ShowContainersActivity
 * for container-based shelving, GoodsShelveActivity with isputout 0 for the stock-in and sale-back
 * working areas, and ShelveByGoodsActivity for shelving by goods. Every route passes a putWay
 * extra, but its type varies: the container and working-area routes send a PutInTypeEnum name as a
 * String, while the by-goods routes send a plain int. setListener needs initView to have run
 * first, since it attaches one shared listener to fields that initView assigns, as well as to
 * three views it looks up itself.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist.ShowContainersActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.GoodsShelveActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods.ShelveByGoodsActivity;
import com.nordenia.clouderpwms.entity.enums.PutInTypeEnum;

public class GoodsPutWayActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvStatus;

    TextView putGoodsStockIn;
    TextView putGoodsSaleBack;
    TextView containerShelfPut;
    /**
     * Branches on the clicked view's id; any registered view with no case here, such as the header
     * status, reaches default and does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the two GoodsShelveActivity cases; each assigns a fresh Intent before use,
            // so nothing carries over between clicks.
            Intent goodsIntent;
            switch (v.getId()) {
                case R.id.tv_put_goods_by_goods:
                    Intent putIntent = new Intent(GoodsPutWayActivity.this, ShelveByGoodsActivity.class);
                    // putWay is an int here (5), unlike the String enum names the other routes
                    // send, so it has to be read back as an int extra.
                    putIntent.putExtra("putWay", 5);
                    startActivity(putIntent);
                    break;
                case R.id.iv_header_back:
                    finish();
                    break;
                case R.id.tv_container_goods:
                    //按照容器上架-选择容器
                    Intent containerGoodsPut = new Intent(GoodsPutWayActivity.this, ShowContainersActivity.class);
                    // Both container routes open the same list screen; only this putWay string
                    // separates shelving by container goods from shelving by shelf.
                    containerGoodsPut.putExtra("putWay", PutInTypeEnum.ContainerWithPType.toString());
                    startActivity(containerGoodsPut);
                    break;
                case R.id.tv_container_shelf:
                    //按照货架上架-选择容器
                    Intent containerPut = new Intent(GoodsPutWayActivity.this, ShowContainersActivity.class);
                    containerPut.putExtra("putWay", PutInTypeEnum.ContainerWithShelf.toString());
                    startActivity(containerPut);
                    break;
                case R.id.tv_put_goods_stockin:
                    goodsIntent = new Intent(GoodsPutWayActivity.this, GoodsShelveActivity.class);
                    goodsIntent.putExtra("isputout", 0);// 0 上架  ，1下架
                    // The stock-in and sale-back routes build identical intents apart from this
                    // putWay name.
                    goodsIntent.putExtra("putWay", PutInTypeEnum.StockInWorkingArea.toString());
                    startActivity(goodsIntent);
                    break;
                case R.id.tv_put_goods_saleback:
                    goodsIntent = new Intent(GoodsPutWayActivity.this, GoodsShelveActivity.class);
                    goodsIntent.putExtra("isputout", 0);// 0 上架  ，1下架
                    goodsIntent.putExtra("putWay",PutInTypeEnum.SaleBackWorkingArea.toString());
                    startActivity(goodsIntent);
                    break;
                case R.id.tv_put_goods_saleback_by_goods:
                    Intent salePutIntent = new Intent(GoodsPutWayActivity.this, ShelveByGoodsActivity.class);
                    // Opens the same screen as the by-goods route and is told apart only by putWay
                    // 8 instead of 5.
                    salePutIntent.putExtra("putWay", 8);
                    startActivity(salePutIntent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_putaway);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvStatus = (TextView) findViewById(R.id.tv_header_status);
        putGoodsStockIn = (TextView) findViewById(R.id.tv_put_goods_stockin);
        putGoodsSaleBack = (TextView) findViewById(R.id.tv_put_goods_saleback);
        containerShelfPut = (TextView) findViewById(R.id.tv_container_shelf);
        tvTitle.setText(R.string.put_away);
        tvStatus.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(onClickListener);
        findViewById(R.id.tv_header_status).setOnClickListener(onClickListener);
        // These three views are looked up only here; no field holds them.
        findViewById(R.id.tv_container_goods).setOnClickListener(onClickListener);
        findViewById(R.id.tv_put_goods_by_goods).setOnClickListener(onClickListener);
        findViewById(R.id.tv_put_goods_saleback_by_goods).setOnClickListener(onClickListener);
        putGoodsStockIn.setOnClickListener(onClickListener);
        putGoodsSaleBack.setOnClickListener(onClickListener);
        containerShelfPut.setOnClickListener(onClickListener);
    }


}
