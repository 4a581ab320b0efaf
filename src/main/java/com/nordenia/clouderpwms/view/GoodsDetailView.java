/*
 * Displays one goods item's details in a card inflated from view_goods_detail: name, number, two
 * configurable property rows, standard, code, unit, image and three batch rows. The constructor
 * inflates the layout, binds the child views, sizes the image and applies the global system
 * config, and only then reads the XML attributes, so setters driven by attributes find bound views
 * and config. Each public setter writes a text and usually shows or hides the row that holds it,
 * and clearGoodsInfo empties most of them again. The captions and visibility of the color and size
 * rows depend on the SystemConfigEntity fetched once at construction.
 */
package com.nordenia.clouderpwms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.SystemConfigEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.zyx.R;

public class GoodsDetailView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private int width;
    private int height;
    private TextView mGoodsName;
    private TextView mGoodsNum;
    private TextView mGoodsColor;
    private TextView mGoodsSize;
    private TextView mGoodsStandard;
    private TextView mGoodsCode;
    private TextView unit;
    private ImageView mGoodsImg;
    private TextView mColorTitle;
    private TextView mSizeTitle;

    private RelativeLayout mStandardLayout;
    private RelativeLayout mNumLayout;
    private RelativeLayout rl_size;
    private RelativeLayout rl_color;
    private RelativeLayout rl_code;
    private RelativeLayout rl_unit;
    private TextView mBatchno, mBatchProduct, mBatchExpirationdate;
    private RelativeLayout rl_batchno, rl_product, rl_expirationdate;

    // 客户自定义信息类
    private SystemConfigEntity systemConfigEntity;


    public GoodsDetailView(Context context) {
        this(context, null);
    }

    public GoodsDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating has to come before initView because the lookups need the children in place.
     * initAttrs runs last because the attribute setters use fields bound in initView and read
     * systemConfigEntity.
     */
    public GoodsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_goods_detail, this);
        this.context = context;
        initView();
        setListener();
        initAttrs(context, attrs);
    }

    /**
     * Casts the result of findViewById to the type of the variable it is assigned to, so a
     * mismatched view type fails with ClassCastException at that assignment.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) findViewById(id);
    }

    protected void initView() {
        mGoodsName = getViewById(R.id.tv_goods_name);
        mGoodsNum = getViewById(R.id.tv_goods_num);
        mGoodsColor = getViewById(R.id.tv_goods_color);
        mGoodsSize = getViewById(R.id.tv_goods_size);
        mGoodsStandard = getViewById(R.id.tv_goods_standard);
        mGoodsImg = getViewById(R.id.iv_goods_img);
        mColorTitle = getViewById(R.id.tv_goods_color_txt);
        mSizeTitle = getViewById(R.id.tv_goods_size_txt);
        rl_color = getViewById(R.id.rl_color);
        rl_size = getViewById(R.id.rl_size);
        rl_unit = getViewById(R.id.rl_unit);
        rl_code = (RelativeLayout) findViewById(R.id.rl_good_code);
        unit = (TextView) findViewById(R.id.tv_goods_unit);
        mGoodsCode = (TextView) findViewById(R.id.tv_goods_code);
        mBatchno =  getViewById(R.id.tv_goods_batchno);
        rl_batchno =  getViewById(R.id.rl_batchno);
        rl_product =  getViewById(R.id.rl_batchno_product);
        mBatchProduct =  getViewById(R.id.tv_goods_batchno_product);
        rl_expirationdate =  getViewById(R.id.rl_batchno_expirationdate);
        mBatchExpirationdate =  getViewById(R.id.tv_goods_batchno_expirationdate);
        // Measures the full display in pixels through the window manager.
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        float density = context.getResources().getDisplayMetrics().density;
        //商品图片高度取屏幕高度dp值的一半
        int dpWdith = (int) (w_screen / density + 0.5f);
        // Converts screen height to dp, rounded to the nearest whole number: 1920 px at density
        // 3.0 gives 640.
        int dpheight = (int) (h_screen / density + 0.5f);

        ViewGroup.LayoutParams params = mGoodsImg.getLayoutParams();
        // Half of that dp number is assigned directly as the layout height, so 640 gives a height
        // of 320.
        params.height = dpheight / 2;
        mGoodsImg.setLayoutParams(params);

        // When config is present, an empty propname1 or propname2 hides the color or size row, and
        // a non-empty one becomes that row's caption with a trailing colon. Without config, both
        // captions and rows keep their layout defaults.
        if (Common.getSystemConfigData() != null) {
            systemConfigEntity = Common.getSystemConfigData();
            if (!StringUtils.isNullOrEmpty(systemConfigEntity.getPropname1())) {
                mColorTitle.setText(systemConfigEntity.getPropname1() + ":");
            } else {
                rl_color.setVisibility(GONE);
            }
            if (!StringUtils.isNullOrEmpty(systemConfigEntity.getPropname2())) {
                mSizeTitle.setText(systemConfigEntity.getPropname2() + ":");
            } else {
                rl_size.setVisibility(GONE);
            }
        }

        // mNumLayout is the row with id rl_code. It is a different view from the field rl_code,
        // which holds rl_good_code.
        mStandardLayout = (RelativeLayout) findViewById(R.id.rl_standard);
        mNumLayout = (RelativeLayout) findViewById(R.id.rl_code);


    }

    protected void setListener() {
        mGoodsImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * getIndexCount and getIndex visit only the GoodsDetail attributes that hold a value, so every
     * other attribute keeps its layout default. The TypedArray is recycled after each index has
     * been passed to initAttr.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.nordenia.clouderpwms.activity.R.styleable.GoodsDetail);
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            initAttr(attr, typedArray);
        }
        typedArray.recycle();
    }

    // attr 为 GoodsDetail 样式属性数组中的下标
    protected  void initAttr(int attr, TypedArray typedArray){
        // Maps raw indices into the GoodsDetail styleable to setters: 0 name, 1 batch number, 2
        // and 10 unit, 3 color, 4 color caption, 5 image, 6 number, 7 size, 8 size caption, 9
        // standard. Any other index is ignored.
        if (attr == 0) {
            setGoodsTitle(typedArray.getText(attr));
        }else if(attr == 6){
            setGoodsNumber(typedArray.getText(attr));
        }else if(attr == 3){
            setGoodsColor(typedArray.getText(attr));
        }else if(attr == 7){
            setGoodsSize(typedArray.getText(attr));
        }
        else if(attr == 9){
            setGoodsStandard(typedArray.getText(attr));
        }
        else if(attr == 5){
            setGoodsImage(typedArray.getText(attr));
        }
        else if(attr == 4){
            setGoodsColorTitle(typedArray.getText(attr));
        }
        else if(attr == 8){
            setGoodsSizeTitle(typedArray.getText(attr));
        }else if(attr == 10){
            setGoodsUnit(typedArray.getText(attr), true);
        }else if(attr == 2){
            setGoodsUnit(typedArray.getText(attr), true);
        }else if(attr == 1){
            setGoodsBatchno(typedArray.getText(attr));
        }
    }
    /**
     * With isshow false the text is not written, so the old text stays in the hidden row.
     */
    public void setGoodsUnit(CharSequence text, boolean isshow){
        if (isshow) {
            rl_unit.setVisibility(VISIBLE);
            unit.setText(text);
        } else {
            rl_unit.setVisibility(GONE);
        }
    }
    public void setGoodsUnit(@StringRes int resid, boolean isshow){
        setGoodsUnit(getResources().getString(resid),isshow);
    }
    public void setGoodsTitle(CharSequence text) {
        mGoodsName.setText(text);
    }

    public void setGoodsTitle(@StringRes int resid) {
        setGoodsTitle(getResources().getString(resid));
    }
    /**
     * Shows the number row on every call, even when the text is empty.
     */
    public void setGoodsNumber(CharSequence text) {
        mNumLayout.setVisibility(VISIBLE);
        mGoodsNum.setText(text);
    }

    public void setGoodsNumber(@StringRes int resid) {
        setGoodsNumber(getResources().getString(resid));
    }

    /**
     * Empty or null text hides the color row only when there is no config or the config has no
     * propname1. With a configured caption the row keeps its current visibility. Non-empty text
     * always shows the row. The text is written in every case, so an empty value clears the old
     * one.
     */
    public void setGoodsColor(CharSequence text) {
        if (StringUtils.isNullOrEmpty(text)) {
            if (systemConfigEntity != null){
                if (StringUtils.isNullOrEmpty(systemConfigEntity.getPropname1())) {
                    rl_color.setVisibility(GONE);
                }
            } else {
                rl_color.setVisibility(GONE);
            }
        } else {
            rl_color.setVisibility(VISIBLE);
        }
        mGoodsColor.setText(text);
    }

    public void setGoodsColor(@StringRes int resid) {
        setGoodsColor(getResources().getString(resid));
    }

    public void setGoodsColorTitle(CharSequence text) {
        mColorTitle.setText(text);
    }

    /**
     * Same rule as setGoodsColor, applied to the size row and propname2.
     */
    public void setGoodsSize(CharSequence text) {

        if (StringUtils.isNullOrEmpty(text)) {
            if (systemConfigEntity != null) {
                if (StringUtils.isNullOrEmpty(systemConfigEntity.getPropname2())) {
                    rl_size.setVisibility(GONE);
                }
            } else {
                rl_size.setVisibility(GONE);
            }
        } else {
            rl_size.setVisibility(VISIBLE);
        }

        mGoodsSize.setText(text);
    }

    public void setGoodsSize(@StringRes int resid) {
        setGoodsSize(getResources().getString(resid));
    }

    public void setGoodsSizeTitle(CharSequence text) {
        mSizeTitle.setText(text);
    }

    /**
     * Shows the standard row on every call, whatever the text.
     */
    public void setGoodsStandard(CharSequence text) {
        mStandardLayout.setVisibility(VISIBLE);
        mGoodsStandard.setText(text);
    }

    public void setGoodsStandard(@StringRes int resid) {
        setGoodsStandard(getResources().getString(resid));
    }

    /**
     * The text is passed to Glide as the load model, with request options from
     * MyApplication.getImageOptions(). Glide.with(this) ties the request to the lifecycle of the
     * host this view belongs to.
     */
    public void setGoodsImage(CharSequence text) {
        Glide.with(this)
                .load(text)
                .apply(MyApplication.getImageOptions())
                .into(mGoodsImg);
    }

    public void setGoodsImage(@StringRes int resid) {
        setGoodsImage(getResources().getString(resid));
    }

    /**
     * Same effect as setGoodsTitle(CharSequence).
     */
    public void setmGoodsName(CharSequence text) {
        mGoodsName.setText(text);
    }


    /**
     * Clears the texts and the image, and hides the code, standard, unit, number, color and size
     * rows. The three batch rows are not touched and keep whatever state their setters left. A
     * later setGoodsColor or setGoodsSize call with empty text can leave its row hidden.
     */
    public void clearGoodsInfo() {
        mGoodsName.setText("");
        mGoodsColor.setText("");
        mGoodsImg.setImageDrawable(null);
        mGoodsNum.setText("");
        mGoodsSize.setText("");
        mGoodsStandard.setText("");
        mGoodsCode.setText("");
        unit.setText("");
        rl_code.setVisibility(GONE);
        mStandardLayout.setVisibility(GONE);
        rl_unit.setVisibility(GONE);
        mNumLayout.setVisibility(GONE);
        rl_color.setVisibility(GONE);
        rl_size.setVisibility(GONE);

    }
    public void setGoodsCode(CharSequence text) {
        rl_code.setVisibility(VISIBLE);
        mGoodsCode.setText(text);
    }

    public void setGoodsCode(@StringRes int resid) {
        setGoodsCode(getResources().getString(resid));
    }

    /**
     * Empty text hides the row without clearing it, so the previous batch number stays in the
     * hidden view. This differs from setGoodsColor, which always writes the text.
     */
    public void setGoodsBatchno(CharSequence text) {
        if (StringUtils.isNullOrEmpty(text)) {
            rl_batchno.setVisibility(GONE);
        } else {
            rl_batchno.setVisibility(VISIBLE);
            mBatchno.setText(text);
        }
    }

    public void setGoodsBatchno(@StringRes int resid) {
        setGoodsBatchno(getResources().getString(resid));
    }
    /**
     * Same hide-on-empty rule as setGoodsBatchno, applied to rl_product.
     */
    public void setBatchnoProduct(CharSequence text) {
        if (StringUtils.isNullOrEmpty(text)) {
            rl_product.setVisibility(GONE);
        } else {
            rl_product.setVisibility(VISIBLE);
            mBatchProduct.setText(text);
        }
    }

    public void setBatchnoProduct(@StringRes int resid) {
        setBatchnoProduct(getResources().getString(resid));
    }
    /**
     * Same hide-on-empty rule as setGoodsBatchno, applied to rl_expirationdate.
     */
    public void setBatchnoExpirationdate(CharSequence text) {
        if (StringUtils.isNullOrEmpty(text)) {
            rl_expirationdate.setVisibility(GONE);
        } else {
            rl_expirationdate.setVisibility(VISIBLE);
            mBatchExpirationdate.setText(text);
        }
    }

    public void setBatchnoExpirationdate(@StringRes int resid) {
        setBatchnoExpirationdate(getResources().getString(resid));
    }
}
