/*
 * Response body backed by an InputStream, with a content length and headers. It reports the
 * stream's length when the stream can report it.
 */
package unnamed;

import java.io.InputStream;

public class StreamResponseBody extends ResponseBody {
    public InputStream stream;
    public long contentLength;
    public Headers headers = new Headers();

    @Override
    public Long getStreamLength() {
        // A ContentLengthInput stream supplies its own length; any other stream, or none, falls
        // back to the superclass.
        if (stream != null && stream instanceof ContentLengthInput) {
            return ((ContentLengthInput) stream).getLength();
        }
        return super.getStreamLength();
    }

    public long getContentLength() {
        return contentLength;
    }

    public Headers getHeaders() {
        return headers;
    }

    public InputStream getStream() {
        return stream;
    }

    /**
     * Kept separately from getStreamLength, which does not read this field.
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }
}
