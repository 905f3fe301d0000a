/*
 * Contract through which a photo helper receives activity results, with crop sizes, and permission
 * answers forwarded by its host activity.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.content.Intent;
import android.support.annotation.NonNull;

public interface PhotoInteface {
    void onDataResult(int requestCode, int resultCode, Intent data, int aspectX, int aspectY, int outputX, int outputY);

    void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
