package vb;

/**
 * The stub-type call option of grpc-stub's ClientCalls (STUB_TYPE_OPTION and StubType), which are
 * package-private in io.grpc.stub and so cannot be named from here.
 */
final class ClientCalls {
    /**
     * Keys compare by identity, so only this Key object reads back a value set with it.
     */
    static final io.grpc.CallOptions.Key<StubType> STUB_TYPE_OPTION = io.grpc.CallOptions.Key.create("internal-stub-type");

    enum StubType {
        BLOCKING
    }
}
