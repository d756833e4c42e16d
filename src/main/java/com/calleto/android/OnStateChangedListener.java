/*
 * Declares a single callback that receives a boolean state.
 */
package com.calleto.android;

public interface OnStateChangedListener {
    void onStateChanged(boolean show);
}
