/*
 * Maps integer work-type codes to enum constants that carry a display name. setValue scans the
 * constants one by one and returns UNKNOWN (-100) for any code that none of them holds; for
 * example, setValue(6) returns UNKNOWN because no constant uses 6.
 */
package com.velbera.truckmarket.ui.model;

/**
 * 作业类型转换
 */
public enum TaskWorkType {
    UNKNOWN(-100, "未知状态"),
    SHUANG_CHENG(1, "双程(提重返重)"),
    DUO_DIAN(2, "多点(拼箱)"),
    PU_TONG(3, "普通(提重返空)"),
    SHUANG_TUO(4, "双拖(20尺"),
    SAN_HUO(5, "公路散货"),
    SHUANG_TUO_SHUANG_CHENG(7, "双拖(20尺)+双程(提重返重)"),
    SHUAI_GUA(10, "甩挂"),
    JIA_GUA(11, "加挂"),
    SAN_HUO_SHUANG_CHENG(12, "公路散货双程");

    private int value;
    private String typeName;

    TaskWorkType(int value, String typeName) {
        this.value = value;
        this.typeName = typeName;
    }

    public static TaskWorkType setValue(int cmd) {
        for (TaskWorkType type : TaskWorkType.values()) {
            if (type.getValue() == cmd) {
                return type;
            }
        }
        return TaskWorkType.UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    public String getTypeName() {
        return typeName;
    }
}
