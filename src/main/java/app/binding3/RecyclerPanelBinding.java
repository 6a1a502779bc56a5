/*
 * Binds the recycler_panel layout, a FrameLayout root holding an action button and a RecyclerView.
 * inflate creates the tree and passes it to bind, which returns the binding only when both
 * children are found and otherwise throws naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView listView;

  private RecyclerPanelBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching picks layout params suited to parent. addView
    // then attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(com.obvivio.basic.R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The button is checked first, so when both views are absent the message names
      // recycler_panel_action_button.
      id = com.obvivio.basic.R.id.recycler_panel_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.recycler_panel_list;
      // The adapter and layout manager are not set here. Callers must supply them before the list
      // shows items.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even with both children found.
      return new RecyclerPanelBinding((FrameLayout) rootView, actionButton, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
