package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Backend stand-in: the encodings of the app's protocol. Encrypted bodies, session ids and the
 * stored password are DES/ECB/PKCS5 as hex, the way StringUtils.encryptToHex and desDecrypt do
 * it, keyed with what StringUtils.sign(context, null) gives: md5(md5(signature) + salt) of the
 * app's signing certificate. The VIP field ctev is the same cipher keyed with the user's push
 * token, holding "username####viplevel####endtime", as UserManager.isVip reads it.
 */
final class Protocol {

    private Protocol() {
    }

    /** The key of bodies and session ids; the one place it is derived from the certificate. */
    static String key() {
        return md5(md5(BackendServer.SIGNATURE) + "YOUR_SIGN_SALT");
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String encrypt(String text, String key) throws GeneralSecurityException {
        return hex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String hex, String key) throws GeneralSecurityException {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
    }

    /** The user name inside a session id ("time####username####token"), or null. */
    static String sessionUser(String sid) {
        try {
            return decrypt(sid.trim(), key()).split("####")[1];
        } catch (Exception e) {
            return null;
        }
    }

    /** ctev for a user and the push token the app decrypts it with; null when DES can't take the token. */
    static String ctev(String username, long viplevel, long endtime, String token) {
        try {
            return encrypt(username + "####" + viplevel + "####" + endtime, token);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
