package com.s.poetry.bean;

import java.io.Serializable;

/**
 * Element type of CollectionResult.data and CollectionsCallback.
 */
public class Collection implements Serializable {
}
