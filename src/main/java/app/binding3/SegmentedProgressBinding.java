/*
 * Inflates or binds the segmented progress screen. Its ConstraintLayout root holds an action
 * button, a frame container, a logo, an included overlay wrapped in OnboardingNavBinding, a
 * SegmentedProgressBar and a counter text. bind resolves these in a fixed order, assigning id
 * before each lookup, and throws a NullPointerException naming the first missing id. The root is
 * also exposed as contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.obvivio.basic.R;

public final class SegmentedProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView logoImage;

  /**
   * A nested binding built from the view at segment_overlay, held instead of the raw view.
   */
  @NonNull
  public final OnboardingNavBinding overlay;

  @NonNull
  public final SegmentedProgressBar segmentedProgress;

  @NonNull
  public final TextView counterText;

  private SegmentedProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull ImageView logoImage, @NonNull OnboardingNavBinding overlay,
      @NonNull SegmentedProgressBar segmentedProgress, @NonNull TextView counterText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.logoImage = logoImage;
    this.overlay = overlay;
    this.segmentedProgress = segmentedProgress;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.segmented_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.segment_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast here, after only the button has been checked. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before the frame, logo or overlay is
      // looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.segment_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.segment_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.segment_overlay;
      // A null here breaks before the nested bind is attempted, so the message names
      // segment_overlay rather than any id inside it.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // Wrapping the included overlay in OnboardingNavBinding validates its children before the
      // progress bar and counter are checked.
      OnboardingNavBinding binding_overlay = OnboardingNavBinding.bind(overlay);

      id = R.id.segment_progress;
      SegmentedProgressBar segmentedProgress = ViewBindings.findChildViewById(rootView, id);
      if (segmentedProgress == null) {
        break missingId;
      }

      id = R.id.segment_counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // Reached only when all six ids resolved and the nested binding was built. The root is cast
      // again for rootView, so contentLayout and getRoot are the same view.
      return new SegmentedProgressBinding((ConstraintLayout) rootView, actionButton, contentLayout,
          frameContainer, logoImage, binding_overlay, segmentedProgress, counterText);
    }
    // For example, a layout missing only segment_counter_text gets through every earlier step,
    // including the nested bind, and fails here with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
