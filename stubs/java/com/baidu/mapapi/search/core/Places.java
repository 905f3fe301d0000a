/*
 * Part of the Baidu SDK stand-in, with no counterpart in the real SDK: the places that POI
 * search, geocoding and location answer from, read once from places.tsv (name, address, city,
 * lat, lng) beside these classes.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Places {

    private static final String FILE = "/com/baidu/mapapi/places.tsv";

    private static List<String[]> sRows;

    /**
     * Places of the city whose name contains the keyword, in file order. "南宁" and "南宁市"
     * name the same city.
     */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (String[] row : rows()) {
            if (sameCity(row[2], city) && keyword != null && row[0].contains(keyword)) {
                found.add(poi(row));
            }
        }
        return found;
    }

    /**
     * Places of the city nearest to the point, nearest first, at most max of them.
     */
    public static List<PoiInfo> nearby(LatLng point, int max) {
        List<PoiInfo> all = new ArrayList<>();
        for (String[] row : rows()) {
            all.add(poi(row));
        }
        final LatLng from = point;
        Collections.sort(all, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(from, a.location),
                        DistanceUtil.getDistance(from, b.location));
            }
        });
        List<PoiInfo> nearby = new ArrayList<>();
        for (PoiInfo poi : all) {
            if (nearby.size() < max && poi.city.equals(all.get(0).city)) {
                nearby.add(poi);
            }
        }
        return nearby;
    }

    /**
     * The district an address begins with, e.g. "青秀区" of "青秀区民族大道100号"; null when it
     * names none.
     */
    public static String district(String address) {
        for (int i = 0; i < address.length(); i++) {
            char c = address.charAt(i);
            if (c == '区' || c == '县') {
                return address.substring(0, i + 1);
            }
        }
        return null;
    }

    private static boolean sameCity(String placeCity, String city) {
        if (city == null) {
            return false;
        }
        return trimCity(placeCity).equals(trimCity(city));
    }

    private static String trimCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static PoiInfo poi(String[] row) {
        PoiInfo poi = new PoiInfo();
        poi.name = row[0];
        poi.address = row[1];
        poi.city = row[2];
        poi.location = new LatLng(Double.parseDouble(row[3]), Double.parseDouble(row[4]));
        return poi;
    }

    private static synchronized List<String[]> rows() {
        if (sRows == null) {
            List<String[]> rows = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream(FILE)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line = reader.readLine(); // header
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        rows.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
            sRows = rows;
        }
        return sRows;
    }
}
