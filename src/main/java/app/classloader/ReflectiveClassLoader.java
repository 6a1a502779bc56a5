/*
 * Class loader that defines classes from raw bytes and pins one class name to the copy already
 * loaded. Defining goes first to the parent loader, whose protected defineClass is reached through
 * reflection, and then to this loader.
 */
package app.classloader;

import java.lang.reflect.Method;

class ReflectiveClassLoader extends ClassLoader {

    private static final String targetClassName = PinnedClass.class.getName();
    /**
     * Parameter types of ClassLoader.defineClass(String, byte[], int, int), used to look up that
     * protected method by signature.
     */
    private static final Class<?>[] defineClassParamTypes = new Class[]{
            String.class, byte[].class, int.class, int.class};

    ReflectiveClassLoader(ClassLoader parent) {
        super(parent);
    }

    // Defines the class in the parent loader if possible, otherwise in this loader.
    Class<?> defineClassFromBytes(String className, byte[] data) throws ClassFormatError {
        try {
            Method defineMethod = ClassLoader.class.getDeclaredMethod("defineClass", defineClassParamTypes);
            defineMethod.setAccessible(true);
            // The whole array is defined, offset 0 for data.length bytes; any exception from
            // lookup, access or the call itself sends control to the local define below.
            return (Class<?>) defineMethod.invoke(getParent(), className, data, 0, data.length);
        } catch (Exception e) {
            return defineClass(className, data, 0, data.length);
        }
    }

    // Always resolves PinnedClass to the class already loaded here.
    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve)
            throws ClassNotFoundException {
        // Checked before delegation, so the parent is never asked for this name.
        if (name.equals(targetClassName)) {
            return PinnedClass.class;
        }
        return super.loadClass(name, resolve);
    }
}
