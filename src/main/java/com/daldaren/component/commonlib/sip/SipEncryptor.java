/*
 * Encrypts message text with Blowfish and carries it as Base64, using one key and one cipher pair
 * built once in the static initializer. encrypt turns UTF-8 text into Base64 ciphertext. decrypt
 * reverses that; for empty input, input that is not Base64 or input that fails to decrypt, it
 * returns the input itself, or "" for null, so it never returns null.
 */
package com.daldaren.component.commonlib.sip;

import android.text.TextUtils;

import com.daldaren.component.commonlib.utils.Base64Verify;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.Utils;

import de.greenrobot.common.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SipEncryptor {
    public static final String TAG = "SipEncryptor";

    public static final String ALGORITHM = "Blowfish";
    public static Cipher encryptCipher;
    /**
     * Shared by every encrypt and decrypt call; set up once by the static block.
     */
    public static Cipher decryptCipher;
    public static String key;

    static {
        // The key string is built by Utils.decodeBytes from an embedded byte array, read as UTF-8.
        // It must be set before initEncryptor and initDecryptor run, because both build their key
        // spec from it.
        try {
            // placeholder key bytes
            key = new String(Utils.decodeBytes(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}), "UTF-8");
        }catch (UnsupportedEncodingException e) {
            Log.logException("", "", e);
        }
        initEncryptor();
        initDecryptor();
    }

    public static void initDecryptor() {
        try {
            // Key bytes are the UTF-8 encoding of the key string. Cipher.getInstance with only the
            // algorithm name uses the provider's default mode and padding.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM);
            decryptCipher = Cipher.getInstance(ALGORITHM);
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch (Exception e) {
            Log.verbose(TAG, "init cipher decoder failed " + e.toString());
        }
    }

    public static void initEncryptor() {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM);
            encryptCipher = Cipher.getInstance(ALGORITHM);
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
        } catch (Exception e) {
            Log.verbose(TAG, "init cipher encoder failed " + e.toString());
        }
    }

    public static String encrypt(String content) {
        byte[] encrypted = null;

        try {
            // Encryption errors are swallowed here, leaving encrypted null.
            encrypted = encryptCipher.doFinal(content.getBytes("UTF-8"));
        } catch (Exception e) {

        }
        // Null or empty content yields "" instead of Base64 output.
        return TextUtils.isEmpty(content) ? "" : Base64.encodeBytes(encrypted);
    }

    public static String decrypt(String content) {
        // Null or empty input, or input that is not valid Base64, is treated as plain text: it is
        // returned unchanged, with null becoming "".
        if (TextUtils.isEmpty(content) || !Base64Verify.isValidBase64(content)) {
            Log.warn(TAG, "content is null or is not a valid base64 string");
            return content == null ? "" : content;
        }

        try {
            byte[] decoded = Base64.decode(content);
            byte[] decrypted = decryptCipher.doFinal(decoded);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            Log.verbose(TAG, "decode failed " + e.toString());
            // On a decoding or decryption error the original input is returned as is.
            return content;
        }
    }
}
