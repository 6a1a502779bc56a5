package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The assistant chat screen's views (assistant_activity.xml): the persona label, the message list with the top-three
 * onboarding over it, the foods offered for a mention and the quick messages above the input, the input row with its
 * send and one-tap message buttons, and Ria's loader over the whole screen.
 */
public final class AssistantActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRiaPersona;

  @NonNull
  public final RecyclerView rvAssistant;

  @NonNull
  public final RecyclerView rvFoodSuggestions;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final ImageButton ibSend;

  @NonNull
  public final ComposeView obComposeView;

  @NonNull
  public final ComposeView composeViewQuickMsgs;

  @NonNull
  public final ImageButton ibOneTapMsg;

  @NonNull
  public final CarouselLayoutBinding loaderLayout;

  private AssistantActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRiaPersona,
      @NonNull RecyclerView rvAssistant, @NonNull RecyclerView rvFoodSuggestions, @NonNull EditText firstInput,
      @NonNull ImageButton ibSend, @NonNull ComposeView obComposeView, @NonNull ComposeView composeViewQuickMsgs,
      @NonNull ImageButton ibOneTapMsg, @NonNull CarouselLayoutBinding loaderLayout) {
    this.rootView = rootView;
    this.tvRiaPersona = tvRiaPersona;
    this.rvAssistant = rvAssistant;
    this.rvFoodSuggestions = rvFoodSuggestions;
    this.firstInput = firstInput;
    this.ibSend = ibSend;
    this.obComposeView = obComposeView;
    this.composeViewQuickMsgs = composeViewQuickMsgs;
    this.ibOneTapMsg = ibOneTapMsg;
    this.loaderLayout = loaderLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assistant_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRiaPersona;
      TextView tvRiaPersona = ViewBindings.findChildViewById(rootView, id);
      if (tvRiaPersona == null) {
        break missingId;
      }

      id = R.id.rvAssistant;
      RecyclerView rvAssistant = ViewBindings.findChildViewById(rootView, id);
      if (rvAssistant == null) {
        break missingId;
      }

      id = R.id.rvFoodSuggestions;
      RecyclerView rvFoodSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvFoodSuggestions == null) {
        break missingId;
      }

      id = R.id.firstInput;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.ibSend;
      ImageButton ibSend = ViewBindings.findChildViewById(rootView, id);
      if (ibSend == null) {
        break missingId;
      }

      id = R.id.obComposeView;
      ComposeView obComposeView = ViewBindings.findChildViewById(rootView, id);
      if (obComposeView == null) {
        break missingId;
      }

      id = R.id.composeViewQuickMsgs;
      ComposeView composeViewQuickMsgs = ViewBindings.findChildViewById(rootView, id);
      if (composeViewQuickMsgs == null) {
        break missingId;
      }

      id = R.id.ibOneTapMsg;
      ImageButton ibOneTapMsg = ViewBindings.findChildViewById(rootView, id);
      if (ibOneTapMsg == null) {
        break missingId;
      }

      id = R.id.loaderLayout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      CarouselLayoutBinding binding_loaderLayout = CarouselLayoutBinding.bind(loaderLayout);

      return new AssistantActivityBinding((FrameLayout) rootView, tvRiaPersona, rvAssistant,
          rvFoodSuggestions, firstInput, ibSend, obComposeView, composeViewQuickMsgs, ibOneTapMsg,
          binding_loaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
