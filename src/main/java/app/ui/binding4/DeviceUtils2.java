package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Binds the stats block included in the full_screen_list layout (includeStats): a frame holding
 * the completion animation.
 */
public final class DeviceUtils2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  private DeviceUtils2(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animation) {
    this.rootView = rootView;
    this.animation = animation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceUtils2 bind(@NonNull View rootView) {
    int id = R.id.animation;
    LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
    if (animation == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DeviceUtils2((FrameLayout) rootView, animation);
  }
}
