package vb;

import io.grpc.Metadata;

import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.MethodDescriptor;
import io.grpc.ForwardingClientCall;

import com.google.common.base.Preconditions;

public final class d_2 {

    private static final class a_2 implements ClientInterceptor {
        private final Metadata a;

        a_2(Metadata extraHeaders) {
            this.a = Preconditions.checkNotNull(extraHeaders, "extraHeaders");
        }

        @Override
        public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, io.grpc.CallOptions callOptions, io.grpc.Channel next) {
            return new a_3<>(next.newCall(method, callOptions));
        }

        private final class a_3<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT> {
            a_3(ClientCall<ReqT, RespT> delegate) {
                super(delegate);
            }

            /**
             * Runs once per call. The same extraHeaders object is added to every call's headers.
             */
            @Override
            public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
                // Headers are added before super.e so they are already present when the delegate
                // starts the call. Moving this after super.e would send the call without them.
                headers.merge(d_2.a_2.this.a);
                super.start(responseListener, headers);
            }
        }
    }

    public static ClientInterceptor a(Metadata extraHeaders) {
        return new a_2(extraHeaders);
    }
}
