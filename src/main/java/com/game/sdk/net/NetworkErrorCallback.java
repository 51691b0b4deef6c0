/*
 * Reports either a server result code or a network-level failure.
 */
package com.game.sdk.net;

public interface NetworkErrorCallback {
    void onServerError(String resultCode);

    void onNetworkError();
}
