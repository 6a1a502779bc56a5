/*
 * A ListView that emulates modal multiple choice on top of the support action bar. The list itself
 * runs in plain multiple-choice mode, while this class keeps the requested mode, its own checked
 * count and the actionMode field. Long clicks are delivered to an ItemLongClickWrapper, and taps
 * to performItemClick, which decides whether to toggle rows. setItemChecked edits the
 * checked-positions array, opens actionMode on the first check in modal mode and reports each
 * change to the MultiChoiceModeWrapper. The view can only be built inside a BaseActivity, and
 * setMultiChoiceModeListener must run before rows are checked while actionMode is set.
 */
package com.obvivio.basic.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListView;

import com.obvivio.basic.BaseActivity;

public class MultiModeListView extends ListView {
	private ItemLongClickWrapper itemLongClickWrapper;
	/**
	 * The caller's listener is never registered directly. One wrapper, created on first use and
	 * bound to this view, holds it and is what the list sees, so passing null still leaves the
	 * wrapper installed.
	 */
	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
	    if (itemLongClickWrapper == null) {
	        itemLongClickWrapper = new ItemLongClickWrapper(this);
	    }
	    itemLongClickWrapper.setWrappedListener(listener);
	    super.setOnItemLongClickListener(itemLongClickWrapper);
	}
	public MultiModeListView(Context context) {
		super(context);
		validateHost(context);
	}

	public MultiModeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		validateHost(context);
	}

	public MultiModeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		validateHost(context);
	}
	/**
	 * Throws IllegalStateException unless the context is a BaseActivity, then installs the
	 * long-click wrapper with no wrapped listener.
	 */
	void validateHost(Context context) {
        if (!(context instanceof BaseActivity)) {
            throw new IllegalStateException("This view must be hosted in a BaseActivity");
        }
        
        setOnItemLongClickListener(null);
    }
	
	/**
	 * This is the mode the caller asked for; super may hold a different one, since modal is passed
	 * on as CHOICE_MODE_MULTIPLE.
	 */
	private int choiceMode;
	@Override
	public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        // On every mode change the held actionMode gets its c call and the reference is cleared.
        if (null != actionMode) {
            actionMode.c();
            actionMode = null;
        }
        // For CHOICE_MODE_NONE only the field changes; super keeps its previous mode.
        if (this.choiceMode != AbsListView.CHOICE_MODE_NONE) {
            if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL){
                clearChoices();
                checkedCount = 0;
                setLongClickable(true);
                updateCheckedViews();
                requestLayout();
                invalidate();
                // Only the parameter is rewritten, so the field keeps CHOICE_MODE_MULTIPLE_MODAL
                // while the list runs in CHOICE_MODE_MULTIPLE.
                choiceMode = AbsListView.CHOICE_MODE_MULTIPLE;
            }
            super.setChoiceMode(choiceMode);
        }
        
    }
	/**
	 * Returns the requested mode from the field, not the mode super was given.
	 */
	@Override
	public int getChoiceMode() {
        return choiceMode;
    }
	private MultiChoiceModeWrapper multiChoiceWrapper;
    /**
     * The wrapper is created on the first call and reused; later calls only swap the listener it
     * wraps.
     */
    public void setMultiChoiceModeListener(MultiChoiceModeListener listener) {
        if (multiChoiceWrapper == null) {
            multiChoiceWrapper = new MultiChoiceModeWrapper(this);
        }
        multiChoiceWrapper.setWrappedListener(listener);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = false;
        // Captured before anything toggles, so a modal tap with no actionMode open can put the row
        // back as it was.
        final boolean wasChecked = choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL && getCheckedItemPositions().get(position);
        if (choiceMode != AbsListView.CHOICE_MODE_NONE) {
            handled = true;
            // Example: in CHOICE_MODE_MULTIPLE a tap on unchecked row 5 calls setItemChecked(5,
            // true), which adds it to checkedCount, and returns false without reaching super.
            if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE || (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL && actionMode != null)) {
                boolean newValue = !getCheckedItemPositions().get(position);
                setItemChecked(position, newValue);

                // the check state is handled here, so the list's own click handling is skipped
                return false;
            } else {
                // In single mode the toggle goes through setItemChecked's clear-then-put branch,
                // then the visible rows are refreshed.
                if (choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                    boolean newValue = !getCheckedItemPositions().get(position);
                    setItemChecked(position, newValue);
                    updateCheckedViews();
                }
                
            }
        }
        handled |= super.performItemClick(view, position, id);            
        if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL) {
            // Before the mode opens a tap leaves the row's check state as it was.
            getCheckedItemPositions().put(position, wasChecked);
            updateCheckedViews();
        }
        return handled;
    }
    /**
     * Child i shows adapter position firstVisible + i, so with first visible 10, child 2 gets the
     * state of position 12. Checkable children get setChecked; other children get setActivated
     * only on Honeycomb and later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void updateCheckedViews() {
        final int firstPosition = getFirstVisiblePosition();
        final int count = getChildCount();
        final boolean useActivated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int position = firstPosition + i;

            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(getCheckedItemPositions().get(position));
            } else if (useActivated) {
                child.setActivated(getCheckedItemPositions().get(position));
            }
        }
    }

    /**
     * A null value means no mode is open, and setChoiceMode, performItemClick and setItemChecked
     * choose their branch on that.
     */
    android.support.v7.b.a_2 actionMode;
    /**
     * Number of checked rows in the multiple modes. setItemChecked keeps it current, and it is
     * reset to 0 when modal mode is set.
     */
    int checkedCount;


    /**
     * Returns the held actionMode if there is one, so repeated calls never start a second;
     * otherwise it stores what the activity's a call returns for the callback.
     */
    public android.support.v7.b.a_2 startActionMode(android.support.v7.b.b_2 callback) {
        if (null != actionMode) {
            return actionMode;
        }

        if (!(getContext() instanceof BaseActivity)) {
            throw new IllegalStateException("This view must be hosted in a SherlockActivity or BaseSupportFragmentActivity");
        }
        
        // The check is against BaseActivity but the cast is to ActionBarActivity, so the host must
        // be both.
        ActionBarActivity activity = (ActionBarActivity)getContext();
        actionMode = activity.a(callback);
        return actionMode;
    }
    /**
     * A long click is consumed only in CHOICE_MODE_MULTIPLE_MODAL. If no actionMode is open and
     * one starts, the pressed row becomes its first checked item; other modes return false.
     */
    boolean handleLongClick(View view, int position, long id) {
        boolean handled = false;
        if (choiceMode == CHOICE_MODE_MULTIPLE_MODAL) {
        	if(actionMode==null && (actionMode = startActionMode(multiChoiceWrapper))!=null){
        		setItemChecked(position, true);
        	}
            handled = true;
        }
        return handled;
    }
    /**
     * Replaces super's handling, edits the array from getCheckedItemPositions in place, then
     * requests layout and a redraw. In CHOICE_MODE_NONE it does nothing.
     */
    @Override
    public void setItemChecked(int position, boolean value) {
        if (choiceMode != AbsListView.CHOICE_MODE_NONE) {
            SparseBooleanArray checkedItemPositions = getCheckedItemPositions();
            if (value) {
                // Checking the first row in modal mode opens actionMode before the value is
                // stored, so this change is also reported to the wrapper below.
                if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL && actionMode == null) {
                    final android.support.v7.b.a_2 mode = startActionMode(multiChoiceWrapper);
                    actionMode = mode;
                }
            }

            if (choiceMode == AbsListView.CHOICE_MODE_MULTIPLE || choiceMode == AbsListView.CHOICE_MODE_MULTIPLE_MODAL) {
                boolean oldValue = checkedItemPositions.get(position);
                checkedItemPositions.put(position, value);
                // The count moves only when the value of the position changes.
                if (value != oldValue) {
                    if (value){
                        checkedCount++;
                    } else{
                        checkedCount--;
                    }
                }
                // Needs multiChoiceWrapper and an adapter, because the row's item id is looked up
                // for the callback.
                if (actionMode != null) {
                    long id = getAdapter().getItemId(position);
                    multiChoiceWrapper.onItemCheckedStateChanged(actionMode, position, id, value);
                }
            } else {
                // Single mode: checking a row, or unchecking the checked one, clears every entry
                // first; unchecking an unchecked row leaves the array alone.
                if (value || isItemChecked(position)) {
                    checkedItemPositions.clear();
                }
                if (value) {
                    checkedItemPositions.put(position, true);
                }
            }
            requestLayout();
            invalidate();
            
        }
    }
}
