package com.sm.chinease.poetry.base.network2;

/**
 * The default reply shape: code, msg and data as a string.
 */
public class JsonResp extends StringDataResult {
}
