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

/**
 * Holds the scroll content and placeholder views; constraintLayout is the root itself.
 */
public final class GroupScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvPlaceholderContent;

  @NonNull
  public final AppCompatTextView tvPlaceholderTitle;

  private GroupScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Group group,
      @NonNull LinearLayout llContentContainer, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvPlaceholderContent,
      @NonNull AppCompatTextView tvPlaceholderTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.group = group;
    this.llContentContainer = llContentContainer;
    this.scrollView = scrollView;
    this.tvPlaceholderContent = tvPlaceholderContent;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below only on request so the root is never added twice.
    View root = inflater.inflate(R.layout.group_scroll, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when parent is null and attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupScrollBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Reuses the root as constraintLayout; a root of another type throws ClassCastException
      // here, before any lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.group;
      // Group is a ConstraintLayout helper view and must be a direct lookup hit like the others.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_title;
      AppCompatTextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_content;
      AppCompatTextView tvPlaceholderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderContent == null) {
        break missingId;
      }

      // Content comes before title here, the reverse of the lookup order.
      return new GroupScrollBinding((ConstraintLayout) rootView, constraintLayout, group,
          llContentContainer, scrollView, tvPlaceholderContent, tvPlaceholderTitle);
    }
    // Reports the first missing child only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
