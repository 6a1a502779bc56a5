/*
 * Gives typed access to three text views under a ConstraintLayout root, either by inflating the
 * constraint_three_text layout first or by binding an existing view. Both inflate overloads end in
 * bind, which finds each child by id in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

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

public final class ConstraintThreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private ConstraintThreeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // titleText, subtitleText and valueText come from R.id.headingText, R.id.bodyText and
    // R.id.detailText respectively.
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintThreeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which is what
    // bind must receive. When attachToParent is true, attaching happens afterwards through
    // addView, and parent only supplies layout params at this step.
    View root = inflater.inflate(R.layout.constraint_three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintThreeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headingText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ConstraintThreeTextBinding((ConstraintLayout) rootView, titleText, subtitleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
