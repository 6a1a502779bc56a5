/*
 * Helpers on Context and Resources for loading drawables, finding a lifecycle and checking
 * permissions. The drawable lookups throw instead of returning null. loadXmlDrawable falls back to
 * the Resources lookup, and the lifecycle getter unwraps context wrappers until it reaches an
 * owner.
 */
package extensions

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.annotation.XmlRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

fun Context.getDrawableOrThrow(@DrawableRes resId: Int): Drawable {
    // AppCompatResources handles vector resources as well. A null result becomes an
    // IllegalStateException that names the ID.
    return checkNotNull(AppCompatResources.getDrawable(this, resId)) { "Invalid resource ID: $resId" }
}


fun Resources.getDrawableOrThrow(@DrawableRes resId: Int, theme: Resources.Theme?): Drawable {
    return ResourcesCompat.getDrawable(this, resId, theme)
        ?: throw IllegalStateException("Invalid resource ID: $resId")
}


val Context?.lifecycle: Lifecycle?
    get() {
        // Walks the baseContext chain. A wrapper around a lifecycle-owning activity returns that
        // activity's lifecycle. A null receiver, or a chain that ends in a plain Context, returns
        // null.
        var currentContext = this
        while (true) {
            when (currentContext) {
                is LifecycleOwner -> return currentContext.lifecycle
                is ContextWrapper -> currentContext = currentContext.baseContext
                else -> return null
            }
        }
    }

@Throws(IOException::class, XmlPullParserException::class)
fun Context.loadXmlDrawable(resources: Resources, @XmlRes drawableId: Int): Drawable {
    val parser = resources.getXml(drawableId)
    var type: Int
    // Skips prolog events up to the root element, stopping early at the end of the document.
    do {
        type = parser.next()
    } while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT))
    // A resource with no element cannot describe a drawable.
    if (type != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found.")
    }
    // Below API 24, vector and animated-vector roots are inflated by the compat classes, which
    // reuse the parser already positioned on the root tag.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        when (parser.name) {
            "vector" -> return VectorDrawableCompat.createFromXmlInner(
                resources, parser, Xml.asAttributeSet(parser), theme
            )

            "animated-vector" -> return AnimatedVectorDrawableCompat.createFromXmlInner(
                this, resources, parser, Xml.asAttributeSet(parser), theme
            )
        }
    }
    // Everything else goes through the regular resource lookup.
    return resources.getDrawableOrThrow(drawableId, theme)
}


fun Context.hasPermission(permission: String): Boolean {
    // Any result other than PERMISSION_GRANTED counts as not held.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
