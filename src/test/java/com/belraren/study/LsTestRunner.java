package com.belraren.study;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with org.apache.http taken from the app's httpclient 4.5 (ahead of android-all on the
 * class path) rather than from the few legacy classes of it that Android's jar still holds: that jar's
 * SSLSocketFactory is no SchemeSocketFactory, so DefaultHttpClient could not open an https connection.
 */
public class LsTestRunner extends RobolectricTestRunner {

    public LsTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
