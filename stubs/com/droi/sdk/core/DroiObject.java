package com.droi.sdk.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Droi back end's object: a row of the table named by its class, in {@link Core}.
 */
public class DroiObject {

    final Map<String, Object> mValues = new HashMap<>();
    private String mObjectId;

    public static void registerCustomClass(Class<? extends DroiObject> customClass) {
        synchronized (Core.class) {
            Core.sRegisteredClasses.add(customClass);
        }
    }

    public void put(String key, Object value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        return (String) mValues.get(key);
    }

    public long getLong(String key) {
        Object value = mValues.get(key);
        return value == null ? 0 : ((Number) value).longValue();
    }

    public String getObjectId() {
        return mObjectId;
    }

    public void save() {
        synchronized (Core.class) {
            if (mObjectId == null) {
                mObjectId = UUID.randomUUID().toString();
                String table = getClass().getSimpleName();
                if (!Core.sTables.containsKey(table)) {
                    Core.sTables.put(table, new ArrayList<DroiObject>());
                }
                Core.sTables.get(table).add(this);
            }
        }
    }
}
