/*
 * Maps integer order-status codes to enum constants, each carrying a Chinese display label.
 * setValue turns a code received as a plain int back into its constant.
 */
package com.velbera.truckmarket.ui.model;

public enum TruckOrderStatus {
    /**
     * 未知状态
     */
    UNKNOWN(-100, "未知状态"),

    /**
     * 已作废
     */
    USELESS(-2, "已作废"),

    /**
     * 已取消
     */
    CANCEL(-1, "已取消"),

    /**
     * 已指派
     */
    ASSIGNED(1, "已指派"),

    /**
     * 已接单
     */
    ACCEPT_CONFIRM(2, "已接单"),

    /**
     * 已发车
     */
    DISPATCH_CAR(3, "已发车"),

    /**
     * 已完成
     */
    FINISHED(10, "已完成"),

    /**
     * 已中止
     */
    SUSPENDED(11, "已中止"),

    REJECT(12, "未接单");


    private int value;
    private String statusName;

    TruckOrderStatus(int i, String statusName) {
        this.value= i;
        this.statusName = statusName;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument; the codes are distinct, so at most one matches. A code that no constant carries,
     * such as 0 or 4, yields UNKNOWN rather than null, so callers can call getStatusName on the
     * result without a null check.
     */
    public static TruckOrderStatus setValue(int value) {
        for (TruckOrderStatus value1 : TruckOrderStatus.values()) {
            if (value1.getValue() == value) {
                return value1;
            }
        }
        return TruckOrderStatus.UNKNOWN;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getValue() {
        return value;
    }
}
