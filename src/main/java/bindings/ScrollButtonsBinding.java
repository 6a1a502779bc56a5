package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

/**
 * Binds onboarding_tracker_landing: the tracker landing's icon, header, info text, the container
 * its sub-texts are added to, and the continue and skip buttons.
 */
public final class ScrollButtonsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout subTextContainer;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final MaterialButton skipButton;

  private ScrollButtonsBinding(@NonNull ScrollView rootView, @NonNull ImageView iconImage,
      @NonNull TextView headerText, @NonNull TextView infoText,
      @NonNull LinearLayout subTextContainer, @NonNull MaterialButton ctaButton,
      @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.headerText = headerText;
    this.infoText = infoText;
    this.subTextContainer = subTextContainer;
    this.ctaButton = ctaButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_tracker_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.subTextContainer;
      LinearLayout subTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (subTextContainer == null) {
        break missingId;
      }
      id = R.id.ctaButton;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }
      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }
      return new ScrollButtonsBinding((ScrollView) rootView, iconImage, headerText, infoText,
          subTextContainer, ctaButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
