/*
 * Update-service endpoints, each made by appending a path to one base URL.
 */
package com.sm.app.wallpaper;

public class VersionConstants {

    public static final String BASE_URL = "https://updates.example:10086";
    public static final String UPDATE_URL = BASE_URL + "/check/update";
    public static final String kQueryNewestVersion = BASE_URL + "/query/newest/version";

}
