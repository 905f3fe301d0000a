/*
 * Progress callback for a download, given the bytes read, the total length and whether reading
 * finished.
 */
package com.valvanor.BoltDelivery.user.net.download;

public interface DownloadProgressListener {

    /**
     * 进度变化UI回调
     * @param bytesRead 已读取的字节数
     * @param contentLength 总字节数
     * @param done 是否完成
     */
    void update(long bytesRead, long contentLength, boolean done);
}
