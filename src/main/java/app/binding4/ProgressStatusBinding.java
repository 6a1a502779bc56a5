/*
 * Wraps the progress_status layout, a ConstraintLayout holding a ProgressBar, an ImageView and six
 * text views, in typed fields. inflate creates the view tree and passes its root to bind. bind
 * checks each of the eight child IDs in declaration order, and the first absent one aborts binding
 * with an exception naming it, so a returned binding never has a null field. Views are looked up,
 * not created, so each field refers to the same object that sits in the inflated hierarchy.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar featureIcon;

  @NonNull
  public final ImageView featureTitle;

  @NonNull
  public final TextView featureValue;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelValue;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView menuTitle;

  private ProgressStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar featureIcon, @NonNull ImageView featureTitle,
      @NonNull TextView featureValue, @NonNull TextView label, @NonNull TextView labelTitle,
      @NonNull TextView labelValue, @NonNull TextView message, @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.featureIcon = featureIcon;
    this.featureTitle = featureTitle;
    this.featureValue = featureValue;
    this.label = label;
    this.labelTitle = labelTitle;
    this.labelValue = labelValue;
    this.message = message;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment. The root's layout attributes then have
    // no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root itself. With true it would
    // return parent, and bind would receive the parent instead.
    View root = inflater.inflate(R.layout.progress_status, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so after a break id names exactly the view
    // that was not found.
    missingId: {
      id = R.id.featureIcon;
      ProgressBar featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      ImageView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.featureValue;
      TextView featureValue = ViewBindings.findChildViewById(rootView, id);
      if (featureValue == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.labelValue;
      TextView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ProgressStatusBinding((ConstraintLayout) rootView, featureIcon, featureTitle,
          featureValue, label, labelTitle, labelValue, message, menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if message is absent, the checks stop there and menuTitle is never searched. The
    // text then carries the resource name for R.id.message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
