/*
 * Robolectric runner that starts the trading server when the class first loads, before any test
 * class runs. Port 0 lets the system pick a free port. If the start fails, class initialization
 * fails, so every test using this runner fails.
 */
package com.evnono.publicresourcetrading;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import tradingserver.TradingServer;

/**
 * Starts the stand-in trading server once per JVM on a free 127.0.0.1 port, and points the app's
 * base URL at it before any app class loads. Tests read the URL from the system property only.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        try {
            System.setProperty("trading.baseUrl", TradingServer.start(0).baseUrl());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
