/*
 * Generic callback that delivers either a typed result or an error string.
 */
package com.belrezo.helmet.download.callback;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(String error);

}
