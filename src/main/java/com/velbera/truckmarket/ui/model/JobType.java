/*
 * Maps the integer job type codes to constants, each carrying a display label and a background
 * color resource.
 */
package com.velbera.truckmarket.ui.model;

import com.velbera.truckmarket.R;

public enum JobType {
    UNKNOWN(-1, "未知", R.color.red_e30d0a),
    PICK_GOODS(1, "装货", R.color.zhuanghuo_bg),
    SEND_GOODS(2, "送货", R.color.songhuo_bg),
    ADD_TRAILER(3, "加挂", R.color.jiagua_bg),
    PICK_PERSON(4, "接送人", R.color.jiesongren_bg),
    PICK_EMPTY_CONTAINER(5, "提空箱", R.color.tikongxiang_bg),
    TALLYING(6, "理货", R.color.tikongxiang_bg),
    BULK_CARGO(9, "散货", R.color.tikongxiang_bg),
    WATER_BULK_CARGO(11, "水运干散货", R.color.tikongxiang_bg);

    /**
     * All three fields are public and not final, so any caller can change them for every user of
     * the constant.
     */
    public int value;
    /**
     * This field is separate from the enum's name() method. name gives the label, while name()
     * gives the constant identifier, such as PICK_GOODS.
     */
    public String name;
    public int bgColor;

    JobType(int value, String name, int bgColor) {
        this.value = value;
        this.name = name;
        this.bgColor = bgColor;
    }

    /**
     * A linear lookup by value. For example, 5 gives PICK_EMPTY_CONTAINER, and an unlisted code
     * such as 7 gives UNKNOWN.
     */
    public static JobType setValue(int value) {
        JobType[] jobTypes = JobType.values();
        for (JobType jobType : jobTypes) {
            if (jobType.value == value) {
                return jobType;
            }
        }
        return UNKNOWN;
    }
}
