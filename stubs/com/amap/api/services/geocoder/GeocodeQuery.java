/* Stand-in for the AMap search SDK's GeocodeQuery (not served by any registry): a place name and
 * the city to look in. */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
