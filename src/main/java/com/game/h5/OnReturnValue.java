/*
 * Callback that receives a single string response value.
 */
package com.game.h5;

public interface OnReturnValue {

    void onValue(String response);

}
