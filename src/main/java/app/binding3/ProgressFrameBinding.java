/*
 * Binds a layout rooted at a FrameLayout that holds a ConstraintLayout container, a LinearLayout,
 * an image, a progress bar, a divider, an action button and seven text views. inflate creates the
 * tree from progress_frame and passes its root to bind, which resolves thirteen children by id and
 * hands them, with the root, to the private constructor. rootView and progressFrame hold the same
 * FrameLayout object. Callers read the public final fields directly once bind returns.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout progressConstraintContainer;

  @NonNull
  public final Button progressActionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final View progressDividerView;

  @NonNull
  public final ImageView progressImageView;

  @NonNull
  public final TextView progressLabel1Text;

  @NonNull
  public final TextView progressLabel2Text;

  @NonNull
  public final TextView progressLabel3Text;

  @NonNull
  public final TextView progressLabel4Text;

  @NonNull
  public final TextView progressSubtitleText;

  @NonNull
  public final TextView progressTitleText;

  @NonNull
  public final TextView progressValueText;

  @NonNull
  public final LinearLayout progressLinearLayout;

  /**
   * Parameters are positional and seven share the TextView type. Swapping two of them compiles but
   * binds each field to the wrong view, so the single call in bind follows this exact order.
   */
  private ProgressFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout progressConstraintContainer, @NonNull Button progressActionButton,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressFrame,
      @NonNull View progressDividerView,
      @NonNull ImageView progressImageView, @NonNull TextView progressLabel1Text,
      @NonNull TextView progressLabel2Text, @NonNull TextView progressLabel3Text,
      @NonNull TextView progressLabel4Text, @NonNull TextView progressSubtitleText,
      @NonNull TextView progressTitleText, @NonNull TextView progressValueText,
      @NonNull LinearLayout progressLinearLayout) {
    this.rootView = rootView;
    this.progressConstraintContainer = progressConstraintContainer;
    this.progressActionButton = progressActionButton;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.progressDividerView = progressDividerView;
    this.progressImageView = progressImageView;
    this.progressLabel1Text = progressLabel1Text;
    this.progressLabel2Text = progressLabel2Text;
    this.progressLabel3Text = progressLabel3Text;
    this.progressLabel4Text = progressLabel4Text;
    this.progressSubtitleText = progressSubtitleText;
    this.progressTitleText = progressTitleText;
    this.progressValueText = progressValueText;
    this.progressLinearLayout = progressLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent.
    // With attachToParent true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.progress_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFrameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both label3
      // and label4 are missing, the error names progress_label3_text, because label3 is checked
      // first.
      id = R.id.progress_constraint_container;
      ConstraintLayout progressConstraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressConstraintContainer == null) {
        break missingId;
      }

      id = R.id.progress_image_view;
      ImageView progressImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressImageView == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a layout missing the container or the image reports
      // that id before a non-FrameLayout root throws ClassCastException. The cast needs no id, so
      // it leaves id unchanged.
      FrameLayout progressFrame = (FrameLayout) rootView;

      id = R.id.progress_linear_layout;
      LinearLayout progressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLinearLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_divider_view;
      View progressDividerView = ViewBindings.findChildViewById(rootView, id);
      if (progressDividerView == null) {
        break missingId;
      }

      id = R.id.progress_label1_text;
      TextView progressLabel1Text = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel1Text == null) {
        break missingId;
      }

      id = R.id.progress_label2_text;
      TextView progressLabel2Text = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel2Text == null) {
        break missingId;
      }

      id = R.id.progress_label3_text;
      TextView progressLabel3Text = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel3Text == null) {
        break missingId;
      }

      // The action button is checked between label3 and label4, so this lookup order, not the
      // field order, decides which id gets reported.
      id = R.id.progress_action_button;
      Button progressActionButton = ViewBindings.findChildViewById(rootView, id);
      if (progressActionButton == null) {
        break missingId;
      }

      id = R.id.progress_label4_text;
      TextView progressLabel4Text = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel4Text == null) {
        break missingId;
      }

      id = R.id.progress_subtitle_text;
      TextView progressSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (progressSubtitleText == null) {
        break missingId;
      }

      id = R.id.progress_title_text;
      TextView progressTitleText = ViewBindings.findChildViewById(rootView, id);
      if (progressTitleText == null) {
        break missingId;
      }

      id = R.id.progress_value_text;
      TextView progressValueText = ViewBindings.findChildViewById(rootView, id);
      if (progressValueText == null) {
        break missingId;
      }

      // The cast root is passed twice: first as rootView and again for the progressFrame field.
      return new ProgressFrameBinding(progressFrame,
          progressConstraintContainer, progressActionButton, progressBar, progressFrame,
          progressDividerView,
          progressImageView, progressLabel1Text, progressLabel2Text, progressLabel3Text,
          progressLabel4Text, progressSubtitleText, progressTitleText, progressValueText,
          progressLinearLayout);
    }
    // id holds the lookup that failed, and getResourceName turns it into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
