/*
 * Stand-in for TakePhoto's TakePhotoActivity (not the real library): an Activity that owns a
 * TakePhoto and receives its results through takeSuccess, takeFail and takeCancel.
 */
package com.jph.takephoto.app;

import android.app.Activity;

import com.jph.takephoto.model.TResult;

public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
