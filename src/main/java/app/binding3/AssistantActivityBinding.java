package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The assistant chat screen's views (assistant_activity.xml): the persona label, the message list and the input
 * row with its send button, and the foods offered for a mention above the input.
 */
public final class AssistantActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private AssistantActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRiaPersona,
      @NonNull RecyclerView rvAssistant, @NonNull RecyclerView rvFoodSuggestions, @NonNull EditText firstInput,
      @NonNull ImageButton ibSend) {
    this.rootView = rootView;
    this.tvRiaPersona = tvRiaPersona;
    this.rvAssistant = rvAssistant;
    this.rvFoodSuggestions = rvFoodSuggestions;
    this.firstInput = firstInput;
    this.ibSend = ibSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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

      return new AssistantActivityBinding((LinearLayout) rootView, tvRiaPersona, rvAssistant,
          rvFoodSuggestions, firstInput, ibSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
