/*
 * Binds the scroll_detail2 layout, whose root is a ScrollView, to its title, subtitle, info, note
 * and emptyText text views and an icon. bind requires all six children and fails on the first
 * absent one. The one-argument inflate creates the view without a parent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollDetailBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Found under R.id.detailIcon rather than an id named icon.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Found under R.id.detailTitleText rather than an id named titleText.
   */
  @NonNull
  public final TextView titleText;

  private ScrollDetailBinding2(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView emptyText, @NonNull ImageView icon, @NonNull TextView infoText,
      @NonNull TextView noteText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.icon = icon;
    this.infoText = infoText;
    this.noteText = noteText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added manually afterwards, so bind receives the ScrollView
    // root rather than the parent.
    View root = inflater.inflate(R.layout.scroll_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // The lookup order is title, subtitle, info, note, icon, emptyText. It decides which id is
      // reported when more than one is absent.
      id = R.id.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.detailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after every child was
      // found.
      return new ScrollDetailBinding2((ScrollView) rootView, emptyText, icon, infoText,
          noteText, subtitleText, titleText);
    }
    // The message uses the full resource name of the id whose lookup returned null, such as
    // detailIcon when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
