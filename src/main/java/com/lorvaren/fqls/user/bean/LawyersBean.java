/*
 * Keeps only a nearby lawyer's position, as doubles ready for map use, unlike the string
 * coordinates of the other beans.
 */
package com.lorvaren.fqls.user.bean;

import java.io.Serializable;

/**
 * A lawyer near the user, placed on the map. Serializable because the list travels as an
 * Intent extra to the waiting screen.
 */
public class LawyersBean implements Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
