/*
 * Binds the shimmer_loading_databinding layout: a FrameLayout root holding a button, an inner
 * frame, an image, a relative container, a shimmer container, a text view and an included
 * placeholder panel. inflate builds the tree and passes it to bind. bind checks each id in order,
 * wraps the placeholder in its own binding, and creates the instance only when all seven lookups
 * succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

public final class ShimmerLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  /**
   * A descendant frame found by id, separate from the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the nested binding for the included placeholder rather than the raw view.
   */
  @NonNull
  public final PlaceholderPanelBinding placeholderPanel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView textView;

  private ShimmerLoadingBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull FrameLayout frameLayout, @NonNull PlaceholderPanelBinding placeholderPanel,
      @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.frameLayout = frameLayout;
    this.placeholderPanel = placeholderPanel;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.shimmerLayout = shimmerLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; layout params still
    // come from parent when one is given.
    View root = inflater.inflate(R.layout.shimmer_loading_databinding, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    // Order matters for error reports: the first missing id in this sequence is the one named, so
    // a missing button hides any later gaps.
    missingId: {
      id = R.id.shimmerLoadingButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingPlaceholder;
      // The placeholder is an include, fetched as a plain View and given a type only by its
      // binding on the next line.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so an exception from the nested bind would surface
      // ahead of a missing image or text.
      PlaceholderPanelBinding placeholderBinding = PlaceholderPanelBinding.bind(placeholder);

      id = R.id.shimmerLoadingImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingContainer;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingShimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmerLoadingText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The local placeholderBinding fills the placeholderPanel field; the root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ShimmerLoadingBinding((FrameLayout) rootView, button, frameLayout,
          placeholderBinding, imageView, relativeLayout, shimmerLayout, textView);
    }
    // Reached only by break, with id naming the failed lookup; getResourceName gives it as
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
