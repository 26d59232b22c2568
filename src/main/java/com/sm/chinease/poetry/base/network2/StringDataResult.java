package com.sm.chinease.poetry.base.network2;

/**
 * Plain holder for a result code, message and string payload; toString prints all three fields.
 */
public class StringDataResult {
    public int code;
    public String data;
    public String msg;

    @Override
    public String toString() {
        return "StringDataResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
