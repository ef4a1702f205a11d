// Stand-in for Baidu location SDK (com.baidu.location, not served by any registry): only the members this app calls.
package com.baidu.location;

/** How LocationClient should locate. Nothing can locate here, so the options are only kept. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
