package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the faq_sticky_header layout: the views its screen reads, looked up by id in bind().
 */
public final class FaqStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStickyBtn;

  @NonNull
  public final TextView tvStickyTitle;

  @NonNull
  public final TextView tvStickySubtitle;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final View viewSeperator;

  private FaqStickyHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStickyBtn, @NonNull TextView tvStickyTitle, @NonNull TextView tvStickySubtitle, @NonNull ImageView ivRightIcon, @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.ivStickyBtn = ivStickyBtn;
    this.tvStickyTitle = tvStickyTitle;
    this.tvStickySubtitle = tvStickySubtitle;
    this.ivRightIcon = ivRightIcon;
    this.viewSeperator = viewSeperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqStickyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqStickyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.faq_sticky_header_iv_sticky_btn;
      ImageView ivStickyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivStickyBtn == null) {
        break missingId;
      }

      id = R.id.faq_sticky_header_tv_sticky_title;
      TextView tvStickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyTitle == null) {
        break missingId;
      }

      id = R.id.faq_sticky_header_tv_sticky_subtitle;
      TextView tvStickySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickySubtitle == null) {
        break missingId;
      }

      id = R.id.faq_sticky_header_iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.faq_sticky_header_view_seperator;
      View viewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeperator == null) {
        break missingId;
      }

      return new FaqStickyHeaderBinding((LinearLayout) rootView, ivStickyBtn, tvStickyTitle, tvStickySubtitle, ivRightIcon, viewSeperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
