/*
 * Extends ErrorMessage with a data payload holding an object id and a url.
 */
package com.s.poetry;

public class RespData extends ErrorMessage {
    public static class Data {
        public String objectId;
        public String url;
    }

    public Data data;

}
