/*
 * Message result whose code is preset to the success value 200.
 */
package com.sm.chinease.poetry.base.network2;

/**
 * code = 200
 */
public class OkResult extends MessageResult {

    public OkResult() {
        this.code = NetworkConstants.NT_SUCCESS;
    }
}
