package vb;

public abstract class a_2<S extends a_2<S>> extends b_2<S> {
    protected a_2(pb.b_2 channel, io.grpc.b_2 callOptions) {
        super(channel, callOptions);
    }

    public static <T extends b_2<T>> T e(b_2.a_2<T> stubFactory, pb.b_2 channel) {
        return f(stubFactory, channel, io.grpc.b_2.k);
    }

    public static <T extends b_2<T>> T f(b_2.a_2<T> stubFactory, pb.b_2 channel, io.grpc.b_2 baseOptions) {
        // Every stub built here gets c_2.c set to BLOCKING, layered on the given options.
        io.grpc.b_2 options = baseOptions.q(c_2.c, c_2.d_2.BLOCKING);
        return stubFactory.a(channel, options);
    }
}
