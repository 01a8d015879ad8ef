/*
 * Forwards process lifecycle events to an OpenAppAds instance, calling its onStart for ON_START
 * and ignoring every other event.
 */
package com.bravorix.panasonicac.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenAppAds_LifecycleAdapter implements GeneratedAdapter {

    public final OpenAppAds mReceiver;

    public OpenAppAds_LifecycleAdapter(OpenAppAds receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
                  MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The on-any pass is ignored because the receiver reacts only to ON_START.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, onStart is delivered only on its first call for this dispatch.
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            // Without a logger, onStart runs on every ON_START event.
            mReceiver.onStart();
        }
    }
}
