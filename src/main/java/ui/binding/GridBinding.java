/*
 * Binds a CoordinatorLayout-rooted grid layout to final, typed fields: a ConstraintLayout
 * container, a FrameLayout, a GridRecyclerView, four TextViews and one plain View. inflate builds
 * the layout from R.layout.grid without attaching it, adds it to the parent only on request, and
 * hands the root to bind. bind checks the eight ids in order and returns a filled binding, or
 * throws naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.auth.GridRecyclerView;
import com.obvivio.basic.R;

public final class GridBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final GridRecyclerView recyclerView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final View plainView;

  private GridBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView firstText,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame,
      @NonNull GridRecyclerView recyclerView, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView lastText, @NonNull View plainView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.container = container;
    this.frame = frame;
    this.recyclerView = recyclerView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.lastText = lastText;
    this.plainView = plainView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gridFirstText;
      // Which field each local fills is set by its position in the constructor call below, not by
      // its name: root becomes firstText and signUpButton becomes container.
      TextView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.gridFrame;
      FrameLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.gridRecyclerView;
      // findChildViewById is generic over the target type. A view under this id that is not a
      // GridRecyclerView fails with ClassCastException at this assignment rather than producing
      // null and the missing-id message.
      GridRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.gridSecondText;
      TextView dividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (dividerTextView == null) {
        break missingId;
      }

      id = R.id.gridThirdText;
      TextView fbSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (fbSignUpButton == null) {
        break missingId;
      }

      id = R.id.lastText;
      TextView logInTextView = ViewBindings.findChildViewById(rootView, id);
      if (logInTextView == null) {
        break missingId;
      }

      // Declared as plain View, so any view class under gridPlainView satisfies the lookup; only
      // absence fails.
      id = R.id.gridPlainView;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout for this cast to succeed.
      return new GridBinding((CoordinatorLayout) rootView, root, signUpButton, titleView, recyclerView, dividerTextView, fbSignUpButton, logInTextView, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that a non-null parent only supplies LayoutParams. The explicit add
    // below then requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
