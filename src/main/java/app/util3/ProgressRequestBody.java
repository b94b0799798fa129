/*
 * Forwards an OkHttp request body unchanged while counting the bytes it writes. After every write
 * it reports the running total together with the body's length.
 */
package app.util3;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Sink;

/**
 * Request body wrapper that reports the number of bytes written to a listener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        delegate = requestBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counter is made for each writeTo call, so a retried upload reports from zero
        // again.
        BufferedSink counting = okio.Okio.buffer(countingSink(sink));
        delegate.writeTo(counting);
        // Flushing pushes the last buffered bytes through the counting sink, so the final report
        // reaches the full length.
        counting.flush();
    }

    private Sink countingSink(BufferedSink sink) {
        return new okio.ForwardingSink(sink) {
            long bytesWritten = 0;
            long contentLength = 0;

            @Override
            public void write(okio.Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Length is fetched on the first write; a body reporting 0 is queried again on
                // every write, and -1 is passed on as is.
                if (contentLength == 0) {
                    contentLength = ProgressRequestBody.this.contentLength();
                }
                bytesWritten += byteCount;
                // Example: a 10000-byte body written as 8192 then 1808 bytes reports (8192, 10000)
                // and then (10000, 10000).
                listener.onProgress(bytesWritten, contentLength);
            }
        };
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }
}
