package com.sm.chinease.poetry.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {

    /**
     * Decodes Base64 text to a UTF-8 string, e.g. "aGk=" gives "hi".
     */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
