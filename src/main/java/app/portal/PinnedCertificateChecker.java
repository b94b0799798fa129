/*
 * Fetches two HTTPS hosts and reports, for each, a Base64 SHA-256 hash of its leaf certificate's
 * public key. checkDomainsAsync queues checkDomains on a single-thread executor, which fetches
 * both hashes in order and calls the callback once, with either both values or the first error.
 * Every connection has six-second call, connect and read limits. Host lookups go through
 * resolveWithTimeout, so a stalled DNS query also fails after six seconds.
 */
package app.portal;

import android.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PinnedCertificateChecker {

    public interface ResultCallback {
        void onSuccess(String[] certHashes);
        void onError(Exception e);
    }

    private final ExecutorService executor;
    OkHttpClient httpClient;

    public PinnedCertificateChecker() {
        httpClient = new OkHttpClient.Builder()
            .callTimeout(6, TimeUnit.SECONDS)
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(6, TimeUnit.SECONDS)
            .dns(PinnedCertificateChecker::resolveWithTimeout)
            .build();
        executor = Executors.newSingleThreadExecutor();
    }

    private String fetchCertificateHash(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        Response response = httpClient.newCall(request).execute();

        // With no TLS handshake or an empty peer chain there is nothing to hash, so the check
        // fails here.
        if (response.handshake() == null || response.handshake().peerCertificates().isEmpty())
            throw new Exception("Failed to get certificates from " + url);
        List<Certificate> certs = response.handshake().peerCertificates();

        // Index 0 is the server's own certificate, and the hash covers only its encoded public
        // key, not the whole certificate.
        Certificate cert = certs.get(0);
        java.security.PublicKey publicKey = cert.getPublicKey();
        byte[] encoded = publicKey.getEncoded();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(encoded);
        // trim drops the line break that Base64.DEFAULT appends.
        return Base64.encodeToString(hash, Base64.DEFAULT).trim();
    }

    private void checkDomains(ResultCallback callback) {
        try {
            String serverHash = fetchCertificateHash("https://app.example");
            String apiHash = fetchCertificateHash("https://api.app.example");
            // The order is fixed: index 0 holds the first host's hash and index 1 the API host's.
            callback.onSuccess(new String[]{serverHash, apiHash});
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
        // The executor is shut down after this one check, so a later checkDomainsAsync call on the
        // same instance is refused by the executor.
        executor.shutdown();
    }

    private static List<InetAddress> resolveWithTimeout(String hostname) throws UnknownHostException {
        FutureTask<InetAddress[]> future = new FutureTask<>(
            () -> InetAddress.getAllByName(hostname));
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(future);
        try {
            return Arrays.asList(future.get(6, TimeUnit.SECONDS));
        } catch (TimeoutException e) {
            future.cancel(true);
            // OkHttp's Dns contract expects UnknownHostException, so timeouts and lookup failures
            // are rethrown as that type; cancel(true) interrupts the lookup thread.
            throw new UnknownHostException("DNS resolution timeout for " + hostname);
        } catch (InterruptedException | ExecutionException e) {
            throw new UnknownHostException(e.getMessage());
        } finally {
            exec.shutdown();
        }
    }

    public void checkDomainsAsync(final ResultCallback callback) {
        executor.submit(() -> checkDomains(callback));
    }
}
