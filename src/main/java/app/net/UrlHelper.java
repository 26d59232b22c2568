package app.net;

import android.text.TextUtils;

import com.sm.app.wallpaper.VersionConstants;

public class UrlHelper {

    /**
     * An http or https URL is returned as it is. A path is resolved against the update host, e.g.
     * "apk/app.apk" and "/apk/app.apk" both give "https://updates.example:10086/apk/app.apk".
     */
    public static String resolveUrl(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl) || pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return VersionConstants.BASE_URL + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }
}
