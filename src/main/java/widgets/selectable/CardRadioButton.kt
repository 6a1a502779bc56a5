/*
 * A card view that acts as a one-way radio button: a click checks it, and only setChecked(false)
 * clears it again. The constructor starts an asynchronous inflation of the given layout into the
 * card, and when that finishes the companion's onInflated attaches the child and hands the card
 * and its tag data to the optional inflate listeners. Checked state lives in one field; setChecked
 * updates it, refreshes the drawable state so onCreateDrawableState can add state_checked, and
 * then notifies the CheckedStateListener followed by the OnCheckChangeListener.
 */
package widgets.selectable

import android.annotation.SuppressLint
import android.content.Context
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.cardview.widget.CardView
import checkable.CheckableButton
import com.obvivio.base.utils.ViewUtils2

@SuppressLint("ViewConstructor")
class CardRadioButton(
        context: Context,
        inflater: AsyncLayoutInflater,
        layoutId: Int,
        inflateListener: InflateListener?,
        tagData: Any?,
        inflateListenerV2: InflateChildListener?
) : CardView(context), CheckableButton {

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)

        /**
         * Runs from the inflater's callback once the layout is ready; parent is the card itself
         * because inflateView passes this as the root, so the child is added before the listeners
         * configure it. Any Throwable from a listener is swallowed, and if the first listener
         * throws the second is not called.
         */
        private fun onInflated(inflateListener: InflateListener?, button: CardRadioButton, inflateListenerV2: InflateChildListener?, view: View, resid: Int, parent: ViewGroup?) {
            parent?.addView(view)

            //If inflate listener is not null - set the custom properties required
            try {
                inflateListener?.onInflate(parent as CardRadioButton, button.tagData)
                inflateListenerV2?.onInflateChild(parent as CardRadioButton, view, button.tagData)
            } catch (e: Throwable) {
                // Failures of the listeners are ignored so the app does not crash
            }

        }
    }

    /**
     * Backing field for isChecked; only setChecked writes it, and the button starts unchecked.
     */
    private var checked: Boolean = false
    private var changeListener: CheckedStateListener? = null
    private var checkChangeListener: CheckableButton.OnCheckChangeListener? = null
    /**
     * Declared above init so its initializer runs first and the constructor's tagData, assigned in
     * init, is not reset to null.
     */
    private var tagData: Any? = null

    init {
        this.tagData = tagData
        setId(ViewUtils2.generateId())
        inflateView(inflater, layoutId, inflateListener, inflateListenerV2)
        isClickable = true
    }

    private fun inflateView(layoutInflater: AsyncLayoutInflater, layout: Int, inflateListener: InflateListener?, inflateListenerV2: InflateChildListener?) {
        layoutInflater.inflate(layout, this) { view, resid, parent ->
            onInflated(inflateListener, this, inflateListenerV2, view, resid, parent)
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room to append state_checked to
        // the array the superclass builds.
        val extra = extraSpace + 1
        val drawableState = super.onCreateDrawableState(extra)
        if (this.isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick means any OnClickListener it calls already sees the
        // new checked state.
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
        // Listeners fire only on a real change, so calling setChecked(true) on a checked button
        // does nothing at all.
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
        // Because isChecked is false inside this branch, the call is always setChecked(true).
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
        fun onInflate(view: CardRadioButton, tag: Any?)
    }

    interface InflateChildListener {
        @Throws(IllegalAccessException::class)
        fun onInflateChild(parent: CardRadioButton, child: View, tag: Any?)
    }
}
