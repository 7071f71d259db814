package com.droi.sdk.core;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Droi cloud back end's core: an in-memory store of tables.
 */
public final class Core {

    private static Context sContext;
    static final Map<String, List<DroiObject>> sTables = new HashMap<>();
    static final Set<Class<?>> sRegisteredClasses = new HashSet<>();

    /** A new application starts with an empty store. */
    public static synchronized void initialize(Context context) {
        if (sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sTables.clear();
            sRegisteredClasses.clear();
        }
    }
}
