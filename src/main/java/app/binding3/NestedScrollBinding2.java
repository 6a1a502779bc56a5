/*
 * Binds an existing NestedScrollView holding an icon, a subtitle and a title; there is no inflate
 * method, so the caller supplies the root. bind exposes the scroll view both as rootView and as
 * mindshiftMeditation, and stops at the first missing child with an error naming it.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class NestedScrollBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView flowIcon;

  @NonNull
  public final NestedScrollView mindshiftMeditation;

  @NonNull
  public final TextView subtitleTxt;

  /**
   * Holds the text view with id scroll_title.
   */
  @NonNull
  public final TextView title;

  private NestedScrollBinding2(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView flowIcon, @NonNull NestedScrollView mindshiftMeditation,
      @NonNull TextView subtitleTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.flowIcon = flowIcon;
    this.mindshiftMeditation = mindshiftMeditation;
    this.subtitleTxt = subtitleTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.flow_icon;
      AppCompatImageView flowIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowIcon == null) {
        break missingId;
      }

      // The cast sits after the icon lookup, so a root of another type throws ClassCastException
      // only once flow_icon is found.
      NestedScrollView mindshiftMeditation = (NestedScrollView) rootView;

      id = R.id.subtitle_txt;
      TextView subtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTxt == null) {
        break missingId;
      }

      // The title is checked last, so it is named in the error only when the icon and subtitle are
      // both present.
      id = R.id.scroll_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NestedScrollBinding2((NestedScrollView) rootView, flowIcon, mindshiftMeditation,
          subtitleTxt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
