/*
 * Gives typed access to the eight required views of the progress button layout, rooted in a
 * ConstraintLayout. inflate builds the tree from the layout resource and hands the root to bind.
 * bind resolves each child by id in a fixed order and returns the holder only when all of them are
 * found. Two of the fields are Material components, so their lookups also depend on the views
 * having those classes.
 */
package app.binding3;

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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;
import app.binding.screens.ProfileCardBinding;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final MaterialTextView primaryText;

  @NonNull
  public final MaterialTextView secondaryText;

  private ProgressButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView captionText,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ProgressBar progressBar,
      @NonNull TextView labelText, @NonNull MaterialTextView primaryText,
      @NonNull MaterialTextView secondaryText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.captionText = captionText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.progressBar = progressBar;
    this.labelText = labelText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the inflated result, so bind searches the right tree.
    // When attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when its view is missing.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first missing view. If the
    // first four are found but the progress bar is absent, id equals R.id.resIdProgressBar when
    // the message is built.
    missingId: {
      id = R.id.resIdProgressAction;

      // The generic result is cast to MaterialButton at this assignment, so a plain button with
      // this id throws ClassCastException here rather than reaching the null check.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);

      if (actionButton == null) {

        break missingId;
      }

      id = R.id.resIdCaptionText;

      TextView captionText = ViewBindings.findChildViewById(rootView, id);

      if (captionText == null) {

        break missingId;
      }

      id = R.id.resIdImageOneAlt;

      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);

      if (imageOne == null) {

        break missingId;
      }

      id = R.id.resIdImageTwoAlt;

      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);

      if (imageTwo == null) {

        break missingId;
      }

      id = R.id.resIdProgressBar;

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

      if (progressBar == null) {

        break missingId;
      }

      id = R.id.resIdLabelText;

      TextView labelText = ViewBindings.findChildViewById(rootView, id);

      if (labelText == null) {

        break missingId;
      }

      // Lookups are confined to this root's tree, so these id names being used by other layouts
      // does not clash.
      id = R.id.resIdTextPrimary;

      MaterialTextView primaryText = ViewBindings.findChildViewById(rootView, id);

      if (primaryText == null) {

        break missingId;
      }

      id = R.id.resIdTextSecondary;

      MaterialTextView secondaryText = ViewBindings.findChildViewById(rootView, id);

      if (secondaryText == null) {

        break missingId;
      }

      // The root cast needs a ConstraintLayout top-level element, and a different root type fails
      // with ClassCastException after the lookups.
      return new ProgressButtonBinding((ConstraintLayout) rootView, actionButton, captionText,
          imageOne, imageTwo, progressBar, labelText, primaryText, secondaryText);
    }

    // The numeric id is turned into its resource name, so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
