/*
 * Stand-in for the Baidu map SDK (renderer, not available here): the map's controller. It holds
 * the map's status; a new status moves the map at once, and the move is reported to the status
 * listener as a finished one.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private MapStatus status = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
    private boolean traffic;
    private OnMapStatusChangeListener listener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the map; a status equal to the current one is no move and is not reported. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus to = update.status;
        if (to.target.latitude == status.target.latitude && to.target.longitude == status.target.longitude
                && to.zoom == status.zoom) {
            return;
        }
        status = to;
        if (listener != null) {
            listener.onMapStatusChangeStart(to);
            listener.onMapStatusChange(to);
            listener.onMapStatusChangeFinish(to);
        }
    }
}
