/*
 * Holds the update server's reply as Gson fills it from JSON: a status code, a message and an
 * optional Info block describing the package to download.
 */
package com.sm.app.wallpaper;

import com.google.gson.annotations.SerializedName;

public class UpdateResult {

    public int code;
    public String msg;
    public Info data;

    public class Info{
        @Override
        public String toString() {
            return "Info{" +
                    "version='" + version + '\'' +
                    ", download='" + download + '\'' +
                    ", intro='" + intro + '\'' +
                    ", pkgSize='" + pkgSize + '\'' +
                    ", pkgName='" + pkgName + '\'' +
                    ", channel='" + channel + '\'' +
                    '}';
        }

        public String version;
        public String download;
        public String intro;
        /**
         * Gson reads this field and pkgName from the snake_case JSON keys named in the
         * annotations; the other fields match JSON keys by their own names.
         */
        @SerializedName("pkg_size")
        public String pkgSize;
        @SerializedName("package_name")
        public String pkgName;
        public String channel;

    }

    public boolean isOk() {
        return code == 200 && data != null;
    }

    /**
     * Never true together with isOk, since isOk needs code 200 and non-null data; a freshly built
     * result (code 0, data null) counts as newest, and so does code 800 even when data is present.
     */
    public boolean isNewest() {
        return code == 800 || data == null;
    }

    @Override
    public String toString() {
        return "UpdateResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
