/*
 * Wraps a Bundle in a MatrixCursor that has no columns and no rows, so it can return that Bundle
 * through getExtras.
 */
package com.calleto.android;

import android.database.MatrixCursor;
import android.os.Bundle;

final class BundleCursor extends MatrixCursor {

    private Bundle extras;

    public BundleCursor(Bundle extras) {
        super(new String[0], 0);
        this.extras = extras;

    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Replaces the stored Bundle with the given one and returns it, so later getExtras calls see
     * the new Bundle.
     */
    @Override
    public Bundle respond(Bundle extras) {
        this.extras = extras;
        return this.extras;
    }
}
