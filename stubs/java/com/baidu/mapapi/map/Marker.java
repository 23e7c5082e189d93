/*
 * Stand-in for the Baidu map SDK (renderer, not available here): a marker on the map. The app
 * only declares one and never places it.
 */
package com.baidu.mapapi.map;

public class Marker {
}
