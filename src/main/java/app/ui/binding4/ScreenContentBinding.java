/*
 * Binds a full screen layout under a ConstraintLayout root: a button, a toolbar, a list, a
 * progress bar, images, text views, and two included sub-layouts that get their own nested
 * bindings. inflate creates the view tree from a layout resource and hands it to bind. bind looks
 * up each child by id in a fixed order; for the two included layouts it runs the nested bind right
 * after the view is found. The object is built only when every lookup and nested bind succeeds;
 * otherwise an exception names the failure.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;
import app.binding3.LottieTextBinding;
import app.binding3.ShimmerLayoutBinding;

public final class ScreenContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Holds a nested binding object, not a view. Because of the single-type import,
   * LottieTextBinding here is the app.binding3 class, not the same-named class in this package.
   */
  @NonNull
  public final LottieTextBinding includedPanel;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Another nested binding, built from the view found under the includedHeader id.
   */
  @NonNull
  public final ShimmerLayoutBinding includedHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  private ScreenContentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull LottieTextBinding includedPanel, @NonNull ConstraintLayout layout,
      @NonNull MaterialCardView cardView, @NonNull Group group,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerLayoutBinding includedHeader, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView footerText, @NonNull View divider, @NonNull View overlay) {
    this.rootView = rootView;
    this.button = button;
    this.includedPanel = includedPanel;
    this.layout = layout;
    this.cardView = cardView;
    this.group = group;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.includedHeader = includedHeader;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.divider = divider;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout resource and binds it. parent and attachToParent together decide whether
   * the new root is added to parent.
   */
  @NonNull
  public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of the parent. A non-null parent
    // still supplies layout params, and attaching is done by hand with addView.
    View root = inflater.inflate(R.layout.screen_content_binding42, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any break skips the return and lands on the throw, where id still holds the id of the failed
    // lookup. Because the search runs in a fixed order, the message names the first missing id.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The nested bind runs straight after its view is found. If it fails, its exception leaves
      // this method before any later id is checked, and it is not caught here.
      LottieTextBinding binding_includedPanel = LottieTextBinding.bind(includedPanel);

      id = R.id.contentLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageFirst;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Built the same way as the panel binding, so the header's own required views are checked
      // before the toolbar lookup.
      ShimmerLayoutBinding binding_includedHeader = ShimmerLayoutBinding.bind(includedHeader);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.screenTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.screenSubtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.screenFooterText;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.screenDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The overlay field is filled from the separator id, while divider uses screenDivider.
      id = R.id.separator;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups and both nested binds have succeeded.
      return new ScreenContentBinding((ConstraintLayout) rootView, button, binding_includedPanel,
          layout, cardView, group, imageFirst, imageSecond, progressBar, recyclerView,
          binding_includedHeader, toolbar, titleText, subtitleText, footerText, divider, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
