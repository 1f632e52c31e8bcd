// Stand-in for the phone's system: Robolectric's runner, with the stand-in server outside the app's
// sandbox and the phone's media store (PhoneMediaStore) in place of Robolectric's.
package standin.launcher;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's runner: Robolectric, with the stand-in server (package standin.server) left outside the
 * phone's sandbox, so it runs on the host's clock and keeps one instance across sandboxes, as a server
 * on another machine would.
 */
public class PhoneRunner extends RobolectricTestRunner {

    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        List<Class<?>> shadows = new ArrayList<>(Arrays.asList(super.getExtraShadows(method)));
        shadows.add(PhoneMediaStore.class);
        return shadows.toArray(new Class<?>[0]);
    }
}
