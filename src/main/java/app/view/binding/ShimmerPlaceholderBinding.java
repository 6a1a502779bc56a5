/*
 * Binds R.layout.shimmer_placeholder_binding, whose root is a ShimmerFrameLayout, into a holder
 * with an inner container, an icon and two texts. inflate builds the tree and calls bind. bind
 * looks up R.id.content, R.id.image, R.id.title and R.id.subtitle in order, and casts the root
 * only after all four are found. The first missing view ends bind with a NullPointerException
 * naming its ID.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.obvivio.basic.R;

/**
 * Root is a ShimmerFrameLayout, unlike the other bindings; container is a child found by
 * R.id.content, not the root.
 */
public final class ShimmerPlaceholderBinding implements ViewBinding {
  /**
   * Typed as ShimmerFrameLayout, so getRoot returns that type. It is a different view from
   * container.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the shimmer root rather than parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_placeholder_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container comes from a lookup rather than a cast, so a missing R.id.content is reported by
      // name like any other child.
      id = R.id.content;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // icon is found under R.id.image; the same ID names photo views in other layouts.
      id = R.id.image;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // title and subtitle are looked up last. With only R.id.subtitle missing, id holds it at the
      // break.
      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ShimmerFrameLayout only here, so a root of another type throws
      // ClassCastException after all four lookups have succeeded.
      return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, container, icon,
          titleText, subtitleText);
    }
    // getResourceName turns the id left by the break into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
