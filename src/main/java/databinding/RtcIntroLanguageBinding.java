package databinding;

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
 * Holds the views of the rtc intro language layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RtcIntroLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBsTitle;

  @NonNull
  public final ImageView iconShortcut;

  @NonNull
  public final LinearLayout chipGroupLangCodes;

  private RtcIntroLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBsTitle, @NonNull ImageView iconShortcut, @NonNull LinearLayout chipGroupLangCodes) {
    this.rootView = rootView;
    this.tvBsTitle = tvBsTitle;
    this.iconShortcut = iconShortcut;
    this.chipGroupLangCodes = chipGroupLangCodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtcIntroLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtcIntroLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rtc_intro_language_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtcIntroLanguageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvBsTitle;
      TextView tvBsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBsTitle == null) {
        break missingId;
      }

      id = R.id.iconShortcut;
      ImageView iconShortcut = ViewBindings.findChildViewById(rootView, id);
      if (iconShortcut == null) {
        break missingId;
      }

      id = R.id.chipGroupLangCodes;
      LinearLayout chipGroupLangCodes = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupLangCodes == null) {
        break missingId;
      }

      return new RtcIntroLanguageBinding((LinearLayout) rootView, tvBsTitle, iconShortcut, chipGroupLangCodes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
