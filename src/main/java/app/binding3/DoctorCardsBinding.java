package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding for doctor_cards: the doctor section of the coach tab, the connect card or the allocated doctor's card.
 */
public final class DoctorCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DoctorConnectCardBinding firstInclude;

  @NonNull
  public final DoctorExpertCardBinding secondInclude;

  private DoctorCardsBinding(@NonNull LinearLayout rootView, @NonNull DoctorConnectCardBinding firstInclude, @NonNull DoctorExpertCardBinding secondInclude) {
    this.rootView = rootView;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doctor_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.first_include;
      View firstIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (firstIncludeView == null) {
        break missingId;
      }
      DoctorConnectCardBinding firstInclude = DoctorConnectCardBinding.bind(firstIncludeView);

      id = R.id.second_include;
      View secondIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (secondIncludeView == null) {
        break missingId;
      }
      DoctorExpertCardBinding secondInclude = DoctorExpertCardBinding.bind(secondIncludeView);

      return new DoctorCardsBinding((LinearLayout) rootView, firstInclude, secondInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
