package com.sm.chinease.poetry.base.util;

import android.net.Uri;

public class EncodeUtil {

    /**
     * Percent-encodes a whole url, query included. Characters with a meaning in a url and "%" are
     * kept, so "http://a/b?q=李白&p=1" gives "http://a/b?q=%E6%9D%8E%E7%99%BD&p=1".
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
    }
}
