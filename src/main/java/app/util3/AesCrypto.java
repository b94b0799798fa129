/*
 * Decrypts Base64-encoded AES/CBC/PKCS5 ciphertext into a UTF-8 string. Each call derives the key
 * by hashing a fixed passphrase and uses a fixed IV. Callers get null instead of an exception on
 * any failure.
 */
package app.util3;

import android.os.Build;

import java.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static final String KEY_PASSPHRASE = "YOUR_SECRET_KEY";

    private static byte[] sha256Key() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-256 always yields 32 bytes, so the derived key is an AES-256 key whatever the
        // passphrase length.
        return MessageDigest.getInstance("SHA-256").digest(KEY_PASSPHRASE.getBytes("UTF-8"));
    }

    public static String decrypt(String input) {
        try {
            byte[] keyBytes = sha256Key();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[16]); // All zeros
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // java.util.Base64 exists only from API 26 (O), so older devices fall back to the
            // Android decoder.
            byte[] decodedBytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Base64.getDecoder().decode(input) : android.util.Base64.decode(input, android.util.Base64.DEFAULT);
            return new String(cipher.doFinal(decodedBytes), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
