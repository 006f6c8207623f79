/*
 * Before each test the runner resets the backend's data and then three pieces of process-wide
 * state held in the sandbox's class loader: ARouter's start flags and routes, EventBus's default
 * instance, and the paused loopers. Only then does Robolectric run its own set-up. These classes
 * are reached by reflection through the sandbox loader because the sandbox loads its own copies of
 * them, separate from the runner's.
 */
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
        // Runs once when the runner class loads, before any test or Application exists. The
        // trailing slash is part of the value the app reads.
        System.setProperty("cylato.backend", Backend.shared().url() + "/");
        // the device's screenshot folder, which the QR dialogs' ScreenCaptureReceiver watches (Robolectric's
        // FileObserver watches the host's path)
        new java.io.File("/storage/emulated/0/Pictures/Screenshots").mkdirs();
    }

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages are loaded by the runner's own loader, not the sandbox's, so
        // test code and runner see one backend object and one set of gson types.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The resets run before super.beforeTest, so Robolectric's set-up for this test finds them
        // already done.
        Backend.shared().reset();
        resetRouter(sandbox.getRobolectricClassLoader());
        resetEventBus(sandbox.getRobolectricClassLoader());
        dropLateAnswers(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * An earlier test may end while one of its requests is still out; its answer, posted to the main looper after that
     * test's reset, would otherwise run in this test's start, against screens of a torn-down application.
     */
    private static void dropLateAnswers(ClassLoader loader) throws ReflectiveOperationException {
        // resetLoopers is invoked statically on the sandbox loader's copy of ShadowPausedLooper,
        // clearing anything still queued from the last test.
        Class.forName("org.robolectric.shadows.ShadowPausedLooper", true, loader).getMethod("resetLoopers").invoke(null);
    }

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to EventBus's default bus
     * (a payment screen resends its order on a login event): each test gets a new default bus.
     */
    private static void resetEventBus(ClassLoader loader) throws ReflectiveOperationException {
        java.lang.reflect.Field bus = Class.forName("org.greenrobot.eventbus.EventBus", true, loader).getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field set to null, the next EventBus.getDefault() builds a new bus with
        // no subscribers.
        bus.set(null, null);
    }

    /**
     * ARouter starts once per process and keeps that Application (and its routes): undo its start
     * so that each test's Application (MainApplication) registers the tables and starts it afresh.
     */
    private static void resetRouter(ClassLoader loader) throws ReflectiveOperationException {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher.ARouter", true, loader);
        Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter", true, loader);
        for (Class<?> c : new Class<?>[] {router, inner}) {
            java.lang.reflect.Field hasInit = c.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            // Both the facade and its inner class keep their own hasInit flag, so both are
            // cleared.
            hasInit.setBoolean(null, false);
        }
        // suspend drops the route tables LogisticsCenter has loaded, so the next start loads them
        // again.
        Class.forName("com.alibaba.android.arouter.core.LogisticsCenter", true, loader).getMethod("suspend").invoke(null);
    }
}
