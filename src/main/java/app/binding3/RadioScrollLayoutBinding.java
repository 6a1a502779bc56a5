package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Binds the single-choice onboarding step (profile_ob_single_selection): a title and subtitle,
 * the group that reveals them, and a scrolling radio group that the screen fills with options.
 */
public final class RadioScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProfileObSingleSelection;

  @NonNull
  public final Group gProfileObSingleSelection;

  @NonNull
  public final RadioGroup rgProfileObSingleSelection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvProfileObSingleSelectionSubtitle;

  @NonNull
  public final TextView tvProfileObSingleSelectionTitle;

  private RadioScrollLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProfileObSingleSelection, @NonNull Group gProfileObSingleSelection,
      @NonNull RadioGroup rgProfileObSingleSelection, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvProfileObSingleSelectionSubtitle,
      @NonNull TextView tvProfileObSingleSelectionTitle) {
    this.rootView = rootView;
    this.clProfileObSingleSelection = clProfileObSingleSelection;
    this.gProfileObSingleSelection = gProfileObSingleSelection;
    this.rgProfileObSingleSelection = rgProfileObSingleSelection;
    this.scrollView = scrollView;
    this.tvProfileObSingleSelectionSubtitle = tvProfileObSingleSelectionSubtitle;
    this.tvProfileObSingleSelectionTitle = tvProfileObSingleSelectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_single_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioScrollLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clProfileObSingleSelection = (ConstraintLayout) rootView;

      id = R.id.gProfileObSingleSelection;
      Group gProfileObSingleSelection = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObSingleSelection == null) {
        break missingId;
      }

      id = R.id.rgProfileObSingleSelection;
      RadioGroup rgProfileObSingleSelection = ViewBindings.findChildViewById(rootView, id);
      if (rgProfileObSingleSelection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvProfileObSingleSelectionSubtitle;
      TextView tvProfileObSingleSelectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObSingleSelectionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObSingleSelectionTitle;
      TextView tvProfileObSingleSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObSingleSelectionTitle == null) {
        break missingId;
      }

      return new RadioScrollLayoutBinding((ConstraintLayout) rootView, clProfileObSingleSelection,
          gProfileObSingleSelection, rgProfileObSingleSelection, scrollView,
          tvProfileObSingleSelectionSubtitle, tvProfileObSingleSelectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
