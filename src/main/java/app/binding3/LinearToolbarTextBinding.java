package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the linear_toolbar_text layout: a toolbar over five rows of text.
 */
public final class LinearToolbarTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  private LinearToolbarTextBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull TextView detailText,
      @NonNull TextView labelText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.detailText = detailText;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearToolbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.obvivio.basic.R.layout.linear_toolbar_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearToolbarTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.linearToolbarTextToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linearToolbarTextSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linearToolbarTextFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linearToolbarTextDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linearToolbarTextLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linearToolbarTextValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new LinearToolbarTextBinding((LinearLayout) rootView, toolbar, subtitleText,
          footerText, detailText, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
