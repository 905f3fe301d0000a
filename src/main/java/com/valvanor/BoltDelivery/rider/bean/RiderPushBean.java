/*
 * A push message to the rider (title, message, extra JSON, order code, content type), posted on
 * the bus and kept with LitePal together with its receive time and the message list's edit and
 * select marks.
 */
package com.valvanor.BoltDelivery.rider.bean;

import org.litepal.crud.DataSupport;

public class RiderPushBean extends DataSupport {
    private int id;
    private String title;
    private String message;
    private String extra;
    private String order_code;
    private int content_type;
    private String time;
    private String edit;
    private String select;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrder_code() {
        return order_code;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
