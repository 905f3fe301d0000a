/*
 * One receiver of a new order as MakeJsonStringUtils writes it into the give_address JSON of
 * Order.Create: coordinates, phone, name, detailed address and map place name, all as text.
 */
package com.valvanor.BoltDelivery.user.model;

public class GiveAddressModel {
    private String oga_longtitude;
    private String oga_latitude;
    private String oga_phone;
    private String oga_name;
    private String oga_address;
    private String oga_map_address;

    public GiveAddressModel(String oga_longtitude, String oga_latitude, String oga_phone,
                            String oga_name, String oga_address, String oga_map_address) {
        this.oga_longtitude = oga_longtitude;
        this.oga_latitude = oga_latitude;
        this.oga_phone = oga_phone;
        this.oga_name = oga_name;
        this.oga_address = oga_address;
        this.oga_map_address = oga_map_address;
    }
}
