package com.xw.repo;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class b_2 {
    private static Boolean b;
    private static final Properties a = new Properties();

    // dp to px
    static int a(int i) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP and the cast truncates: 3 dp at density 1.5 is
        // 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(1, i, Resources.getSystem().getDisplayMetrics());
    }

    // Whether the device runs MIUI; the result is cached after the first call.
    static boolean b() {
        Boolean cached = b;
        if (cached != null) {
            return cached.booleanValue();
        }
        if (Build.VERSION.SDK_INT < 26) {
            // older systems: look for the MIUI key in /system/build.prop
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                a.load(fileInputStream);
            } catch (IOException e) {
                // an unreadable build.prop leaves the properties as they are
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                    }
                }
            }
            // The result is cached even when build.prop could not be read, so a failed read is
            // never retried.
            b = Boolean.valueOf(a.containsKey("ro.miui.ui.version.name"));
        } else {
            // newer systems: ask android.os.SystemProperties through reflection
            try {
                // A missing or empty property value counts as not MIUI.
                b = Boolean.valueOf(!TextUtils.isEmpty((String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "ro.miui.ui.version.name")));
            } catch (Exception e5) {
                // Any reflection failure is cached as false.
                b = false;
            }
        }
        return b.booleanValue();
    }

    // sp to px
    static int c(int i) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the result also follows the system font scale.
        return (int) TypedValue.applyDimension(2, i, Resources.getSystem().getDisplayMetrics());
    }
}
