package logging.loader;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

import org.slf4j.spi.SLF4JServiceProvider;

/**
 * Loads the SLF4J service providers visible to the given class loader.
 */
public final class ServiceLoaderAction implements PrivilegedAction<Object> {
    public final ClassLoader classLoader;

    public ServiceLoaderAction(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public final Object run() {
        // ServiceLoader.load is lazy: providers are located and instantiated only when the
        // returned loader is iterated.
        return ServiceLoader.load(SLF4JServiceProvider.class, classLoader);
    }
}
