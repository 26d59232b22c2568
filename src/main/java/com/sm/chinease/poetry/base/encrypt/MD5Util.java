/*
 * Hashes a file's bytes with MD5 by streaming them through MessageDigest, then renders the 16-byte
 * digest as 32 lower-case hex characters.
 */
package com.sm.chinease.poetry.base.encrypt;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the file's bytes, or null when the file cannot be read.
     */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[1024 * 8];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte gives two digits, high nibble first, and & 0xf drops sign extension:
                // byte -91 gives (-91 >> 4) & 0xf = 10 and -91 & 0xf = 5, so "a5".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure to close is only printed and does not change the returned value.
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
