/*
 * Binds the three_label layout, a ConstraintLayout with title, detail and action text views.
 * inflate creates the view and optionally adds it to a parent. bind then finds the three texts in
 * that order and either builds the binding or throws naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ThreeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView titleText;

  private ThreeLabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull TextView detailText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.detailText = detailText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added by hand afterwards, so inflate returns the layout root
    // instead of the parent.
    View root = inflater.inflate(R.layout.three_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeLabelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // Checks run title, detail, action. The first absent one in that order ends the block.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Constructor arguments are ordered action, detail, title, the reverse of the lookups.
      return new ThreeLabelBinding((ConstraintLayout) rootView, actionText, detailText, titleText);
    }
    // If title and detail are found but action is not, id still equals R.id.actionText and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
