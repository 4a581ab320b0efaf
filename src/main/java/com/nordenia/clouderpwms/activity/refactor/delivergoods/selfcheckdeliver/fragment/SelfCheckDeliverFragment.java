/*
 * Collects the details for a self-check delivery. It shows the batch number, the order count and
 * the summed weight, lets the user pick a dispatch company and a checker from popup lists, and
 * holds the typed dispatcher, plate and phone. Taps on the company and checker fields go to the
 * host's deliverClickListener, which can answer by calling showCompanyPopwindow or
 * showCheckPopwindow with the choices. getSubmitData validates the fields and builds a
 * SelfCheckSubEntity, and clearPage empties most of them. The setters touch views, so they only
 * work after onCreateView.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.DispatchCompanyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.EtypesEntity;
import com.nordenia.clouderpwms.entity.SelfCheckOrderEntity;
import com.nordenia.clouderpwms.entity.SelfCheckSubEntity;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.List;

public class SelfCheckDeliverFragment extends Fragment implements View.OnClickListener {


    private View view;
    private TextView mBatchNum;
    private TextView mOrderCount;
    private TextView mOrderWeight;
    private TextView mCheckPeople;
    private TextView mDispatchCompany;
    private EditText mDispatchPeople;
    private EditText mPlateNum;
    private EditText mMobile;
    /**
     * Holds the popup shown most recently. Both item-click listeners dismiss whichever popup is
     * stored here.
     */
    private PopupWindow popupWindow;
    /**
     * Must be set through setDispatchClickListener before either clickable field is tapped,
     * because onClick calls it without a check.
     */
    private deliverClickListener mListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_self_check_deliver, container,false);

        mBatchNum = (TextView) view.findViewById(R.id.tv_self_batch_num);
        mOrderCount = (TextView) view.findViewById(R.id.tv_self_order_count);
        mOrderWeight = (TextView) view.findViewById(R.id.tv_self_check_total_weight);
        mDispatchCompany = (TextView) view.findViewById(R.id.dispatch_company);
        mDispatchPeople = (EditText) view.findViewById(R.id.dispatch_people);
        mMobile = (EditText) view.findViewById(R.id.mobile);
        mPlateNum = (EditText) view.findViewById(R.id.plate_number);
        mCheckPeople = (TextView) view.findViewById(R.id.self_check_people);
        // Only the company and checker fields react to taps. The dispatcher, plate and phone are
        // typed in directly.
        mDispatchCompany.setOnClickListener(this);
        mCheckPeople.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.dispatch_company:
                mListener.dispatchCompanyClick();
                break;
            case R.id.self_check_people:
                mListener.checkManClick();
                break;
            default:
                break;
        }
    }


    /**
     * 设置复核批次号
     * @param batch 批次号
     */
    public void setBatchNum(String batch){


        // The batch number is only displayed here, but validation and getSubmitData read it back,
        // so an empty value blocks submission.
        mBatchNum.setText(batch);
    }

    /**
     * 显示复核人的popwindow
     * @param checkman
     */
    public void showCheckPopwindow(String[] checkman){

        // The checker popup is positioned by calculatePopWindowPos with bottom gravity. The
        // company popup, by contrast, drops down under its field.
        showPopWindow(mCheckPeople,checkman,popWindowItemClick, Gravity.BOTTOM);
    }

    public void setCheckPeople(String check){
        // The name is not set directly. It is posted through the handler with a 500 ms delay, and
        // the handler's callback then writes it into the checker field.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("check",check);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg,500);

    }
    /**
     * 显示配送公司的popwindow
     * @param company
     */
    public void showCompanyPopwindow(String[] company){

        showPopWindow(mDispatchCompany, company, companyItemClick,0);

    }

    /**
     * 动态显示复核完成的订单数量和总重量
     * @param orders
     */
    public void showOrderCount(List<SelfCheckOrderEntity> orders){

        // An empty list shows "0", which checkSubmitData treats the same as no scanned orders.
        mOrderCount.setText(String.valueOf(orders.size()));
        mOrderWeight.setText(getOrderTotalWeight(orders));

    }
    //复核人的点击事件
    private AdapterView.OnItemClickListener popWindowItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both listeners take the trimmed text of the clicked row view itself rather than
            // looking the value up by position in the data array.
            String text = ((TextView)view).getText().toString().trim();
            mCheckPeople.setText(text);
            popupWindow.dismiss();
        }
    };

    //配送公司的点击事件
    private AdapterView.OnItemClickListener companyItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String text = ((TextView)view).getText().toString().trim();
            mDispatchCompany.setText(text);
            popupWindow.dismiss();
        }
    };

    public void setDispatchClickListener(deliverClickListener listener){
        mListener = listener;
    }

    /**
     * 显示popwindow
     * @param view 附着的view
     * @param data 填充的list
     * @param listener popwindow的item点击事件
     */
    private void showPopWindow(TextView view, String[] data, AdapterView.OnItemClickListener listener, int gravity){
        View mPopView;
        //填充popwindow的布局
        mPopView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_window, null);
        ListView listview = (ListView) mPopView.findViewById(R.id.lv_sereach_select);
        // Each call builds a new view, adapter and PopupWindow and replaces the stored popupWindow
        // reference.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.popupwindow_transaction, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(listener);

        //popwindow的宽度与附着的view相同，高度自适应
        popupWindow = new PopupWindow(mPopView, view.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with the outside-touchable and focusable settings,
        // lets a tap outside the popup or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_bg)));

        //设置popwindow的属性
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The company popup sits directly under its field. Any other anchor goes through
        // calculatePopWindowPos and the gravity argument.
        if(view.getId() == R.id.dispatch_company){
            popupWindow.showAsDropDown(view);
        }else{
            int[] windowPos = calculatePopWindowPos(view,mPopView);
            // The computed y value is shifted up by a further 550 pixels before the popup is
            // shown.
            popupWindow.showAtLocation(view,gravity,
                    windowPos[0],windowPos[1] - 550);
        }
    }
    //popwindow弹出的位置
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        // x always right-aligns the popup to the screen edge. y is just below the anchor unless
        // the space below is smaller than the popup's measured height. Example: screen height
        // 1920, anchor top 1500, anchor height 100 and popup height 400 leave 320 below, which is
        // less than 400, so y becomes 1500-400=1100.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Measuring with UNSPECIFIED gives the content its natural size, because it is not yet
        // attached to a window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 获取订单总重量
     * @param orders
     * @return 订单总重量
     */
    private String getOrderTotalWeight(List<SelfCheckOrderEntity> orders){

        // The sum is a double, so an empty list yields "0.0", and weights 1.5 and 2.25 yield
        // "3.75".
        double weight = 0;

        for (SelfCheckOrderEntity order: orders) {
            weight += order.getmWeight();
        }

        return String.valueOf(weight);
    }

    public interface deliverClickListener{
        void dispatchCompanyClick();
        void checkManClick();
    }

    /**
     * Created during field initialisation, so it delivers to the looper of the thread that
     * constructs the fragment. Returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.getData() != null){
                mCheckPeople.setText(msg.getData().getString("check"));
            }
            return false;
        }
    });

    public SelfCheckSubEntity getSubmitData(){
        // Returns null when validation fails. checkSubmitData has already shown a toast by then,
        // so callers must test for null before submitting.
        SelfCheckSubEntity subEntity = null;

        if (checkSubmitData()){
            subEntity = new SelfCheckSubEntity();

            // Each value is read through StringUtils.getStringValue. The company and the checker
            // are wrapped in entities that carry only the name, and the package count is the
            // displayed order-count text.
            subEntity.setBatch(StringUtils.getStringValue(mBatchNum));
            DispatchCompanyEntity entity = new DispatchCompanyEntity();
            entity.setCompanyName(StringUtils.getStringValue(mDispatchCompany));
            subEntity.setDisCompany(entity);
            subEntity.setDisPeople(StringUtils.getStringValue(mDispatchPeople));
            EtypesEntity entity1 = new EtypesEntity();
            entity1.setFullname(StringUtils.getStringValue(mCheckPeople));
            subEntity.setEtype(entity1);
            subEntity.setPhone(StringUtils.getStringValue(mMobile));
            subEntity.setPkgcount(StringUtils.getStringValue(mOrderCount));
            subEntity.setPlatenum(StringUtils.getStringValue(mPlateNum));
        }

        return subEntity;
    }

    private boolean checkSubmitData(){
        boolean result = false;

        // The order count is checked first, then batch, company, dispatcher, plate and phone, and
        // only the first missing field gets a toast. Example: count "3", batch set and company
        // empty shows "请选择配送公司" and returns false.
        if (!StringUtils.getStringValue(mOrderCount).equals("") && !StringUtils.getStringValue(mOrderCount).equals("0")){
            if (StringUtils.getStringValue(mBatchNum).equals("")){
                ToastUtil.show("复核批次号为空");
            }else if (StringUtils.getStringValue(mOrderCount).equals("")){
                ToastUtil.show("请扫描或输入物流单号");
            }else if (StringUtils.getStringValue(mDispatchCompany).equals("")){
                ToastUtil.show("请选择配送公司");
            }else if (StringUtils.getStringValue(mDispatchPeople).equals("")){
                ToastUtil.show("请填写配送人");
            }else if (StringUtils.getStringValue(mPlateNum).equals("")){
                ToastUtil.show("请填写配送车牌号");
            }else if (StringUtils.getStringValue(mMobile).equals("")){
                ToastUtil.show("请填写联系电话");
            }else {
                result = true;
            }
        }else {
            // Reached when the order count is empty or "0".
            ToastUtil.show("请扫描物流单号");
        }

        return result;
    }

    /**
     * The batch number and the checker are left as they are, so they carry over to the next
     * delivery.
     */
    public void clearPage(){
        mOrderCount.setText("");
        mDispatchCompany.setText("");
        mDispatchPeople.setText("");
        mPlateNum.setText("");
        mMobile.setText("");
        mOrderWeight.setText("");
    }
}
