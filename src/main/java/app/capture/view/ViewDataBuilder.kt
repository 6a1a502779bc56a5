/*
 * Describes a touched view as a GestureTarget. create gathers the view's class name, ancestor
 * class names, id, resource name and bounds, then, unless masked, populateViewData sets a numeric
 * viewType plus text, value or properties. The classification is an ordered chain of type checks
 * where the first match returns, so order decides the type of subclasses. For view groups, leaf
 * descendants are listed and the first non-occluded text within three levels becomes the target's
 * text. A static weak map keeps one text watcher per EditText across captures.
 */
package app.capture.view

import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import gesture.GestureTarget
import gesture.ViewRef
import app.occlusion2.ScreenshotConfig
import org.json.JSONArray
import app.screenaction2.ScreenActionManager
import java.util.WeakHashMap

class ViewDataBuilder : ViewDataFactory {

    companion object {
        /**
         * Weak keys let an entry vanish once its EditText is garbage-collected; the value is the
         * watcher last attached to that field.
         */
        private val textWatchers = WeakHashMap<EditText, TextChangeWatcher>()

        /**
         * Walks the superclass chain, drops the nearest superclass and Object, and keeps at most
         * four names. For MyButton extending AppCompatButton, the chain AppCompatButton, Button,
         * TextView, View, Object becomes Button, TextView, View. A class with no superclass at all
         * makes removeAt(0) throw.
         */
        @JvmStatic
        fun getSuperclassNames(clazz: Class<*>): JSONArray {
            val superClasses = mutableListOf<Class<*>>()
            var cls = clazz
            while (cls.superclass != null) {
                cls = cls.superclass
                superClasses.add(cls)
            }
            // Drops the direct superclass and java.lang.Object
            superClasses.removeAt(0)
            // A class directly under Object leaves the list empty here, so the size check avoids a
            // second removal.
            if (superClasses.size > 0) superClasses.removeAt(superClasses.size - 1)
            val array = JSONArray()
            superClasses.forEachIndexed { index, cls ->
                if (index >= 4) return@forEachIndexed
                cls.name?.let {
                    array.put(it)
                }
            }
            return array
        }

        /**
         * The first matching check sets viewType and returns: 1 button, 2 text field, 3 compound
         * button, 4 seek bar, 12 image, 10 date picker, 11 time picker, 13 menu, 6 scrollable
         * group, 5 other group, 7 text view, -1 anything else.
         */
        @JvmStatic
        fun populateViewData(view: View?, target: GestureTarget) {
            // Both Material FAB kinds get type 1 with no text; the instance check runs only after
            // isClassAvailable returns true for the class name.
            if (ScreenshotConfig.isClassAvailable("com.google.android.material.floatingactionbutton.FloatingActionButton") && view is FloatingActionButton) {
                target.viewType = 1
                return
            }
            if (ScreenshotConfig.isClassAvailable("com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton") && view is ExtendedFloatingActionButton) {
                target.viewType = 1
                return
            }

            // A null view fails the first two checks and then throws at view!!; ActionMenuItemView
            // is matched by a substring of its class name.
            val isButton = view is Button || view is ImageButton || view!!.javaClass.name.contains("ActionMenuItemView")
            if (isButton) {
                // CompoundButton extends Button, so it skips this branch to reach the type 3 case,
                // which records its checked state.
                if (view is CompoundButton) {
                    // Handled below
                } else {
                    if (view is Button) {
                        target.setText(view.text.toString())
                    }
                    target.viewType = 1
                    return
                }
            }

            // Checked before TextView, which EditText extends; the hint is recorded rather than
            // the typed content, and a null hint becomes empty.
            if (view is EditText) {
                val hint = (view.hint ?: "").toString()
                target.viewType = 2
                target.setText(hint)
                // Replaces any watcher previously added to this field, so it keeps only one.
                textWatchers.remove(view)?.let { view.removeTextChangedListener(it) }
                // Until the next capture of this field replaces it, this watcher marks this target
                // when the field is edited.
                val watcher = TextChangeWatcher(target)
                view.addTextChangedListener(watcher)
                textWatchers[view] = watcher
                return
            }

            if (view is CompoundButton) {
                val text = view.text.toString()
                target.viewType = 3
                target.setText(text)
                target.setValue(if (view.isChecked) "on" else "off")
                return
            }

            if (view is SeekBar) {
                target.viewType = 4
                target.setValue(view.progress.toString())
                return
            }

            if (view is ImageView) {
                target.viewType = 12
                target.addProperty("content_desc", view.contentDescription)
                return
            }

            if (view is DatePicker) {
                target.viewType = 10
                return
            }
            if (view is TimePicker) {
                target.viewType = 11
                return
            }
            if (view is Menu || view is MenuItem) {
                target.viewType = 13
                return
            }

            // Reached only after the widget checks, so DatePicker and TimePicker, which are
            // FrameLayouts, keep types 10 and 11.
            if (view is ViewGroup) {
                val childViews = ArrayList<ViewRef>()
                collectLeafViews(view, childViews)

                findFirstText(view, target, 0)

                // This ViewRef, built with an empty Rect, is used only to ask whether the group
                // scrolls. Scrollable groups also get scroll offsets, and both group types get the
                // leaf list.
                val ux = ViewRef(view, Rect())
                if (ux.isScrollable()) {
                    target.viewType = 6
                    target.addProperty("scroll_x", view.scrollX)
                    target.addProperty("scroll_y", view.scrollY)
                    target.setChildViews(childViews)
                    return
                }
                target.viewType = 5
                target.setChildViews(childViews)
                return
            }

            if (view is TextView) {
                val text = view.text.toString()
                target.viewType = 7
                target.setText(text)
                return
            }

            target.viewType = -1
        }

        /**
         * Depth-first, appends every non-group descendant in child order, each with an empty Rect;
         * groups themselves are never added. A group holding text view t and a group containing
         * image i yields t, i.
         */
        @JvmStatic
        fun collectLeafViews(group: ViewGroup, list: ArrayList<ViewRef>) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is ViewGroup) {
                    collectLeafViews(child, list)
                } else {
                    list.add(ViewRef(child, Rect()))
                }
            }
        }

        /**
         * Children of groups at depths 0 to 2 are examined. A return ends only the current level,
         * but once text is set, later TextViews fail the isEmpty check. A TextView with empty text
         * leaves the target empty, so the search goes on.
         */
        @JvmStatic
        fun findFirstText(group: ViewGroup, target: GestureTarget, depth: Int) {
            if (depth == 3) return
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                // Throws when no frame capturer is present; occluded children are skipped.
                if (ScreenActionManager.getInstance().getFrameCapturer()?.isOccluded(child) ?: throw NullPointerException()) continue
                if (child is TextView && target.getText().isEmpty()) {
                    target.setText(child.text.toString())
                    return
                }
                if (child is ViewGroup) {
                    findFirstText(child, target, depth + 1)
                }
            }
        }
    }

    /**
     * Returns null when the referenced view is gone, because the !! then throws inside the try, or
     * when any later step throws.
     */
    override fun create(uxCamView: ViewRef, scale: Float, masked: Boolean): GestureTarget? {
        return try {
            val view = uxCamView.getViewReference().get()!!
            val className: String = view.javaClass.name
            val superClassNames = getSuperclassNames(view.javaClass)
            val id = view.id
            val contentDescription: String = ScreenshotConfig.getResourceName(view)
            // Masking blanks the resource name and class name, but the id, bounds and superclass
            // names are kept.
            val descCopy = if (masked) "" else contentDescription
            val xy = uxCamView.getBounds()
            val ignoreFlags = uxCamView.getIgnoreFlags()
            val classNameCopy = if (masked) "" else className

            val target = GestureTarget(
                id, descCopy, xy, scale, ignoreFlags,
                classNameCopy, uxCamView, superClassNames
            )
            if (!masked) {
                populateViewData(view, target)
            } else {
                // Masked targets skip classification and get type -1.
                target.viewType = -1
            }
            target.setMethodName("onTouchEvent")
            target
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
