package checkable

import android.view.View
import android.widget.Checkable

/** A checkable child of a radio group: the group listens to it through [OnCheckChangeListener]. */
interface CheckableButton : Checkable {

    fun setOnCheckChangeListener(onCheckChangeListener: OnCheckChangeListener?)

    interface OnCheckChangeListener {
        fun onCheckChanged(radioButton: View, isChecked: Boolean)
    }
}
