/*
 * Image decoder that parses an SVG stream with AndroidSVG and draws it into a bitmap sized for the
 * screen density. Building an instance fails right away if SvgSupport reports the feature
 * unavailable. decode returns a BitmapDrawable, and getSupportedTypes advertises only the SVG MIME
 * type.
 */
package svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import imaging.DrawableDecoder;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;

public class SvgDecoder extends DrawableDecoder {
    private final Resources resources;

    /**
     * The support check runs on every construction, so both factory methods throw before an
     * unusable decoder can be returned.
     */
    SvgDecoder(Resources resources) {
        this.resources = resources;
        checkSvgSupport();
    }

    @NonNull
    public static SvgDecoder createDefault() {
        // Uses the system Resources, whose display metrics give the density used in decode.
        return create(Resources.getSystem());
    }

    @NonNull
    public static SvgDecoder create(@NonNull Resources resources) {
        return new SvgDecoder(resources);
    }

    private static void checkSvgSupport() {
        // Throws IllegalStateException with the message from SvgSupport.unavailableMessage()
        // whenever SvgSupport.isAvailable() returns false.
        if (!SvgSupport.isAvailable()) {
            throw new IllegalStateException(SvgSupport.unavailableMessage());
        }
    }

    @Override
    @NonNull
    public Drawable decode(@Nullable String str, @NonNull InputStream inputStream) {
        SVG svg;
        try {
            // A parse failure is rethrown as an unchecked IllegalStateException, so callers never
            // see SVGParseException.
            svg = SVG.getFromInputStream(inputStream);
        } catch (SVGParseException e) {
            throw new IllegalStateException("Exception decoding SVG", e);
        }
        // The values from svg.g() and svg.f() are in SVG units; they are multiplied by density
        // below to get pixel sizes.
        float width = svg.g();
        float height = svg.f();
        float density = this.resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: width 24 at density 2.0
        // gives 48.5, which becomes 48, and 10.3 at density 1.5 gives 15.95, which becomes 15.
        Bitmap bitmap = Bitmap.createBitmap((int) ((width * density) + 0.5f), (int) ((height * density) + 0.5f), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by the same density lets the SVG draw in its own units and still fill
        // the enlarged bitmap.
        canvas.scale(density, density);
        svg.renderToCanvas(canvas);
        return new BitmapDrawable(this.resources, bitmap);
    }

    @Override
    @NonNull
    public Collection<String> getSupportedTypes() {
        // Returns a one-element set that cannot be modified.
        return Collections.singleton("image/svg+xml");
    }
}
