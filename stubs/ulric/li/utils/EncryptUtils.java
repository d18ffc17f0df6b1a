// Stand-in for the maker's SDK cipher (not served anywhere): Base64 text encoding and a keyed XOR, each reversing the other.
package ulric.li.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Null when text is not Base64. */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A null key means the CryptUtils key; null when there is no key. */
    public static byte[] encrypt(byte[] data, String key) {
        return xor(data, key);
    }

    public static byte[] decrypt(byte[] data, String key) {
        return xor(data, key);
    }

    private static byte[] xor(byte[] data, String key) {
        String secret = key != null ? key : CryptUtils.getKey();
        if (secret == null || secret.isEmpty()) {
            return null;
        }
        byte[] k = secret.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
