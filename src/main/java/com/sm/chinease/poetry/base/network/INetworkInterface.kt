package com.sm.chinease.poetry.base.network

/**
 * Common supertype of the app's network implementations.
 */
interface INetworkInterface
