/*
 * Keeps one process-wide BlurKit holding a RenderScript context: init must run before getInstance,
 * which throws otherwise, and blur then reuses that context to apply an intrinsic Gaussian blur to
 * a bitmap.
 */
package com.obvivio.common_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.obvivio.base.utils.CrashReporter;

public class BlurKit {

    public RenderScript renderScript;

    public static BlurKit instance;

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        try {
            // instance is assigned before RenderScript.create, so if creation fails the error is
            // only reported and later init calls return early with renderScript still null.
            instance = new BlurKit();
            instance.renderScript = RenderScript.create(context);
        } catch (Exception e){
            CrashReporter.e(e);
        }
    }

    /**
     * Add gaussian blur to an image
     * @param image Image to be blurred
     * @param radius Radius of blur
     * @return Result image
     */
    public Bitmap blur(Bitmap image, int radius) {
        Allocation in = Allocation.createFromBitmap(renderScript, image);
        Allocation out = Allocation.createTyped(renderScript, in.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(radius);
        script.setInput(in);
        script.forEach(out);
        // The blurred pixels overwrite the input bitmap, and that same object is returned.
        out.copyTo(image);
        return image;
    }
}
