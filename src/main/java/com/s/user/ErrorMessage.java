/*
 * Base class with a string code and message; isValidCode throws on non-numeric code.
 */
package com.s.user;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
    public String code;
    public String msg;

    public boolean isValidCode(){
        return Integer.valueOf(code) == UserConstants.OK;
    }
}
