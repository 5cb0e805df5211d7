/*
 * Static helpers shared across the app: hex and ASCII string conversion, price and size
 * formatting, exact decimal subtraction through BigDecimal, coordinate conversion between GCJ-02
 * and BD-09, regex checks, and lookups of code/label pairs. The lookup methods parse a JSON array
 * of objects with "text" and "value" keys, read from the default MMKV instance under a key given
 * by the caller (getModel uses a fixed key). Nothing in this class writes those arrays, so the
 * lookups return empty results until something else has stored them. The photo-URL helpers
 * likewise prepend a "fileVisitPrefix" string read from MMKV.
 */
package com.velbera.truckmarket.other;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TypeBean;

import dev.utils.common.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName MyUtils
 */
public class MyUtils {
    /**
     * 将给定的字节数组转换为十六进制字符串。
     * 这个方法默认使用空形式，并且不包括空格。
     *
     * @param input 要转换的字节数组
     * @return 转换后的十六进制字符串
     */
    public static String formatHexString(byte[] input) {
        // Delegates with addSpace false, so bytes {0x0A, 0xFF} give "0aff"; null or empty input
        // gives null.
        return formatHexString(input, false);
    }

    /**
     * 将字节数组转换为十六进制字符串。
     * 此方法允许用户选择是否在十六进制数字之间添加空格。
     *
     * @param input    要转换的字节数组
     * @param addSpace 是否在十六进制数字之间添加空格，true为添加，false为不添加
     * @return 十六进制字符串
     */
    public static String formatHexString(byte[] input, boolean addSpace) {
        // 检查输入数组是否有效
        if (input == null || input.length < 1) {
            // Returns null rather than an empty string, so callers must null-check the result.
            return null;
        }

        // 使用StringBuilder高效地构建字符串
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length; i++) {
            // 将每个字节转换为无符号整数，并转换为十六进制字符串
            String hex = Integer.toHexString(input[i] & 0xFF);
            // 如果十六进制字符串长度为1，补零
            if (hex.length() == 1) {
                // Pads single digits so every byte takes exactly two characters: 10 becomes "0a"
                // rather than "a".
                hex = '0' + hex;
            }
            result.append(hex);
            // 如果需要在十六进制数字之间添加空格
            if (addSpace) {
                // With spacing on, the loop leaves one trailing space, which the final trim
                // removes, so {1, 2} becomes "01 02".
                result.append(" ");
            }
        }
        // 返回结果字符串
        return result.toString().trim();
    }


    //将字符串转换为16进制
    public static String asciiToHex(String asciiValue) {
        char[] chars = asciiValue.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            // No zero padding: each char becomes its minimal hex digits, so "A\n" gives "41" + "a"
            // = "41a". Only chars from 0x10 to 0xFF produce exactly two digits.
            hex.append(Integer.toHexString(ch));
        }
        return hex.toString();
    }

    //将字符串转换为ASCII码
    public static String hexToAscii(String hexValue) {
        StringBuilder output = new StringBuilder("");
        // Reads the input two hex digits at a time and casts each parsed value to a char, so
        // "4142" gives "AB". An odd length makes substring throw on the last pair, and non-hex
        // text makes parseInt throw NumberFormatException.
        for (int i = 0; i < hexValue.length(); i += 2) {
            String str = hexValue.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }

    /**
     * 判断GPS是否已打开
     *
     * @param context
     * @return
     */
    public static boolean gpsIsOpen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // 判断网络是否正常启动
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Returns true when either provider is enabled, so network-only location counts as
        // available even with GPS off.
        return gps || network;//有一项可以定位就说明可以使用
    }

    /**
     * 格式化为带人民币符号的价格
     */
    public static String formatPrice2(double price) {
        // The pattern "####.00" always prints two decimals but no leading zero, so 0.5 formats as
        // ".50"; the startsWith check below turns it into "0.50" before the yuan sign is added.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.applyPattern("####.00");
        // Zero returns early because the pattern alone would render it as ".00".
        if (price == 0) {
            return "\u00a50.00";
        }
        String x1 = df.format(price);
        if (x1.startsWith(".")) {
            x1 = "0" + x1;
        }
        return "\u00a5" + x1;
    }

    public static boolean isEmpty(final CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        // Also treats the four-character text "null" as empty.
        return ("".equals(str)) || ("null".equals(str));
    }

    public static String formatText(final CharSequence str) {
        // Maps null, "" and "null" to "", and otherwise returns the text unchanged.
        if (isEmpty(str)) {
            return "";
        }
        return str.toString();
    }

    /**
     * The empty catch leaves dd at 0 for null or unparsable input, so "abc" yields "¥0.00" just
     * like "0", while "12.5" yields "¥12.50".
     */
    public static String formatPrice2(String price) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.applyPattern("####.00");
        double dd = 0;
        try {
            dd = Double.parseDouble(price);
        } catch (Exception e) {

        }
        if (dd == 0) {
            return "\u00a50.00";
        }
        String x2 = df.format(dd);
        if (x2.startsWith(".")) {
            x2 = "0" + x2;
        }
        return "\u00a5" + x2;
    }

    /**
     * Same parsing and formatting as formatPrice2(String) but without the currency sign: ".5"
     * parses to 0.5 and returns "0.50".
     */
    public static String formatPrice(String price) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.applyPattern("####.00");
        double dd = 0;
        try {
            dd = Double.parseDouble(price);
        } catch (Exception e) {

        }
        if (dd == 0) {
            return "0.00";
        }
        String x2 = df.format(dd);
        if (x2.startsWith(".")) {
            x2 = "0" + x2;
        }
        return x2;
    }

    /**
     * Double counterpart of formatPrice(String): 3 gives "3.00".
     */
    public static String formatPrice(double price) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.applyPattern("####.00");
        if (price == 0) {
            return "0.00";
        }
        String x1 = df.format(price);
        if (x1.startsWith(".")) {
            x1 = "0" + x1;
        }
        return x1;
    }

    public static String doubleTrans(double num) {
        // A value with no fractional part prints without ".0": 3.0 gives "3" and 3.5 stays "3.5".
        // The long cast also avoids exponent form, so 1e10 gives "10000000000" rather than
        // "1.0E10".
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }


    public static double sub(Double v1, Double v2) {
        // Going through Double.toString gives BigDecimal the shortest decimal text of each value,
        // so 0.3 - 0.1 returns 0.2 rather than the 0.19999999999999998 of plain double
        // subtraction. Null arguments throw when unboxed.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static String subForStr(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Returns BigDecimal.toString, whose scale is the larger input scale: 5.0 - 2.25 gives
        // "2.75" and 5.0 - 2.0 gives "3.0".
        return b1.subtract(b2).toString();
    }

    /**
     * 功   能：获取用户账户的尾号
     *
     * @param acctId 账户号
     * @return 尾号
     */
    public static String getCardTailNum(String acctId) {
        // Null and strings shorter than four characters are returned unchanged.
        if (acctId == null || acctId.length() < 4) {
            return acctId;
        }
        StringBuilder str = new StringBuilder();
        String accId = "";
        // Only the part before the first "@" is used, so "6222001234@bank" yields "1234". If that
        // part has fewer than four characters, as in "12@abcd" or "@abcd", charAt reaches a
        // negative index and throws StringIndexOutOfBoundsException.
        String[] acc = acctId.split("@");
        accId = acc[0];
        int accLen = accId.length();
        // Collects the last four characters from the end backwards; the reverse below restores
        // their order.
        for (int i = accLen - 1; i >= accLen - 4; i--) {
            //根据下标返回单个字符
            str.append(accId.charAt(i));
        }
        //将倒序拼接的字符恢复为原顺序
        str = str.reverse();
        return str.toString();
    }

    public static TypeBean getModel(String code) {
        MMKV mmkv = MMKV.defaultMMKV();
        try {
            if (StringUtils.isNotEmpty(code)) {
                // Reads the fixed key "publishedSourcesModel" and returns the first entry whose
                // "value" equals code.
                if (StringUtils.isNotEmpty(mmkv.decodeString("publishedSourcesModel"))) {
                    JSONArray jsonArray = new JSONArray(mmkv.decodeString("publishedSourcesModel"));
                    int jsonArrayLength = jsonArray.length();
                    for (int j = 0; j < jsonArrayLength; j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        if (code.equals(jsonObject.getString("value"))) {
                            // This colour resource is the default, is replaced for codes "1" and
                            // "2", and is passed as the third TypeBean argument.
                            int resId = R.color.blue47B0FF;
                            if (code.equals("1")) {
                                resId = R.color.orange;
                            } else if (code.equals("2")) {
                                resId = R.color.red;
                            }
                            return new TypeBean(jsonObject.getString("text"), jsonObject.getString("value"), resId);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or an entry missing "text" or "value", is reported to Bugly and the
            // method falls through to null. That is the same result as no match or an empty code.
            CrashReport.postCatchedException(e);
        }
        return null;
    }

    public static TypeBean getType(String code, String type) {
        MMKV mmkv = MMKV.defaultMMKV();
        try {
            // The MMKV key is the caller's type argument, and the first entry whose "value"
            // matches is returned. A null code throws NullPointerException at code.equals once the
            // array has entries.
            if (StringUtils.isNotEmpty(mmkv.decodeString(type))) {
                JSONArray jsonArray = new JSONArray(mmkv.decodeString(type));
                int jsonArrayLength = jsonArray.length();
                for (int j = 0; j < jsonArrayLength; j++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    if (code.equals(jsonObject.getString("value"))) {
                        return new TypeBean(jsonObject.getString("text"), jsonObject.getString("value"));
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return null;
    }

    public static ArrayList<TypeBean> getTypeList(String type) {
        MMKV mmkv = MMKV.defaultMMKV();
        ArrayList<TypeBean> list = new ArrayList<>();

        try {
            // Builds one TypeBean per entry in stored order. On a JSON error, the entries parsed
            // so far are kept and returned. A missing or empty key yields an empty list, never
            // null.
            if (StringUtils.isNotEmpty(mmkv.decodeString(type))) {
                JSONArray jsonArray = new JSONArray(mmkv.decodeString(type));
                int jsonArrayLength = jsonArray.length();
                for (int j = 0; j < jsonArrayLength; j++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    list.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return list;
    }

    public static String getTypeName(String code, String type) {
        // Returns null for an empty code but "" when the key is absent or nothing matches, so
        // callers see two different no-result values.
        if (StringUtils.isEmpty(code)) {
            return null;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        String displayName = "";
        try {
            if (StringUtils.isNotEmpty(mmkv.decodeString(type))) {
                JSONArray jsonArray = new JSONArray(mmkv.decodeString(type));
                int jsonArrayLength = jsonArray.length();
                for (int j = 0; j < jsonArrayLength; j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    // There is no break, so when several entries share the value, the text of the
                    // last one is returned.
                    if (code.equals(jsonObject.getString("value"))) {
                        displayName = jsonObject.getString("text");
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return displayName;
    }

    public static String getTypeValue(String str, String type) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        String value = "";
        try {
            if (StringUtils.isNotEmpty(mmkv.decodeString(type))) {
                JSONArray jsonArray = new JSONArray(mmkv.decodeString(type));
                int jsonArrayLength = jsonArray.length();
                for (int j = 0; j < jsonArrayLength; j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    // The reverse of getTypeName: it matches on "text", returns "value", and also
                    // keeps the last match.
                    if (str.equals(jsonObject.getString("text"))) {
                        value = jsonObject.getString("value");
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return value;
    }

    /**
     * The multiplier inside the sine and cosine correction terms of gd2bd.
     */
    public static final double x_pi = 52.35987755982988;

    /**
     * @param lon 经度
     * @param lat 纬度
     * @return 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法
     */
    public static Map<String, Double> gd2bd(double lon, double lat) {
        Map<String, Double> map = new HashMap<>();
        // The point (0, 0) is returned as is, without the offsets below.
        if (lon == 0 && lat == 0) {
            map.put("lon", lon);
            map.put("lat", lat);
            return map;
        }
        double x = lon, y = lat;
        // Works in polar form: the radius z and angle theta of (lon, lat) each get a small
        // periodic correction. The point is then converted back and shifted by fixed offsets, and
        // the map holds the keys "lon" and "lat".
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;

        map.put("lon", bd_lon);
        map.put("lat", bd_lat);
        return map;
    }

    //获取格式化容量
    public static String getPrintSize(long size) {
        //小于1KB
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            // Each step divides by 1024 with integer truncation, so 1536 bytes become 1.
            size = size / 1024;
        }
        //KB - MB
        if (size < 1024) {
            return StringUtils.replaceEndsWith(String.valueOf(size), ".0", "");
        } else {
            size = size / 1024;
        }
        //MB-GB
        if (size < 1024) {
            // From here size is counted in hundredths, so the division and remainder below give
            // the whole and fractional parts. For example, 5242880 bytes reduce to 5, become 500,
            // print "5.0", and the ".0" is stripped to "5". In the other branch, 2048 becomes 200
            // and prints "2".
            size = size * 100;
        } else {
            //大于GB
            size = (size * 100) / 1024;
        }
        return StringUtils.replaceEndsWith(String.valueOf(size / 100) + "." + (String.valueOf(size % 100)), ".0", "");
    }

    /**
     * @param lon 经度
     * @param lat 纬度
     * @return 百度坐标系 (BD-09) 转高德坐标系 (GCJ-02)
     */
    public static Map<String, Double> bd2gd(double lon, double lat, Context context) {
        // Both coordinates must be non-zero to convert; if either is 0, the map holds 0 for both.
        double GGLon = 0, GGLat = 0;
        if (lon != 0 && lat != 0) {
            LatLng sourceLatLng = new LatLng(lat, lon);
            LatLng convert = bd2gd(sourceLatLng, context);
            GGLon = convert.longitude;
            GGLat = convert.latitude;
        }
        //高德地图经纬度
        Map<String, Double> map = new HashMap<>();
        map.put("lon", GGLon);
        map.put("lat", GGLat);
        return map;
    }

    /**
     * Needs a Context for the AMap converter, and the source type and point must be set before
     * convert is called.
     */
    public static LatLng bd2gd(LatLng sourceLatLng, Context context) {
        //坐标系 百度转高德
        CoordinateConverter converter = new CoordinateConverter(context);
// 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
// sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
// 执行转换操作
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }


    /**
     * 校验密码合法性的正则表达式
     */
    public static boolean isPassword(String to) {
        // The pattern is recompiled on each call. It accepts 8 to 16 ASCII letters and digits, and
        // the lookaheads reject all-digit or all-letter strings, so "abc12345" passes and
        // "12345678" fails.
        Pattern pa = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        return pa.matcher(to).matches();
    }

    /**
     * 校验邮箱的合法性
     */
    public static boolean isEmail(String to) {
        Pattern pa = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        return pa.matcher(to).matches();
    }

    //身份证合法性
    public static boolean isIDCard(String to) {
        // Checks only the shape, 17 digits then a digit or X/x; no checksum or date is validated.
        Pattern pa = Pattern.compile("^\\d{17}[0-9Xx]$");
        return pa.matcher(to).matches();
    }

    public static String getSplit0NotHttp(String str, String to) {
        // Returns the first piece of the split, without the MMKV prefix.
        String[] newStr = StringUtils.split(str, to);
        return newStr[0];
    }




    public static String getSplit0(String str, String to) {
        if (StringUtils.isEmpty(str)) {
            return  null;
        }
        String[] newStr = StringUtils.split(str, to);
        // Prepends the stored "fileVisitPrefix" to the first piece, so "a.jpg;b.jpg" gives prefix
        // + "a.jpg". If the key is unset, decodeString returns null and the result starts with
        // "null".
        return MMKV.defaultMMKV().decodeString("fileVisitPrefix") + newStr[0];
    }

    public static String getShowPhotoUrl(String str) {
        if (StringUtils.isEmpty(str)) {
            return  null;
        }
        return MMKV.defaultMMKV().decodeString("fileVisitPrefix") + str;
    }
    /**
     * Defaults the separator to ";".
     */
    public static String getSplit0(String str) {
        return getSplit0(str, ";");
    }

    //获取OCR识别类型
    public static String getOCRType(int type){
        // Codes with no case, such as 2 or 4, fall back to "NO_OCR_PHOTO".
        String ocrType="NO_OCR_PHOTO";
        switch (type) {
            case 0:
                ocrType ="ID_BACK";
                break;
            case 1:
                ocrType ="ID_FRONT";
                break;
            case 3:
                ocrType ="DRIVER_LICENSE_FRONT";
                break;
            case 5:
                ocrType ="CAR_LICENSE_FRONT";
                break;
            case 6:
                ocrType ="CAR_LICENSE_BACK";
                break;
            case 9:
                ocrType ="BANK_CARD";
                break;

        }
        return ocrType;
    }
}
