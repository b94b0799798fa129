/*
 * Builds a client interceptor that adds one fixed set of headers to every call it wraps.
 * interceptCall wraps the call made by the next channel, and the wrapper's start merges the stored
 * headers into the outgoing metadata before delegating.
 */
package vb;

import io.grpc.Metadata;

import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.MethodDescriptor;
import io.grpc.ForwardingClientCall;

import com.google.common.base.Preconditions;

public final class MetadataUtils {

    private static final class HeaderAttachingClientInterceptor implements ClientInterceptor {
        private final Metadata extraHeaders;

        /**
         * Null headers are rejected when the interceptor is created, not later when a call starts.
         */
        HeaderAttachingClientInterceptor(Metadata extraHeaders) {
            this.extraHeaders = Preconditions.checkNotNull(extraHeaders, "extraHeaders");
        }

        @Override
        public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, io.grpc.CallOptions callOptions, io.grpc.Channel next) {
            // A new wrapper is made for each call. It reads extraHeaders from its enclosing
            // interceptor, so every call through one interceptor merges the same Metadata object.
            return new HeaderAttachingClientCall<>(next.newCall(method, callOptions));
        }

        private final class HeaderAttachingClientCall<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT> {
            HeaderAttachingClientCall(ClientCall<ReqT, RespT> delegate) {
                super(delegate);
            }

            @Override
            public void start(ClientCall.Listener<RespT> responseListener, Metadata headers) {
                // Headers are added before super.start so they are already present when the delegate
                // starts the call. Moving this after super.start would send the call without them.
                headers.merge(HeaderAttachingClientInterceptor.this.extraHeaders);
                super.start(responseListener, headers);
            }
        }
    }

    public static ClientInterceptor newAttachHeadersInterceptor(Metadata extraHeaders) {
        return new HeaderAttachingClientInterceptor(extraHeaders);
    }
}
