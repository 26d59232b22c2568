/*
 * Serializable pair of a numeric status code and a message text.
 */
package com.s.poetry;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
    public int code;

    public String msg;
}
