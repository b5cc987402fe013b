/*
 * Callback with a download's URL, headers, MIME type and length.
 */
package unnamed;

/**
 * 下载监听
 */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

}
