/*
 * Holds typed references to the views of the three_button layout: three buttons, three icons, two
 * texts and a nested ConstraintLayout, all under a ConstraintLayout root. inflate inflates the
 * layout, attaches it to parent only on request, and passes the root to bind. bind searches nine
 * ids in a fixed order, stops at the first one not found, and throws an exception that names it.
 * When all nine are found, it casts the root and builds the instance through the private
 * constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ThreeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reminderButton;

  @NonNull
  public final Button remindLaterButton;

  @NonNull
  public final Button yesCalorieBadgeButton;

  /**
   * A child ConstraintLayout found by id; it is a separate view from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout reminderDisabledContentLayout;

  @NonNull
  public final ImageView reminderDisabledIcon;

  @NonNull
  public final ImageView smallMealsReasonIcon;

  @NonNull
  public final ImageView yesCalorieBadgeIcon;

  @NonNull
  public final TextView reminderDisabledTitleText;

  @NonNull
  public final TextView smallMealsReason;

  /**
   * Parameters are positional and several share a type, so swapping two Buttons or two ImageViews
   * in the call from bind would still compile but bind the wrong views.
   */
  private ThreeButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button reminderButton,
      @NonNull Button remindLaterButton, @NonNull Button yesCalorieBadgeButton,
      @NonNull ConstraintLayout reminderDisabledContentLayout,
      @NonNull ImageView reminderDisabledIcon, @NonNull ImageView smallMealsReasonIcon,
      @NonNull ImageView yesCalorieBadgeIcon, @NonNull TextView reminderDisabledTitleText,
      @NonNull TextView smallMealsReason) {
    this.rootView = rootView;
    this.reminderButton = reminderButton;
    this.remindLaterButton = remindLaterButton;
    this.yesCalorieBadgeButton = yesCalorieBadgeButton;
    this.reminderDisabledContentLayout = reminderDisabledContentLayout;
    this.reminderDisabledIcon = reminderDisabledIcon;
    this.smallMealsReasonIcon = smallMealsReasonIcon;
    this.yesCalorieBadgeIcon = yesCalorieBadgeIcon;
    this.reminderDisabledTitleText = reminderDisabledTitleText;
    this.smallMealsReason = smallMealsReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true to inflate would return parent rather than the new view, so bind would search
    // the wrong root; inflating with false and adding afterwards keeps root as the layout's own
    // top view, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.three_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeButtonBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Buttons come first, then the layout, the icons and the texts, so with several views
      // missing the message names whichever comes earliest, for instance reminderButton ahead of
      // smallMealsReason.
      id = R.id.reminderButton;
      Button reminderButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.remindLaterButton;
      Button remindLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (remindLaterButton == null) {
        break missingId;
      }

      id = R.id.yesCalorieBadgeButton;
      Button yesCalorieBadgeButton = ViewBindings.findChildViewById(rootView, id);
      if (yesCalorieBadgeButton == null) {
        break missingId;
      }

      id = R.id.reminderDisabledContentLayout;
      ConstraintLayout reminderDisabledContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderDisabledContentLayout == null) {
        break missingId;
      }

      id = R.id.reminderDisabledIcon;
      ImageView reminderDisabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderDisabledIcon == null) {
        break missingId;
      }

      id = R.id.smallMealsReasonIcon;
      ImageView smallMealsReasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallMealsReasonIcon == null) {
        break missingId;
      }

      id = R.id.yesCalorieBadgeIcon;
      ImageView yesCalorieBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (yesCalorieBadgeIcon == null) {
        break missingId;
      }

      id = R.id.reminderDisabledTitleText;
      TextView reminderDisabledTitleText = ViewBindings.findChildViewById(rootView, id);
      if (reminderDisabledTitleText == null) {
        break missingId;
      }

      id = R.id.smallMealsReason;
      TextView smallMealsReason = ViewBindings.findChildViewById(rootView, id);
      if (smallMealsReason == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ThreeButtonBinding((ConstraintLayout) rootView, reminderButton, remindLaterButton,
          yesCalorieBadgeButton, reminderDisabledContentLayout, reminderDisabledIcon,
          smallMealsReasonIcon, yesCalorieBadgeIcon, reminderDisabledTitleText, smallMealsReason);
    }
    // getResourceName expands the failed id to its full package:id/name form; if the root's
    // resources do not know the id, it throws Resources.NotFoundException before this
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
