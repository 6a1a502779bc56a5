/*
 * Inflates the channel pager layout and resolves twelve child views into final public fields:
 * header texts, side and empty images, a ViewPager2, a progress bar and a footer. Callers then
 * reach these views without repeated lookups. Both inflate overloads end in bind, which looks each
 * view up once in a fixed order and builds the binding only after every lookup succeeds. The root
 * must be a ConstraintLayout, and getRoot hands it back so the caller can place it in a window or
 * parent.
 */
package app.ui.binding6;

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
import androidx.viewpager2.widget.ViewPager2;

import com.obvivio.basic.R;

public final class ChannelPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.channelImage.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView emptyImage;

  /**
   * Holds the view found under R.id.toolbar.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout topLayout;

  private ChannelPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView emptyImage,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull ViewPager2 pager,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.image = image;
    this.bottomLayout = bottomLayout;
    this.emptyImage = emptyImage;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.pager = pager;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using attachToRoot false lets the inflater build layout params
    // from parent without adding the view. Attachment is then done explicitly, so the returned
    // root is the layout's own top view rather than parent.
    View root = inflater.inflate(R.layout.channel_pager, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is invoked on null
    // and a NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPagerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id keeps the last ID attempted, so when a lookup fails and control breaks out, the error
    // reports exactly that view. Lookups stop at the first miss: if both titleView and pager are
    // absent, only titleView's resource name appears in the message.
    missingId: {
      id = R.id.channelImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order. The cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ChannelPagerBinding((ConstraintLayout) rootView, image, bottomLayout, emptyImage,
          footerLayout, footerText, leftImage, rightImage, pager, progressBar, subtitleView,
          titleView, topLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
