/*
 * Remembers whether a screen has registered on MainThreadBus, so the screens register once and
 * unregister only what they registered.
 */
package com.valvanor.BoltDelivery.app.bus;

public class EventListener {

    private static EventListener instance;
    private boolean isRegistered;

    public static synchronized EventListener getInstance() {
        if (instance == null) {
            instance = new EventListener();
        }
        return instance;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }
}
