package com.daldaren.yuntongxun.sdk.utils;

import com.daldaren.component.commonlib.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Simple class for generating MD5 and SHA1 digests from byte arrays or InputStreams.
 * <p/>
 * <p/>
 */
@SuppressWarnings("UnusedDeclaration")
public class Digests {

    /**
     * Shared generator used by randomBytes.
     */
    public static SecureRandom secureRandom = new SecureRandom();
    public static final char HEX_LOWER[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    public static final char HEX_UPPER[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    public static final String SHA1_ALGORITHM = "SHA-1";
    public static final String MD5_ALGORITHM = "MD5";

    /**
     * 生成摘要.
     * Generate digest bytes.
     *
     * @param algorithm   generate algorithm
     * @param input       to be digested bytes
     * @param salt        of slat digest
     * @param iterations  of iterator
     * @return  To iterate when generating a digest times digest bytes
     */
    public static byte[] digest(byte[] input, String algorithm, byte[] salt, int iterations) {
        // Logs and returns null when the algorithm name is not supported.
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);

            // The salt is fed before the input, so the first round hashes salt followed by input.
            if (salt != null) {
                digest.update(salt);
            }

            byte[] result = digest.digest(input);

            // Later rounds hash only the previous result, without the salt, and iterations of 1 or
            // less give exactly one round. Example: iterations 3 yields H(H(H(salt + input))).
            for (int i = 1; i < iterations; i++) {
                digest.reset();
                result = digest.digest(result);
            }
            return result;
        } catch (GeneralSecurityException e) {
            Log.logException("","",e);
            return null;
        }
    }

    /**
     * 生成摘要,只迭代一次.
     *
     * @param input 要生成摘要的文件流
     * @param algorithm SHA-1/MD5
     * @return 摘要字节数组
     */
    public static byte[] digest(InputStream input, String algorithm) throws IOException {
        // Reads the whole stream in 8192-byte blocks until read returns -1. The caller keeps
        // ownership: the stream is left at its end and is not closed here.
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read = input.read(buffer, 0, 8192);
            // A read of 0 bytes keeps the loop going; only -1 ends it.
            while (read > -1) {
                digest.update(buffer, 0, read);
                read = input.read(buffer, 0, 8192);
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            Log.logException("","",e);
            return null;
        }
    }

    /**
     * Returns a byte array of the specified length with random bits.
     *
     * @param numbBytes byte array length
     * @return random bytes
     */
    public static byte[] randomBytes(int numbBytes) {
        // Zero gives an empty array, and a negative length throws NegativeArraySizeException.
        byte[] bytes = new byte[numbBytes];
        secureRandom.nextBytes(bytes);
        return bytes;
    }

    /**
     * 生成SHA1二进制数字摘要串(只迭代一次).
     *
     * @param input to be digested bytes
     * @return sha1 hash array
     */
    public static byte[] sha1(byte[] input) {
        return digest(input, SHA1_ALGORITHM, null, 1);
    }

    /**
     * 生成SHA1二进制数字摘要串(只迭代一次).
     *
     * @param input to be digested bytes
     * @param salt hashed in sha1 method
     * @return sha1 hash array
     */
    public static byte[] sha1(byte[] input, byte[] salt) {
        return digest(input, SHA1_ALGORITHM, salt, 1);
    }

    /**
     * 生成SHA1二进制数字摘要串(迭代指定次).
     *
     * @param input to be digested bytes
     * @param salt hashed in sha1 method
     * @return rounds times sha1 hash array
     */
    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        return digest(input, SHA1_ALGORITHM, salt, iterations);
    }

    /**
     * 生成MD5二进制数字摘要串(只迭代一次).
     *
     * @param input to be digested bytes
     * @return md5 hash array
     */
    public static byte[] md5(byte[] input) {
        return digest(input, MD5_ALGORITHM, null, 1);
    }

    /**
     * 生成SHA1二进制数字摘要串
     *
     * @param input to be digested input stream
     * @return sha1 hash array
     */
    public static byte[] sha1(InputStream input) throws IOException {
        return digest(input, SHA1_ALGORITHM);
    }

    /**
     * 生成MD5二进制数字摘要串
     *
     * @param input to be digested input stream
     * @return md5 hash array
     */
    public static byte[] md5(InputStream input) throws IOException {
        return digest(input, MD5_ALGORITHM);
    }

    /**
     * Returns a lowercase hexstring of the input.
     *
     * @param input bytes
     * @return hex string
     *
     */
    public static String toHexString(byte[] input) {
        // A null array throws NullPointerException when toHexChars reads its length.
        return new String(toHexChars(input));
    }

    /**
     * Returns a hex char array of the byte array (lowercase).
     *
     * @param data byte array to work on
     * @return char array with lower hex chars
     */
    public static char[] toHexChars(byte[] data) {
        return toHexChars(data, true);
    }

    /**
     * Returns a hex char array of the byte array.
     *
     * @param data byte array to work on
     * @param toLowerCase  {@code true} converts to lowercase, {@code false} to uppercase
     * @return char array lower hex chars if true, uppercase if false
     */
    public static char[] toHexChars(byte[] data, boolean toLowerCase) {
        // Only the digit table changes; the byte order and layout stay the same.
        return toHexChars(data, toLowerCase ? HEX_LOWER : HEX_UPPER);
    }

    /**
     * Converts an array of bytes into an array of characters representing the hexadecimal values of each byte in order.
     * <p/>
     *
     * @param data byte array to work on
     * @param toDigits chars
     * @return char array to hex chars
     */
    public static char[] toHexChars(byte[] data, char[] toDigits) {
        int l = data.length;
        // The output is twice the input length, because each byte becomes two digits, high nibble
        // first. Example: byte 0x3C gives '3' then 'c'.
        char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift keeps sign extension out. A negative
            // byte such as -1 (0xFF) therefore gives index 15, not a negative index.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Converts a hexadecimal character to an integer.
     * <p/>
     *
     * @param ch     A character to convert to an integer digit
     * @param index  The index of the character in the source
     * @return An integer
     * @throws IllegalArgumentException if ch is an illegal hexadecimal character
     */
    public static int toDigit(char ch, int index) throws IllegalArgumentException {
        // Character.digit accepts both cases, so 'a' and 'A' both give 10, and -1 means the
        // character is not a hex digit. index is used only in the error message.
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }
}
