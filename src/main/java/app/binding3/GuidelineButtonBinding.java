/*
 * Binds an existing view tree, rooted at a ConstraintLayout, to typed fields for an action button,
 * a Guideline, an icon, a message and an AppCompatTextView label. bind looks up the five required
 * children by id in order and throws with the name of the first one it cannot find. The binding is
 * created only from a root the caller has already inflated.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class GuidelineButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatTextView label;

  private GuidelineButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.icon = icon;
    this.message = message;
    this.label = label;
  }

  @NonNull
  public static GuidelineButtonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw can read it. It holds whichever id was tried
    // last, which after a break is the missing one.
    int id;
    missingId: {
      id = R.id.guidelineActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.guidelineMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The label is looked up as an AppCompatTextView, so a view of another type under this id
      // fails at this assignment with ClassCastException.
      id = R.id.guidelineLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout fails here
      // rather than at the missing-view check.
      return new GuidelineButtonBinding((ConstraintLayout) rootView, actionButton, guideline, icon,
          message, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
