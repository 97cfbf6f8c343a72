/* Stand-in for the Baidu map SDK's UiSettings (not served by any registry): which gestures the map
 * takes. The stand-in map only pans (drag); it has no rotation or overlooking (tilt) to turn off. */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean scrollEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
