/* Helper of the map, location and place-search stand-ins (Baidu, AMap); not part of any SDK: the
 * small table of places in places.txt (same folder) that geocoding, reverse geocoding, place search
 * and the location stand-in answer from. */
package com.baidu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String province, city, district, street, name, type;
        public final double lat, lng;

        Place(String[] f) {
            province = f[0];
            city = f[1];
            district = f[2];
            street = f[3];
            name = f[4];
            type = f[5];
            lat = Double.parseDouble(f[6]);
            lng = Double.parseDouble(f[7]);
        }

        /** Postal form, e.g. 广东省广州市天河区天河路; the province is left out when it is the city. */
        public String address() {
            return (province.equals(city) ? "" : province) + city + district + street;
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.txt")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("com/baidu/places.txt is missing or unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The place nearest to the point, or null when none lies within maxMetres. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : all()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * City names compare without the 市 suffix; a wanted name that holds the city's name inside a
     * longer area label (e.g. 上海市上海市浦东新区) names that city; an empty name matches every city.
     */
    public static boolean sameCity(String wanted, String city) {
        return wanted == null || wanted.isEmpty() || wanted.contains(stripCity(city));
    }

    private static String stripCity(String name) {
        name = name.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /**
     * Forward geocoding: among the places of the city, the one whose name (best), street or
     * district appears in the address; when only the city itself is named, the city's centre (its
     * first line). Null when nothing matches.
     */
    public static Place find(String city, String address) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        Place best = null;
        int bestScore = 0;
        for (Place p : all()) {
            if (!sameCity(city, p.city)) {
                continue;
            }
            int score = address.contains(p.name) ? 4 : address.contains(p.street) ? 3
                    : address.contains(p.district) ? 2 : address.contains(stripCity(p.city)) && best == null ? 1 : 0;
            if (score > bestScore) {
                best = p;
                bestScore = score;
            }
        }
        return best;
    }
}
