/*
 * Base for blocking gRPC stubs. Each static newStub factory tags the call options with the
 * BLOCKING stub type before the supplied factory builds the stub, so every stub comes out already
 * marked as blocking.
 */
package vb;

public abstract class AbstractBlockingStub<S extends AbstractBlockingStub<S>> extends AbstractStub<S> {
    protected AbstractBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        super(channel, callOptions);
    }

    /**
     * This short form starts from CallOptions.DEFAULT, so the stub's only option beyond the
     * defaults is the blocking stub type.
     */
    public static <T extends AbstractStub<T>> T newStub(AbstractStub.StubFactory<T> stubFactory, io.grpc.Channel channel) {
        return newStub(stubFactory, channel, io.grpc.CallOptions.DEFAULT);
    }

    public static <T extends AbstractStub<T>> T newStub(AbstractStub.StubFactory<T> stubFactory, io.grpc.Channel channel, io.grpc.CallOptions baseOptions) {
        // Every stub built here gets ClientCalls.STUB_TYPE_OPTION set to BLOCKING, layered on the given options.
        io.grpc.CallOptions options = baseOptions.withOption(ClientCalls.STUB_TYPE_OPTION, ClientCalls.StubType.BLOCKING);
        return stubFactory.newStub(channel, options);
    }
}
