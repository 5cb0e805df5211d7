/*
 * Uploads a batch of location points for one truck to "action/reportTracks". Besides the path, it
 * implements IRequestClient, so it supplies the OkHttp client used for this request, configured
 * with longer timeouts.
 */
package com.velbera.truckmarket.http.api;

import androidx.annotation.NonNull;

import com.velbera.truckmarket.http.model.RequestJsonServer;
import com.velbera.truckmarket.ui.model.UpLocationBean;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * desc   : 轨迹上报接口
 */
public final class ReportTrackApi extends RequestJsonServer implements IRequestApi, IRequestClient {

    private List<UpLocationBean> list;
    private String truckId;



    public ReportTrackApi() {



    }

    @Override
    public String getApi() {

        return "action/reportTracks";
    }

    public ReportTrackApi setList(List<UpLocationBean> list) {
        this.list = list;
        return this;
    }

    public ReportTrackApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }



    @NonNull
    @Override
    public OkHttpClient getOkHttpClient() {
        // newBuilder starts from the globally configured client's settings, so interceptors and
        // other options carry over and only the timeouts below change; a new client is built on
        // every call.
        OkHttpClient.Builder builder = EasyConfig.getInstance()
                .getClient()
                .newBuilder();
        // 60 * 1000 ms gives 60 seconds, the same value used for read, write and connect.
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
