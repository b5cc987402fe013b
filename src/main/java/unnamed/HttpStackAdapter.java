/*
 * Adapts a stack whose a(...) returns an Apache HttpResponse into the p93 result that b must
 * return. It copies the status code and every header into e43 entries. When an entity exists, it
 * also passes the entity's length and content stream.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

public class HttpStackAdapter extends mz
{
    public final q93 stack;

    public HttpStackAdapter(q93 stack)
    {
        this.stack = stack;
    }

    @Override
    public p93 b(hg6<?> request, Map<String, String> additionalHeaders)
            throws IOException, ds
    {
        HttpResponse response;
        try
        {
            response = stack.a(request, additionalHeaders);
        }
        catch (ConnectTimeoutException e)
        {
            throw new SocketTimeoutException(e.getMessage());
        }

        int statusCode  = response.getStatusLine().getStatusCode();

        Header[] headers = response.getAllHeaders();
        List<e43> headerList = new ArrayList<>(headers.length);
        for (Header header : headers)
        {
            headerList.add(new e43(header.getName(), header.getValue()));
        }

        if (response.getEntity() == null)
        {
            return new p93(statusCode, headerList);
        }
        long contentLength = response.getEntity().getContentLength();
        // Rejects lengths that change when cast to int, such as 3,000,000,000; a length of -1 fits
        // an int and passes.
        if ((int)contentLength != contentLength)
        {
            throw new IOException("Response too large: " + contentLength);
        }
        return new p93(statusCode, headerList, (int)response.getEntity().getContentLength(), response.getEntity().getContent());
    }
}
