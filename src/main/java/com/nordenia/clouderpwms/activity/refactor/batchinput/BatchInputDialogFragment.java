/*
 * Bottom-anchored, full-width dialog for entering one batch: batch number, production and
 * expiration dates, and quantity, with the batch's protect days shown. The host passes the batch
 * through setBatch and the save callback through setAlertDialogClickListener before showing it,
 * and onCreateView fills the fields from that batch. The date fields open a picker that ties the
 * two dates together through the protect days; picked values are written into the batch and, on
 * OK, into the text fields. Save copies the text fields back into the batch and asks the callback.
 * Save-and-continue does the same and, if accepted, starts a blank new batch in the same dialog.
 */
package com.nordenia.clouderpwms.activity.refactor.batchinput;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class BatchInputDialogFragment extends DialogFragment implements View.OnClickListener {


    EditText editBatchNo;
    TextView editProduceDate;
    TextView editExpirationDate;
    EditText editCount;
    TextView tvProtectDay;
    /**
     * Whether a touch outside the dialog closes it; it is read in onCreateView, so setCancel only
     * takes effect if called before the view is created.
     */
    private boolean cancel = true;
    private AlertDialogClickListener alertDialogClickListener;
    /**
     * Holds the last date picked, in the form TimeUtils.getDateString returns.
     */
    private String chooseDate;
    Batch mBatch;

    /**
     * Protect days copied from the batch in setBatch; used for the default expiration date in the
     * picker and copied into every batch from getNewBatch.
     */
    int protectDay;

    public static final String PRODUCE_DATE = "produce_date";
    public static final String EXPIRATION_DATE = "expiration_date";

    public void setAlertDialogClickListener(AlertDialogClickListener alertDialogClickListener) {
        this.alertDialogClickListener = alertDialogClickListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Must be called before the dialog is shown: it dereferences batch at once, and onCreateView
     * reads mBatch without a null check.
     */
    public void setBatch(Batch batch) {
        mBatch = batch;
        protectDay = mBatch.getProtectdays();
    }

    public interface AlertDialogClickListener {
        /**
         * Return true to accept the save. saveBatch is the dialog's own object, already updated
         * from the fields, and lastQty is its quantity before that update.
         */
        boolean onSaveClick(Batch saveBatch, int lastQty);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题
        getDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(cancel);
        View v = inflater.inflate(R.layout.batch_input_dialog, container, false);
        editBatchNo = v.findViewById(R.id.edit_batch_name);
        editProduceDate = v.findViewById(R.id.edit_produce_date);
        editExpirationDate = v.findViewById(R.id.edit_expiration_date);
        editCount = v.findViewById(R.id.edit_count);
        tvProtectDay = v.findViewById(R.id.tv_protect_day);
        ImageView imgClearProduceDate = v.findViewById(R.id.img_produce_clear);
        ImageView imgClearExpirateDate = v.findViewById(R.id.img_expiration_clear);

        LinearLayout llBatchNo = v.findViewById(R.id.ll_batch_no);
        LinearLayout llProduceDate = v.findViewById(R.id.ll_produce_date);
        LinearLayout llExpirationDate = v.findViewById(R.id.ll_expiration_date);

        TextView tvSave = v.findViewById(R.id.tv_save);
        TextView tvSaveAndContinue = v.findViewById(R.id.tv_save_continue);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);

        // The system config hides rows: one flag controls the batch number row, and the production
        // date flag hides both date rows together.
        if (!Common.getSystemConfigData().isIspdainputbathcno()) {
            llBatchNo.setVisibility(View.GONE);
        }

        if (!Common.getSystemConfigData().isIspdainputproducedate()) {
            llExpirationDate.setVisibility(View.GONE);
            llProduceDate.setVisibility(View.GONE);
        }


        // A preset batch that already has a number cannot be renamed, and save-and-continue is
        // hidden, so this dialog edits only that batch.
        if (mBatch.isOrigin() && !StringUtils.isNullOrEmpty(mBatch.getBatchno())) {
            editBatchNo.setEnabled(false);
            tvSaveAndContinue.setVisibility(View.GONE);
        }

        editProduceDate.setOnClickListener(this);

        editExpirationDate.setOnClickListener(this);

        imgClearExpirateDate.setOnClickListener(this);

        imgClearProduceDate.setOnClickListener(this);

        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSaveAndContinue.setOnClickListener(this);

        showBatchInfo(mBatch);


        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only logs a warning. A dialog with no listener still opens, but both save buttons then
        // do nothing.
        if (alertDialogClickListener == null)
            Log.w("waring", "activity没有实现callback接口");

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Full screen width, the height written back unchanged, and the window pinned to the
        // bottom edge.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = getDialog().getWindow().getAttributes().height;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.edit_count:
            case R.id.edit_expiration_date:
                // Each date field opens the picker for its own date type and hands it mBatch,
                // which the picker updates directly.
                showDatePickerDialog(EXPIRATION_DATE, mBatch);

                break;
            case R.id.edit_produce_date:
                showDatePickerDialog(PRODUCE_DATE, mBatch);

                break;
            case R.id.img_produce_clear:
                // Clearing the production date also clears the expiration date, because picking a
                // production date derives the expiration from it.
                editProduceDate.setText("");
                editExpirationDate.setText("");
                break;
            case R.id.img_expiration_clear:
                editExpirationDate.setText("");
                break;
            case R.id.tv_save:
                if (alertDialogClickListener != null) {
                    if (mBatch == null) {
                        mBatch = getNewBatch();
                    }
                    // Read before getEditBatch overwrites the quantity, so the callback gets the
                    // old quantity alongside the updated object.
                    int lastQty = mBatch.getQty();
                    boolean isOk = alertDialogClickListener.onSaveClick(getEditBatch(mBatch), lastQty);
                    if (isOk) {
                        // Closes only when the save is accepted; a refused save keeps the dialog
                        // open with the entered values.
                        dismiss();
                    }
                }
                break;
            case R.id.tv_save_continue:
                if (alertDialogClickListener != null) {
                    if (mBatch == null) {
                        mBatch = getNewBatch();
                    }
                    int lastQty = mBatch.getQty();
                    boolean isOk = alertDialogClickListener.onSaveClick(getEditBatch(mBatch), lastQty);
                    if (isOk) {
                        // Once a save is accepted, the dialog moves to a new non-origin batch. The
                        // number field is unlocked, and mBatch is replaced so that later edits do
                        // not touch the object just handed to the callback.
                        editBatchNo.setEnabled(true);
                        mBatch = getNewBatch();
                        clearPage();
                        showBatchInfo(mBatch);
                    }
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    /**
     * 显示date对话框,对时间进行设置 如果是生产日期 如果输入到期日期，就按照公式 否则就是 到期日期
     */

    public void showDatePickerDialog(final String type, final Batch batch) {
        // Both dates are first reloaded from the text fields, so a cleared field or a cancelled
        // pick does not come back. Each date change then writes into batch; save rebuilds batch
        // from the text fields.
        batch.setProducedate(editProduceDate.getText().toString().trim());
        batch.setExpirationdate(editExpirationDate.getText().toString().trim());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // On OK, any date that is still empty is filled in: production with today,
                // expiration with today plus protect days. If the picker was never moved, the
                // batch keeps the values reloaded from the fields above.
                if (StringUtils.isNullOrEmpty(batch.getProducedate())) {
                    batch.setProducedate(TimeUtils.date2String(new Date(System.currentTimeMillis()), "yyyy-MM-dd"));
                }

                if (StringUtils.isNullOrEmpty(batch.getExpirationdate())) {
                    batch.setExpirationdate(TimeUtils.calculateDate(new Date(System.currentTimeMillis()), batch.getProtectdays()));
                }
                // When TimeUtils.compare rejects the pair, the user is warned and the expiration
                // is recomputed as production plus protect days, e.g. 30 protect days puts it 30
                // days after production.
                if (!TimeUtils.compare(batch.getProducedate(), batch.getExpirationdate())) {
                    ToastUtil.show("到期日期不能早于生产日期");
                    batch.setExpirationdate(TimeUtils.calculateDate(batch.getProducedate(), batch.getProtectdays()));
                }

                // Picked values reach the text fields only here. Cancel leaves the fields as they
                // were, and the batch is overwritten from the fields on the next picker open or on
                // save.
                editProduceDate.setText(batch.getProducedate());
                editExpirationDate.setText(batch.getExpirationdate());

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        View dialogView = View.inflate(getActivity(), R.layout.date_dialog, null);
        DatePicker datePicker = dialogView.findViewById(R.id.datePicker);
        dialog.setView(dialogView);
        // The picker is initialised after show(), and its start date comes from the field text
        // rather than from the batch.
        dialog.show();

        Calendar calendar = getCalenderByType(type);

        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added before formatting.
                chooseDate = TimeUtils.getDateString(year, monthOfYear + 1, dayOfMonth);
                if (type.equals(PRODUCE_DATE)) {
                    batch.setProducedate(chooseDate);
                    // Picking a production date always moves the expiration to production plus
                    // protect days, replacing any expiration already chosen.
                    batch.setExpirationdate(TimeUtils.calculateDate(chooseDate, batch.getProtectdays()));
                } else {
                    batch.setExpirationdate(chooseDate);
                    // Picking an expiration date fills in the production date (expiration minus
                    // protect days) only when none is set; an existing production date is kept.
                    if (StringUtils.isNullOrEmpty(batch.getProducedate())) {
                        batch.setProducedate(TimeUtils.calculateDate(chooseDate, -batch.getProtectdays()));

                    }
                }
            }
        });

    }

    /**
     * Picks the picker's start date: the field's date parsed as yyyy-MM-dd or, if the field is
     * empty, today for production and today plus protectDay for expiration.
     */
    private Calendar getCalenderByType(String type) {
        Calendar calendar = Calendar.getInstance();
        if (type.equals(PRODUCE_DATE)) {
            String produceDate = editProduceDate.getText().toString().trim();
            if (!StringUtils.isNullOrEmpty(produceDate)) {
                calendar.setTime(TimeUtils.string2Date(produceDate, "yyyy-MM-dd"));
            } else {
                calendar.setTime(new Date(System.currentTimeMillis()));
            }
        } else {
            String expirationDate = editExpirationDate.getText().toString().trim();
            if (!StringUtils.isNullOrEmpty(expirationDate)) {
                calendar.setTime(TimeUtils.string2Date(expirationDate, "yyyy-MM-dd"));
            } else {
                // Uses the protectDay field, not the batch's own protectdays; the two match for
                // batches made by getNewBatch.
                calendar.setTime(TimeUtils.string2Date(TimeUtils.calculateDate(new Date(System.currentTimeMillis()), protectDay), "yyyy-MM-dd"));

            }
        }
        return calendar;
    }

    private Batch getEditBatch(Batch batch) {
        String batchNo = editBatchNo.getText().toString().trim();
        String produceData = editProduceDate.getText().toString().trim();
        String expirationDate = editExpirationDate.getText().toString().trim();
        String qty = editCount.getText().toString().trim();

        // A null or empty field is stored as an empty string, never as null.
        batchNo = StringUtils.isNullOrEmpty(batchNo) ? "" : batchNo;
        produceData = StringUtils.isNullOrEmpty(produceData) ? "" : produceData;
        expirationDate = StringUtils.isNullOrEmpty(expirationDate) ? "" : expirationDate;

        batch.setBatchno(batchNo);
        batch.setProducedate(produceData);
        batch.setExpirationdate(expirationDate);
        // An empty count saves as 0. Any other text goes through Integer.parseInt, which throws
        // NumberFormatException for text that is not an int.
        if (StringUtils.isNullOrEmpty(qty)) {
            batch.setQty(0);
        } else {
            batch.setQty(Integer.parseInt(qty));
        }

        // Returns the same batch it was given, updated in place.
        return batch;
    }

    /**
     * Empties the four inputs before showBatchInfo refills them from the new batch.
     */
    private void clearPage() {
        editBatchNo.setText("");
        editProduceDate.setText("");
        editExpirationDate.setText("");
        editCount.setText("");
    }


    private void showBatchInfo(Batch batch) {
        editBatchNo.setText(batch.getBatchno());
        editProduceDate.setText(batch.getProducedate());
        editExpirationDate.setText(batch.getExpirationdate());
        tvProtectDay.setText(batch.getProtectdays() + "");
        // The quantity is shown as text, so a new batch shows 0; the cursor is moved to the end so
        // that typing appends.
        editCount.setText(batch.getQty() + "");
        editCount.setSelection(editCount.getText().toString().length());
    }

    /**
     * A blank batch: not origin, zero quantity, and the protect days of the batch passed to
     * setBatch. Its batch number and dates are left unset.
     */
    public Batch getNewBatch() {
        Batch batch = new Batch();
        batch.setProtectdays(protectDay);
        batch.setOrigin(false);
        batch.setQty(0);
        return batch;

    }

}
