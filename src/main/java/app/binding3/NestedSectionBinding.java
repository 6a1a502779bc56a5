/*
 * Binds a LinearLayout-rooted view with two nested bindings, two LinearLayout sections and three
 * text views. bind looks up each child by id in a fixed order. For the header and footer ids it
 * passes the found view to RootLayoutBinding.bind and SingleTextBinding5.bind and keeps the
 * returned bindings instead of the raw views. Only bind is offered, so the view must come from the
 * caller.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class NestedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the binding that RootLayoutBinding.bind returned for the header view, not the view
   * itself.
   */
  @NonNull
  public final RootLayoutBinding header;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final SingleTextBinding5 footer;

  @NonNull
  public final AppCompatTextView actionText;

  private NestedSectionBinding(@NonNull LinearLayout root, @NonNull RootLayoutBinding header,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull SingleTextBinding5 footer, @NonNull AppCompatTextView actionText) {
    this.root = root;
    this.header = header;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footer = footer;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NestedSectionBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.resIdNestedHeader;
      View header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later lookups, so any exception it throws
      // propagates before the sections or text views are checked.
      RootLayoutBinding binding_header = RootLayoutBinding.bind(header);

      id = R.id.resIdNestedFirstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(view, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.resIdNestedSecondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(view, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.resIdNestedTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdNestedSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdNestedFooter;
      View footer = ViewBindings.findChildViewById(view, id);
      if (footer == null) {
        break missingId;
      }
      // Reached only after the header, both sections, title and subtitle were found; if this
      // nested bind throws, actionText is never looked up.
      SingleTextBinding5 binding_footer = SingleTextBinding5.bind(footer);

      id = R.id.resIdNestedActionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(view, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new NestedSectionBinding((LinearLayout) view, binding_header, firstSection,
          secondSection, titleText, subtitleText, binding_footer, actionText);
    }
    // For example, with no resIdNestedFooter view, id holds that resource here, and
    // SingleTextBinding5.bind was never called.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
