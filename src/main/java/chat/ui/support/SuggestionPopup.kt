/*
 * A full-width popup that places a suggestion view directly above an anchor view, closes on
 * outside touches and keeps working with the soft keyboard.
 */
package chat.ui.support

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class SuggestionPopup(
    private val suggestionView: View,
    private val anchorView: View,
    dismissListener: PopupWindow.OnDismissListener,
) : PopupWindow(
        suggestionView,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    ) {
    /**
     * Measures the view at full screen width with unbounded height, then shifts it up by content
     * height plus anchor height from the drop-down spot below the anchor. For example, content 300
     * and anchor 120 give offset -420, so the popup's bottom meets the anchor's top. If it is
     * already showing, it is moved rather than shown again.
     */
    fun reposition() {
        val width = Resources.getSystem().displayMetrics.widthPixels
        suggestionView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )

        val height = suggestionView.measuredHeight + anchorView.height
        if (isShowing) {
            update(anchorView, 0, -height, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            showAsDropDown(anchorView, 0, -height)
        }
    }

    init {
        isOutsideTouchable = true

        // Marks the popup as needing the input method, so it can interact with the keyboard while
        // open.
        inputMethodMode = INPUT_METHOD_NEEDED

        setOnDismissListener(dismissListener)
    }
}
