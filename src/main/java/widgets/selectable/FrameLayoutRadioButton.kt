/*
 * A frame layout that acts as a one-way radio button: clicking checks it, and only an explicit
 * setChecked(false) clears it. Construction generates a view id, makes the view clickable and
 * inflates the given layout asynchronously into itself; the companion's onInflated then adds the
 * inflated child and passes this layout, the child and the tag data to whichever inflate listeners
 * were supplied. The checked flag drives both the drawable state, through onCreateDrawableState,
 * and the two listener types, which setChecked notifies only when the value actually changes. Tag
 * data and the child listener are optional constructor arguments defaulting to null.
 */
package widgets.selectable

import android.content.Context
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import checkable.CheckableButton
import com.obvivio.base.utils.ViewUtils2

class FrameLayoutRadioButton(
        context: Context, inflater: AsyncLayoutInflater, layoutId: Int,
        inflateListener: InflateListener?, tagData: Any? = null,
        inflateListenerV2: FrameLayoutRadioButton.InflateChildListener? = null
) : FrameLayout(context), CheckableButton {

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        /**
         * parent is this layout, since inflateView passes this as the root, so the child is
         * attached before the listeners run. Only Exception is caught here, so an Error thrown by
         * a listener still propagates, and a failure in the first listener skips the second.
         */
        private fun onInflated(inflateListener: InflateListener?, button: FrameLayoutRadioButton, inflateListenerV2: FrameLayoutRadioButton.InflateChildListener?, view: View, resid: Int, parent: ViewGroup?) {
            parent?.addView(view)

            //If inflate listener is not null - set the custom properties required
            try {
                inflateListener?.onInflate(parent as FrameLayoutRadioButton, button.tagData)
                inflateListenerV2?.onInflateChild(parent as FrameLayoutRadioButton, view, button.tagData)
            } catch (illegalException: Exception) {
                // Failures of the listeners are ignored so the app does not crash
            }

        }
    }

    private var checked: Boolean = false
    /**
     * The JVM setter is renamed so the generated property setter does not clash with the explicit
     * setChangeListener method below, which would otherwise have the same JVM signature.
     */
    @set:JvmName("assignChangeListener")
    var changeListener: CheckedStateListener? = null
    private var checkChangeListener: CheckableButton.OnCheckChangeListener? = null
    /**
     * Declared above init so its null initializer runs before init stores the constructor's
     * tagData.
     */
    private var tagData: Any? = null

    init {
        this.tagData = tagData
        setId(ViewUtils2.generateId())
        inflateView(inflater, layoutId, inflateListener, inflateListenerV2)
        isClickable = true
    }

    private fun inflateView(layoutInflater: AsyncLayoutInflater, layout: Int, inflateListener: FrameLayoutRadioButton.InflateListener?, inflateListenerV2: FrameLayoutRadioButton.InflateChildListener?) {
        // The outer instance is passed to onInflated as the button whose tagData the listeners
        // receive.
        val button = this@FrameLayoutRadioButton
        layoutInflater.inflate(layout, this) { view, resid, parent ->
            onInflated(inflateListener, button, inflateListenerV2, view, resid, parent)
        }
    }


    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserving one more slot lets mergeDrawableStates append state_checked without running
        // past the end of the array.
        val extra = extraSpace + 1
        val drawableState = super.onCreateDrawableState(extra)
        if (this.isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // The state changes before super.performClick so an OnClickListener reads the already
        // checked value.
        toggle()

        val handled = super.performClick()
        if (!handled) {
            /* View only makes a sound effect if the onClickListener was
             * called, so we'll need to make one here instead. */
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return handled
    }


    /**
     * @param changeListener the changeListener to set
     */
    fun setChangeListener(changeListener: CheckedStateListener?) {
        this.changeListener = changeListener
    }

    override fun setChecked(checked: Boolean) {
        // Both listeners are skipped when the value is unchanged, so repeated setChecked(true)
        // calls notify nobody.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            if (changeListener != null) {
                if (this.checked) {
                    changeListener!!.onChecked()
                } else {
                    changeListener!!.onUnchecked()
                }
            }
            if (checkChangeListener != null) {
                checkChangeListener!!.onCheckChanged(this, this.checked)
            }
        }
    }


    override fun setOnCheckChangeListener(onCheckChangeListener: CheckableButton.OnCheckChangeListener?) {
        this.checkChangeListener = onCheckChangeListener
    }

    // Only checks the button; a checked button stays checked
    override fun toggle() {
        // Inside this branch checked is false, so the call always becomes setChecked(true).
        if (!isChecked) {
            setChecked(!checked)
        }
    }

    interface CheckedStateListener {
        fun onChecked()

        fun onUnchecked()
    }

    @Deprecated("")
    interface InflateListener {
        @Throws(IllegalAccessException::class)
        fun onInflate(view: FrameLayoutRadioButton, tag: Any?)
    }

    interface InflateChildListener {
        fun onInflateChild(view: FrameLayoutRadioButton, childView: View, tag: Any?)
    }
}
