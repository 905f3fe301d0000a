/*
 * The app's one Otto event bus. myPost delivers every event on the main thread: directly when
 * called there, otherwise through a Handler on the main looper, so subscribers can touch views.
 */
package com.valvanor.BoltDelivery.app.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class MainThreadBus extends Bus {

    private static MainThreadBus bus;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MainThreadBus() {
    }

    public static synchronized MainThreadBus getInstance() {
        if (bus == null) {
            bus = new MainThreadBus();
        }
        return bus;
    }

    /**
     * 在主线程发送事件
     */
    public void myPost(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post(event);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }
}
