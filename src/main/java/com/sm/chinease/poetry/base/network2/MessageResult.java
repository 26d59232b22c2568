package com.sm.chinease.poetry.base.network2;

/**
 * Server reply that carries only a code and a message.
 */
public class MessageResult extends ResultStatusAdapter {
    public int code;
    public String msg;

    @Override
    public boolean ok() {
        return code == NetworkConstants.NT_SUCCESS;
    }
}
