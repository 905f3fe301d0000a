/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not the real SDK). Only the scan
 * span matters to the stand-in: 1000 ms or more repeats the fix at that interval, less gives one
 * fix per start.
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    // The SDK's own spelling.
    public enum LocationMode {
        Hight_Accuracy
    }
}
