package com.zenrorex.redpoint;

import com.zenrorex.standin.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs tests under Robolectric beside the one stand-in server of this JVM, which stays outside the sandboxes,
 * and points the app's settings at it before any app class loads.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StandInServer server = StandInServer.shared();
            // Set in the constructor, before any test's sandbox loads the app classes that read
            // them.
            System.setProperty("redpoint.server", server.url());
            System.setProperty("rong.relay", server.url());
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under com.zenrorex.standin stay with the outer class loader, so every sandbox
        // sees the same shared server instead of its own copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.zenrorex.standin")
                .build();
    }
}
