/*
 * Reply of User.LevelList: user_level, the user's own level, and level, every level (type "0",
 * "1" or "2", discount or decrease, and the points range).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

/**
 * user_level and level are filled separately, and either is null when it was never filled; each
 * getter returns the stored object itself.
 */
public class UserLevelListBean {
    private UserLevel user_level;
    private ArrayList<Level> level;

    public UserLevel getUser_level() {
        return user_level;
    }

    public ArrayList<Level> getLevel() {
        return level;
    }

    /**
     * This class has the same simple name as the nested class in UserLevelBean, but it is a
     * separate type that also carries ul_max_points.
     */
    public static class UserLevel {
        private String ul_name;
        private String ul_max_points;

        public String getUl_name() {
            return ul_name;
        }

        public String getUl_max_points() {
            return ul_max_points;
        }
    }

    public static class Level {
        private String ul_name;
        private String ul_type;
        private String ul_discount;
        private String ul_decrease;
        /**
         * The points bounds are text, so finding the level that holds a points count means parsing
         * ul_min_points and ul_max_points for each entry and comparing numbers, since "900" ranks
         * above "1000" as text.
         */
        private String ul_min_points;
        private String ul_max_points;

        public String getUl_name() {
            return ul_name;
        }

        public String getUl_type() {
            return ul_type;
        }

        public String getUl_discount() {
            return ul_discount;
        }

        public String getUl_decrease() {
            return ul_decrease;
        }

        public String getUl_min_points() {
            return ul_min_points;
        }

        public String getUl_max_points() {
            return ul_max_points;
        }
    }
}
