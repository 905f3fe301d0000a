/*
 * Declares one request-code constant; interface fields are implicitly public static final.
 */
package com.valvanor.BoltDelivery.user.utils;

public interface RequestPermissionType {
    int REQUEST_CODE_ASK_CALL_PHONE = 100;
}
