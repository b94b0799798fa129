package vb;

import java.util.concurrent.TimeUnit;

import util.p_2;

public abstract class b_2<S extends b_2<S>> {
    private final io.grpc.b_2 b;
    private final pb.b_2 a;

    public interface a_2<T extends b_2<T>> {
        T a(pb.b_2 channel, io.grpc.b_2 callOptions);
    }

    protected abstract S a(pb.b_2 channel, io.grpc.b_2 callOptions);

    protected b_2(pb.b_2 channel, io.grpc.b_2 callOptions) {
        this.a = p_2.p(channel, "channel");
        this.b = p_2.p(callOptions, "callOptions");
    }

    public final io.grpc.b_2 b() {
        return this.b;
    }

    public final pb.b_2 c() {
        return this.a;
    }

    /**
     * The channel and options fields are final. This method builds a new stub through a() instead
     * of changing this one.
     */
    public final S d(long duration, TimeUnit unit) {
        return a(this.a, this.b.m(duration, unit));
    }
}
