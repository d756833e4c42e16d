/*
 * Collects SharedPreferences edits in a map under the editor's own lock and sends them as one
 * ContentResolver update. The target URI and arguments come from the owning
 * MultiprocessSharedPreferences: its contentUri, name, version and closed flag. apply and commit
 * both go through doCommit and differ only in the last URI segment. Both wait for the update to
 * return. Each send empties the map and resets the clear flag, so the same editor can be reused.
 */
package com.calleto.android;

import android.content.ContentValues;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MultiprocessEditor implements Editor {

    /**
     * Pending edits by key, replaced by the next send; remove stores null here instead of deleting
     * the entry.
     */
    private final Map<String, Object> values;
    /**
     * Sent as the second selection argument, "true" or "false". clear does not empty values, so
     * puts made before or after it travel in the same batch.
     */
    private boolean clearRequested;
    final MultiprocessSharedPreferences preferences;

    public MultiprocessEditor(MultiprocessSharedPreferences multiprocessSharedPreferences) {
        preferences = multiprocessSharedPreferences;
        values = new HashMap();
        clearRequested = false;
    }

    public Editor putString(String key, String value) {
        synchronized (this) {
            this.values.put(key, value);
        }

        return this;
    }

    public Editor putStringSet(String key, Set<String> values) {
        synchronized (this) {
            // Copies the set, so later changes by the caller do not alter the pending edit; a null
            // set stays null.
            this.values.put(key, values == null ? null : new HashSet(values));
        }

        return this;
    }

    public Editor putInt(String key, int value) {
        synchronized (this) {
            this.values.put(key, value);
        }

        return this;
    }

    public Editor putLong(String key, long value) {
        synchronized (this) {
            this.values.put(key, value);
        }

        return this;
    }

    public Editor putFloat(String key, float value) {
        synchronized (this) {
            this.values.put(key, value);
        }

        return this;
    }

    public Editor putBoolean(String key, boolean value) {
        synchronized (this) {
            this.values.put(key, value);
        }

        return this;
    }

    /**
     * Keeps the key with a null value instead of dropping it, so the removal is sent with the
     * other edits.
     */
    public Editor remove(String key) {
        synchronized (this) {
            this.values.put(key, null);
        }

        return this;
    }

    public Editor clear() {
        synchronized (this) {
            this.clearRequested = true;
        }

        return this;
    }

    public void apply() {
        this.doCommit("apply");
    }

    public boolean commit() {
        return this.doCommit("commit");
    }

    private boolean doCommit(String suffix) {
        // A closed preferences object sends nothing and returns false, and the pending edits stay
        // in the map.
        if (this.preferences.closed) {
            return false;
        } else {
            try {
                // Returns false if resolving the URI fails and isRemoteDead accepts the exception;
                // any other exception propagates.
                MultiprocessSharedPreferences.ensureContentUri(this.preferences, this.preferences.context);
            } catch (RuntimeException e) {
                if (MultiprocessSharedPreferences.isRemoteDead(this.preferences, e)) {
                    return false;
                }

                throw e;
            }

            // Read before the lock is taken; for example, version 3 after clear() gives {"3",
            // "true"}.
            String[] selectionArgs = new String[]{String.valueOf(this.preferences.version), String.valueOf(this.clearRequested)};
            synchronized (this) {
                // Builds contentUri/name/suffix; for example, a name "settings" with apply ends in
                // /settings/apply.
                Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(MultiprocessSharedPreferences.contentUri, this.preferences.name), suffix);
                // The map is converted before it is cleared, so the snapshot holds every edit made
                // up to this point.
                ContentValues contentValues = ContentValuesConverter.toContentValues((HashMap) this.values);
                // The edits are sent once, so a reused editor starts again from nothing.
                this.values.clear();
                this.clearRequested = false;
                boolean result = false;

                try {
                    // Success needs the provider to report at least one updated row; zero rows
                    // yields false.
                    if (this.preferences.context.getContentResolver().update(uri, contentValues, null, selectionArgs) > 0) {
                        result = true;
                    }
                } catch (IllegalArgumentException e) {
                    // 更新失败，返回false
                } catch (RuntimeException e) {
                    // Other runtime errors give false only when isRemoteDead accepts them.
                    // Otherwise they are rethrown.
                    if (MultiprocessSharedPreferences.isRemoteDead(this.preferences, e)) {
                        return false;
                    }

                    throw e;
                }

                return result;
            }
        }
    }
}
