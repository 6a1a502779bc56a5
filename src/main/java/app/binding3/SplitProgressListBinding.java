/*
 * Binds the split_progress_list layout, whose FrameLayout root holds header and footer
 * LinearLayouts, a RecyclerView, two SplitCircleProgress widgets with their text views, and a
 * divider. inflate builds the tree and passes its root to bind. bind checks the eight child ids in
 * a fixed order and reports the first one absent. Otherwise it casts the root and builds the
 * binding. All fields are final and set once in the constructor, so they keep pointing into the
 * tree that was bound.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.SplitCircleProgress;
import com.obvivio.basic.R;

public final class SplitProgressListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SplitCircleProgress firstProgress;

  @NonNull
  public final SplitCircleProgress secondProgress;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View divider;

  private SplitProgressListBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView recyclerView, @NonNull SplitCircleProgress firstProgress,
      @NonNull SplitCircleProgress secondProgress, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.firstProgress = firstProgress;
    this.secondProgress = secondProgress;
    this.firstText = firstText;
    this.secondText = secondText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SplitProgressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path for a detached root: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params matching that parent's
    // type while leaving attachment to the next step. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.split_progress_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitProgressListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstProgress;
      // The lookup needs the view with this id to be a SplitCircleProgress; otherwise the typed
      // assignment throws ClassCastException.
      SplitCircleProgress firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.secondProgress;
      SplitCircleProgress secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.listDivider;
      // The divider is kept as a plain View, so a view of any type with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to FrameLayout rather than found by id, so a root of another class fails
      // here even after all eight lookups succeeded.
      return new SplitProgressListBinding((FrameLayout) rootView, headerLayout, footerLayout,
          recyclerView, firstProgress, secondProgress, firstText, secondText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
