/*
 * Binds the lorri_lio layout, a LinearLayout root holding a LorriLioChallenges banner and a title
 * text, to typed fields. inflate creates the layout and passes it to bind. bind finds the two
 * children by id and throws, naming the first one that is missing.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.challenge.presentation.view.LorriLioChallenges;

import com.obvivio.basic.R;

public final class LorriLioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LorriLioChallenges challengesBanner;

  /**
   * Filled from the child with id bannerTitle, not an id named titleText.
   */
  @NonNull
  public final TextView titleText;

  private LorriLioBinding(@NonNull LinearLayout root,
      @NonNull LorriLioChallenges challengesBanner, @NonNull TextView titleText) {
    this.root = root;
    this.challengesBanner = challengesBanner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LorriLioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. With attachToParent true, the view is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.lorri_lio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorriLioBinding bind(@NonNull View view) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.challengesBanner;
      LorriLioChallenges challengesBanner = ViewBindings.findChildViewById(view, id);
      if (challengesBanner == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new LorriLioBinding((LinearLayout) view, challengesBanner, titleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
