package backend;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner for the app's tests: one backend stand-in per JVM, its URL in the system
 * property "cylato.backend" before any Application starts, its data read afresh before each test.
 * The backend's classes (and gson, which its API speaks) are shared with the sandbox, so a test
 * reaches the same backend through {@link Backend#shared()}.
 */
public class BackendTestRunner extends RobolectricTestRunner {

    static {
        System.setProperty("cylato.backend", Backend.shared().url());
    }

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Backend.shared().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
