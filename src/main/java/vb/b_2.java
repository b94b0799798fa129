package vb;

import java.util.concurrent.TimeUnit;

import com.google.common.base.Preconditions;

public abstract class b_2<S extends b_2<S>> {
    private final io.grpc.CallOptions b;
    private final io.grpc.Channel a;

    public interface a_2<T extends b_2<T>> {
        T a(io.grpc.Channel channel, io.grpc.CallOptions callOptions);
    }

    protected abstract S a(io.grpc.Channel channel, io.grpc.CallOptions callOptions);

    protected b_2(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        this.a = Preconditions.checkNotNull(channel, "channel");
        this.b = Preconditions.checkNotNull(callOptions, "callOptions");
    }

    public final io.grpc.CallOptions b() {
        return this.b;
    }

    public final io.grpc.Channel c() {
        return this.a;
    }

    /**
     * The channel and options fields are final. This method builds a new stub through a() instead
     * of changing this one.
     */
    public final S d(long duration, TimeUnit unit) {
        return a(this.a, this.b.withDeadlineAfter(duration, unit));
    }
}
