/*
 * Binds the triple_text layout: a FrameLayout root, exposed again as container, with three
 * required text views. inflate creates the root detached, optionally attaches it, then calls bind.
 * bind casts the root first and then finds the three texts by id, returning a binding only when
 * all of them exist.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TripleTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView secondText;

  private TripleTextBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // secondText receives the constructor's countText argument, which bind fills with the view
    // found for R.id.R3.
    this.secondText = countText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.triple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextBinding bind(@NonNull View rootView) {
    // The cast comes before the lookups, so a root that is not a FrameLayout fails with
    // ClassCastException before any child is searched.
    FrameLayout caseContainer = (FrameLayout) rootView;

    int id;
    // Ids are tried in the order R.id.B0, R.id.I0, R.id.R3. The first one not found breaks out
    // with id still set to it, and the message names it.
    missingId: {
      id = R.id.B0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.I0;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.R3;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new TripleTextBinding((FrameLayout) rootView, caseContainer, titleText, subtitleText,
          countText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
