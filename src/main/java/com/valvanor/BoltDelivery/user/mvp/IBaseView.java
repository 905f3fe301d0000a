/*
 * Every view contract extends this, so each view accepts showError text.
 */
package com.valvanor.BoltDelivery.user.mvp;

public interface IBaseView {

    void showError(String error);
}
