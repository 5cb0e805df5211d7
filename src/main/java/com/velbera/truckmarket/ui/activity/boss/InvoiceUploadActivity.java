/*
 * Shows one invoice-upload record handed over by start, and lets the user view or edit its invoice
 * photos, the parsed invoice entries and the chosen settlement orders, then submit, resubmit or
 * withdraw it. initData reads the record and uses auditStatus to choose edit mode and which
 * buttons show. For most statuses it then reloads the full record from the server. refreshViews
 * fills the photo, invoice and settlement adapters from voucherList and balanceOrderList, and
 * updateTotals recomputes both money totals and section visibility from the adapters' rows. Adding
 * a photo runs select, compress and upload; a recognised invoice from the upload goes into both
 * the photo grid and the invoice list, linked by invoice number. Submitting first runs
 * validateInvoices, which also rebuilds the voucherList and claimedBalanceList that the submit and
 * resubmit requests send.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.shape.view.ShapeButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetInvoiceDetailApi;
import com.velbera.truckmarket.http.api.ReSubmitInvoiceApi;
import com.velbera.truckmarket.http.api.ReportCancelInvoiceApi;
import com.velbera.truckmarket.http.api.SubmitInvoiceApi;
import com.velbera.truckmarket.http.api.UploadInvoiceApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;
import com.velbera.truckmarket.ui.model.InvoiceFileBean;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.SettleListBean;

import org.jetbrains.annotations.NotNull;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.aop.Log;
import app.common.GridSpacingDecoration;
import app.common.MapUtils;
import app.ui.adapter.AddPhotoAdapter;
import app.ui.adapter.InvoiceAdapter;
import app.ui.adapter.SettleCheckAdapter;
import app.ui.timepicker.StatusListeners;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import lib.common.util.FileUtils;
import lib.common.util.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//**发票上传
public final class InvoiceUploadActivity extends AppActivity {

    /**
     * Puts the record under the "intent_data" key, which initData reads back as a Parcelable.
     */
    @Log
    public static void start(Context context, BalanceInvoiceDetailBean data) {
        Intent intent = new Intent(context, InvoiceUploadActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    private LinearLayoutCompat noPhotoLayout;
    private AppCompatImageView noPhotoImage;
    private AppCompatTextView noPhotoText;
    private RecyclerView photoRecycler;
    private AppCompatTextView invoiceTotalText;
    private RecyclerView invoiceRecycler;

    private AppCompatTextView settleTotalText;
    private RecyclerView settleRecycler;
    private ShapeButton chooseSettleButton;
    private ShapeButton submitButton;
    private ShapeButton cancelButton;

    private LinearLayoutCompat settleTitleLayout;
    private LinearLayoutCompat bottomButtonLayout;

    //发票详情
    private BalanceInvoiceDetailBean invoiceDetail;

    //结算单列表
    private SettleCheckAdapter settleAdapter;

    //发票列表
    private InvoiceAdapter invoiceAdapter;

    //上传照片
    private AddPhotoAdapter photoAdapter;

    /**
     * True when the record may be changed. It decides whether invoice entries are marked editable,
     * whether the photo grid gets a trailing add cell, whether clicking a photo offers delete,
     * and, with the status, whether the choose-settlement button shows.
     */
    private boolean editable = false;

    //照片列表
    private List<PhotoBean> photoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.invoice_upload_activity;
    }

    @Override
    public void initView() {
        noPhotoLayout = findViewById(R.id.ll_no_photo);
        noPhotoImage = findViewById(R.id.iv_no_photo);
        noPhotoText = findViewById(R.id.tv_no_photo);
        photoRecycler = findViewById(R.id.rv_photo);

        invoiceTotalText = findViewById(R.id.tv_invoice_total);
        invoiceRecycler = findViewById(R.id.rv_invoice);

        settleTotalText = findViewById(R.id.tv_settle_total);
        settleRecycler = findViewById(R.id.rv_settle);

        chooseSettleButton = findViewById(R.id.btn_chose_settle);

        submitButton = findViewById(R.id.btn_submit);
        cancelButton = findViewById(R.id.btn_cancel);

        settleTitleLayout = findViewById(R.id.ll_settle_title);
        bottomButtonLayout = findViewById(R.id.ll_bottom_btn);

        // A single onClick serves all three buttons by comparing the clicked view with each field.
        setOnClickListener(chooseSettleButton, submitButton, cancelButton);
    }

    @Override
    public void initData() {
        // If the extra is missing, the screen ends here, before any adapter is created.
        invoiceDetail = (BalanceInvoiceDetailBean) getParcelable("intent_data");

        if (invoiceDetail == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // The adapters must exist before any branch below calls refreshViews or loadInvoiceDetail,
        // whose callbacks fill them.
        initRecyclerViews();
        initPhotoRecycler();

        // Status 2 is editable and is fetched again from the server. It shows a relabelled submit
        // button together with the withdraw button.
        if (invoiceDetail.auditStatus == 2) {
            editable = true;
            loadInvoiceDetail();
            submitButton.setText("提交修改");
            submitButton.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.VISIBLE);
        } else if (invoiceDetail.auditStatus == -101) {
            // Status -101 uses the passed record as it is, with no request, and makes each of its
            // settlement orders uncheckable. For this status updateTotals sums invoiceYetMoney
            // instead of applicationAmount.
            editable = true;
            submitButton.setVisibility(View.VISIBLE);
            for (SettleListBean item : invoiceDetail.balanceOrderList) {
                item.isCanCheck = false;
            }
            refreshViews();

        } else if (invoiceDetail.auditStatus == 0) {
            // Status 0 is read-only and offers only withdrawal. updateTotals keeps the bottom bar
            // visible for this status even when the lists are empty.
            editable = false;
            submitButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);

            loadInvoiceDetail();
        } else if (invoiceDetail.auditStatus == -1) {
            //重新上报
            editable = true;
            submitButton.setVisibility(View.VISIBLE);
            // This label is also how onClick tells a resubmit from a first submit, so changing the
            // text here must match the check there.
            submitButton.setText("重新上报");
            loadInvoiceDetail();
        } else {
            // Any other status is read-only, and its button visibility is left as the layout sets
            // it.
            editable = false;
            loadInvoiceDetail();
        }
    }

    /**
     * Replaces invoiceDetail with the server's full record and redraws. A null body or null data
     * leaves the current record and views unchanged.
     */
    private void loadInvoiceDetail() {
        EasyHttp.get(this)
                .api(new GetInvoiceDetailApi()
                        .setId(invoiceDetail.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<BalanceInvoiceDetailBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<BalanceInvoiceDetailBean> result) {
                        if (result != null && result.getData() != null) {
                            invoiceDetail = result.getData();
                            refreshViews();
                        }
                    }
                });
    }

    private void initRecyclerViews() {

        settleAdapter = new SettleCheckAdapter(false, invoiceDetail.auditStatus);

        settleRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getAttachContext(), R.anim.layout_fall_down));
        settleRecycler.scheduleLayoutAnimation();
        settleRecycler.setLayoutManager(new LinearLayoutManager(getAttachContext()));

        // Row buttons btn_detail and btn_delete go to ItemChildClickListener. That listener opens
        // the order detail, or removes the order after a confirmation.
        settleAdapter.addChildClickViewIds(R.id.btn_detail, R.id.btn_delete);
        settleAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        settleRecycler.setAdapter(settleAdapter);

        invoiceAdapter = new InvoiceAdapter();
        invoiceAdapter.addChildClickViewIds(R.id.btn_update);

        // Editing an invoice entry opens InvoiceInfoUpdateActivity. The returned entry replaces
        // the row at the clicked position and the totals are recomputed. The position is captured
        // at click time, so it must still point at the same row when the callback returns.
        invoiceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                InvoiceInfoBean item = (InvoiceInfoBean) adapter.getItem(position);
                InvoiceInfoUpdateActivity.start(InvoiceUploadActivity.this, item, new InvoiceInfoUpdateActivity.OnSelectListener() {
                    @Override
                    public void onSelect(InvoiceInfoBean invoiceInfo) {
                        invoiceAdapter.setData(position, invoiceInfo);
                        updateTotals();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        invoiceRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getAttachContext(), R.anim.layout_fall_down));
        invoiceRecycler.scheduleLayoutAnimation();
        invoiceRecycler.setLayoutManager(new LinearLayoutManager(getAttachContext()));
        invoiceRecycler.setAdapter(invoiceAdapter);
    }

    private void initPhotoRecycler() {
        photoAdapter = new AddPhotoAdapter();
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

                // Clicks on every cell, the trailing add cell included, go to onPhotoClicked,
                // which tells them apart by isTakePhotoBtn.
                PhotoBean item = (PhotoBean) adapter.getItem(position);
                onPhotoClicked(item);
            }
        });
        photoRecycler.setItemAnimator(null);
        // Three columns, with dp_3 spacing between cells.
        photoRecycler.setLayoutManager(new GridLayoutManager(getAttachContext(), 3));
        photoRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.dp_3)));
        photoRecycler.setAdapter(photoAdapter);
    }

    /**
     * Recomputes both totals from the adapters' current rows, not from the record's lists, and
     * sets which sections and buttons show. The settlement total is written to totalSettleAmount
     * only when rows exist; with no rows the previous value stays and is what gets displayed. The
     * invoice total is always written to totalAmount as formatted money text, which
     * validateInvoices later parses.
     */
    @SuppressLint("SetTextI18n")
    private void updateTotals() {
        BigDecimal totalSettle = new BigDecimal("0");
        if (settleAdapter.getData().size() > 0) {
            settleRecycler.setVisibility(View.VISIBLE);
            settleTitleLayout.setVisibility(View.VISIBLE);
            for (SettleListBean settleItem : settleAdapter.getData()) {
                // Example: two orders of 100.00 and 50.50 give 150.50. For status -101, each
                // order's invoiceYetMoney is summed instead.
                totalSettle = totalSettle.add(invoiceDetail.auditStatus == -101 ? settleItem.invoiceYetMoney : settleItem.applicationAmount);
            }
            invoiceDetail.totalSettleAmount = MapUtils.bigDecimalToString(totalSettle);
        } else {
            settleTitleLayout.setVisibility(View.GONE);
            settleRecycler.setVisibility(View.GONE);
        }
        settleTotalText.setText("￥ " + StringUtils.formatMoney(invoiceDetail.totalSettleAmount));

        BigDecimal invoiceTotal = new BigDecimal("0");
        if (invoiceAdapter.getData().size() > 0) {
            // The choose-settlement button shows only when there is at least one invoice entry,
            // the screen is editable and the status is not -1.
            if (editable && invoiceDetail.auditStatus != -1) {
                chooseSettleButton.setVisibility(View.VISIBLE);
            } else {
                chooseSettleButton.setVisibility(View.GONE);
            }

            for (InvoiceInfoBean item : invoiceAdapter.getData()) {
                // Example: entries of 80.00 and 70.00 make an invoice total of 150.00.
                invoiceTotal = invoiceTotal.add(item.amountInFiguers);
            }
        }

        // The bottom bar needs invoices, orders and edit mode together. Status 0 is the exception,
        // since there only withdrawal is offered.
        if ((invoiceAdapter.getData().size() > 0 && settleAdapter.getData().size() > 0 && editable) ||
                invoiceDetail.auditStatus == 0) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        } else {
            bottomButtonLayout.setVisibility(View.GONE);
        }

        invoiceDetail.totalAmount = StringUtils.formatMoney(invoiceTotal.toString());
        invoiceTotalText.setText("￥ " + StringUtils.formatMoney(invoiceTotal.toString()));
    }

    /**
     * Rebuilds the photo grid and the invoice list from voucherList, with one photo per entry
     * keyed by its invoice number, and then the settlement list. Each entry's isEdit is set from
     * editable first, so rows render in the right mode. If a list is null, that adapter keeps its
     * old rows. In edit mode an add cell is appended last; uploadInvoiceImage relies on it being
     * last when it inserts at size minus one.
     */
    private void refreshViews() {
        if (invoiceDetail.voucherList != null) {
            List<PhotoBean> photoList = new ArrayList<>();
            for (InvoiceInfoBean invoiceItem : invoiceDetail.voucherList) {
                invoiceItem.isEdit = editable;
                photoList.add(new PhotoBean(invoiceItem.photoPath, invoiceItem.invoiceNum));
            }
            photoAdapter.setList(photoList);
            invoiceAdapter.setList(invoiceDetail.voucherList);
        }

        if (invoiceDetail.balanceOrderList != null) {
            settleAdapter.setList(invoiceDetail.balanceOrderList);
        }

        if (editable) {
            photoAdapter.addData(photoAdapter.getData().size(), new PhotoBean(true));
        }
        updateTotals();
    }

    @Override
    public void onClick(View v) {
        // Validation runs before both paths. The button's label then chooses between a direct
        // submit and a confirmed resubmit.
        if (v == submitButton) {
            if (validateInvoices()) {
                if (!submitButton.getText().toString().equals("重新上报")) {
                    submitInvoices();
                } else {
                    new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否重新上报？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    resubmitInvoices();
                                }
                            }).show();
                }
            }
        } else if (v == cancelButton) {
            // Withdrawal asks for confirmation first. cancelReport then closes the screen on
            // success.
            new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否撤回本次上报？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            cancelReport();
                        }
                    }).show();
        } else if (v == chooseSettleButton) {
            // The picker returns a whole record, which replaces invoiceDetail. Only the settlement
            // list and totals are redrawn, so the photo and invoice lists keep their current rows.
            SettleCheckListActivity.start(this, invoiceDetail, new SettleCheckListActivity.OnSelectListener() {
                @Override
                public void onSelected(BalanceInvoiceDetailBean selectBean) {
                    invoiceDetail = selectBean;

                    if (invoiceDetail.balanceOrderList != null) {
                        settleAdapter.setList(invoiceDetail.balanceOrderList);
                    }

                    updateTotals();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    //校验发票信息，通过后整理提交数据
    private boolean validateInvoices() {
        // Rejects the submit when updateTotals has not yet stored an invoice total.
        if (invoiceDetail.totalAmount == null) {
            warnToast("请添加发票信息！");
            return false;
        }

        // Both totals are parsed from the strings that updateTotals stored, so text that
        // BigDecimal cannot parse throws here. Example: invoices of 150.00 against orders of
        // 150.50 pass, while 151.00 against 150.50 is rejected.
        BigDecimal totalInvoice = new BigDecimal(invoiceDetail.totalAmount);
        BigDecimal totalSettle = new BigDecimal(invoiceDetail.totalSettleAmount);

        //发票金额要小于等于结算单金额和
        if (totalInvoice.compareTo(totalSettle) <= 0) {
            // Entries are checked in list order and numbered from 1 in the warning. The first
            // incomplete entry stops validation.
            for (int i = 0; i < invoiceAdapter.getData().size(); i++) {
                InvoiceInfoBean item = invoiceAdapter.getData().get(i);
                if (!checkInvoiceComplete(i + 1, item))
                    return false;
            }
        } else {

            warnToast("发票合计金额超过待开票金额合计！");
            return false;
        }

        // After a pass, the request lists are rebuilt. voucherList becomes a new list holding the
        // invoice rows as currently shown, and claimedBalanceList holds the ids taken from
        // invoiceDetail.balanceOrderList.
        invoiceDetail.claimedBalanceList = new ArrayList<>();
        invoiceDetail.voucherList = new ArrayList<>();
        invoiceDetail.voucherList.addAll(invoiceAdapter.getData());
        for (SettleListBean item : invoiceDetail.balanceOrderList) {
            invoiceDetail.claimedBalanceList.add(item.id);
        }
        return true;
    }

    /**
     * 发票信息输入有无遗漏
     */
    private boolean checkInvoiceComplete(int index, InvoiceInfoBean info){
        String toastStr = "检测到第" + index + "张发票必要信息缺失,请完善后再提交！";

        //发票号
        if (StringUtils.isEmpty(info.invoiceNum)) {
            warnToast(toastStr);
        } else if (StringUtils.isEmpty(MapUtils.bigDecimalToString(info.amountInFiguers))) {
            warnToast(toastStr);
        } else if (StringUtils.isEmpty(info.totalAmount)) {
            warnToast(toastStr);
        } else if (StringUtils.isEmpty(info.totalTax)) {
            warnToast(toastStr);
        } else if (StringUtils.isEmpty(info.totalTax)) {
            warnToast(toastStr);
            //购买方
        } else if (StringUtils.isEmpty(info.purchaserName)) {
            warnToast(toastStr);
            //销售方
        } else if (StringUtils.isEmpty(info.sellerName)) {
            warnToast(toastStr);
            //开票人
        } else if (StringUtils.isEmpty(info.noteDrawer)) {
            warnToast(toastStr);
            //开票日期
        } else if(info.invoiceDate == null){
            warnToast(toastStr);
        } else {
            return true;
        }

        return false;
    }

    /**
     * In edit mode the add cell starts image selection and any other cell offers view or delete.
     * In read-only mode a click previews the photo directly.
     */
    private void onPhotoClicked(PhotoBean photo) {

        if (editable) {
            if (photo.isTakePhotoBtn) {
                //上传发票
                ImageSelectActivity.start(this, new ImageSelectActivity.ImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                        // Only the first selected path is used; compression and then upload follow
                        // from here.
                        compressImage(new File(data.get(0)));
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            } else {
                List<String> list = new ArrayList<>();
                list.add("查看");
                list.add("删除");
                new StatusListeners.Builder(this)
                        .setList(list)
                        .setListener(new StatusListeners.StatusListener<String>() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }

                            @Override
                            public void onSelected(BaseDialog dialog, int index, String text) {
                                // Index 0 is view and any other index is delete, matching the
                                // two-item list above.
                                if (index == 0) {
                                    if (StringUtils.isNotEmpty(photo.photoUrl)) {
                                        List<String> list = new ArrayList<>();
                                        list.add(MapUtils.getFileVisitUrl(photo.photoUrl));
                                        // The preview gets a one-item list, so list.size() - 1
                                        // makes the start index 0.
                                        ImagePreviewActivity.start(getAttachContext(), list, list.size() - 1);
                                    } else {
                                        infoToast("没有照片呀");
                                    }
                                } else {
                                    if (StringUtils.isNotEmpty(photo.photoUrl)) {
                                        new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                                                .isDestroyOnDismiss(true)
                                                .asConfirm("警告", "发票信息列表内对应的发票信息将同步删除，是否确认删除该照片?", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Deleting a photo also removes every invoice entry
                                                        // whose invoiceNum equals the photo's id, which
                                                        // uploadInvoiceImage set to that invoice number.
                                                        // Matches are collected first and removed after the
                                                        // loop, so the list is not changed while the
                                                        // for-each loop walks it.
                                                        List<InvoiceInfoBean> needToRemove = new ArrayList<>();
                                                        for (InvoiceInfoBean item : invoiceAdapter.getData()) {
                                                            if (photo.id.equals(item.invoiceNum)) {
                                                                needToRemove.add(item);
                                                            }
                                                        }
                                                        invoiceAdapter.getData().removeAll(needToRemove);
                                                        // removeAll changes the adapter's list directly,
                                                        // which is why a full refresh is needed afterwards.
                                                        invoiceAdapter.notifyDataSetChanged();
                                                        photoAdapter.remove(photo);
                                                        updateTotals();
                                                    }
                                                }).show();
                                    } else {
                                        infoToast("请先拍照！");
                                    }
                                }
                            }
                        })
                        .show();
            }
        } else {
            if (StringUtils.isNotEmpty(photo.photoUrl)) {
                List<String> list = new ArrayList<>();
                list.add(MapUtils.getFileVisitUrl(photo.photoUrl));
                ImagePreviewActivity.start(this, list, list.size() - 1);
            } else {
                infoToast("没有照片呀");
            }
        }
    }

    /**
     * Scales the picked image to at most 1200 px with a maxSize of 2000 before upload. The
     * progress dialog opens in onStart. It is closed in onError here, or after a successful
     * compression by the upload's onEnd.
     */
    private void compressImage(File file) {

        com.easy.imgcompress.EasyImgCompress.withSinglePic(getAttachContext(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(2000)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }

                    //返回压缩后的文件
                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length())
                                + " getAbsolutePath= " + file.getAbsolutePath());

                        uploadInvoiceImage(file);
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        infoToast("图片压缩失败！");
                        hideDialog();
                    }
                }).start();
    }

    /**
     * Uploads the compressed file. The response carries the stored file name and, when an invoice
     * was recognised, its parsed info. A recognised invoice whose number is already in the list is
     * rejected with a warning and nothing is added. Otherwise the photo is inserted just before
     * the trailing add cell, and the info, marked with the edit mode and photo path, is appended
     * to the invoice list.
     */
    private void uploadInvoiceImage(File file) {
        EasyHttp.post(this)
                .api(new UploadInvoiceApi().setFile(file))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<InvoiceFileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<InvoiceFileBean> result) {

                        String url = StringUtils.toPath(result.getData().fileName);

                        if (result.getData().info != null) {
                            for (InvoiceInfoBean item : invoiceAdapter.getData()) {
                                if (result.getData().info.invoiceNum != null && result.getData().info.invoiceNum.equals(item.invoiceNum)) {
                                    warnToast("请勿添加重复的发票！");
                                    // Returning here also skips the two calls after the block;
                                    // onEnd still runs and closes the dialog.
                                    return;
                                }
                            }

                            com.velbera.truckmarket.ui.model.PhotoBean photoItem = new PhotoBean();
                            photoItem.id = result.getData().info.invoiceNum;
                            photoItem.photoUrl = url;
                            // Inserting at size minus one puts the photo before the add cell that
                            // refreshViews appended in edit mode.
                            photoAdapter.addData(photoAdapter.getData().size() - 1, photoItem);

                            result.getData().info.isEdit = editable;
                            result.getData().info.photoPath = url;
                            invoiceAdapter.addData(result.getData().info);

                            updateTotals();
                        }
                        updateEmptyState();
                        // The compressed file is deleted once the response has been handled.
                        FileUtils.delete(file);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Closes the dialog opened in compressImage once the request has ended.
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }

    //照片列表为空时显示占位图
    private void updateEmptyState() {
        // Applies only in read-only mode; in edit mode the grid always holds at least the add
        // cell.
        if (!editable) {
            if (photoList.size() == 0) {
                photoRecycler.setVisibility(View.GONE);
                noPhotoLayout.setVisibility(View.VISIBLE);
            } else {
                photoRecycler.setVisibility(View.VISIBLE);
                noPhotoLayout.setVisibility(View.GONE);
            }
        }
    }

    //确认提交
    private void submitInvoices() {
        // Sends the lists built by validateInvoices, so it must run only after that method has
        // returned true. A response code of "0" closes the screen. Any other code that carries
        // data text shows that text in a dialog whose buttons only dismiss it, and every other
        // response leaves the screen as it is.
        EasyHttp.post(this)
                .api(new SubmitInvoiceApi()
                        .setId(invoiceDetail.id)
                        .setClaimedBalanceList(invoiceDetail.claimedBalanceList)
                        .setVoucherList(invoiceDetail.voucherList))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result.getCode().equals("0")) {
                            // The toast text is chosen by pickMessage from the default text and
                            // the server message.
                            successToast(StringUtils.pickMessage("上报成功！", result.getMessage()));
                            finish();
                        } else if (StringUtils.isNotEmpty(result.getData())) {
                            new com.lxj.xpopup.XPopup.Builder(getAttachContext())
                                    .isDestroyOnDismiss(true)
                                    .asConfirm("失败提示", result.getData(), "确认", "取消", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, true).show();
                        }
                    }
                });
    }

    //确认重新提交
    private void resubmitInvoices() {
        // Sends the same payload as submitInvoices, but any onSucceed closes the screen without
        // checking the response code.
        EasyHttp.post(this)
                .api(new ReSubmitInvoiceApi()
                        .setId(invoiceDetail.id)
                        .setClaimedBalanceList(invoiceDetail.claimedBalanceList)
                        .setVoucherList(invoiceDetail.voucherList))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {

                        successToast(StringUtils.pickMessage("重新上报成功！", result.getMessage()));
                        finish();
                    }
                });
    }

    //撤回上报
    private void cancelReport() {
        // Withdraws the record by id with a GET request; on success the screen closes.
        EasyHttp.get(this)
                .api(new ReportCancelInvoiceApi()
                        .setId(invoiceDetail.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {

                        successToast(StringUtils.pickMessage("取消成功！", result.getMessage()));
                        finish();
                    }
                });
    }

    /**
     * Static accessors used by ItemChildClickListener and RemoveSettleListener, which sit outside
     * this class but need the settlement adapter and the totals refresh.
     */
    public static SettleCheckAdapter getSettleAdapter(InvoiceUploadActivity activity) {
        return activity.settleAdapter;
    }

    public static void callUpdateTotals(InvoiceUploadActivity activity) {
        activity.updateTotals();
    }

    /** The context the screen's views and popups use. */
    Context getAttachContext() {
        return this;
    }

    /**
     * warnToast, infoToast and successToast all show the same plain toast; they differ only in
     * name at the call site.
     */
    private void warnToast(CharSequence text) {
        toast(text);
    }

    private void infoToast(CharSequence text) {
        toast(text);
    }

    private void successToast(CharSequence text) {
        toast(text);
    }
}
