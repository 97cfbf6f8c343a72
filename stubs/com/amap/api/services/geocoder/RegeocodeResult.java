/* Stand-in for the AMap search SDK's RegeocodeResult (not served by any registry): only named by
 * the listener; nothing here asks for a reverse geocode. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
