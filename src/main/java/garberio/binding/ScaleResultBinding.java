/*
 * Binds the scale_result layout to eight typed fields: a ConstraintLayout Group and Guideline, an
 * image view, a Lottie animation view and four text views. inflate creates the view tree and
 * passes its root to bind. bind finds every view by a result-prefixed id and builds the instance
 * only when all eight are found. The field set and lookup order mirror ScaleMeasureBinding, though
 * the ids and the layout differ. A missing view aborts bind with a NullPointerException naming its
 * id.
 */
package garberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class ScaleResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView pbSyncMsg;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView weightValue;

  @NonNull
  public final TextView unitLabel;

  private ScaleResultBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull Guideline guideline, @NonNull ImageView pbSyncMsg, @NonNull LottieAnimationView animation,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView weightValue,
      @NonNull TextView unitLabel) {
    this.rootView = rootView;
    this.group = group;
    this.guideline = guideline;
    this.pbSyncMsg = pbSyncMsg;
    this.animation = animation;
    this.title = title;
    this.subtitle = subtitle;
    this.weightValue = weightValue;
    this.unitLabel = unitLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; the root is attached by addView
    // below only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.scale_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleResultBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its id for the error message.
    int id;
    missingId: {
      // Each id here carries the result prefix, unlike the plain ids used for scale_measure, so
      // the views in the scale_result layout must keep that prefix for bind to find them.
      id = R.id.resultGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.resultGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      // The resultIcon view is kept in the pbSyncMsg field.
      ImageView pbSyncMsg = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncMsg == null) {
        break missingId;
      }

      id = R.id.resultAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.resultSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.resultWeightValue;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      id = R.id.resultUnitLabel;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      // Only reached after all eight lookups; the root must be a ConstraintLayout or this cast
      // throws.
      return new ScaleResultBinding((ConstraintLayout) rootView, group, guideline, pbSyncMsg, animation,
          title, subtitle, weightValue, unitLabel);
    }
    // For example, if resultGroup resolves but resultGuideline does not, id is
    // R.id.resultGuideline and bind stops there without checking the remaining six.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
