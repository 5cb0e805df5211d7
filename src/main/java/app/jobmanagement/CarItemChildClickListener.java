/*
 * Handles taps on the two buttons inside each car row of the approval list. The first button opens
 * the car registration screen for that car. The second opens a confirm dialog whose text depends
 * on the car's check status. When actualCheckStatus is 2, the dialog shows the audit memo, and
 * confirming reopens registration through CarRegisterConfirmListener. Otherwise the dialog lists
 * certificates whose remaining days fall below the warning threshold, and confirming opens the
 * certificate update screen through CertificateUpdateListener.
 */
package app.jobmanagement;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.velbera.truckmarket.aop.SingleClick;
import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class CarItemChildClickListener implements OnItemChildClickListener {

    /**
     * The dialog listeners reach the host activity through this fragment, so it must stay attached
     * while a dialog is open.
     */
    public final CarManagementApproveFragment fragment;

    public CarItemChildClickListener(CarManagementApproveFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The adapter must hold CarDataBean items, or this cast fails. The bean is shared with the
        // list, so the intentType writes below change the row's own object.
        CarDataBean carDetail=(CarDataBean)adapter.getItem(position);

            if(view.getId()==R.id.btn_one){
                carDetail.intentType=2;
                CarRegisterActivity.start(fragment.getAttachActivity(),carDetail);


            }else if(view.getId()==R.id.btn_two){
                //未通过审核时提示修改资料，否则提示证件到期预警
                XPopup.Builder dialog;
                String cancelMsg="";
                String dialogTitle="";
                String rightBtnText="";
                OnConfirmListener confirmAction;
                OnCancelListener cancelAction;
                if(carDetail.actualCheckStatus==2){
                     cancelMsg= "未通过审核，请修改并重新提交资料！";
                     dialogTitle="提示";
                     rightBtnText="修改";
                     confirmAction=new CarRegisterConfirmListener ( this,carDetail);
                     cancelAction=new RegisterCancelListener(this);
                     dialog = new XPopup.Builder(fragment.getAttachActivity());
                    // checkValue shows the car's audit memo when it has text, and falls back to
                    // the fixed prompt in cancelMsg when the memo is empty.
                    dialog.asConfirm(dialogTitle,  StringUtils.checkValue(cancelMsg,carDetail.auditmemo), "取消", rightBtnText, confirmAction, cancelAction, false)
                            .show();

                }else{

                    //行驶证、道路运输证剩余天数低于预警天数（默认60天）时提醒
                    String warnMsg="";

                    // Both certificate dates are stored as remaining-day counts in string form. An
                    // empty value skips that certificate, and a value that isn't a number makes
                    // parseInt throw.
                    if(StringUtils.isNotEmpty(carDetail.vehicleLicenseDate)){
                        int  vehicelLicenseDays=Integer.parseInt(carDetail.vehicleLicenseDate);
                        // The threshold comes from MMKV key licenceWarningDays and defaults to 60.
                        // Only counts strictly below it produce a warning, and a count of zero or
                        // less is reported as expired.
                        if(vehicelLicenseDays<MMKV.defaultMMKV().decodeInt("licenceWarningDays",60)){
                            if(vehicelLicenseDays>0) {
                                warnMsg="行驶证 "+vehicelLicenseDays+" 天到期！";
                            }else{
                                warnMsg="行驶证已过期！";
                            }

                        }
                    }
                    if(StringUtils.isNotEmpty(carDetail.roadTransportCertificateDate)){

                        int transLicenseDays=Integer.parseInt(carDetail.roadTransportCertificateDate);

                        if(transLicenseDays<MMKV.defaultMMKV().decodeInt("licenceWarningDays",60)){
                            // A newline goes in only when the vehicle licence already added text,
                            // so a road-certificate warning on its own has no leading blank line.
                            if(StringUtils.isNotEmpty(warnMsg)){
                                warnMsg=warnMsg+"\n";
                            }
                            if(transLicenseDays>0) {
                                warnMsg=warnMsg+"道路运输证 "+transLicenseDays+" 天到期！";
                            }else{
                                warnMsg=warnMsg+"道路运输证已过期！";
                            }

                        }
                    }

                    // With a threshold of 60, counts "15" and "0" give two lines: the licence
                    // expiring in 15 days, then the road certificate expired. If neither count is
                    // under the threshold, warnMsg stays empty and the generic warning text is
                    // shown instead.
                    cancelMsg= StringUtils.checkValue("车辆证件预警！",warnMsg);
                    dialogTitle="警告";
                    rightBtnText="更新";
                    confirmAction=new CertificateUpdateListener ( this,carDetail);
                    cancelAction=new CertificateCancelListener(this);
                    dialog = new XPopup.Builder(fragment.getAttachActivity());
                    // Passing false as the last argument keeps the cancel button visible, so the
                    // user can dismiss the warning without updating.
                    dialog.asConfirm(dialogTitle,  cancelMsg, "取消", rightBtnText, confirmAction, cancelAction, false)
                            .show();
                }

            }


    }








}
