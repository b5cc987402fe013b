/*
 * Keeps one OSS client built from a key fetched from the server, plus static bucket and endpoint
 * values used to build public object addresses. cancelPending sends one key request at a time.
 * Callbacks that arrive while it is out are queued in waiting, and all of them learn, once it
 * finishes, whether a client exists. applyKey builds the client and sets the static endpoint and
 * bucket; release drops the client and fetches again. The three client getters return the same
 * client, and the four URL methods return the same address.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's object storage (Aliyun OSS) client. The server hands out the storage key at
 * ApiUrls.commonAliyunKey, through the app's own API host: data {accessKeyId, accessKeySecret,
 * securityToken (when the key is temporary), endpoint, bucketName}; without an endpoint the app's
 * API host (AppSettings.getApiHost) serves as one. Until that answer has come, getOssClient() is
 * null and callers tell the user that data is still loading.
 */
public class AppClient {

    /**
     * The bucket of the current key; "" until the server has answered. Three names for the same
     * value.
     */
    public static String BUCKET_NAME = "";
    public static String bucketName = "";
    public static String ossBucket = "";
    /**
     * The OSS endpoint of the current key, e.g. "https://oss-cn-hangzhou.aliyuncs.com".
     */
    public static String endpoint = "";

    public static AppClient instance;

    public OSS ossClient;
    /**
     * True from sending the key request until its answer arrives; a call in that window only
     * queues its callback.
     */
    public boolean loading;
    /**
     * Callbacks for the request in flight; emptied each time an answer arrives.
     */
    private final List<Callbacks.BooleanCallback> waiting = new ArrayList<>();

    public static synchronized AppClient getInstance() {
        if (instance == null) {
            instance = new AppClient();
        }
        return instance;
    }

    //======================客户端==================================================

    /**
     * Asks the server for the storage key and builds the client from it. Does nothing while a
     * request is already out.
     */
    public void init() {
        cancelPending(null);
    }

    /**
     * Drops the client and asks for a fresh key (a temporary key runs out, so MainActivity renews
     * it regularly). callback, when given, learns whether a client is ready afterwards.
     */
    public void cancelPending(Callbacks.BooleanCallback callback) {
        if (callback != null) {
            waiting.add(callback);
        }
        // A call made while a request is out adds its callback and returns. Two quick calls
        // therefore send one request, and both callbacks hear its single answer.
        if (loading) {
            return;
        }
        loading = true;
        HttpGetBean bean = new HttpGetBean(ApiUrls.commonAliyunKey);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // The answer is handled whether or not it succeeded. loading is cleared first so a new
        // request can start, and a failed or malformed answer keeps whatever client existed
        // before.
        HttpUtils.request(MyApp.getAppContext(), bean.setOnFinish(result -> {
            loading = false;
            if (result.isDataOk()) {
                try {
                    applyKey(new JSONObject(result.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Waiters are copied and the list cleared before any of them runs. A waiter that calls
            // cancelPending again is queued for the next request instead of running in this loop.
            List<Callbacks.BooleanCallback> waiters = new ArrayList<>(waiting);
            waiting.clear();
            for (Callbacks.BooleanCallback waiter : waiters) {
                // true means a client exists after this answer; after a failed answer it may be
                // the earlier client.
                waiter.accept(ossClient != null);
            }
        }));
    }

    /**
     * Builds the client from the server's key; an answer without a key leaves no client.
     */
    public void applyKey(JSONObject key) {
        String accessKeyId = key.optString("accessKeyId");
        String accessKeySecret = key.optString("accessKeySecret");
        String securityToken = key.optString("securityToken");
        String keyEndpoint = key.optString("endpoint");
        String keyBucket = key.optString("bucketName");
        if (TextUtils.isEmpty(keyEndpoint)) {
            keyEndpoint = AppSettings.getApiHost();
        }
        // Without an id or secret the client is dropped, and endpoint and bucket keep their old
        // values.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)) {
            ossClient = null;
            return;
        }
        // A security token marks a temporary key and selects the STS provider; otherwise the id
        // and secret are used directly.
        OSSCredentialProvider provider = TextUtils.isEmpty(securityToken)
                ? new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret)
                : new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration configuration = new ClientConfiguration();
        // Both timeouts take the app's timeout value cast to int.
        configuration.setConnectionTimeout((int) MyApp.getTimeout());
        configuration.setSocketTimeout((int) MyApp.getTimeout());
        // endpoint and bucket are set together with the client, so buildUrl matches the key in
        // use.
        endpoint = keyEndpoint;
        setBucket(keyBucket);
        ossClient = new OSSClient(MyApp.getAppContext(), keyEndpoint, provider, configuration);
    }

    public static void setBucket(String bucket) {
        BUCKET_NAME = bucket;
        bucketName = bucket;
        ossBucket = bucket;
    }

    /**
     * The client, or null while the key is not there yet.
     */
    public OSS getOssClient() {
        return ossClient;
    }

    public OSS getOssService() {
        return ossClient;
    }

    public OSS getClient() {
        return ossClient;
    }

    /**
     * Drops the client after a failed upload and fetches a new key.
     */
    public void release() {
        ossClient = null;
        cancelPending(null);
    }

    public void resetClient() {
        release();
    }

    //======================地址==================================================

    /**
     * Public address of an object: https://bucket.endpoint-host/objectKey, or
     * http://host:port/bucket/objectKey when the endpoint is an IP address or localhost (the form
     * the OSS SDK uses for such endpoints).
     */
    public static String buildUrl(String objectKey) {
        // Before any key has arrived, the object key is returned unchanged.
        if (TextUtils.isEmpty(endpoint)) {
            return objectKey;
        }
        // An endpoint without a scheme is read as https, and a missing port adds nothing to the
        // address.
        Uri uri = Uri.parse(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        String host = uri.getHost() == null ? "" : uri.getHost();
        String scheme = uri.getScheme() == null ? "https" : uri.getScheme();
        String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
        // Leading slashes are stripped, so "/img/a.png" becomes "img/a.png".
        String key = objectKey == null ? "" : objectKey.replaceFirst("^/+", "");
        // Hosts made only of digits and dots, hosts containing a colon, and localhost get the
        // bucket as the first path segment. Any other host gets it as a subdomain, as bucket.host.
        if (host.equals("localhost") || host.matches("[0-9.]+") || host.contains(":")) {
            return scheme + "://" + host + port + "/" + BUCKET_NAME + "/" + key;
        }
        return scheme + "://" + BUCKET_NAME + "." + host + port + "/" + key;
    }

    public static String buildFileUrl(String objectKey) {
        return buildUrl(objectKey);
    }

    public static String getFileUrl(String objectKey) {
        return buildUrl(objectKey);
    }

    public static String getUrl(String objectKey) {
        return buildUrl(objectKey);
    }
}
