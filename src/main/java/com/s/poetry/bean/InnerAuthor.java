package com.s.poetry.bean;

import java.io.Serializable;

/**
 * The author object nested in a poetry reply. Only its objectId is read.
 */
public class InnerAuthor implements Serializable {

    public String objectId;

    @Override
    public String toString() {
        return "InnerAuthor{" +
                "objectId='" + objectId + '\'' +
                '}';
    }
}
