package vb;

public abstract class a_2<S extends a_2<S>> extends b_2<S> {
    protected a_2(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        super(channel, callOptions);
    }

    public static <T extends b_2<T>> T e(b_2.a_2<T> stubFactory, io.grpc.Channel channel) {
        return f(stubFactory, channel, io.grpc.CallOptions.DEFAULT);
    }

    public static <T extends b_2<T>> T f(b_2.a_2<T> stubFactory, io.grpc.Channel channel, io.grpc.CallOptions baseOptions) {
        // Every stub built here gets c_2.c set to BLOCKING, layered on the given options.
        io.grpc.CallOptions options = baseOptions.withOption(c_2.c, c_2.d_2.BLOCKING);
        return stubFactory.a(channel, options);
    }
}
