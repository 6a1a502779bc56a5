/*
 * Exposes the views of the scroll_view layout, whose root is a ScrollView, through typed fields.
 * inflate builds the layout, optionally attaches it, and calls bind. bind looks up five children
 * by id, takes contentScroll from the root itself, and passes them all to the private constructor.
 * Lookup stops at the first absent id and throws with its resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * Same object that getRoot returns, since bind assigns the root to both.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private ScrollViewBinding(@NonNull ScrollView rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull ImageView iconImage, @NonNull ScrollView contentScroll,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentScroll = contentScroll;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // No lookup for this field: the root is cast to ScrollView. The cast sits between lookups,
      // so a root of another type throws ClassCastException only after titleText, actionButton and
      // iconImage were found, and before subtitleText and footerText are checked.
      ScrollView contentScroll = (ScrollView) rootView;

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ScrollViewBinding((ScrollView) rootView, titleText, actionButton, iconImage,
          contentScroll, subtitleText, footerText);
    }
    // If iconImage is absent, id still holds R.id.iconImage, so the message names iconImage, and
    // neither the cast nor the last two lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
