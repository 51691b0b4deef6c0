/*
 * Receives either a response body or notice of a transport failure.
 */
package com.game.sdk.net;

public interface NetworkCallback {
    void onSuccess(String result);

    void onFailure();
}
