/*
 * Gives typed access to the views of the coordinator_button2 layout, whose root is a
 * CoordinatorLayout. inflate creates the view tree and hands its root to bind. bind resolves seven
 * child views by ID in a fixed order, throws a NullPointerException naming the first one absent,
 * and calls the private constructor only when all are found, so every public field of a returned
 * binding is set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorButtonBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Same object as the root: bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContent;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private CoordinatorButtonBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull Button button, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout linearLayout, @NonNull CoordinatorLayout coordinatorContent,
      @NonNull View dividerView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.linearLayout = linearLayout;
    this.coordinatorContent = coordinatorContent;
    this.dividerView = dividerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from the
    // parent; the explicit addView then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.coordinator_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorButtonBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Lookups run in the order button, constraint layout, linear layout, divider, then the three
    // texts, and the exception names the first failure in that order. For example, with both the
    // linear layout and the first text absent, the message names coordinatorButtonLinearLayout.
    missingId: {
      id = R.id.coordinatorButtonButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.coordinatorButtonConstraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorButtonLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This cast sits between lookups, so for a root that is not a CoordinatorLayout it throws
      // ClassCastException only after the first three children were found.
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

      id = R.id.coordinatorButtonDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.coordinatorButtonFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.coordinatorButtonSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.coordinatorButtonThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new CoordinatorButtonBinding2((CoordinatorLayout) rootView, button, constraintLayout,
          linearLayout, coordinatorContent, dividerView, firstText, secondText, thirdText);
    }
    // Reached only through a break, so id is the ID that was just looked up and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
