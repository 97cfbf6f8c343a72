/* Stand-in for the Baidu map SDK's Overlay (not served by any registry): something drawn on the
 * map, in zIndex order. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;
}
