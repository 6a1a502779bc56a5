/*
 * Unchecks the previously checked CheckableRadioButton child whenever another child reports being
 * checked, then records the new id and tells its OnRadioCheckedListener. A hierarchy listener
 * installed at construction handles each radio child as it is added: it gives the child an id if
 * it has none, caches it in childrenById and attaches one shared check listener. The
 * checkInProgress flag covers the unchecks the group makes itself, so the shared listener ignores
 * them. A caller's own hierarchy listener is chained behind the internal one.
 */
package com.obvivio.basic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvivio.basic.utils.UIUtils;

public final class HMERadioGroup extends LinearLayout {

    /**
     * NO_ID means nothing is checked; the shared check listener resets it to NO_ID when the
     * recorded child is unchecked.
     */
    private int checkedId = View.NO_ID;

    private OnRadioCheckedListener checkedChangeListener;
    /**
     * True while the group changes a child's state itself, so the child listener ignores the
     * callbacks this triggers.
     */
    private boolean checkInProgress;
    /**
     * Radio children cached by id, filled on add and by applyChildChecked's findViewById fallback;
     * only ids found here are reported to the listener.
     */
    private final SparseArray<View> childrenById = new SparseArray<>();
    private CheckableRadioButton.RadioCheckChangeListener childCheckListener;
    private PassThroughHierarchyListener passThroughListener;

    public HMERadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor so the internal hierarchy listener is in place before any
        // children are added.
        initPassThroughListener();
    }

    public final OnRadioCheckedListener getOnCheckedChangeListener() {
        return this.checkedChangeListener;
    }

    public final void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
        this.checkedChangeListener = listener;
    }

    private final void initPassThroughListener() {
        this.childCheckListener = (CheckableRadioButton.RadioCheckChangeListener) (new CheckableRadioButton.RadioCheckChangeListener() {
            public void onChildCheckChanged(View radioButton, boolean checked) {
                if (checkInProgress) {
                    return;
                }

                // Unchecking the recorded child clears checkedId; unchecking any other child
                // changes nothing.
                if (!checked) {
                    if (radioButton.getId() == checkedId) {
                        checkedId = View.NO_ID;
                    }
                    return;
                }

                // The flag keeps the previous child's uncheck callback from re-entering here. For
                // example, with child 5 checked and child 7 now checked, child 5 is set unchecked,
                // checkedId becomes 7 and the listener gets (group, child 7, true, 7).
                checkInProgress = true;
                if (checkedId != -1) {
                    applyChildChecked(checkedId, false);
                }

                checkInProgress = false;
                int id = radioButton.getId();
                updateCheckedId(id, true);
            }
        });
        this.passThroughListener = new PassThroughHierarchyListener();
        super.setOnHierarchyChangeListener(this.passThroughListener);
    }

    /**
     * Overridden so the internal listener stays installed; the caller's listener becomes the
     * delegate and runs after the group's own bookkeeping.
     */
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        passThroughListener.setDelegate(listener);
    }

    /**
     * Re-applies a checkedId recorded while children were added, marking that child checked and
     * notifying the listener.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        int checkedId = this.checkedId;
        if (checkedId != View.NO_ID) {
            checkInProgress = true;
            applyChildChecked(checkedId, true);
            checkInProgress = false;
            updateCheckedId(checkedId, true);
        }
    }

    /**
     * A child that arrives already checked takes over: the previous child is unchecked and the new
     * id is recorded before super.addView runs. The hierarchy listener caches children only inside
     * super.addView, so the listener is notified here only if the id was cached earlier.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CheckableRadioButton && ((CheckableRadioButton)child).isChecked()) {
            checkInProgress = true;
            int checkedId = this.checkedId;
            if (checkedId != View.NO_ID) {
                applyChildChecked(checkedId, false);
            }

            checkInProgress = false;
            updateCheckedId(child.getId(), true);
        }

        super.addView(child, index, params);
    }

    /**
     * Notifies only when the id maps to a cached child, passing notify through as the isChecked
     * parameter.
     */
    private final void updateCheckedId(int id, boolean notify) {
        this.checkedId = id;
        View childRadioView = childrenById.get(id);
        if (childRadioView != null) {
            OnRadioCheckedListener listener = this.checkedChangeListener;
            if (listener != null) {
                listener.onCheckedChanged(this, childRadioView, notify, this.checkedId);
            }
        }
    }

    /**
     * Only LinearLayout.LayoutParams are accepted; the framework converts any other type through
     * generateLayoutParams.
     */
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Finds the child by id, falling back to findViewById and caching a hit. It then sets the
     * child's checked state to the boolean argument; ids that match no CheckableRadioButton are
     * ignored.
     */
    private final void applyChildChecked(int checkedId, boolean notify) {
        View currentChild = childrenById.get(checkedId);
        if (currentChild == null) {
            currentChild = findViewById(checkedId);
            if (currentChild != null) {
                childrenById.put(checkedId, currentChild);
            }
        }

        if (currentChild != null && currentChild instanceof CheckableRadioButton) {
            ((CheckableRadioButton)currentChild).setChecked(notify);
        }
    }

    /**
     * Builds LinearLayout.LayoutParams from XML attributes, matching what checkLayoutParams
     * accepts.
     */
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }

    /**
     * Takes the group's single hierarchy-listener slot and forwards each add and remove to the
     * caller's delegate after updating the group's state.
     */
    private final class PassThroughHierarchyListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        public final void setDelegate(OnHierarchyChangeListener delegate) {
            this.delegate = delegate;
        }

        public void onChildViewAdded(View parent, View child) {
            if (parent == HMERadioGroup.this && child instanceof CheckableRadioButton) {
                int id = child.getId();
                // A child without an id gets a generated one, since the cache and checkedId are
                // keyed by id.
                if (id == View.NO_ID) {
                    id = UIUtils.generateId();
                    child.setId(id);
                }

                ((CheckableRadioButton)child).setOnCheckChangeListener(childCheckListener);
                childrenById.put(id, child);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }

        }

        public void onChildViewRemoved(View parent, View child) {
            if (parent == HMERadioGroup.this && child instanceof CheckableRadioButton) {
                ((CheckableRadioButton)child).setOnCheckChangeListener(null);
            }

            // The cache entry is dropped by id for any removed child, while checkedId is left as
            // it was.
            childrenById.remove(child.getId());
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }

        }
    }

    /**
     * isChecked carries updateCheckedId's notify value, which every call in this class passes as
     * true.
     */
    public interface OnRadioCheckedListener {
        void onCheckedChanged(View radioGroup, View radioButton, boolean isChecked, int checkedId);
    }


}
