/*
 * Builds a typed binding for the guideline_image layout, whose root ConstraintLayout also serves
 * as the container field. inflate creates the layout and passes it to bind. bind casts the root,
 * then looks up two icons, a Guideline, two texts and two further views in order, and throws a
 * NullPointerException naming the first id it cannot find. The last two views reach their fields
 * under other names: the view with the first-divider id is stored as vwShadowDown and the one with
 * the second-divider id as vwShadowUp.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GuidelineImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View vwShadowDown;

  @NonNull
  public final View vwShadowUp;

  /**
   * The firstDivider and secondDivider parameters fill vwShadowDown and vwShadowUp respectively;
   * swapping them here changes which view callers see under each field.
   */
  private GuidelineImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull Guideline guideline, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.container = container;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.guideline = guideline;
    this.firstText = firstText;
    this.secondText = secondText;
    this.vwShadowDown = firstDivider;
    this.vwShadowUp = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params; attaching is
    // then done by addView only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.guideline_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view error, and id is not needed yet.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guidelineImageLeftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.guidelineImageRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.guidelineImageGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineImageFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.guidelineImageSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.guidelineImageFirstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.guidelineImageSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      return new GuidelineImageBinding((ConstraintLayout) rootView, container, leftIcon, rightIcon,
          guideline, firstText, secondText, firstDivider, secondDivider);
    }
    // Names the id of the failed step, e.g. R.id.guidelineImageGuideline when both icons exist but
    // the guideline does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
