/*
 * Carries one goods-source record as 72 public String fields and passes it between Android
 * components through a Parcel. writeToParcel flattens the fields into the parcel as a plain run of
 * strings, and CREATOR rebuilds an instance through the Parcel constructor, which hands off to
 * readFromParcel. A Parcel keeps no field names, so the only link between the writer and the
 * reader is the position of each string. The two methods must therefore list the same fields in
 * the same order; both follow declaration order, from actual_price to website_user_parent_id.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every member is public and mutable, so callers fill or read the fields directly; there are no
 * getters, setters or checks.
 */
public class GoodsSourceDetailsBean implements Parcelable {

    /**
     * Leaves all 72 fields null until a caller assigns them; such an object can still be written,
     * since each null is written as a null string and read back as null.
     */
    public GoodsSourceDetailsBean() {
    }

    /**
     * Used by CREATOR. The lint warning about a missing class loader is suppressed, and the reads
     * that follow are all readString calls, which take no class loader.
     */
    @SuppressLint("ParcelClassLoader")
    public GoodsSourceDetailsBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Prices, ratios, flags, counts and times are all held as text; nothing in this class parses
     * or validates them, so an is_ flag keeps whatever string form it arrived in.
     */
    public String actual_price;
    public String advance_ratio;
    public String average_price;
    public String calculation_method;
    public String carrier;
    public String cont_number;
    public String cont_size;
    public String cont_type;
    public String create_time;
    public String customer_id;
    public String customer_name;
    public String deliver_backup_mobile;
    public String deliver_company_name;
    public String deliver_mobile;
    public String deliver_name;
    public String delivery_time;
    public String despatch_backup_mobile;
    public String despatch_company_name;
    public String despatch_mobile;
    public String despatch_name;
    public String destination;
    public String direction;
    public String driver_id;
    public String enterpriseid;
    public String expected_price;
    public String goods_category;
    public String goods_name;
    public String goods_number;
    public String goods_pack;
    public String goods_type;
    public String goods_unit;
    public String goods_weight;
    public String grab_single_time;
    public String hotline;
    public String id;
    public String insurance_service;
    public String is_assign_ship_requirement;
    public String is_attention;
    public String is_prepayment;
    public String is_specify_team;
    public String is_tax_inclusive;
    public String is_their_view;
    public String linkman;
    public String loading_days;
    public String loading_end_time;
    public String loading_start_time;
    public String low_price;
    public String mobile;
    public String model;
    public String models_for;
    public String new_price;
    public String order_id;
    public String point_of_origin;
    public String port;
    public String provinces_end;
    public String provinces_return_cont;
    public String provinces_start;
    public String remark;
    public String return_cont_place;
    public String settle_type;
    public String shipper_number;
    public String source;
    public String status;
    public String tall_price;
    public String tonnage_of_ship;
    public String total_quotation;
    public String type;
    public String update_time;
    public String user_id;
    public String valid_time;
    public String website_user_id;
    public String website_user_parent_id;

