/*
 * Decrypts Base64 text with AES in CBC mode using PKCS7 padding and returns the plaintext as
 * UTF-8.
 */
package com.baidu.mobads.tools.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {

    public static String decrypt(String str) {
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] decode = Base64.decode("YmFpZHVtb2J0ZXN0c2RrMQ==", 0);
            String strB = new String(decode);
            // The same decoded bytes serve as both the key and the IV.
            instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec(strB.getBytes(Charset.forName("UTF-8")), "AES"), new IvParameterSpec(strB.getBytes(Charset.forName("UTF-8"))));
            byte[] bArr = instance.doFinal(Base64.decode(str, 0));
            return new String(bArr, Charset.forName("UTF-8"));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

}
