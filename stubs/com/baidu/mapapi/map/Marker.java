/* Stand-in for the Baidu map SDK's Marker (not served by any registry): an image pinned at a point,
 * its bottom centre on the point. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
}