    /**
     * Overwrites every field of this instance with the next 72 strings from the parcel, starting
     * at its current read position and leaving that position just past the last one. If the
     * strings were written in a different order, each value lands in whichever field sits at its
     * position, with no error.
     */
    public void readFromParcel(Parcel dest) {
        // The order below is the parcel layout. If advance_ratio were removed here but kept in
        // writeToParcel, average_price would receive advance_ratio's string, calculation_method
        // would receive average_price's, and so on to the end.
        actual_price = dest.readString();
        advance_ratio = dest.readString();
        average_price = dest.readString();
        calculation_method = dest.readString();
        carrier = dest.readString();
        cont_number = dest.readString();
        cont_size = dest.readString();
        cont_type = dest.readString();
        create_time = dest.readString();
        customer_id = dest.readString();
        customer_name = dest.readString();
        deliver_backup_mobile = dest.readString();
        deliver_company_name = dest.readString();
        deliver_mobile = dest.readString();
        deliver_name = dest.readString();
        delivery_time = dest.readString();
        despatch_backup_mobile = dest.readString();
        despatch_company_name = dest.readString();
        despatch_mobile = dest.readString();
        despatch_name = dest.readString();
        destination = dest.readString();
        direction = dest.readString();
        driver_id = dest.readString();
        enterpriseid = dest.readString();
        expected_price = dest.readString();
        goods_category = dest.readString();
        goods_name = dest.readString();
        goods_number = dest.readString();
        goods_pack = dest.readString();
        goods_type = dest.readString();
        goods_unit = dest.readString();
        goods_weight = dest.readString();
        grab_single_time = dest.readString();
        hotline = dest.readString();
        id = dest.readString();
        insurance_service = dest.readString();
        is_assign_ship_requirement = dest.readString();
        is_attention = dest.readString();
        is_prepayment = dest.readString();
        is_specify_team = dest.readString();
        is_tax_inclusive = dest.readString();
        is_their_view = dest.readString();
        linkman = dest.readString();
        loading_days = dest.readString();
        loading_end_time = dest.readString();
        loading_start_time = dest.readString();
        low_price = dest.readString();
        mobile = dest.readString();
        model = dest.readString();
        models_for = dest.readString();
        new_price = dest.readString();
        order_id = dest.readString();
        point_of_origin = dest.readString();
        port = dest.readString();
        provinces_end = dest.readString();
        provinces_return_cont = dest.readString();
        provinces_start = dest.readString();
        remark = dest.readString();
        return_cont_place = dest.readString();
        settle_type = dest.readString();
        shipper_number = dest.readString();
        source = dest.readString();
        status = dest.readString();
        tall_price = dest.readString();
        tonnage_of_ship = dest.readString();
        total_quotation = dest.readString();
        type = dest.readString();
        update_time = dest.readString();
        user_id = dest.readString();
        valid_time = dest.readString();
        website_user_id = dest.readString();
        // Last of the 72 reads, matching the last write; anything written into the parcel after
        // this object starts right after this string.
        website_user_parent_id = dest.readString();
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, so no special
     * content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 72 fields in declaration order. flags is not consulted, so the output is the same
     * whether or not the object is being written as a return value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the first write so that it pairs with the first read of actual_price in
        // readFromParcel; a field added to the class needs a write here and a read there at the
        // same position.
        dest.writeString(actual_price);
        dest.writeString(advance_ratio);
        dest.writeString(average_price);
        dest.writeString(calculation_method);
        dest.writeString(carrier);
        dest.writeString(cont_number);
        dest.writeString(cont_size);
        dest.writeString(cont_type);
        dest.writeString(create_time);
        dest.writeString(customer_id);
        dest.writeString(customer_name);
        dest.writeString(deliver_backup_mobile);
        dest.writeString(deliver_company_name);
        dest.writeString(deliver_mobile);
        dest.writeString(deliver_name);
        dest.writeString(delivery_time);
        dest.writeString(despatch_backup_mobile);
        dest.writeString(despatch_company_name);
        dest.writeString(despatch_mobile);
        dest.writeString(despatch_name);
        dest.writeString(destination);
        dest.writeString(direction);
        dest.writeString(driver_id);
        dest.writeString(enterpriseid);
        dest.writeString(expected_price);
        dest.writeString(goods_category);
        dest.writeString(goods_name);
        dest.writeString(goods_number);
        dest.writeString(goods_pack);
        dest.writeString(goods_type);
        dest.writeString(goods_unit);
        dest.writeString(goods_weight);
        dest.writeString(grab_single_time);
        dest.writeString(hotline);
        dest.writeString(id);
        dest.writeString(insurance_service);
        dest.writeString(is_assign_ship_requirement);
        dest.writeString(is_attention);
        dest.writeString(is_prepayment);
        dest.writeString(is_specify_team);
        dest.writeString(is_tax_inclusive);
        dest.writeString(is_their_view);
        dest.writeString(linkman);
        dest.writeString(loading_days);
        dest.writeString(loading_end_time);
        dest.writeString(loading_start_time);
        dest.writeString(low_price);
        dest.writeString(mobile);
        dest.writeString(model);
        dest.writeString(models_for);
        dest.writeString(new_price);
        dest.writeString(order_id);
        dest.writeString(point_of_origin);
        dest.writeString(port);
        dest.writeString(provinces_end);
        dest.writeString(provinces_return_cont);
        dest.writeString(provinces_start);
        dest.writeString(remark);
        dest.writeString(return_cont_place);
        dest.writeString(settle_type);
        dest.writeString(shipper_number);
        dest.writeString(source);
        dest.writeString(status);
        dest.writeString(tall_price);
        dest.writeString(tonnage_of_ship);
        dest.writeString(total_quotation);
        dest.writeString(type);
        dest.writeString(update_time);
        dest.writeString(user_id);
        dest.writeString(valid_time);
        dest.writeString(website_user_id);
        dest.writeString(website_user_parent_id);
    }

    /**
     * Android looks up this static field by name to recreate objects from a parcel, so it has to
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<GoodsSourceDetailsBean> CREATOR = new Creator<GoodsSourceDetailsBean>() {
        @Override
        public GoodsSourceDetailsBean createFromParcel(Parcel in) {
            // Reads every field through the Parcel constructor, consuming 72 strings from in.
            return new GoodsSourceDetailsBean(in);
        }

        @Override
        public GoodsSourceDetailsBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, for when a parcel holds an array
            // of these objects.
            return new GoodsSourceDetailsBean[size];
        }
    };
}
