package vb;

import io.grpc.o_2;

import pb.e_2;
import pb.f_2;
import pb.g0_2;
import pb.t_2;

import util.p_2;

public final class d_2 {

    private static final class a_2 implements f_2 {
        private final o_2 a;

        a_2(o_2 extraHeaders) {
            this.a = p_2.p(extraHeaders, "extraHeaders");
        }

        @Override
        public <ReqT, RespT> e_2<ReqT, RespT> a(g0_2<ReqT, RespT> method, io.grpc.b_2 callOptions, pb.b_2 next) {
            return new a_3<>(next.f(method, callOptions));
        }

        private final class a_3<ReqT, RespT> extends t_2.a_2<ReqT, RespT> {
            a_3(e_2<ReqT, RespT> delegate) {
                super(delegate);
            }

            /**
             * Runs once per call. The same extraHeaders object is added to every call's headers.
             */
            @Override
            public void e(e_2.a_2<RespT> responseListener, o_2 headers) {
                // Headers are added before super.e so they are already present when the delegate
                // starts the call. Moving this after super.e would send the call without them.
                headers.l(d_2.a_2.this.a);
                super.e(responseListener, headers);
            }
        }
    }

    public static f_2 a(o_2 extraHeaders) {
        return new a_2(extraHeaders);
    }
}
