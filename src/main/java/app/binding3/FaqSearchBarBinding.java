package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the faq_search_bar layout: the views its screen reads, looked up by id in bind().
 */
public final class FaqSearchBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ConstraintLayout clActionbarLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibFaqIssuesClose;

  @NonNull
  public final ImageButton ibFaqIssuesSearch;

  @NonNull
  public final LinearLayout llSearchView;

  @NonNull
  public final TextView tvTitle;

  private FaqSearchBarBinding(@NonNull Toolbar rootView, @NonNull ConstraintLayout clActionbarLayout, @NonNull EditText etSearch, @NonNull ImageButton ibFaqIssuesClose, @NonNull ImageButton ibFaqIssuesSearch, @NonNull LinearLayout llSearchView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clActionbarLayout = clActionbarLayout;
    this.etSearch = etSearch;
    this.ibFaqIssuesClose = ibFaqIssuesClose;
    this.ibFaqIssuesSearch = ibFaqIssuesSearch;
    this.llSearchView = llSearchView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.faq_search_bar_cl_actionbar_layout;
      ConstraintLayout clActionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (clActionbarLayout == null) {
        break missingId;
      }

      id = R.id.faq_search_bar_et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.faq_search_bar_ib_faq_issues_close;
      ImageButton ibFaqIssuesClose = ViewBindings.findChildViewById(rootView, id);
      if (ibFaqIssuesClose == null) {
        break missingId;
      }

      id = R.id.faq_search_bar_ib_faq_issues_search;
      ImageButton ibFaqIssuesSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibFaqIssuesSearch == null) {
        break missingId;
      }

      id = R.id.faq_search_bar_ll_search_view;
      LinearLayout llSearchView = ViewBindings.findChildViewById(rootView, id);
      if (llSearchView == null) {
        break missingId;
      }

      id = R.id.faq_search_bar_tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FaqSearchBarBinding((Toolbar) rootView, clActionbarLayout, etSearch, ibFaqIssuesClose, ibFaqIssuesSearch, llSearchView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
