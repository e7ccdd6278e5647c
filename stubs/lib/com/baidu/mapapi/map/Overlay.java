// Stand-in for the Baidu map SDK: the base of the layers a MapView holds in getOverlays().
package com.baidu.mapapi.map;

public class Overlay {
}
