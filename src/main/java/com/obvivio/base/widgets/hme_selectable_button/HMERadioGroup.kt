package com.obvivio.base.widgets.hme_selectable_button

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import checkable.CheckableButton
import checkable.CheckableButton.OnCheckChangeListener
import com.obvivio.base.utils.ViewUtils2

/**
 * Keeps at most one CheckableButton child checked at a time; checkedId holds that child's id, or
 * NO_ID when none is checked.
 */
class HMERadioGroup(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

  private var checkedId = View.NO_ID
  private var checkedChangeListener: OnCheckChangeListener? = null
  private lateinit var mPassThroughListener: PassThroughListener

  /**
   * Set while this group itself changes a child's checked state, so the resulting callback is
   * ignored instead of re-entering the uncheck logic.
   */
  private var isUpdating = false
  /**
   * Caches checkable children by id so lookups skip findViewById; entries are added on hierarchy
   * add and dropped on removal.
   */
  private val childViews = SparseArray<View>()

  interface OnCheckedChangeListener

  init {
    // checks whether child view got checked.
    checkedChangeListener = CheckedChangeListener()

    // Listener to observe hierarchy changes
    mPassThroughListener = PassThroughListener()
    // Calls super directly because the override below only forwards to mPassThroughListener, which
    // would end up listening to itself.
    super.setOnHierarchyChangeListener(mPassThroughListener)
  }

  /**
   * Listener when a button is being checked.
   */
  private inner class CheckedChangeListener : OnCheckChangeListener {

    /**
     * A checked callback moves the selection to radioButton; unchecking the selected button
     * clears the selection to NO_ID.
     */
    override fun onCheckChanged(radioButton: View, isChecked: Boolean) {
      if (isUpdating) {
        return
      }

      if (!isChecked) {
        if (radioButton.id == checkedId) {
          setCheckedId(NO_ID, isChecked = false)
        }
        return
      }

      isUpdating = true
      if (checkedId != NO_ID) {
        setChildChecked(checkedId, false)
      }
      isUpdating = false

      setCheckedId(radioButton.id, isChecked = true)
    }
  }

  private fun setCheckedId(@IdRes id: Int, isChecked: Boolean) {
    checkedId = id
    // The looked-up view is discarded and isChecked is unused; only checkedId changes here.
    childViews[id]
  }

  private fun setChildChecked(viewId: Int, checked: Boolean) {
    // Falls back to findViewById on a cache miss and caches the hit; ids with no matching view are
    // left alone.
    var button = childViews[viewId]
    if (button == null) {
      button = findViewById(viewId)
      if (button != null) {
        childViews.put(viewId, button)
      }
    }

    if (button is CheckableButton) {
      button.isChecked = checked
    }
  }

  /**
   * listen to children that are added to radio grp layout.
   */
  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    // A child added already checked takes over the selection and unchecks the previous one before
    // it is attached.
    if (child is CheckableButton && child.isChecked) {
      isUpdating = true
      if (checkedId != View.NO_ID) {
        setChildChecked(checkedId, false)
      }
      isUpdating = false
      setCheckedId(child.id, isChecked = true)
    }
    super.addView(child, index, params)
  }

  override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
    return p is LayoutParams
  }

  // the listener is not kept, so no checked-change callbacks are dispatched
  var onCheckedChangeListener: OnCheckedChangeListener?
    get() = null
    set(value) {}

  override fun onFinishInflate() {
    super.onFinishInflate()

    // Re-applies the checked state after inflation so the child recorded in addView ends up
    // checked.
    if (checkedId != View.NO_ID) {
      isUpdating = true
      setChildChecked(checkedId, true)
      isUpdating = false
      setCheckedId(checkedId, isChecked = true)
    }
  }

  /**
   * Stores the caller's listener inside the pass-through so the group keeps tracking its children;
   * passing null only clears the caller's listener.
   */
  override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
    // the user listener is delegated to our pass-through listener
    mPassThroughListener.setListener(listener)
  }

  override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
    return LayoutParams(context, attrs)
  }

  /**
   * Listener that registers checkable children of the radio group and passes
   * hierarchy changes on to the user's listener.
   */
  private inner class PassThroughListener: OnHierarchyChangeListener {
    private var listener: OnHierarchyChangeListener? = null
    fun setListener(listener: OnHierarchyChangeListener?) {
      this.listener = listener
    }

    override fun onChildViewAdded(parent: View, child: View) {
      if (parent === this@HMERadioGroup && child is CheckableButton) {
        var id = child.id
        // generates an id in case checkable buttons don't have one
        if (id == NO_ID) {
          id = ViewUtils2.generateId()
          child.id = id
        }
        child.setOnCheckChangeListener(checkedChangeListener)
        childViews.put(id, child)
      }
      listener?.onChildViewAdded(parent, child)
    }

    override fun onChildViewRemoved(parent: View, child: View) {
      if (parent === this@HMERadioGroup && child is CheckableButton) {
        child.setOnCheckChangeListener(null)
      }
      // Runs for every removed child, checkable or not, keyed by its current id.
      childViews.remove(child.id)
      listener?.onChildViewRemoved(parent, child)
    }
  }

}
