/*
 * Binds a header layout rooted at a ConstraintLayout to two image buttons, a Group, two text views
 * and an embedded card wrapped in its own CardImageBinding4. inflate builds the tree from the
 * layout and hands it to bind. bind looks up each child in a fixed order and stops at the first
 * one not found, throwing with that id's resource name. Otherwise it returns a binding holding
 * every reference.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class HeaderActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Group group;

  @NonNull
  public final CardImageBinding4 header;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private HeaderActionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull Group group,
      @NonNull CardImageBinding4 header, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.group = group;
    this.header = header;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching; when attachToParent is true the root is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.header_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderActionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so if both buttons are absent the error reports the
    // back button's id, because it is checked first.
    missingId: {
      id = R.id.v3;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.N3;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.Wn;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ct;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped by CardImageBinding4.bind right away, before text1 and text2
      // are looked up, so that nested bind runs even if a later lookup then fails.
      CardImageBinding4 binding_header = CardImageBinding4.bind(header);

      id = R.id.AA0;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.nB0;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new HeaderActionsBinding((ConstraintLayout) rootView, backButton, closeButton, group,
          binding_header, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
