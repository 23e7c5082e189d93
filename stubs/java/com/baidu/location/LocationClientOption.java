/*
 * Stand-in for the Baidu location SDK (the device's location, not available here): how to locate.
 * The stand-in has one source, the setting that LocationClient reads, so the options change
 * nothing.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int priority;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
