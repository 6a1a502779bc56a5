package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of the intro content layout (the real-time call intro's title, subtitle and image), found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutIntroContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clIntroContent;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final TextView tvIntroSubtitle;

  @NonNull
  public final ImageView ivIntro;

  private LayoutIntroContentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clIntroContent, @NonNull TextView tvIntroTitle, @NonNull TextView tvIntroSubtitle, @NonNull ImageView ivIntro) {
    this.rootView = rootView;
    this.clIntroContent = clIntroContent;
    this.tvIntroTitle = tvIntroTitle;
    this.tvIntroSubtitle = tvIntroSubtitle;
    this.ivIntro = ivIntro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntroContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_intro_content_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntroContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.clIntroContent;
      ConstraintLayout clIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (clIntroContent == null) {
        break missingId;
      }

      id = R.id.tvIntroTitle;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tvIntroSubtitle;
      TextView tvIntroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubtitle == null) {
        break missingId;
      }

      id = R.id.ivIntro;
      ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      return new LayoutIntroContentBinding((FrameLayout) rootView, clIntroContent, tvIntroTitle, tvIntroSubtitle, ivIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
