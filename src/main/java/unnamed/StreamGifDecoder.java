/*
 * handles only inspects the stream header. decode reads the whole stream, wraps the bytes in a
 * ByteBuffer and hands them with width, height and options unchanged to the ByteBuffer decoder. A
 * read failure yields a null resource instead of an exception.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import androidx.annotation.NonNull;

/**
 * Decodes {@link GifDrawable}s from {@link InputStream}s by first reading the entire stream into
 * a {@code byte[]} and then decoding from that.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public static final String LOG_TAG = "StreamGifDecoder";
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer,
            GifDrawable> gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(@NonNull InputStream stream, @NonNull Options options) throws IOException {
        // True only when DISABLE_GIF is not set and the call over parsers, stream and arrayPool
        // returns ImageType.GIF; the option is checked first, so a disabled GIF path never reads
        // the stream.
        return !options.get(GifOption.DISABLE_GIF)
                && com.bumptech.glide.load.a_2.f(parsers, stream, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
                                   @NonNull Options options)
            throws IOException {
        byte[] bytes = readStream(source);
        // A null from readStream means reading failed, and it is passed on as a null resource.
        if (bytes == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }



    /**
     * Reads 16 KB chunks until read returns -1, growing the output as needed. The stream is not
     * closed here. An IOException is logged at WARN when loggable and returns null, discarding
     * partial data. An empty stream gives a zero-length array.
     */
    public static byte[] readStream(InputStream stream) {
        final int bufferSize = 16384;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);

        try {
            byte[] data = new byte[bufferSize];
            int bytesRead;
            while ((bytesRead = stream.read(data)) != -1) {
                buffer.write(data, 0, bytesRead);
            }

            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable(LOG_TAG, Log.WARN)) {
                Log.w(LOG_TAG, "Error reading data from stream", e);
            }
            return null;
        }

        return buffer.toByteArray();
    }
}
