/*
 * Binds the overlay layout, whose FrameLayout root holds nine required descendants of mixed types,
 * into one object with final fields. bind checks each id in turn and throws a NullPointerException
 * naming the first absent one. inflate builds the tree from R.layout.overlay_layout and delegates
 * to bind. The root is stored twice, as the private rootView returned by getRoot and as the public
 * rootFrame field, so both refer to the same FrameLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class OverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed as plain View, like footer, header, overlay, spacer and wheel, so callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View divider;

  /**
   * Found by R.id.overlayFooter, not by an id named footer.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final View overlay;

  /**
   * Same object as rootView, because bind passes the single cast root for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final View spacer;

  @NonNull
  public final View wheel;

  /**
   * Assigns only; every argument must already be non-null and of the declared type, which bind
   * guarantees before calling.
   */
  private OverlayLayoutBinding(@NonNull final FrameLayout rootView,
      @NonNull final ConstraintLayout content, @NonNull final ImageView closeIcon,
      @NonNull final View divider, @NonNull final View footer,
      @NonNull final View header, @NonNull final FrameLayout leftPanel, @NonNull final View overlay,
      @NonNull final FrameLayout rootFrame, @NonNull final View spacer, @NonNull final View wheel) {
    this.rootView = rootView;
    this.content = content;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.footer = footer;
    this.header = header;
    this.leftPanel = leftPanel;
    this.overlay = overlay;
    this.rootFrame = rootFrame;
    this.spacer = spacer;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLayoutBinding bind(@NonNull final View rootView) {
    final int R_id_header = R.id.header;
    final View header = ViewBindings.findChildViewById(rootView, R_id_header);
    if (header == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_header);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_wheel = R.id.wheel;
    final View wheel = ViewBindings.findChildViewById(rootView, R_id_wheel);
    if (wheel == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_wheel);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_divider = R.id.divider;
    final View divider = ViewBindings.findChildViewById(rootView, R_id_divider);
    if (divider == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_divider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_footer = R.id.overlayFooter;
    final View footer = ViewBindings.findChildViewById(rootView, R_id_footer);
    if (footer == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_footer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_spacer = R.id.spacer;
    final View spacer = ViewBindings.findChildViewById(rootView, R_id_spacer);
    if (spacer == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_spacer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_content = R.id.content;
    // findChildViewById is generic, so a view of another class under this id fails with
    // ClassCastException at this assignment rather than with the missing-view message.
    final ConstraintLayout content = ViewBindings.findChildViewById(rootView, R_id_content);
    if (content == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_content);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_leftPanel = R.id.leftPanel;
    final FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, R_id_leftPanel);
    if (leftPanel == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_leftPanel);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root view itself is also exposed as a field
    final FrameLayout rootFrame = (FrameLayout) rootView;
    final int R_id_overlay = R.id.overlay;
    final View overlay = ViewBindings.findChildViewById(rootView, R_id_overlay);
    if (overlay == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_overlay);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_closeIcon = R.id.closeIcon;
    final ImageView closeIcon = ViewBindings.findChildViewById(rootView, R_id_closeIcon);
    if (closeIcon == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_closeIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // rootFrame is passed first as the root and again as the ninth argument, matching the
    // constructor's parameter order.
    return new OverlayLayoutBinding(rootFrame, content, closeIcon, divider, footer, header, leftPanel, overlay, rootFrame, spacer, wheel);
  }

  @NonNull
  public static OverlayLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so the root itself comes back and parent only shapes its layout params;
    // a true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
