package app.classloader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

    /**
     * Creates a standard {@link DelegateLastClassLoader}.
     *
     * @param parent           parent classloader
     * @param libSearchPath    search path
     * @return A new class loader
     */
    public static DelegateLastClassLoader createLoader(ClassLoader parent, String libSearchPath) {
        // Class lookup tries libSearchPath before the parent, so classes found there shadow the
        // parent's copies.
        return new DelegateLastClassLoader(libSearchPath, parent);
    }
}
