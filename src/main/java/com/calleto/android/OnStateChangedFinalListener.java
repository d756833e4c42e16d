/*
 * Extends the boolean state callback with a second, final-state callback.
 */
package com.calleto.android;

public interface OnStateChangedFinalListener extends OnStateChangedListener {
    void onStateChangedFinal(boolean state);
}
