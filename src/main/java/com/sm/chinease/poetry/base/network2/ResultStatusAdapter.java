package com.sm.chinease.poetry.base.network2;

import com.s.poetry.entity.IResultStatus;

/**
 * Answers false to ok, empty and alreadyExist, so subclasses override only the IResultStatus
 * checks they need.
 */
public abstract class ResultStatusAdapter implements IResultStatus {

    @Override
    public boolean ok() {
        return false;
    }

    @Override
    public boolean empty() {
        return false;
    }

    @Override
    public boolean alreadyExist() {
        return false;
    }
}
