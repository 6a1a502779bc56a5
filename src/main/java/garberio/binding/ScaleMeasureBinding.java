/*
 * Binds the scale_measure layout to eight typed fields: a ConstraintLayout Group and Guideline, an
 * image view, a Lottie animation view and four text views. inflate creates the tree and forwards
 * its root to bind, which looks up each id in turn and builds the instance only when all are
 * present. The Group and Guideline are looked up like any other view, so removing either from the
 * layout makes bind throw. ScaleResultBinding has the same field set but reads result-prefixed ids
 * from its own layout.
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

public final class ScaleMeasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView pbResyncMsg;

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

  private ScaleMeasureBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull Guideline guideline, @NonNull ImageView pbResyncMsg, @NonNull LottieAnimationView animation,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView weightValue,
      @NonNull TextView unitLabel) {
    this.rootView = rootView;
    this.group = group;
    this.guideline = guideline;
    this.pbResyncMsg = pbResyncMsg;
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
  public static ScaleMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the inflated root without attaching it; addView below attaches
    // only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.scale_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleMeasureBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds its id for the error message.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The pbResyncMsg field is filled from the plain icon id.
      id = R.id.icon;
      ImageView pbResyncMsg = ViewBindings.findChildViewById(rootView, id);
      if (pbResyncMsg == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.weightValue;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      id = R.id.unitLabel;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      // All eight lookups passed; the cast still fails with ClassCastException if the root is not
      // a ConstraintLayout.
      return new ScaleMeasureBinding((ConstraintLayout) rootView, group, guideline, pbResyncMsg,
          animation, title, subtitle, weightValue, unitLabel);
    }
    // If, say, group and guideline resolve but icon is absent, id is R.id.icon and the message
    // names that entry, hiding any later missing ids such as title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
