package app.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import standin.StandIn;

/**
 * Answers the next HTTPS request to one host with a fixed response the stand-in server never
 * gives (a body that is not the JSON it should be): a MockWebServer reached as the HTTP proxy that
 * OkHttp picks from ProxySelector.getDefault() for new clients, tunnelling to a certificate for
 * that host. Its CA is added to the stand-in's trust store, so stand-in requests stay trusted.
 */
final class AnswerProxy implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    /**
     * This is captured at construction, before setDefault below, so close() puts back whatever
     * selector was in place before this proxy.
     */
    private final ProxySelector previous = ProxySelector.getDefault();

    AnswerProxy(String host, int code, String body) throws Exception {
        StandIn.start();
        // certificateAuthority(0) allows no intermediate CAs, so this CA can sign leaf
        // certificates only.
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).build();
        // The leaf's subject alternative name must equal the host the client asks for, or hostname
        // verification rejects the tunnelled connection.
        HeldCertificate leaf = new HeldCertificate.Builder().signedBy(ca).addSubjectAlternativeName(host).build();
        trust(ca);
        // true makes the server act as a tunnelling proxy: it answers CONNECT in plain text, then
        // speaks TLS with the leaf.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate()).build()
                .sslSocketFactory(), true);
        // The first queued response answers the CONNECT and then upgrades the socket to TLS; the
        // second is what the app's request receives. Swapping the two breaks the tunnel.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        // Port 0 takes any free port on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Proxy proxy = server.toProxyAddress();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the named host goes through the proxy; every other host connects directly.
                return host.equals(uri.getHost()) ? List.of(proxy) : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** The trust store in use plus this CA, in a new file named by the JSSE property. */
    private static void trust(HeldCertificate ca) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            store.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        // The nanoTime suffix gives each CA its own alias, so proxies opened one after another add
        // entries rather than replace one.
        store.setCertificateEntry("answer-proxy-" + System.nanoTime(), ca.certificate());
        Path file = Files.createTempFile("answer-proxy-trust", ".p12");
        file.toFile().deleteOnExit();
        try (OutputStream out = Files.newOutputStream(file)) {
            store.store(out, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        // The old store file is left as it was; only the property moves to the copy, so CAs
        // accumulate across proxies for the rest of the run.
        System.setProperty("javax.net.ssl.trustStore", file.toString());
    }

    @Override
    public void close() throws IOException {
        // The selector is restored before shutdown, so a client created after close() no longer
        // routes to the stopped server.
        ProxySelector.setDefault(previous);
        server.shutdown();
    }
}
