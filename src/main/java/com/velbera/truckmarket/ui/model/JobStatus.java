/*
 * Maps the integer job status codes to named constants, each with a display label. The codes are
 * sparse: they are negative for invalid and cancelled states, 1 to 9 for the main flow, and 20 and
 * up for the other flows.
 */
package com.velbera.truckmarket.ui.model;

public enum JobStatus {
    UNKNOWN(-100, "未知状态"),
    USELESS(-2, "已作废"),
    CANCEL(-1, "已取消"),
    ASSIGNED(1, "已指派"),
    DISPATCH_CAR(2, "已发车"),
    SUBMIT_CONTAINER_NO(3, "已报箱"),
    ARRIVED(4, "已到达"),
    SIGNED(5, "已签收"),
    FINISHED(6, "已完成"),
    SUSPENDED(7, "已中止"),
    ADD_TRAILER(8, "已加挂"),
    THROW_TRAILER(9, "已甩挂"),
    PICK_PERSON(20, "已接人"),
    DELIVERY_PERSON(21, "已送达"),
    ACCEPT_CONFIRM(22, "已接单"),
    LOADED(23, "已装货"),
    REJECT(24, "未接单"),
    TALLYING(25, "已理货"),
    PICK_GOODS_COMMIT(26, "已装货确认"),
    START_OFF(31, "已出发"),
    LOADING_TALLYING(32, "装货理货"),
    UNLOADING_TALLYING(33, "卸货理货"),
    ;

    private int value;
    private String statusName;

    JobStatus(int value, String statusName) {
        this.value = value;
        this.statusName = statusName;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code equals the argument.
     * For example, 7 gives SUSPENDED, and 0, which no constant uses, falls through to UNKNOWN.
     */
    public static JobStatus setValue(int value) {
        JobStatus[] jobStatuses = JobStatus.values();
        for (JobStatus jobStatus : jobStatuses) {
            if (jobStatus.getValue() == value) {
                return jobStatus;
            }
        }
        return UNKNOWN;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getValue() {
        return value;
    }
}
