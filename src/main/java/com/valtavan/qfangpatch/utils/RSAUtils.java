/*
 * Loads an RSA private key from a text stream and decrypts data with it. loadKeyByFile drops lines
 * starting with five dashes, joins the remaining lines trimmed, Base64-decodes the result and
 * builds the key through KeyFactory, closing the stream in every case. decryptByPrivateKey splits
 * the input into chunks of the modulus size in bytes, decrypts each with PKCS#1 padding and
 * concatenates the results in order.
 */
package com.valtavan.qfangpatch.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the patch hash check: the key file is a Base64 PKCS#8 private key (PEM
 * header lines allowed).
 */
public final class RSAUtils {
    private RSAUtils() {
    }

    public static PrivateKey loadKeyByFile(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
        } finally {
            IOUtils.closeQuietly(reader);
        }
        byte[] encoded = Base64.decode(sb.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    /**
     * Decrypts block by block, each block being one RSA cipher text of the key's size.
     */
    public static byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Chunk size comes from the modulus, e.g. a 2048-bit key gives 256 bytes, so 512 input
        // bytes form two chunks; a shorter last chunk is passed as it is.
        int blockSize = ((RSAKey) privateKey).getModulus().bitLength() / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Empty input skips the loop and yields an empty array.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return out.toByteArray();
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
