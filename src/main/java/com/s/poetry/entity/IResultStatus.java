/*
 * Status questions that each server result wrapper answers from its response code.
 */
package com.s.poetry.entity;

public interface IResultStatus {
    public boolean ok();

    public boolean alreadyExist();

    public boolean empty();
}
