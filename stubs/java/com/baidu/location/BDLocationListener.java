/*
 * Stand-in for the Baidu location SDK (the device's location, not available here): receives the
 * location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
