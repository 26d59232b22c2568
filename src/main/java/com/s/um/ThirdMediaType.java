package com.s.um;

/**
 * The third-party platforms a person can sign in with.
 */
public enum ThirdMediaType {
    QQ
}
