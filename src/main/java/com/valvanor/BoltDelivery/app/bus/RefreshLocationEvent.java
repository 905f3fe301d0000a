/*
 * Bus event between the rider's location screen and RiderMainActivity: id 1 asks for a new
 * location, id 2 answers with the located address as content.
 */
package com.valvanor.BoltDelivery.app.bus;

public class RefreshLocationEvent {

    private int id;
    private String content;

    public RefreshLocationEvent(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
