package com.pelvevex.libs.utils;

/**
 * Base class for views and dialogs that report user choices. The listener is static, so every
 * subclass instance (and the static sendEvent) talks to the listener set last, whichever instance
 * set it.
 */
public class InterfaceUtils {

    public interface EventListener {
        void eventCompleted(Object paramObject);
    }

    private static EventListener sListener;

    /**
     * Replaces the shared listener. Passing null stops delivery.
     */
    public void setListener(EventListener listener) {
        sListener = listener;
    }

    /**
     * Hands paramObject (a String[]{key, value} in this app) to the shared listener, if one is set.
     */
    public static void sendEvent(Object paramObject) {
        EventListener listener = sListener;
        if (listener != null) {
            listener.eventCompleted(paramObject);
        }
    }
}
