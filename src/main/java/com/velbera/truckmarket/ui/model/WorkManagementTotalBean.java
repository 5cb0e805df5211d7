/*
 * Carries totals per status (finished, in execution, pending, rejected and goods source), both as
 * int counts and as BigDecimal weights, and moves them through an Android Parcel. The five counts
 * are written and read first as ints, then the five weights as Serializable objects.
 * writeToParcel, the Parcel constructor and readFromParcel all share that one order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 运单管理Bean - 总计
 */
public class WorkManagementTotalBean implements Parcelable {

    //已完成
    public int finished;
    //执行中
    public int inExecution;
    //待处理
    public int pending;
    //已驳回
    public int rejected;
    //货源
    public int goods;
    //待处理货物重量
    public BigDecimal pendingGoodsweight;
    //执行中货物重量
    public BigDecimal inExecutionGoodsweight;
    //已完成货物重量
    public BigDecimal finishedGoodsweight;
    //已驳回货物重量
    public BigDecimal rejectedGoodsweight;
    //货源货物重量
    public BigDecimal goodsGoodsweight;

    public WorkManagementTotalBean() {
    }

    public WorkManagementTotalBean(Parcel in) {
        finished = in.readInt();
        inExecution = in.readInt();
        pending = in.readInt();
        rejected = in.readInt();
        goods = in.readInt();
        // BigDecimal is not a Parcel primitive, so it goes through Java serialization, which keeps
        // value and scale exactly: 12.50 returns as 12.50, not 12.5. A null weight is written as
        // null and read back as null.
        pendingGoodsweight = (BigDecimal) in.readSerializable();
        inExecutionGoodsweight = (BigDecimal) in.readSerializable();
        finishedGoodsweight = (BigDecimal) in.readSerializable();
        rejectedGoodsweight = (BigDecimal) in.readSerializable();
        goodsGoodsweight = (BigDecimal) in.readSerializable();
    }

    /**
     * Refills an existing instance from the same sequence as the constructor, so any change to the
     * field order must be made here too.
     */
    public void readFromParcel(Parcel in) {
        finished = in.readInt();
        inExecution = in.readInt();
        pending = in.readInt();
        rejected = in.readInt();
        goods = in.readInt();
        pendingGoodsweight = (BigDecimal) in.readSerializable();
        inExecutionGoodsweight = (BigDecimal) in.readSerializable();
        finishedGoodsweight = (BigDecimal) in.readSerializable();
        rejectedGoodsweight = (BigDecimal) in.readSerializable();
        goodsGoodsweight = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(finished);
        dest.writeInt(inExecution);
        dest.writeInt(pending);
        dest.writeInt(rejected);
        dest.writeInt(goods);
        // Weights are written in the order pending, in execution, finished, rejected, goods, which
        // differs from the count order above and must match the reads exactly.
        dest.writeSerializable(pendingGoodsweight);
        dest.writeSerializable(inExecutionGoodsweight);
        dest.writeSerializable(finishedGoodsweight);
        dest.writeSerializable(rejectedGoodsweight);
        dest.writeSerializable(goodsGoodsweight);
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<WorkManagementTotalBean> CREATOR = new Creator<WorkManagementTotalBean>() {
        @Override
        public WorkManagementTotalBean createFromParcel(Parcel in) {
            return new WorkManagementTotalBean(in);
        }

        @Override
        public WorkManagementTotalBean[] newArray(int size) {
            return new WorkManagementTotalBean[size];
        }
    };
}
