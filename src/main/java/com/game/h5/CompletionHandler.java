/*
 * Callback contract for reporting progress data and completion, with or without a result string.
 */
package com.game.h5;

public interface CompletionHandler {
    void setProgressData(String data);

    void complete();

    void complete(String result);
}
