/*
 * Edits an InvoiceInfoBean that start passes in under "intent_details", and returns it under
 * "intent_result_data" with RESULT_OK. initData reads the bean and finishes if it is missing;
 * otherwise fillFields copies its fields into the inputs. Tapping the date opens a wheel picker
 * that writes the picked date straight into the bean. On the title bar's right click,
 * validateInput checks the required fields in a fixed order and writes each valid value back into
 * the same bean. Only a full pass sets the result and closes the screen, and start turns that
 * result into listener callbacks.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import com.velbera.truckmarket.aop.Log;
import app.common.MapUtils;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.math.BigDecimal;

public final class InvoiceInfoUpdateActivity extends AppActivity {
    /**
     * The same instance read from the intent is changed by validation and by date picking, then
     * sent back as the result. Some of its fields can be overwritten even when validation fails
     * part-way.
     */
    private InvoiceInfoBean invoice;
    private AppCompatEditText invoiceNoEdit;
    private AppCompatEditText amountEdit;
    private AppCompatEditText amountCapitalEdit;
    private AppCompatEditText totalAmountEdit;
    private AppCompatEditText totalTaxEdit;
    private AppCompatEditText taxRateEdit;
    private AppCompatEditText purchaserNameEdit;
    private AppCompatEditText sellerNameEdit;
    private AppCompatEditText noteDrawerEdit;
    private AppCompatTextView invoiceDateView;
    private AppCompatEditText checkerEdit;
    private AppCompatEditText payeeEdit;

    @Override
    public int getLayoutId() {
        return R.layout.invoice_info_update_activity;
    }

    @Override
    public void initView() {
        invoiceNoEdit = findViewById(R.id.et_no);
        amountEdit = findViewById(R.id.et_amount);
        amountCapitalEdit = findViewById(R.id.et_amount_capital);
        totalAmountEdit = findViewById(R.id.et_total_amount);
        totalTaxEdit = findViewById(R.id.et_total_tax);
        taxRateEdit = findViewById(R.id.et_tax_rate);
        purchaserNameEdit = findViewById(R.id.et_purchaser_name);
        sellerNameEdit = findViewById(R.id.et_seller_name);
        noteDrawerEdit = findViewById(R.id.et_note_drawer);
        invoiceDateView = findViewById(R.id.tv_invoice_time);
        checkerEdit = findViewById(R.id.et_checker);
        payeeEdit = findViewById(R.id.et_payee);
        // Only the date view gets a click listener; onClick sends it to showDatePicker.
        setOnClickListener(invoiceDateView);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The result is set only when every required field passes. Otherwise the screen stays
        // open, with a shake and a hint.
        if (validateInput()) {
            setResult(RESULT_OK, new Intent().putExtra("intent_result_data", invoice));
            finish();
        }
    }

    @Override
    public void initData() {
        // fillFields uses the edit views found in initView, so they must already be bound when
        // this runs.
        invoice = (InvoiceInfoBean) getParcelable("intent_details");
        if (invoice == null) {
            showToast("数据错误");
            finish();
            return;
        }
        fillFields();
    }


    /**
     * 校验输入，并把输入写回发票信息
     */
    private boolean validateInput() {
        // stringId holds the hint for the first failing field. Because of the nested else chain,
        // only that field is reported, and no field after it is written back. For example, with an
        // empty seller name, the fields up to the purchaser name are saved to the bean, the seller
        // field shakes and the seller hint is shown.
        int stringId = 0;
        if (StringUtils.isEmpty(invoiceNoEdit.getText().toString())) {
            invoiceNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            stringId = R.string.hint_invoice_no;
        } else {
            invoice.invoiceNum = invoiceNoEdit.getText().toString();
            if (StringUtils.isEmpty(amountEdit.getText().toString())) {
                amountEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                stringId = R.string.hint_invoice_amount;
            } else {
                // The text must be a plain decimal such as "1234.50". Text like "1,000" does not
                // parse and is rejected with the same hint as an empty amount.
                try {
                    invoice.amountInFiguers = new BigDecimal(amountEdit.getText().toString());
                } catch (NumberFormatException e) {
                    // This returns directly with its own toast instead of using the shared toast
                    // at the end, because stringId is still 0 at this point.
                    amountEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast(getString(R.string.hint_invoice_amount));
                    return false;
                }
                // The amount in words is optional and is copied even when empty.
                invoice.amountInWords = amountCapitalEdit.getText().toString();
                if (StringUtils.isEmpty(totalAmountEdit.getText().toString())) {
                    totalAmountEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    stringId = R.string.hint_invoice_total_amount;
                } else {
                    invoice.totalAmount = totalAmountEdit.getText().toString();
                    if (StringUtils.isEmpty(totalTaxEdit.getText().toString())) {
                        totalTaxEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                        stringId = R.string.hint_invoice_total_tax;
                    } else {
                        invoice.totalTax = totalTaxEdit.getText().toString();
                        if (StringUtils.isEmpty(taxRateEdit.getText().toString())) {
                            taxRateEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                            stringId = R.string.hint_invoice_tax_rate;
                        } else {
                            invoice.commodityTaxRate = taxRateEdit.getText().toString();
                            if (StringUtils.isEmpty(purchaserNameEdit.getText().toString())) {
                                purchaserNameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                                stringId = R.string.hint_invoice_purchaser_name;
                            } else {
                                invoice.purchaserName = purchaserNameEdit.getText().toString();
                                if (StringUtils.isEmpty(sellerNameEdit.getText().toString())) {
                                    sellerNameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                                    stringId = R.string.hint_invoice_seller_name;
                                } else {
                                    invoice.sellerName = sellerNameEdit.getText().toString();
                                    if (StringUtils.isEmpty(noteDrawerEdit.getText().toString())) {
                                        noteDrawerEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                                        stringId = R.string.hint_invoice_note_drawer;
                                    } else {
                                        invoice.noteDrawer = noteDrawerEdit.getText().toString();
                                        // The date text is only checked for being empty. It is
                                        // then parsed with the same pattern that fillFields and
                                        // the picker use to write it.
                                        if (StringUtils.isEmpty(invoiceDateView.getText().toString())) {
                                            invoiceDateView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                                            stringId = R.string.hint_invoice_date;
                                        } else {
                                            invoice.invoiceDate = DateUtils.parseLong(invoiceDateView.getText().toString(), "yyyy年MM月dd日");
                                            // Checker and payee are optional and are copied as
                                            // typed, empty or not.
                                            invoice.checker = checkerEdit.getText().toString();
                                            invoice.payee = payeeEdit.getText().toString();
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a check has set stringId to a hint resource.
        toast(getString(stringId));
        return false;
    }

    private void fillFields() {
        invoiceNoEdit.setText(StringUtils.checkValue(invoice.invoiceNum));
        // The amount is a BigDecimal and goes through a formatting helper; the text fields go
        // through checkValue.
        amountEdit.setText(MapUtils.bigDecimalToString(invoice.amountInFiguers));
        amountCapitalEdit.setText(StringUtils.checkValue(invoice.amountInWords));
        totalAmountEdit.setText(StringUtils.checkValue(invoice.totalAmount));
        totalTaxEdit.setText(StringUtils.checkValue(invoice.totalTax));
        taxRateEdit.setText(StringUtils.checkValue(invoice.commodityTaxRate));
        purchaserNameEdit.setText(StringUtils.checkValue(invoice.purchaserName));
        sellerNameEdit.setText(StringUtils.checkValue(invoice.sellerName));
        noteDrawerEdit.setText(StringUtils.checkValue(invoice.noteDrawer));
        checkerEdit.setText(StringUtils.checkValue(invoice.checker));
        payeeEdit.setText(StringUtils.checkValue(invoice.payee));
        // Uses the same pattern that validateInput parses, so an untouched date makes the round
        // trip back into the bean.
        invoiceDateView.setText(MapUtils.formatTime(invoice.invoiceDate, "yyyy年MM月dd日"));
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        final DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are added without zero padding, so single-digit values appear as
                // one digit in the text shown and parsed.
                String selectData = year + "年" + month + "月" + day + "日";
                // The bean is updated as soon as a date is picked, before validation.
                // validateInput later parses the displayed text again.
                invoice.invoiceDate = DateUtils.parseLong(selectData, "yyyy年MM月dd日");
                invoiceDateView.setText(selectData);
            }
        });
        wheelLayout.setDateMode(0);
        // Limits the selectable range and preselects today.
        wheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        datePicker.show();
    }

    @Override
    public void onClick(View view) {
        if (view == invoiceDateView) {
            showDatePicker();
        }
    }

    @Log
    public static void start(BaseActivity activity, InvoiceInfoBean data, OnSelectListener listener) {
        Intent intent = new Intent(activity, InvoiceInfoUpdateActivity.class);
        intent.putExtra("intent_details", data);
        // If the listener is null or no Intent comes back, nothing is called. RESULT_OK calls
        // onSelect with the returned bean. Any other result that comes back with an Intent calls
        // onCancel.
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener == null) {
                return;
            }
            if (data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                InvoiceInfoBean list = data1.getParcelableExtra("intent_result_data");
                listener.onSelect(list);
                return;
            }
            listener.onCancel();
        });
    }

    /**
     * Receives the outcome of start: the edited invoice, or a cancel that returned an Intent.
     */
    public interface OnSelectListener {

        void onSelect(InvoiceInfoBean data);

        void onCancel();
    }

    /**
     * Shows a short message.
     */
    private void showToast(String text) {
        // Used for the early exit in initData when no invoice was passed in.
        toast(text);
    }
}
