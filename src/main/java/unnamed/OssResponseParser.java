/*
 * Turns a raw OSS HTTP response into a typed result. The result class is read from the subclass's
 * generic type argument and instantiated, then filled with request id, status, headers and
 * checksums before parseBody adds subclass-specific content. Any failure is logged and rethrown as
 * an IOException. The response is closed afterwards unless shouldClose is overridden to return
 * false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.math.BigInteger;
import java.util.zip.CheckedInputStream;

/**
 * {@link ResponseParser} basic OSS response parser.
 *
 */
public abstract class OssResponseParser<T extends ResponseBody> implements ResponseParser {

    @Override
    public T parse(RawResponse response) throws IOException {
        T result = null;

        try {
            // Needs the subclass to name T directly in its extends clause, such as
            // OssResponseParser<SomeResult>, and T needs a no-argument constructor. Otherwise this
            // step throws, and the error surfaces as an IOException.
            @SuppressWarnings("unchecked")
            Class<T> clazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            result = clazz.newInstance();

            if (result != null) {
                result.setRequestId((String) response.getHeaderMap().get("x-oss-request-id"));
                result.setStatusCode(response.getStatusCode());
                result.setHeaders(parseHeaders(response.getHeaders()));
                applyChecksums(result, response);
                result = parseBody(response, result);
            }
        } catch (Exception e) {
        	IOException clientException = new IOException(e.getMessage(), e);
        	e.printStackTrace();
            Logs.logException(e);
            throw clientException;
        } finally {
            // Runs on both success and failure, so parseBody must finish reading the body before
            // it returns.
            if (shouldClose()) {
                closeQuietly(response);
            }
        }

        return result;
    }

    public abstract T parseBody(RawResponse response, T bodyResult) throws Exception;

    public final HeaderMap<String, String> parseHeaders(Response2 response) {
        HeaderMap<String, String> headers = new HeaderMap<String, String>();
        Headers originalHeaders = response.getHeaders();
        for (int i = 0; i < originalHeaders.size(); i++) {
            String name = originalHeaders.nameAt(i);
            String value = originalHeaders.valueAt(i);
            headers.put(name, value);
        }
        return headers;
    }

    public <Result extends ResponseBody> void applyChecksums(Result result, RawResponse response) {
        InputStream httpContent = response.getBody().getStream();
        if (httpContent instanceof CheckedInputStream) {
            // CRC32 is set only when the body stream is a CheckedInputStream, and its value covers
            // just the bytes read so far.
            result.setCrc32(((CheckedInputStream) httpContent).getChecksum().getValue());
        }
        String crc64 = (String) response.getHeaderMap().get("x-oss-hash-crc64ecma");
        if (crc64 != null){
            // The header holds an unsigned 64-bit decimal. longValue keeps the low 64 bits, so
            // values above Long.MAX_VALUE become negative longs with the same bits.
            BigInteger bi = new BigInteger(crc64);
            result.setCrc64(bi.longValue());
        }
    }

    public static void closeQuietly(RawResponse response) {
        try {
            response.close();
        } catch (Exception e) {
            // ignore
        }
    }

    public boolean shouldClose() {
        return true;
    }

}
