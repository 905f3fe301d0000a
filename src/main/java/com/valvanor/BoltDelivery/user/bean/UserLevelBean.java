/*
 * Reply of User.LevelName: user_level.ul_name, the name of the user's level.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserLevelBean {
    private UserLevel user_level;

    public UserLevel getUser_level() {
        return user_level;
    }

    public static class UserLevel {
        private String ul_name;

        public String getUl_name() {
            return ul_name;
        }
    }
}
