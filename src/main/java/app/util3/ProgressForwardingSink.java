package app.util3;

import he.d0_2;
import he.y_2;

import ye.e_2;
import ye.g0_2;

/**
 * Request body wrapper that reports the number of bytes written to a listener.
 */
public class ProgressForwardingSink extends d0_2 {

    private final d0_2 delegate;
    private final ProgressListener listener;

    public ProgressForwardingSink(d0_2 requestBody, ProgressListener listener) {
        delegate = requestBody;
        this.listener = listener;
    }

    @Override
    public long a() {
        return delegate.a();
    }

    @Override
    public y_2 b() {
        return delegate.b();
    }

    @Override
    public void h(e_2 sink) {
        e_2 counting = ye.u_2.a(countingSink(sink));
        delegate.h(counting);
        counting.flush();
    }

    private g0_2 countingSink(e_2 sink) {
        return new ye.l_2(sink) {
            long bytesWritten = 0;
            long contentLength = 0;

            @Override
            public void Q0(ye.d_2 source, long byteCount) {
                super.Q0(source, byteCount);
                if (contentLength == 0) {
                    contentLength = ProgressForwardingSink.this.a();
                }
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, contentLength);
            }
        };
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long totalBytes);
    }
}
