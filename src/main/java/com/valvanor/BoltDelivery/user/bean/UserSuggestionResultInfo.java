/*
 * Reply of User.Suggestion and Rider.Suggestion (feedback): suggestion, above 0 when stored.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserSuggestionResultInfo {
    private int suggestion;

    public int getSuggestion() {
        return suggestion;
    }
}
