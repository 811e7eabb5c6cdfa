package com.quanenia.tlgj;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Runs the app's tests under Robolectric against the stub server. The server starts once per JVM on 127.0.0.1, and the
 * tlgj.server setting names it before any app class reads its hosts. The server and this runner stay outside the
 * sandbox, so every test sees the same server through {@link #SERVER}.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("tlgj.server", SERVER.url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
