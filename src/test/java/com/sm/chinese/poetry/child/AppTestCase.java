package com.sm.chinese.poetry.child;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test on a fresh install, against a server replacement started anew for its class: App.onCreate
 * has run and its start-up work on the worker thread has ended before the test begins; what the app
 * wrote is removed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startServer() {
        TestEnv.freshInstall();
        TestEnv.freshServer();
    }

    @Before
    public void awaitStartup() {
        TestEnv.drainWorker();
    }

    @After
    public void uninstall() {
        TestEnv.drainWorker();
        TestEnv.freshInstall();
    }
}
