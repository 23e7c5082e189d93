/*
 * Stand-in for the Baidu map SDK (renderer, not available here): a change of the map's status,
 * handed to BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
