/*
 * Collects eight required views from a screen rooted in a CoordinatorLayout: an action button, a
 * nested ConstraintLayout, two images, a divider and three text views. The one-argument inflate
 * forwards with no parent and no attaching. The three-argument one inflates, attaches when asked,
 * and ends in bind. bind also works on a view inflated elsewhere, and it builds the binding only
 * when all eight children are found under that root. A missing view surfaces as a
 * NullPointerException naming its resource, never as a null field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class CoordinatorScreenBinding5 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * dividerView is typed as plain View, so the layout may use any view class at this id without a
   * cast failing.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  private CoordinatorScreenBinding5(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout layoutContainer,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull View dividerView,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layoutContainer = layoutContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.dividerView = dividerView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
    // The root comes back without parent layout params and outside any hierarchy, so the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater is always off. The flag is applied with parent.addView below,
    // so it happens exactly once, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.coordinator_screen5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding5 bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order, and id is updated before each one. For example, if both
    // imageTwo and textThree are missing, the exception names imageTwo.
    missingId: {
      id = R.id.screenActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // CoordinatorLayout.
      return new CoordinatorScreenBinding5((CoordinatorLayout) rootView, actionButton,
          layoutContainer, imageOne, imageTwo, dividerView, textOne, textTwo, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
