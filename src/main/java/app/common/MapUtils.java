/*
 * Static helpers shared by the app's screens: dictionary lookups over JSON arrays of text/value
 * objects stored in the default MMKV instance under a caller-given key, regex checks on user
 * input, exact BigDecimal subtraction, price, yuan, size and time formatting, hex conversion, and
 * coordinate conversion either through the AMap CoordinateConverter or by a closed formula. The
 * class keeps no mutable state; each MMKV-backed lookup decodes the stored string afresh on every
 * call, so it sees whatever was last written under that key. JSON parse failures are reported to
 * Bugly's CrashReport and turned into an empty or null result instead of being thrown. Most
 * methods near the end are one-line aliases that forward to the earlier helpers.
 */
package app.common;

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
import dev.utils.common.DateUtils;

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
 *
 * 共用工具
 */

public class MapUtils {
    //坐标转换常量 π*3000/180
    public static final double xPi = 52.35987755982988;
    /**
     * Compiled once and reused by isNumeric; it accepts an optional leading minus, digits, and an
     * optional fraction with at least one digit after the point, so "-3.5" matches while "3.",
     * ".5", "+3" and "1e5" do not.
     */
    private static final Pattern numberPattern = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Scans the array stored under key for the first object whose "value" equals val and returns
     * its text/value pair; null when the key holds nothing, nothing matches, or parsing fails. val
     * must be non-null because val.equals is called, and an element lacking "text" or "value"
     * makes getString throw, which ends the whole search.
     */
    public static TypeBean findTypeByValue(String val,String key){
        MMKV kv = MMKV.defaultMMKV();
        try {

            // The string is decoded twice, once for the emptiness check and again for parsing; an
            // absent or empty entry skips straight to the null result.
            if(StringUtils.isNotEmpty(kv.decodeString(key)))
            {
                JSONArray typeJsonArray=new JSONArray(kv.decodeString(key));
                int len=typeJsonArray.length();
                for (int i=0;i<len;i++){
                    JSONObject object=typeJsonArray.getJSONObject(i);
                    if(val.equals(object.getString("value"))){
                        // Returning inside the loop makes the first match win when values repeat,
                        // whereas getTextByValue keeps the last.
                        return new TypeBean(object.getString("text"),object.getString("value"));
                    }
                }
            }
        } catch (JSONException e) {
            // Reported rather than rethrown, so callers only ever see null.
            CrashReport.postCatchedException(e);
        }
        return null;
    }
    /**
     * Converts the whole stored array into TypeBeans in stored order. It never returns null: an
     * absent key gives an empty list, and a JSONException partway through returns the entries read
     * before the bad element.
     */
    public static ArrayList<TypeBean> getTypeList(String key){
        MMKV kv = MMKV.defaultMMKV();
        ArrayList<TypeBean> list = new ArrayList<TypeBean>();
        try {

            if(StringUtils.isNotEmpty(kv.decodeString(key)))
            {
                JSONArray typeJsonArray=new JSONArray(kv.decodeString(key));
                int len=typeJsonArray.length();
                for (int i=0;i<len;i++){
                    JSONObject object=typeJsonArray.getJSONObject(i);
                    list.add(new TypeBean(object.getString("text"),object.getString("value")));
                }

            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }

        return list;
    }
    /**
     * Projects getTypeList onto the text field in the same order, so index i here matches index i
     * of getTypeList(key) for the same stored data.
     */
    public static ArrayList<String> getTypeTexts(String key){
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<TypeBean> typeBeans = getTypeList(key);
        ArrayList<String> list = new ArrayList<String>();
        if(typeBeans.size() > 0){
            for (TypeBean tb : typeBeans){
                list.add(tb.text);
            }
        }
        return list;
    }
    /**
     * Maps a stored value to its display text. An empty val returns "" before MMKV is read. The
     * loop does not stop on a match, so with duplicate values the last matching entry's text is
     * returned; no match leaves "".
     */
    public static String getTextByValue(String val,String key){
        if(StringUtils.isEmpty(val)){
            return "";
        }
        MMKV kv = MMKV.defaultMMKV();
        String res = "";
        try {

            if(StringUtils.isNotEmpty(kv.decodeString(key)))
            {
                JSONArray typeJsonArray=new JSONArray(kv.decodeString(key));
                int len=typeJsonArray.length();
                for (int i=0;i<len;i++){
                    JSONObject object=typeJsonArray.getJSONObject(i);
                    if(val.equals(object.getString("value"))){
                        res = object.getString("text");
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return res;
    }
    /**
     * Reverse lookup from display text to value. Its empty results differ: an empty input returns
     * null, but a non-empty input with no match returns "". As in getTextByValue, the last
     * matching entry wins.
     */
    public static String getValueByText(String val,String key){
        if(StringUtils.isEmpty(val)){
            return null;
        }
        String res = "";
        MMKV kv = MMKV.defaultMMKV();
        try {

            if(StringUtils.isNotEmpty(kv.decodeString(key)))
            {
                JSONArray typeJsonArray=new JSONArray(kv.decodeString(key));
                int len=typeJsonArray.length();
                for (int i=0;i<len;i++){
                    JSONObject object=typeJsonArray.getJSONObject(i);
                    if(val.equals(object.getString("text"))){
                        res = object.getString("value");
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return res;
    }
    /**
     * True when at least one of the GPS and network providers is switched on. The service is taken
     * from the application context, so any Context may be passed.
     */
    public static boolean isLocationEnabled(Context appCtx) {
        LocationManager lm = (LocationManager)appCtx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled;
        boolean network_enabled;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }
    /**
     * Turns each pair of hex digits into one char, so it inverts stringToHex only when every char
     * there produced exactly two digits (chars 0x10 to 0xff). An odd-length input makes the last
     * substring throw StringIndexOutOfBoundsException, and a non-hex pair throws
     * NumberFormatException.
     */
    public static String hexToString(String hex)
    {
        StringBuilder sb = new StringBuilder();
        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length(); i+=2 ){
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
        }
        return sb.toString();
    }
    /**
     * 利用java原生的正则表达式判断邮箱格式
     * @param email 传入的邮箱
     * @return 是否是邮箱
     */
    public static boolean isEmail(String email) {
        Pattern pattern = Pattern
                .compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        return pattern.matcher(email).matches();
    }
    /**
     * 判断对象是否为空
     */
    public static boolean isEmpty(CharSequence o){
        if(TextUtils.isEmpty(o)){
            return true;
        }
        // Besides TextUtils' null-or-zero-length test, the text "null" also counts as empty; only
        // a String argument can match it, since String.equals is false for other CharSequence
        // types.
        return TextUtils.isEmpty(o) || "".equals(o) || "null".equals(o);
    }
    /**
     * 验证身份证号是否符合规则
     *
     * @param text
     *            身份证号
     * @return 是否符合规则
     */
    public static boolean isIdCard(String text) {
        // Checks shape only: seventeen digits then a digit or X/x, 18 characters in all; no
        // checksum or date check is made.
        Pattern pattern = Pattern.compile("^\\d{17}[0-9Xx]$");
        return pattern.matcher(text).matches();
    }

    /**
     * Null-safe wrapper over numberPattern, used by formatTimeString to decide whether a timestamp
     * string can be parsed.
     */
    public static boolean isNumeric(String cs) {
         if (cs != null) {
          return numberPattern.matcher(cs).matches();
         } else {
          return false;
         }
    }


    /**
     * 校验密码
     * @param password 明文
     */
    public static boolean isValidPassword(String password) {
        // 8 to 16 ASCII letters and digits only; the two lookaheads reject an all-digit or
        // all-letter string, so at least one of each is needed. "abc12345" passes, while
        // "12345678", "abcdefgh" and anything with a symbol fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(password).matches();
    }
    public static double subtract2(Double num1,Double num2){
        // Going through Double.toString uses each double's shortest decimal form, so 0.3 minus 0.1
        // gives 0.2 instead of the 0.19999999999999998 that plain double subtraction yields. A
        // null argument throws NullPointerException on unboxing.
        BigDecimal b1 = new BigDecimal(Double.toString(num1));
        BigDecimal b2 = new BigDecimal(Double.toString(num2));

        return b1.subtract(b2).doubleValue();
    }
    public static String subtractToString(Double num1,Double num2){
        //subtract
        BigDecimal b1 = new BigDecimal(Double.toString(num1));
        BigDecimal b2 = new BigDecimal(Double.toString(num2));
        // Same exact subtraction but returned as BigDecimal text, so the scale follows the inputs:
        // 1.5 minus 0.25 gives "1.25", and 2.0 minus 1.0 gives "1.0".
        return b1.subtract(b2).toString();
    }
    public static String stringToHex(String in) {
        char ch[] = in.toCharArray();
        StringBuilder builder = new StringBuilder();
        for ( char c : ch){
            //此处会忽略高位的0,尽量字符在0x00-0xff之间
            builder.append(Integer.toHexString(c));
        }
        return builder.toString();
    }
    public static LatLng toAmapLatLng(LatLng in,Context context){
        // Treats in as a Baidu-system point and returns the converter's AMap-system result; the
        // source type and the point are both set before convert() is called.
        CoordinateConverter converter  = new CoordinateConverter(context);
        //定位类型转化
        converter.from(CoordinateConverter.CoordType.BAIDU);
        //设置定位数据
        converter.coord(in);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }
    /**
     * Returns a map keyed "lon" and "lat". If either coordinate is exactly 0.0 the converter is
     * skipped and both results are 0.0, so an unset position stays 0,0 instead of being shifted.
     */
    public static Map<String,Double> convertBaiduToMap(double lon,double lat,Context context){
        double desLon = 0.0;
        double desLat = 0.0;
        if(lon != 0.0 && lat != 0.0){
            // LatLng takes latitude first, hence the swap from this method's lon, lat order.
            LatLng desLatLng = toAmapLatLng(new LatLng(lat,lon),context);
            desLon = desLatLng.longitude;
            desLat = desLatLng.latitude;
        }
        Map<String,Double> map=new HashMap<>();
        map.put("lon",desLon);
        map.put("lat",desLat);
        return map;
    }
    /**
     * 精确双精度(格式化输出)
     */
    public static String formatDouble(double d){
        // A value equal to its rounded long prints without a fraction, so 12.0 gives "12" while
        // 12.5 stays "12.5". Math.round saturates at Long.MAX_VALUE, so 1e20 fails the test and
        // prints as "1.0E20"; NaN and infinities also fall through to String.valueOf.
        if(Math.round(d)-d == 0){
            return String.valueOf((long)d);
        }
        return String.valueOf(d);
    }
    public static String bytesToHex(byte[] res) {
        // No spacing, so bytes 0x0a and 0xff give "0aff".
        return bytesToHexSpaced(res,false);

    }
    public static String bytesToHexSpaced(byte[] res,boolean spaceAble) {
        // Null or empty input returns null, not "".
        if(null == res || res.length < 1) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < res.length; i++) {
            String tmp = Integer.toHexString(0xFF & res[i]); // 按无符号字节转成16进制
            // Pads single digits so every byte takes two characters, e.g. 0x0a prints "0a", not
            // "a".
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
            if(spaceAble) sb.append(" ");
        }

        // trim drops the space left after the last byte when spacing is on, giving "0a ff".
        return sb.toString().trim();

    }
    /**
     * 格式化数字
     * @param num double
     * @return String
     */
    public static String formatPrice(final double num){
        // NumberFormat.getInstance follows the default locale, so the decimal separator does too.
        // The pattern keeps exactly two decimals but no minimum integer digits, so 0.5 formats as
        // ".50", which the startsWith check below turns into "0.50".
        final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.applyPattern("####.00");
        // Zero is answered directly because the pattern alone would give ".00".
        if(num == 0){
            return "0.00";
        }
        String str=decimalFormat.format(num);
        return  str.startsWith(".")?"0"+str:str;
    }
    /**
     * String form of formatPrice; any parse failure, including a null argument, for which
     * Double.parseDouble throws, is treated as 0 and yields "0.00".
     */
    public static String formatPriceString(final String num){
        final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.applyPattern("####.00");
        double dNum=0;
        try {
             dNum=Double.parseDouble(num);
        }catch (Exception e){
            dNum=0;
        }

        if(dNum == 0){
            return "0.00";
        }
        String str=decimalFormat.format(dNum);
        return  str.startsWith(".")?"0"+str:str;
    }
    /**
     * formatPrice's two-decimal format prefixed with the yuan sign U+00A5, e.g. 3 gives "¥3.00"
     * and 0.5 gives "¥0.50".
     */
    public static String formatYuan(double dn){
        String res;
        final DecimalFormat fmt = (DecimalFormat) NumberFormat.getInstance();
        fmt.applyPattern("####.00");
        if(dn == 0){
            return "\u00a50.00";
        }
        res=fmt.format(dn);
        return "\u00a5"+(res.startsWith(".")?"0"+res:res);
    }
    /**
     * String input to formatYuan's format; null or unparseable text becomes "¥0.00".
     */
    public static String formatYuanString(String dnStr){
        String res;
        final DecimalFormat fmt = (DecimalFormat) NumberFormat.getInstance();
        fmt.applyPattern("####.00");
        double dNum=0;
        try {
            dNum=Double.parseDouble(dnStr);
        }catch (Exception e){
            dNum=0;
        }
        if(dNum == 0){
            return "\u00a50.00";
        }
        res=fmt.format(dNum);
        return "\u00a5"+(res.startsWith(".")?"0"+res:res);
    }
    /**
     * Built on isEmpty above, so null, "" and the String "null" all become ""; anything else comes
     * back through toString.
     */
    public static String nullToEmpty(CharSequence s){
        if(isEmpty(s)){
            return "";
        }
        return s.toString();
    }
    /**
     * Needs no Context: only the exact point 0,0 is returned unchanged, while a point with a
     * single zero coordinate is still transformed, unlike convertBaiduToMap. The formula scales
     * the radius by a small sine term, turns the angle by a small cosine term, then adds 0.0065 to
     * longitude and 0.006 to latitude; near 116.4, 39.9 the radius is about 123, so the angle term
     * alone can move the result up to about 0.0004 degrees.
     */
    public static Map<String,Double> convertBaiduToGcj(double lon,double lat){
        double desLon = 0.0;
        double desLat = 0.0;
        Map<String,Double> map=null;
        if(lon == 0.0 && lat == 0.0){
            map=new HashMap<>();
            map.put("lon",lon);
            map.put("lat",lat);
            return map;
        }
        double x = lon;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double gg_lng = z * Math.cos(theta)+0.0065;
        double gg_lat = z * Math.sin(theta)+0.006;
        desLon = gg_lng;
        desLat = gg_lat;
        map=new HashMap<>();
        map.put("lon",desLon);
        map.put("lat",desLat);
        return map;
    }
    /**
     * 根据错误码返回描述
     * @param code 错误码
     * @return 错误码对应的描述信息
     */
    public static String getErrorMessage(int code){
        // Maps the codes listed here to Chinese descriptions; any other code, including gaps such
        // as 1805, takes the default branch and reads as the prefix plus the number, so the result
        // is never empty.
        String errMsg = "";
        switch (code){
            case 1001:
                errMsg = "用户签名未通过";
                break;
            case 1002:
                errMsg = "用户key不正确或过期";
                break;
            case 1003:
                errMsg = "请求服务不存在";
                break;
            case 1004:
                errMsg = "访问已超出日访问量";
                break;
            case 1005:
                errMsg = "用户访问过于频繁";
                break;
            case 1006:
                errMsg = "用户IP无效";
                break;
            case 1007:
                errMsg = "用户域名无效";
                break;
            case 1008:
                errMsg = "用户MD5安全码未通过";
                break;
            case 1009:
                errMsg = "请求key与绑定平台不符";
                break;
            case 1010:
                errMsg = "IP访问超限";
                break;
            case 1011:
                errMsg = "服务不支持https请求";
                break;
            case 1012:
                errMsg = "权限不足，服务请求被拒绝";
                break;
            case 1013:
                errMsg = "开发者删除了key，key被删除后无法正常使用";
                break;
            case 1100:
                errMsg = "请求服务响应错误";
                break;
            case 1101:
                errMsg = "引擎返回数据异常";
                break;
            case 1102:
                errMsg = "服务端请求链接超时";
                break;
            case 1103:
                errMsg = "读取服务结果超时";
                break;
            case 1200:
                errMsg = "请求参数非法";
                break;
            case 1201:
                errMsg = "缺少必填参数";
                break;
            case 1202:
                errMsg = "请求协议非法";
                break;
            case 1203:
                errMsg = "其他未知错误";
                break;
            case 1800:
                errMsg = "没有对应的错误";
                break;
            case 1801:
                errMsg = "协议解析错误 - ProtocolException";
                break;
            case 1802:
                errMsg = "socket 连接超时 - SocketTimeoutException";
                break;
            case 1803:
                errMsg = "url异常 - MalformedURLException";
                break;
            case 1804:
                errMsg = "未知主机 - UnKnowHostException";
                break;
            case 1806:
                errMsg = "http或socket连接失败 - ConnectionException";
                break;
            case 1900:
                errMsg = "未知错误";
                break;
            case 1901:
                errMsg = "无效的参数 - IllegalArgumentException";
                break;
            case 1902:
                errMsg = "IO 操作异常 - IOException";
                break;
            case 1903:
                errMsg = "空指针异常 - NullPointException";
                break;
            case 2000:
                errMsg = "tableID格式不正确不存在";
                break;
            case 2001:
                errMsg = "ID不存在";
                break;
            case 2002:
                errMsg = "服务器维护中";
                break;
            case 2003:
                errMsg = "key对应的tableID不存在";
                break;
            case 2100:
                errMsg = "找不到对应的userid信息,请检查您提供的userid是否存在";
                break;
            case 2101:
                errMsg = "App key未开通“附近”功能,请注册附近KEY";
                break;
            case 2200:
                errMsg = "已开启自动上传";
                break;
            case 2201:
                errMsg = "USERID非法";
                break;
            case 2202:
                errMsg = "NearbyInfo对象为空";
                break;
            case 2203:
                errMsg = "两次单次上传的间隔低于7秒";
                break;
            case 2204:
                errMsg = "Point为空，或与前次上传的相同";
                break;
            case 3000:
                errMsg = "规划点（包括起点、终点、途经点）不在中国陆地范围内";
                break;
            case 3001:
                errMsg = "规划点（起点、终点、途经点）附近搜不到路";
                break;
            case 3002:
                errMsg = "路线计算失败，通常是由于道路连通关系导致";
                break;
            case 3003:
                errMsg = "起点终点距离过长";
                break;
            case 4000:
                errMsg = "短串分享认证失败";
                break;
            case 4001:
                errMsg = "短串请求失败";
                break;
            default:
                errMsg = "错误码="+code;
                break;
        }    return errMsg;
    }
    /**
     * Null becomes ""; otherwise BigDecimal.toString, which can print E notation, e.g. new
     * BigDecimal("1E+3") prints "1E+3".
     */
    public static String bigDecimalToString(BigDecimal decimal){
        return decimal == null?"":decimal.toString();
    }

    public static String getLastFourBeforeAt(String phoneNumber){
        if(phoneNumber == null)
            return phoneNumber;
        StringBuilder result = new StringBuilder();
        if(phoneNumber.length() < 4)
            return phoneNumber;
        // split drops trailing empty pieces, so "abcd@" yields "abcd", while "@abc" leaves an
        // empty first piece and returns "".
        String []cs = phoneNumber.split("@");
        int len = cs[0].length();
        for (int i = len - 1; i >= Math.max(0, len - 4); i--) { // 从最后一个字符开始
            result.append(cs[0].charAt(i));
        }

        // Characters were collected from the end backwards, so reversing restores their original
        // order.
        result.reverse();
        return result.toString();
    }

    /**
     * Looks up the entry under the fixed key "publishedSourcesModel" as findTypeByValue does, but
     * also attaches a text color resource: value "1" gets orange, "2" red, any other matched value
     * the default blue. A null or empty argument returns null without reading the array.
     */
    public static TypeBean findPublishedSourceType(String pubSourceType) {
        MMKV kv = MMKV.defaultMMKV();
        try {
            int txtColor = R.color.blue47B0FF;
            if ((StringUtils.isNotEmpty(pubSourceType)) && (StringUtils.isNotEmpty(kv.decodeString("publishedSourcesModel")))) {
                JSONArray typeJsonArray = new JSONArray(kv.decodeString("publishedSourcesModel"));
                int len = typeJsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = typeJsonArray.getJSONObject(i);
                    if (pubSourceType.equals(object.getString("value"))) {
                        if (pubSourceType.equals("1")) {
                            txtColor = dev.utils.R.color.orange;
                        } else if(pubSourceType.equals("2")) {
                            txtColor = dev.utils.R.color.red;
                        }
                        return new TypeBean(object.getString("text"), object.getString("value"),txtColor);
                    }
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return null;
    }
    /**
     * Only keys 0, 1, 3, 5, 6, 9 and 110 have names; every other key, such as 2 or 4, falls to
     * "NO_OCR_PHOTO".
     */
    public static String getOcrPhotoType(int typeKey){
        String res ="";
        switch (typeKey){
            case 0:
                res = "ID_BACK";
                break;
            case 1:
                res = "ID_FRONT";
                break;
            case 3:
                res = "DRIVER_LICENSE_FRONT";
                break;
            case 5:
                res = "CAR_LICENSE_FRONT";
                break;
            case 6:
                res = "CAR_LICENSE_BACK";
                break;
            case 9:
                res = "BANK_CARD";
                break;
            case 110:
                res = "BUSINESS_LICENSE";
                break;
            default:
                res = "NO_OCR_PHOTO";

        }
        return res;
    }
    public static String formatFileSize(long fileS) {
        String temp = "";
        // Below 1024 the byte count gets a "B" suffix, e.g. 512 gives "512B"; the later branches
        // append no unit.
        if (fileS < 1024) {
            return String.valueOf(fileS) +"B";
        } else {
            fileS = fileS / 1024;
        }
        // After one integer division the count is whole kibibytes and the remainder is lost, so
        // 2048 and 3000 bytes both return "2".
        if (fileS < 1024) {
            temp = String.valueOf(fileS);
            return StringUtils.replaceEndsWith(temp,".0","");
        } else {
            fileS = fileS / 1024;
        }
        // fileS is now whole mebibytes; multiplying by 100 and splitting with / and % leaves
        // remainder 0, so 3 MiB builds "3.0" before replaceEndsWith is applied.
        if (fileS < 1024) {
            long fileSizeInt = fileS * 100;
            temp = String.valueOf((fileSizeInt / 100)) + "."
                    + String.valueOf((fileSizeInt % 100));
        } else {
            // From 1024 MiB on, a third division keeps two hundredths and pads a single digit with
            // "0", so 2048 MiB gives fileSizeInt 200 and the text "2.00".
            long fileSizeInt = (fileS * 100) / 1024;
            temp = String.valueOf((fileSizeInt / 100)) + "."
                    + (fileSizeInt % 100 < 10 ? "0" : "") + String.valueOf((fileSizeInt % 100));
        }
        return StringUtils.replaceEndsWith(temp,".0","");
    }
    /**
     * Prefixes a relative path with the string stored under "fileVisitPrefix"; empty input returns
     * null without reading MMKV.
     */
    public static String getFileVisitUrl(String relUrl){
        if(StringUtils.isEmpty(relUrl)) return null;
        MMKV kv = MMKV.defaultMMKV();
        return  kv.decodeString("fileVisitPrefix")+relUrl;
    }
    /**
     * The first id of a ';'-separated list, prefixed as in getFileVisitUrl; "a;b" gives the prefix
     * followed by "a", and empty input returns null.
     */
    public static String getFirstFileUrl(String encUrls){
        return getFileUrlBySplit(encUrls,";");
    }
    public static String getFileUrlBySplit(String encUrls,String split){
        if(StringUtils.isEmpty(encUrls)) return null;
        String urlOne = StringUtils.split(encUrls,split)[0];
        MMKV kv = MMKV.defaultMMKV();
        return  kv.decodeString("fileVisitPrefix")+urlOne;
    }
    /**
     * First piece of urls cut on split, with no prefix added.
     */
    public static String splitFirst(String urls, String split){
        String splitOne = StringUtils.split(urls,split)[0];
        return splitOne;
    }
    public static String formatDateTime(String timestamp){
        return formatTimeString(timestamp,"yyyy-MM-dd HH:mm:ss");
    }
    /**
     * Empty, "null" and "0" all mean no time and give ""; text that fails isNumeric, such as an
     * already formatted date, is returned unchanged.
     */
    public static String formatTimeString(String timestamp,String format){
        if(StringUtils.isEmpty(timestamp) || "null".equals(timestamp) || "0".equals(timestamp)){
            return "";
        }
        if(!isNumeric(timestamp)){
            return timestamp;
        }
        // isNumeric also accepts a fraction such as "12.5", which Long.parseLong rejects with
        // NumberFormatException.
        return DateUtils.formatTime(Long.parseLong(timestamp),format);
    }
    /** The form the adapters and the work order screen call with a Long time. */
    public static String formatDateTime(Long timestamp){
        return formatLongDateTime(timestamp);
    }
    public static String formatLongDateTime(Long timestamp){
        return formatTime(timestamp,"yyyy-MM-dd HH:mm:ss");
    }
    /**
     * Null and negative values give "", while zero, unlike "0" in formatTimeString, is still
     * handed to DateUtils.
     */
    public static String formatTime(Long timestamp,String format){
        if(null == timestamp || timestamp < 0){
            return "";
        }
        if(StringUtils.isEmpty(timestamp.toString())){
            return "";
        }
        if(!isNumeric(timestamp.toString())){
            return timestamp.toString();
        }
        return DateUtils.formatTime(timestamp,format);
    }
    // Names the screens call for the helpers above (added so that one helper serves them all).

    /** Text of the dictionary entry with this value ("" when absent or empty). */
    public static String getDictLabel(String val,String key){
        return getTextByValue(val,key);
    }
    /**
     * Second name for getTextByValue, giving the same results as getDictLabel.
     */
    public static String getDictText(String val,String key){
        return getTextByValue(val,key);
    }
    /**
     * Alias of findTypeByValue, so null when no entry matches.
     */
    public static TypeBean getTypeBean(String val,String key){
        return findTypeByValue(val,key);
    }
    /** Address of a stored file: the prefix and the first id of a ';' list; null for none. */
    public static String getImageUrl(String fileIds){
        return getFirstFileUrl(fileIds);
    }
    public static String getPreviewUrl(String fileIds){
        return getFirstFileUrl(fileIds);
    }
    public static String getFileUrl(String fileIds){
        return getFirstFileUrl(fileIds);
    }
    public static String getOcrType(int typeKey){
        return getOcrPhotoType(typeKey);
    }
    /**
     * Uses the formula in convertBaiduToGcj, so 0,0 passes through unchanged and no Context is
     * needed.
     */
    public static Map<String,Double> convertLocation(double lon,double lat){
        return convertBaiduToGcj(lon,lat);
    }
    public static Map<String,Double> convertMapToBaidu(double lon,double lat){
        // Runs the same formula as convertLocation, so both names return identical maps for the
        // same input.
        return convertBaiduToGcj(lon,lat);
    }
    /**
     * The Context-based AMap conversion, unlike the two formula-based aliases above.
     */
    public static LatLng convertToAmap(LatLng in,Context context){
        return toAmapLatLng(in,context);
    }
    /**
     * Forwards unchanged to the map module's helper; the result arrives through listener, not as a
     * return value.
     */
    public static void calculateDistanceAndTime(Context context,double startLat,double startLng,double destLat,double destLng,
            com.amap.api.services.route.DistanceSearch.OnDistanceSearchListener listener){
        com.tordatro.map.util.AMapUtils.calculateDistanceAndTime(context,startLat,startLng,destLat,destLng,listener);
    }

    /** Weight in tonnes as plain text (whole values without ".0"). */
    public static String formatWeight(double weight){
        // Same output as formatDouble, so 20.0 gives "20" and 20.5 gives "20.5"; no unit is
        // appended.
        return formatDouble(weight);
    }

    /** An amount with two decimals. */
    public static String formatMoney(double money){
        // Goes through formatPrice, so 0 gives "0.00" and 0.5 gives "0.50", with the default
        // locale's separator.
        return formatPrice(money);
    }

    /** The goods unit as shown (the job carries the unit text itself). */
    public static String getUnitName(String unit){
        // Only null is replaced; empty or blank units pass through as they are.
        return unit == null ? "" : unit;
    }

    /** A size in bytes as megabytes with two decimals, e.g. "12.50MB"; null for no size. */
    public static String formatSize(Integer bytes) {
        if (bytes == null) {
            return null;
        }
        // Divides by 1024 twice in float, so 13107200 bytes gives "12.50MB"; Locale.US fixes '.'
        // as the separator whatever the device locale, unlike formatPrice.
        return String.format(java.util.Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }
}
