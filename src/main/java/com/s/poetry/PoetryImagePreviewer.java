/*
 * Moves an image path onto a fixed image host and keeps only the last path segment.
 */
package com.s.poetry;

import android.text.TextUtils;

public class PoetryImagePreviewer {

    // 返回l 真实的url
    public static String prepareUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // For example 'a/b/p.jpg' becomes the host followed by '/p.jpg'; strings with no
            // slash, empty strings and null come back unchanged.
            if (url.contains("/")) {
                int index = url.lastIndexOf("/");
                return "http://image.service.example" + url.substring(index);
            } else {
                return url;
            }
        } else {
            return url;
        }
    }
}
