/* Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry). The
 * stand-in takes its position from a setting, so mode, GPS and coordinate type change nothing
 * (positions are bd09ll); the scan span and the address request are kept. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * Only this mode exists here, while the Baidu SDK also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes while started; under 1000 means a single fix per request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDirect) {
    }
}
