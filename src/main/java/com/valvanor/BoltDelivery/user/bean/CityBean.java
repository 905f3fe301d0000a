/*
 * Reply of the city list request: city, every city the service knows.
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class CityBean {
    private ArrayList<City> city;

    public ArrayList<City> getCity() {
        return city;
    }
}
