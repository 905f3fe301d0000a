/*
 * Reply of Rider.GetSystemTool: tool, the delivery tool catalogue (id, name, whether a licence
 * must be checked and whether the tool counts as valuable).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

public class RiderToolBean {
    private ArrayList<Tool> tool;

    public ArrayList<Tool> getTool() {
        return tool;
    }

    public static class Tool {
        private int st_id;
        private String st_name;
        private int st_is_validate;
        private int st_is_valuable;

        public int getSt_id() {
            return st_id;
        }

        public String getSt_name() {
            return st_name;
        }

        public int getSt_is_validate() {
            return st_is_validate;
        }

        public int getSt_is_valuable() {
            return st_is_valuable;
        }
    }
}
