package com.calleto.android;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies pending editor values into ContentValues; a null value (a removal) becomes putNull.
 */
final class ContentValuesConverter {

    static ContentValues toContentValues(HashMap<String, Object> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String key = e.getKey();
            Object v = e.getValue();
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof String) {
                values.put(key, (String) v);
            } else if (v instanceof Integer) {
                values.put(key, (Integer) v);
            } else if (v instanceof Long) {
                values.put(key, (Long) v);
            } else if (v instanceof Float) {
                values.put(key, (Float) v);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v);
            } else {
                throw new IllegalArgumentException("unsupported value for " + key);
            }
        }
        return values;
    }
}
