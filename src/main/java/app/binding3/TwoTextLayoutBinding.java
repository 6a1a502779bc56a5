/*
 * Binds a ConstraintLayout root to an inner LinearLayoutCompat and to title and subtitle texts.
 * inflate builds two_text_layout detached, adds it to the parent when asked, and passes the root
 * to bind. bind checks the three children in order and throws on the first one absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat innerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TwoTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat innerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent calls addView on parent, so it needs a non-null parent; false leaves
    // the new view unattached.
    View root = inflater.inflate(R.layout.two_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id set to the failed lookup, for example two_text_title when the inner
    // layout exists but the title does not.
    missingId: {
      id = R.id.two_text_inner_layout;
      LinearLayoutCompat innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.two_text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.two_text_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type, after all the
      // children were found.
      return new TwoTextLayoutBinding((ConstraintLayout) rootView, innerLayout, titleText,
          subtitleText);
    }
    // Looks up the resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
