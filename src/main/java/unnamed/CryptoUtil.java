/*
 * Static helpers for MD5 hashing, hex encoding, AES and RSA encryption built on the JCA classes.
 * The hash path runs md5HexString to md5Hex to md5 to digest to toHex, so a null or empty input
 * yields null all the way up. encryptRsa and encryptAes both Base64-encode their ciphertext, and
 * encryptRsa uses an embedded public key. Nothing is kept between calls except the constant hex
 * table.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Lower-case digit table indexed by a nibble value from 0 to 15; toHex relies on it having
     * exactly 16 entries.
     */
    public static final char[] HEX_DIGITS
            = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String encryptAes(SecretKey key, byte[] data) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        return Base64Helper.encode(aesEncrypt(key, data));
    }

    public static byte[] aesEncrypt(SecretKey key, byte[] data) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        final String algorithm = "AES";
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key,
                new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    public static String md5HexString(String text) {
        // getBytes() uses the platform default charset, so the same text can hash differently
        // where defaults differ; an empty string gives null because digest rejects empty input.
        return md5Hex(text.getBytes());
    }

    public static String md5Hex(byte[] data) {
        return toHex(md5(data));
    }

    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    public static String encryptRsa(String text) {
        byte[] encoded = text.getBytes();
        // Starts as an empty array so that, if any step in the try block throws, the error is only
        // logged and the method returns the Base64 form of zero bytes instead of throwing.
        byte[] encryptedBytes = new byte[0];
        try {
            String encryptKey = "MIIBIjANBgkqhkiG9w0JIUTIPEGQDA1JQDODGnUVOTXRarnICKsRDH9Lzq/1LyDZa2QMsXqJNXpdPcS9tc2ibg9JemJpiFDYY4ev7aLSDHiJ82I69Z8/HYJqe9MJd0xSvPRaGqLcjznXFT0mpa2PQP3+VJ6J2TIiJscT6G+C10XYfnG81lmIqGP1M8nFvJk+ucy9vXL0QDKVEjHPECLjqS+OGvl+K0TINHlNBwXUronbiyOHR+yd/f2d4Rqwsgvt5hEjhDGRDeYR/5rPeU1tIeG+qOyd3C1j/E5C1hpZbxZ+h9jVX/+xXxKQYSWr3G1ELyktgN3+ZPQnirB4GskDSQ8nj9fKDX1MCMmPHJNrOmegfQ2xx+Ug/scxkqFkhdX2eMDHOKPL";
            encryptedBytes = rsaEncryptChunked(encoded, encryptKey);
        } catch (Exception e) {
            LogHelper.log("Rsa encrypt encounter error: " + e.getMessage());
        }
        return Base64Helper.encode(encryptedBytes);
    }

    public static SecretKey generateAesKey(String password) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        final int iterations = 1000;
        final int KEY_SIZE_BITS = 256;
        // A fresh 32-byte random salt is drawn on every call, so two calls with the same password
        // produce different keys; PBKDF2 with HMAC-SHA1 runs 1000 iterations for 256 bits, which
        // are wrapped as an AES key.
        byte[] salt = new byte[32];

        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(salt);
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt,
                iterations, KEY_SIZE_BITS);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = factory.generateSecret(spec).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static byte[] digest(byte[] data, String algorithm) {
        // Null and zero-length input both return null rather than the digest of empty data; an
        // unknown algorithm name is logged and also returns null, so callers must handle null.
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest digester = MessageDigest.getInstance(algorithm);
            digester.update(data);
            return digester.digest();
        } catch (NoSuchAlgorithmException e) {
            LogHelper.logError(e.getMessage());
            return null;
        }
    }

    /**
     * convert byte array to hex string
     */
    public static String toHex(byte[] byteArr) {
        if (byteArr == null) {
            return null;
        }
        int length = byteArr.length;
        if (length <= 0) return null;
        // Each byte becomes two characters, so the output array is twice the input length.
        char[] charArr = new char[length << 1];
        int i = 0;
        for (int n = 0; i < length; i++) {
            // The byte is sign-extended to int before the shift, so masking after >>> 4 is needed;
            // for byte 0xAB (-85) this gives 0xa, the next line gives 0xb, producing "ab".
            charArr[n++] = HEX_DIGITS[(byteArr[i] >>> 4) & 0x0f];
            charArr[n++] = HEX_DIGITS[byteArr[i] & 0x0f];
        }
        return new String(charArr);
    }

    /**
     * 使用公钥分段加密
     */
    public static byte[] rsaEncryptChunked(byte[] content,
                                           String publicKey) throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // 获取公钥对象
        byte[] binPublicKey = Base64Helper.decode(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(binPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);
        // 加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        int offset = 0;
        byte[] cache;
        int i = 0;
        // Plaintext is cut into pieces of at most 245 bytes, each encrypted by its own doFinal
        // into one ciphertext block. For 500 bytes the loop encrypts 245, 245 and 10 bytes and
        // concatenates three blocks.
        int MAX_ENCRYPT_BLOCK = 245;
        // 对数据分段加密
        int totalLen = content.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty content array skips the loop and returns an empty byte array.
        while (totalLen - offset > 0) {
            if (totalLen - offset > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(content, offset, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(content, offset, (totalLen - offset));
            }
            out.write(cache, 0, cache.length);
            i++;
            // offset is recomputed from the chunk count rather than incremented, giving 0, 245,
            // 490 and so on.
            offset = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedBytes = out.toByteArray();
        out.close();
        return encryptedBytes;
    }
}
