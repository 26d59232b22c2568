/*
 * Base result whose three status checks all return false until a subclass overrides them.
 */
package com.s.poetry.entity;

public abstract class ResultStatusAdapter implements IResultStatus {

	@Override
	public boolean alreadyExist() {
		return false;
	}

	@Override
	public boolean empty() {
		return false;
	}

	@Override
	public boolean ok() {
		return false;
	}
}
