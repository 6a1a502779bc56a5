package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the coordinator button layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CoordinatorButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintContent;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorContent;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerText;

  private CoordinatorButtonBinding(@NonNull LinearLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintContent, @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorContent, @NonNull Button actionButton, @NonNull TextView subtitleText, @NonNull LinearLayout llRating, @NonNull TextView titleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.constraintContent = constraintContent;
    this.coordinatorContent = coordinatorContent;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.llRating = llRating;
    this.titleText = titleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_button_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.constraintContent;
      androidx.constraintlayout.widget.ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.coordinatorContent;
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorContent = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContent == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new CoordinatorButtonBinding((LinearLayout) rootView, constraintContent, coordinatorContent, actionButton, subtitleText, llRating, titleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
