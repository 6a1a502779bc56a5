/*
 * Binds a ConstraintLayout layout holding a Group, a LinearLayout, a ScrollView and two
 * AppCompatTextViews, and exposes them under the clProfileObIntent-style field names. inflate
 * creates the tree from R.layout.grouped_scroll_layout and delegates to bind, which checks each
 * child id in turn and throws a NullPointerException naming the first absent one. The content
 * field is the root itself, not a separate child.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GroupedScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView; bind fills it from the root cast.
   */
  @NonNull
  public final ConstraintLayout clProfileObIntent;

  @NonNull
  public final Group gProfileObIntent;

  @NonNull
  public final LinearLayout llProfileObIntent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvProfileObIntentSubtitle;

  @NonNull
  public final AppCompatTextView tvProfileObIntentTitle;

  private GroupedScrollBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull Group group, @NonNull LinearLayout container, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.clProfileObIntent = content;
    this.gProfileObIntent = group;
    this.llProfileObIntent = container;
    this.scrollView = scrollView;
    // The constructor stores firstText in the subtitle field and secondText in the title field, so
    // the view with R.id.firstText is reached through tvProfileObIntentSubtitle.
    this.tvProfileObIntentSubtitle = firstText;
    this.tvProfileObIntentTitle = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added to parent only on request, so bind gets the layout
    // root either way; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.grouped_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    missingId: {
      // This cast comes before every lookup, so a root of the wrong class fails with
      // ClassCastException before any missing id is reported.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.firstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new GroupedScrollBinding((ConstraintLayout) rootView, content, group, container,
          scrollView, firstText, secondText);
    }
    // id holds the last id tried; for example, if R.id.container is absent, the message names that
    // container id and not the group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
