/*
 * Holds a gRPC channel and call options for stubs and never changes them. Subclasses supply
 * build(), which withDeadlineAfter uses to return an adjusted copy. The self-type S keeps chained
 * calls on the concrete stub type.
 */
package vb;

import java.util.concurrent.TimeUnit;

import com.google.common.base.Preconditions;

public abstract class AbstractStub<S extends AbstractStub<S>> {
    private final io.grpc.CallOptions callOptions;
    private final io.grpc.Channel channel;

    public interface StubFactory<T extends AbstractStub<T>> {
        T newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions);
    }

    /**
     * Must return a new stub of the concrete type around the given channel and options;
     * withDeadlineAfter relies on it to produce its copy.
     */
    protected abstract S build(io.grpc.Channel channel, io.grpc.CallOptions callOptions);

    /**
     * Both arguments are checked here, so a null channel or null options fails at construction
     * with an exception naming that argument.
     */
    protected AbstractStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        this.channel = Preconditions.checkNotNull(channel, "channel");
        this.callOptions = Preconditions.checkNotNull(callOptions, "callOptions");
    }

    public final io.grpc.CallOptions getCallOptions() {
        return this.callOptions;
    }

    public final io.grpc.Channel getChannel() {
        return this.channel;
    }

    /**
     * The channel and options fields are final. This method builds a new stub through build() instead
     * of changing this one.
     */
    public final S withDeadlineAfter(long duration, TimeUnit unit) {
        return build(this.channel, this.callOptions.withDeadlineAfter(duration, unit));
    }
}
