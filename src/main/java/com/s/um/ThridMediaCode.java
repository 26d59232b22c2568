/*
 * Integer result codes: OK is zero and ERROR is minus one.
 */
package com.s.um;

public class ThridMediaCode {
    public static final int OK = 0;
    public static final int ERROR = -1;
}
