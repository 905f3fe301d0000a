/*
 * One row of the place list on the main screen: a nearby or searched place, or a sending or
 * receiving history entry (history "history"; "now" marks a place around the current point).
 */
package com.valvanor.BoltDelivery.user.model;

import com.baidu.mapapi.model.LatLng;

public class LocationContentModel {
    private String content;
    private String street;
    private String floor;
    private String phone;
    private String u_name;
    private String history;
    private LatLng latLng;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
