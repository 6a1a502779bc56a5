/*
 * Checks at runtime whether Android classes are present and, if so, builds the Android
 * PlatformSupport reflectively; each check turns a missing class or failed lookup into false or
 * null instead of an error.
 */
package app.eventbus.android;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class AndroidSupportProbe {
    public static boolean isAndroidAvailable() {
        try {
            // never runs; only declares the checked exception caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading this static field forces AndroidComponentsImpl to load, so its absence
            // surfaces as NoClassDefFoundError.
            int version = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    public static PlatformSupport createAndroidSupport() {
        try {
            int version = AndroidComponentsImpl.d;
            Class<?> clazz = AndroidComponentsImpl.class;
            // Any Throwable here, including a failed cast or constructor error, yields null.
            return (PlatformSupport) clazz.getConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }


    public static boolean hasMainLooper() {
        boolean hasMainLooper = false;
        try {
            // Looked up by name so the probe works where the class is absent; a null main Looper
            // also gives false.
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooper.invoke(null);
            hasMainLooper = (mainLooper != null);
        } catch (ClassNotFoundException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return hasMainLooper;
    }
}
