/*
 * Binds the dual_scroll layout: a RelativeLayout root holding an action button, title and body
 * text, a separator view and two ScrollViews. inflate produces the view tree and delegates to
 * bind, which resolves six children by id in order and either returns a complete binding or throws
 * naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DualScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final View separator;

  @NonNull
  public final ScrollView primaryScroll;

  @NonNull
  public final ScrollView secondaryScroll;

  private DualScrollBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull TextView bodyText, @NonNull View separator,
      @NonNull ScrollView primaryScroll, @NonNull ScrollView secondaryScroll) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.separator = separator;
    this.primaryScroll = primaryScroll;
    this.secondaryScroll = secondaryScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: parent is null and nothing is attached, so the caller must add the root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view for bind; attachToParent true then needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dual_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator only needs to be a View, so this lookup cannot fail on the widget's type.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.primary_scroll;
      ScrollView primaryScroll = ViewBindings.findChildViewById(rootView, id);
      if (primaryScroll == null) {
        break missingId;
      }

      id = R.id.secondary_scroll;
      ScrollView secondaryScroll = ViewBindings.findChildViewById(rootView, id);
      if (secondaryScroll == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a RelativeLayout; any other
      // root type throws ClassCastException here.
      return new DualScrollBinding((RelativeLayout) rootView, actionButton, titleText, bodyText,
          separator, primaryScroll, secondaryScroll);
    }
    // getResourceName turns the stored numeric id back into its package:type/name string for the
    // message; if the id is not a known resource it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
