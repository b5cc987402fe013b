/*
 * Runs library Request objects through an Apache HttpClient. toHttpRequest turns the request's
 * integer method code into the matching HttpUriRequest and attaches a body where the method
 * carries one. performRequest then copies headers, calls the prepareRequest hook, sets a fixed
 * connect timeout and the request's own read timeout, and executes the call on the shared client.
 * HttpPatch supplies a PATCH request type.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** @deprecated */
@Deprecated
public class HttpClientStack implements RequestStack {

    public final HttpClient client;
    public static final String CONTENT_TYPE = "Content-Type";

    public HttpClientStack(HttpClient client) {
        this.client = client;
    }

    /**
     * Method codes: -1 is the legacy form, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6
     * TRACE, 7 PATCH. additionalHeaders is not used here; performRequest applies it.
     */
    public static HttpUriRequest toHttpRequest(Request<?> request, Map<String, String> additionalHeaders) throws NetworkException {
        byte[] postBody;
        HttpUriRequest httpRequest;
        switch(request.getMethod()) {
            // The legacy code becomes a POST only when getPostBody returns bytes. A null body
            // gives a GET with no Content-Type header.
            case -1:
                postBody = request.getPostBody();
                if (postBody != null) {
                    httpRequest = new HttpPost(request.getUrl());
                    httpRequest.addHeader("Content-Type", request.getPostBodyContentType());
                    ((HttpPost) httpRequest).setEntity(new ByteArrayEntity(postBody));
                } else {
                    httpRequest = new HttpGet(request.getUrl());
                }

                return (HttpUriRequest)httpRequest;
            case 0:
                return new HttpGet(request.getUrl());
            case 1:
                httpRequest = new HttpPost(request.getUrl());
                httpRequest.addHeader("Content-Type", request.getBodyContentType());
                // For POST, PUT and PATCH, the Content-Type header is always added, even when
                // setBody attaches no entity.
                setBody((HttpEntityEnclosingRequestBase)httpRequest, request);
                return (HttpUriRequest)httpRequest;
            case 2:
                httpRequest = new HttpPut(request.getUrl());
                httpRequest.addHeader("Content-Type", request.getBodyContentType());
                setBody((HttpEntityEnclosingRequestBase)httpRequest, request);
                return (HttpUriRequest)httpRequest;
            case 3:
                return new HttpDelete(request.getUrl());
            case 4:
                return new HttpHead(request.getUrl());
            case 5:
                return new HttpOptions(request.getUrl());
            case 6:
                return new HttpTrace(request.getUrl());
            case 7:
                httpRequest = new HttpPatch(request.getUrl());
                httpRequest.addHeader("Content-Type", request.getBodyContentType());
                setBody((HttpEntityEnclosingRequestBase)httpRequest, request);
                return (HttpUriRequest)httpRequest;
            default:
                // Any code outside -1..7 fails here, before any network work starts.
                throw new IllegalStateException("Unknown request method.");
        }
    }

    /**
     * The pairs follow the map's key iteration order, one pair per key.
     */
    public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
        List<NameValuePair> result = new ArrayList(params.size());
        Iterator iterator = params.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            result.add(new BasicNameValuePair(key, (String)params.get(key)));
        }

        return result;
    }

    /**
     * A null body leaves the request with no entity, so nothing is sent as a body.
     */
    public static void setBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws NetworkException {
        byte[] body = request.getBody();
        if (body != null) {
            httpRequest.setEntity(new ByteArrayEntity(body));
        }

    }

    /**
     * setHeader replaces any header already present with the same name instead of adding a
     * duplicate.
     */
    public static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        Iterator iterator = headers.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            httpRequest.setHeader(key, (String)headers.get(key));
        }

    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException,
        NetworkException {
        HttpUriRequest httpRequest = toHttpRequest(request, additionalHeaders);
        addHeaders(httpRequest, additionalHeaders);
        // Request headers are applied after the additional ones, so on a name clash the request's
        // own value wins.
        addHeaders(httpRequest, request.getHeaders());
        // The hook is empty here. Subclasses can change the request after headers are set and
        // before timeouts are applied.
        this.prepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // The connect timeout is fixed at 5000 ms. Only the socket read timeout comes from the
        // request.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        return this.client.execute(httpRequest);
    }

    public void prepareRequest(HttpUriRequest request) throws IOException {
    }

    public static final class HttpPatch extends HttpEntityEnclosingRequestBase {
        public static final String METHOD = "PATCH";

        public HttpPatch() {
        }

        public HttpPatch(URI uri) {
            this.setURI(uri);
        }

        public HttpPatch(String uri) {
            // URI.create throws IllegalArgumentException for a malformed URL string.
            this.setURI(URI.create(uri));
        }

        public String getMethod() {
            return "PATCH";
        }
    }
}
