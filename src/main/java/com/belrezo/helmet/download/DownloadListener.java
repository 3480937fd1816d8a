/*
 * Receives download progress counts, an error string, or the finished DownloadTask.
 */
package com.belrezo.helmet.download;

public interface DownloadListener {

    void onProgress(long done, long total);

    void onError(String error);

    void onComplete(DownloadTask task);
}
