package com.droi.sdk.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Droi back end's query: filters, orders and limits a registered class's rows.
 */
public class DroiQuery<T extends DroiObject> {

    private final Class<T> mClass;
    private final List<Object[]> mConditions = new ArrayList<>();
    private String mOrderKey;
    private boolean mAscending;
    private int mLimit = Integer.MAX_VALUE;

    public DroiQuery(Class<T> queryClass) {
        mClass = queryClass;
    }

    public DroiQuery<T> equalTo(String key, Object value) {
        return where(key, 0, value);
    }

    public DroiQuery<T> greaterThan(String key, Object value) {
        return where(key, 1, value);
    }

    public DroiQuery<T> lessThan(String key, Object value) {
        return where(key, -1, value);
    }

    public DroiQuery<T> orderBy(String key, boolean ascending) {
        mOrderKey = key;
        mAscending = ascending;
        return this;
    }

    public DroiQuery<T> limit(int limit) {
        mLimit = limit;
        return this;
    }

    /** Throws IllegalStateException when the class was never registered. */
    public List<T> runQuery() {
        synchronized (Core.class) {
            if (!Core.sRegisteredClasses.contains(mClass)) {
                throw new IllegalStateException(mClass.getName() + " is not registered");
            }
            List<T> rows = new ArrayList<>();
            List<DroiObject> table = Core.sTables.get(mClass.getSimpleName());
            if (table != null) {
                for (DroiObject row : table) {
                    if (matches(row)) {
                        rows.add(mClass.cast(row));
                    }
                }
            }
            if (mOrderKey != null) {
                Collections.sort(rows, new Comparator<T>() {
                    @Override
                    public int compare(T a, T b) {
                        int result = DroiQuery.compare(a.mValues.get(mOrderKey), b.mValues.get(mOrderKey));
                        return mAscending ? result : -result;
                    }
                });
            }
            return new ArrayList<>(rows.subList(0, Math.min(mLimit, rows.size())));
        }
    }

    /** sign: what comparing the row's value with this one must give. */
    private DroiQuery<T> where(String key, int sign, Object value) {
        mConditions.add(new Object[]{key, sign, value});
        return this;
    }

    private boolean matches(DroiObject row) {
        for (Object[] condition : mConditions) {
            Object value = row.mValues.get(condition[0]);
            if (value == null || Integer.signum(compare(value, condition[2])) != (Integer) condition[1]) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }
}
