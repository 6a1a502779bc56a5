/*
 * Holds the three child views of the reactions_list layout together with its ConstraintLayout
 * root. inflate builds the tree and calls bind, which finds contentFrame, the title and the
 * RecyclerView by id. bind constructs the holder only if all three exist; otherwise it throws a
 * NullPointerException with the missing id's resource name.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ReactionsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  private ReactionsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView titleView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; addView below attaches once and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reactions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id tracks the current lookup, so if contentFrame is found but reactionsTitleView is not, the
    // break leaves id at R.id.reactionsTitleView for the message.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.reactionsTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.reactionsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs after all three lookups; a root of another type throws
      // ClassCastException.
      return new ReactionsListBinding((ConstraintLayout) rootView, contentFrame, titleView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
