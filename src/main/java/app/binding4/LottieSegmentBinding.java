/*
 * Gives typed access to the views of the lottie_segment layout: two Lottie animation views, a
 * rounded image, a GridRecyclerView, a segmented progress bar, a button and several text views.
 * Either inflate overload inflates the layout and passes its root to bind. bind finds twelve
 * children by ID in a fixed order and builds the binding only when every one is present; otherwise
 * it throws with the name of the first ID not found. Local names in bind do not match the field
 * names, so the constructor's parameter order decides which view lands in which field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.obvivio.auth.GridRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class LottieSegmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView caramelAnimation;

  @NonNull
  public final TextView caramelContentText;

  @NonNull
  public final TextView caramelFooterText;

  @NonNull
  public final TextView caramelHeaderText;

  @NonNull
  public final TextView caramelReadMore;

  @NonNull
  public final LottieAnimationView lottie2;

  @NonNull
  public final RoundedImageView proteinIcon;

  @NonNull
  public final GridRecyclerView proteinIconUsedInContainer;

  @NonNull
  public final SegmentedProgressBar proteinImagingView;

  @NonNull
  public final TextView proteinLabel;

  @NonNull
  public final AppCompatButton proteinProgressView;

  /**
   * Typed as plain View, so a view of any type under R.id.proteinText is accepted without a cast
   * failure.
   */
  @NonNull
  public final View proteinText;

  /**
   * Parameters follow the order in which bind looks views up, not the order of the field
   * declarations. Each one is assigned to the field of the same name.
   */
  private LottieSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton proteinProgressView, @NonNull View proteinText,
      @NonNull LottieAnimationView caramelAnimation, @NonNull LottieAnimationView lottie2,
      @NonNull RoundedImageView proteinIcon,
      @NonNull GridRecyclerView proteinIconUsedInContainer,
      @NonNull SegmentedProgressBar proteinImagingView, @NonNull TextView proteinLabel,
      @NonNull TextView caramelHeaderText, @NonNull TextView caramelContentText,
      @NonNull TextView caramelReadMore, @NonNull TextView caramelFooterText) {
    this.rootView = rootView;
    this.caramelAnimation = caramelAnimation;
    this.caramelContentText = caramelContentText;
    this.caramelFooterText = caramelFooterText;
    this.caramelHeaderText = caramelHeaderText;
    this.caramelReadMore = caramelReadMore;
    this.lottie2 = lottie2;
    this.proteinIcon = proteinIcon;
    this.proteinIconUsedInContainer = proteinIconUsedInContainer;
    this.proteinImagingView = proteinImagingView;
    this.proteinLabel = proteinLabel;
    this.proteinProgressView = proteinProgressView;
    this.proteinText = proteinText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root's layout attributes have no parent to
    // resolve against, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the call returns the new root rather than the parent, which is
    // what bind expects. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.lottie_segment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieSegmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.proteinProgressView;
      // The local name differs from the field: this button reaches proteinProgressView as the
      // constructor's second argument.
      AppCompatButton caramelImageView = ViewBindings.findChildViewById(rootView, id);
      if (caramelImageView == null) {
        break missingId;
      }

      id = R.id.proteinText;
      View caramelProgressView = ViewBindings.findChildViewById(rootView, id);
      if (caramelProgressView == null) {
        break missingId;
      }

      id = R.id.caramelAnimation;
      LottieAnimationView caramelAnimation = ViewBindings.findChildViewById(rootView, id);
      if (caramelAnimation == null) {
        break missingId;
      }

      id = R.id.lottie2;
      LottieAnimationView lottie2 = ViewBindings.findChildViewById(rootView, id);
      if (lottie2 == null) {
        break missingId;
      }

      id = R.id.proteinIcon;
      RoundedImageView proteinIcon = ViewBindings.findChildViewById(rootView, id);
      if (proteinIcon == null) {
        break missingId;
      }

      id = R.id.proteinIconUsedInContainer;
      GridRecyclerView proteinIconUsedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (proteinIconUsedInContainer == null) {
        break missingId;
      }

      id = R.id.proteinImagingView;
      SegmentedProgressBar proteinImagingView = ViewBindings.findChildViewById(rootView, id);
      if (proteinImagingView == null) {
        break missingId;
      }

      id = R.id.proteinLabel;
      // From here on the local names are mismatched too. For example, proteinProgressTextView
      // below holds the caramelFooterText view.
      TextView proteinTextView = ViewBindings.findChildViewById(rootView, id);
      if (proteinTextView == null) {
        break missingId;
      }

      id = R.id.caramelHeaderText;
      TextView caramelProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (caramelProgressTextView == null) {
        break missingId;
      }

      id = R.id.caramelContentText;
      TextView caramelImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (caramelImageTextView == null) {
        break missingId;
      }

      id = R.id.caramelReadMore;
      TextView caramelReadMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (caramelReadMoreTextView == null) {
        break missingId;
      }

      id = R.id.caramelFooterText;
      TextView proteinProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (proteinProgressTextView == null) {
        break missingId;
      }

      // Arguments match the constructor by position. caramelImageView goes to proteinProgressView,
      // caramelProgressView to proteinText, proteinTextView to proteinLabel,
      // caramelProgressTextView to caramelHeaderText, caramelImageTextView to caramelContentText,
      // and caramelReadMoreTextView to caramelReadMore.
      return new LottieSegmentBinding((ConstraintLayout) rootView, caramelImageView,
          caramelProgressView, caramelAnimation, lottie2, proteinIcon, proteinIconUsedInContainer,
          proteinImagingView, proteinTextView, caramelProgressTextView, caramelImageTextView,
          caramelReadMoreTextView, proteinProgressTextView);
    }
    // Example: if caramelAnimation is found but lottie2 is not, id holds R.id.lottie2 here, and
    // the exception reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
