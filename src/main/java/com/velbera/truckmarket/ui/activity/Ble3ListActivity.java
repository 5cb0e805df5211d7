/*
 * Recognises iBeacon frames in raw BLE scan records and logs their contents, inside a list screen
 * that binds its views and wires a retry path to the refresh layout. handleScanResult searches for
 * the 0x02 0x15 marker and hands the matching offset to parseBeacon. parseBeacon reads UUID,
 * major, minor and txPower relative to that offset, with formatUuid adding the dashes and
 * estimateDistance turning the RSSI into a rough range for the same log line.
 */
package com.velbera.truckmarket.ui.activity;

import android.bluetooth.BluetoothDevice;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import app.common.MapUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 *    desc   : 蓝牙列表
 */
public final class Ble3ListActivity extends AppActivity
implements StatusAction, OnRefreshListener {

    private TitleBar mTitleBar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StatusLayout mStatusLayout;


    @Override
    public int getLayoutId() {
        return R.layout.beacon_list_activity;
    }

    @Override
    public void initData() {
        intentType = getInt("intent_type");
    }
    
    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mStatusLayout = findViewById(R.id.sl_status);
    }
    
    @Override
    public void onRefresh(@NonNull @org.jetbrains.annotations.NotNull RefreshLayout refreshLayout) {
        
    }

    /***
     * 解析扫描到的BLE设备
     */
    private void handleScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        timber.log.Timber.d("handleScanResult: %s", MapUtils.bytesToHexSpaced(scanRecord, true));
        // 在偏移 2~5 范围内查找 iBeacon 前缀 0x02 0x15
        boolean isBeaconDevice = false;
        int startIndex;
        // The marker is tested at startIndex+2 and startIndex+3, so bytes 4 to 8 are checked, and
        // a record shorter than 9 bytes can throw before any match. Without a match the loop
        // leaves startIndex at 6, but that value is only used when isBeaconDevice is true.
        for (startIndex = 2; startIndex <= 5; startIndex++) {
            if ((scanRecord[startIndex+2] & 0xFF) == 0x02 &&
                    (scanRecord[startIndex+3] & 0xFF) == 0x15) {
                isBeaconDevice = true;
                break;
            }
        }

        if (isBeaconDevice) {
            String deviceName = device.getName();
            String deviceAddr = device.getAddress();
            timber.log.Timber.d("onLeScan: 搜索到一个Beacon设备"+deviceAddr);
            timber.log.Timber.d("onLeScan: 它的名字是"+deviceName);
            // startIndex is the offset where the marker matched; parseBeacon reads up to
            // startIndex+24, so the record must reach that index or the call throws.
            String str = parseBeacon(scanRecord, startIndex);
            timber.log.Timber.d("onLeScan: RSSI="+rssi);
            String dataStr = ("Beacon设备名称："+deviceName+"  MAC："+deviceAddr+"\n")
                    +str +"    RSSI："+rssi + " ( "+String.format("%.2f", estimateDistance(rssi))+" )";
            timber.log.Timber.d(dataStr);
        }else {
            device.getName();
        }

    }


    private int intentType;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }
    
    private final StatusLayout.RetryListener mStatusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            mRefreshLayout.autoRefresh();
        }
    };

    /**
     * 估算距离，利用 BLE 设备的 RSSI 值计算大概距离
     */
    public double estimateDistance(int rssi) {
        int measuredPower = 59;// 参考 RSSI 值
        double distance;
        // Log-distance model with exponent 2, giving 10^((|rssi| - 59) / 20): RSSI -59 gives 1.0,
        // -79 gives 10.0 and -69 gives about 3.16. The 20.0 divisor makes the division
        // floating-point.
        distance = Math.pow(10,(Math.abs(rssi) - measuredPower) / (10 * 2.0));
        return distance;
    }

    public String parseBeacon(byte[] scanRecord, int startIndex) {
        // scanRecord 是蓝牙扫描时返回的数据
        /*2字节，Beacon信号的开始标记 0x0215
        16字节，UUID
        2字节，major
        2字节，minor
        1字节，txPower*/
        // uuid:此处收到的UUID是16字节的数组，需要将其变成字符串 (string)
        byte[] uuidBytes = new byte[16];
        System.arraycopy(scanRecord, startIndex +4, uuidBytes, 0, 16); // 0x02 0x15 前缀之后的 16 字节为 UUID
        // UUID bytes run from startIndex+4 to startIndex+19, right after the two marker bytes;
        // formatUuid formats only a 32-character string, two hex digits per byte.
        String uuid = formatUuid(MapUtils.bytesToHex(uuidBytes));

        // Big-endian unsigned 16-bit values; & 0xFF stops sign extension, so bytes 0x01 0x02 give
        // 1*256+2 = 258 and 0xFF 0xFF give 65535.
        int major = (scanRecord[startIndex +20] & 0xFF) * 0x100 + (scanRecord[startIndex +21] & 0xFF);
        int minor = (scanRecord[startIndex +22] & 0xFF) * 0x100 + (scanRecord[startIndex +23] & 0xFF);
        // Unlike major and minor it is not masked, so a byte 0xC5 reads as -59.
        byte txPower = scanRecord[startIndex +24]; // 有符号字节

        timber.log.Timber.d("onLeScan: 它的UUID是" + uuid + "，txPower是" + txPower);
        timber.log.Timber.d("onLeScan: major="+major+"，minor=" + minor);
        return "UUID："+uuid+"\nmajor："+major+"    minor："+minor+"\ntxPower："+txPower;
    }

    /**
     * Only a 32-character string is split into the 8-4-4-4-12 groups. Any other length shows a
     * toast and returns outUuid unfilled, which parseBeacon still puts into its text.
     */
    public String formatUuid(String uuidStr) {
        String outUuid = "";
        // 确保字符串长度正确
        if (uuidStr.length() == 32) {
            // 按照 UUID 标准格式添加 '-'
            outUuid = uuidStr.substring(0, 8) + "-" +
                    uuidStr.substring(8, 12) + "-" +
                    uuidStr.substring(12, 16) + "-" +
                    uuidStr.substring(16, 20) + "-" +
                    uuidStr.substring(20);
        } else {
            toast("没找到UUID");
        }
        return outUuid;
    }

}
