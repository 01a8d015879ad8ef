package com.bravorix.panasonicac.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.HashMap;

public class OpenAppAds_LifecycleAdapter implements GeneratedAdapter {

    public final OpenAppAds mReceiver;

    public OpenAppAds_LifecycleAdapter(OpenAppAds receiver) {
        mReceiver = receiver;
    }

    @Override
    public void a(Lifecycle.Event event, boolean onAny,
                  MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The receiver has no ON_ANY handler.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // With a logger, onStart is delivered only on its first call.
                HashMap calls = logger.a;
                Integer previous = (Integer) calls.get("onStart");
                int mask = previous != null ? previous : 0;
                // Bit 1 marks that onStart was already delivered for this dispatch, e.g. mask 0
                // gives false and stores 1, then mask 1 gives true.
                boolean alreadyCalled = (mask & 1) != 0;
                calls.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
