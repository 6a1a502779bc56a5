/*
 * Binds a screen layout rooted at a ConstraintLayout to fifteen typed view fields: a LinearLayout,
 * a NestedScrollView, a MaterialToolbar, a plain TextView header and eleven MaterialTextViews. Ids
 * come from com.obvivio.basic.ResourceIds3 and the layout from com.obvivio.basic.LayoutIds rather
 * than the R class. The inflate methods inflate that layout and pass its root to bind. bind looks
 * up the fifteen children in a fixed order and either builds the binding or throws with the name
 * of the first missing child. All fields are final and set once, so the binding keeps the same
 * view references for its lifetime.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The header is the only text field typed as a plain TextView. Each of the other text fields
   * must be a MaterialTextView, or its lookup fails with ClassCastException.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final MaterialTextView valueText;

  @NonNull
  public final MaterialTextView extraText;

  @NonNull
  public final MaterialTextView captionText;

  private ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView headerText,
      @NonNull MaterialTextView labelText, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView detailText, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView statusText,
      @NonNull MaterialTextView infoText, @NonNull MaterialTextView footerText,
      @NonNull MaterialTextView valueText, @NonNull MaterialTextView extraText,
      @NonNull MaterialTextView captionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.labelText = labelText;
    this.descriptionText = descriptionText;
    this.detailText = detailText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.footerText = footerText;
    this.valueText = valueText;
    this.extraText = extraText;
    this.captionText = captionText;
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw can use it. After a break it holds the id
    // that failed, for example ResourceIds3.screenStatusText when that view is absent.
    int id;
    // Lookups run in the order below, so when several children are missing only the first one in
    // this order is reported.
    missingId: {
      id = com.obvivio.basic.ResourceIds3.screenContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenLabelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenDescriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenDetailText;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenSubtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenStatusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenInfoText;
      MaterialTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenFooterText;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenValueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = com.obvivio.basic.ResourceIds3.screenExtraText;
      MaterialTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // This is the last lookup. Only when it succeeds does control reach the return; otherwise it
      // breaks to the throw with this id.
      id = com.obvivio.basic.ResourceIds3.screenCaptionText;
      MaterialTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Eleven MaterialTextView arguments share one type, so swapping two of them would still
      // compile yet bind views to the wrong fields. Keep this list in constructor order.
      return new ToolbarScreenBinding((ConstraintLayout) rootView, contentLayout, scrollView,
          toolbar, headerText, labelText, descriptionText, detailText, titleText, subtitleText,
          statusText, infoText, footerText, valueText, extraText, captionText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error reads as
    // a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching is left to the
    // check below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.obvivio.basic.LayoutIds.toolbarScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, which is the ConstraintLayout the fields were
    // looked up under.
    return rootView;
  }
}
