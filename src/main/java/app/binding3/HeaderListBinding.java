/*
 * Binds the header_list layout: a toolbar include, a RecyclerView, an empty-state text view and a
 * banner include. bind looks up each child in order and hands the two include roots to
 * ToolbarBinding3.bind and KillBannerBinding.bind, storing the nested bindings rather than the raw
 * views. A missing child ends in an error naming its id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding3.ToolbarBinding3;
import com.obvivio.basic.R;

public final class HeaderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding3 header;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final KillBannerBinding llKillBanner;

  /**
   * The view found under the list id is stored as rvFilter.
   */
  private HeaderListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding3 header,
      @NonNull RecyclerView list, @NonNull TextView tvEmpty, @NonNull KillBannerBinding llKillBanner) {
    this.rootView = rootView;
    this.header = header;
    this.rvFilter = list;
    this.tvEmpty = tvEmpty;
    this.llKillBanner = llKillBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of a missing list or empty view.
      ToolbarBinding3 binding_header = ToolbarBinding3.bind(header);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.header_list_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.header_list_ll_kill_banner;

      LinearLayout llKillBanner = ViewBindings.findChildViewById(rootView, id);

      if (llKillBanner == null) {

        break missingId;

      }


      // The banner layout is bound only after it is found, and its nested binding replaces the
      // LinearLayout in the result.
      KillBannerBinding binding_llKillBanner = KillBannerBinding.bind(llKillBanner);
      return new HeaderListBinding((ConstraintLayout) rootView, binding_header, list, tvEmpty,
          binding_llKillBanner);
    }
    // getResourceName converts the recorded id to the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
