/*
 * Computes distances two ways. One is an asynchronous driving-route distance request through AMap
 * DistanceSearch, whose result goes to the caller's listener. The other is a local straight-line
 * great-circle distance, found by mapping both points onto a unit sphere and converting the chord
 * between them to an arc length.
 */
package com.tordatro.map.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceSearch;
import com.tordatro.map.model.LngLat;

import dev.utils.app.logger.DevLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图距离计算工具
 */
public class AMapUtils {
    //根据起始经纬度获取距离
    public static void calculateDistanceAndTime(Context context, double start_lat , double start_lng , double dest_lat , double dest_lng , DistanceSearch.OnDistanceSearchListener distanceSearchListener) {
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        DistanceSearch distanceSearch = null;
        // If the search object cannot be created, the method returns quietly and the listener is
        // never called.
        try {
            distanceSearch = new DistanceSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        DevLogger.d("===calculateDistanceAndTime===start_lat=" + start_lat + "==start_lng=" + start_lng
                + "==dest_lat=" + dest_lat + "==dest_lng=" + dest_lng);
        //测距的起点坐标集合
        LatLonPoint latLonPoint = new LatLonPoint(start_lat, start_lng);
        //测距的终点坐标。
        LatLonPoint destLatLonPoint = new LatLonPoint(dest_lat, dest_lng);
        // The query accepts a list of origins; here it holds exactly one start point.
        List<LatLonPoint> startPointList = new ArrayList<>();
        startPointList.add(latLonPoint);
        distanceQuery.setOrigins(startPointList);
        distanceQuery.setDestination(destLatLonPoint);
        // 测距方式：1代表驾车导航距离
        distanceQuery.setType(1);
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
        // Both calls happen on the same thread, and the result is delivered later through this
        // listener.
        distanceSearch.setDistanceSearchListener(distanceSearchListener);
    }

    //根据兩个经纬度计算直线距离
    public static double calculateLineDistance(LngLat start, LngLat end) {
        // Null points are rejected up front, before any coordinate is read.
        if (start == null || end == null) {
            throw new IllegalArgumentException("非法坐标值，不能为null");
        }
        // Degrees to radians factor, π/180.
        double radPerDegree = 0.01745329251994329D;
        double startLng = start.longitude;
        double startLat = start.latitude;
        double endLng = end.longitude;
        double endLat = end.latitude;
        startLng *= radPerDegree;
        startLat *= radPerDegree;
        endLng *= radPerDegree;
        endLat *= radPerDegree;
        double sinStartLng = Math.sin(startLng);
        double sinStartLat = Math.sin(startLat);
        double cosStartLng = Math.cos(startLng);
        double cosStartLat = Math.cos(startLat);
        double sinEndLng = Math.sin(endLng);
        double sinEndLat = Math.sin(endLat);
        double cosEndLng = Math.cos(endLng);
        double cosEndLat = Math.cos(endLat);
        // 两点在单位球上的三维坐标
        double[] startVector = new double[3];
        double[] endVector = new double[3];
        startVector[0] = (cosStartLng * cosStartLat);
        startVector[1] = (cosStartLat * sinStartLng);
        startVector[2] = sinStartLat;
        endVector[0] = (cosEndLng * cosEndLat);
        endVector[1] = (cosEndLat * sinEndLng);
        endVector[2] = sinEndLat;
        // Straight-line distance between the two unit vectors. Example: two equator points 90°
        // apart give vectors (1,0,0) and (0,1,0), a chord of √2, asin(√2/2) = π/4, and π/4 ×
        // 12742001.58 ≈ 10,007,543 m, a quarter of the circumference.
        double chord = Math.sqrt((startVector[0] - endVector[0]) * (startVector[0] - endVector[0]) + (startVector[1] - endVector[1]) * (startVector[1] - endVector[1]) + (startVector[2] - endVector[2]) * (startVector[2] - endVector[2]));

        // 由弦长求弧长，乘以地球直径（米）
        return Math.asin(chord / 2.0D) * 1.27420015798544E7D;
    }

}
