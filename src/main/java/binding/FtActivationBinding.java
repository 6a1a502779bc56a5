package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The free trial activation screen: the confirmed coach's photo and a loading message, which fade
 * out as the success message, coach name, designation and slot time fade in.
 */
public final class FtActivationBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView rivConfirmedCoach;

    @NonNull
    public final View loadingView;

    @NonNull
    public final TextView tvLoadingMsg;

    @NonNull
    public final View successView;

    @NonNull
    public final TextView tvSuccessMsg;

    @NonNull
    public final TextView tvCoachName;

    @NonNull
    public final TextView tvCoachDesignation;

    @NonNull
    public final TextView tvSlotTime;

    private FtActivationBinding(@NonNull FrameLayout rootView, @NonNull ImageView rivConfirmedCoach, @NonNull View loadingView, @NonNull TextView tvLoadingMsg, @NonNull View successView, @NonNull TextView tvSuccessMsg, @NonNull TextView tvCoachName, @NonNull TextView tvCoachDesignation, @NonNull TextView tvSlotTime) {
        this.rootView = rootView;
        this.rivConfirmedCoach = rivConfirmedCoach;
        this.loadingView = loadingView;
        this.tvLoadingMsg = tvLoadingMsg;
        this.successView = successView;
        this.tvSuccessMsg = tvSuccessMsg;
        this.tvCoachName = tvCoachName;
        this.tvCoachDesignation = tvCoachDesignation;
        this.tvSlotTime = tvSlotTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FtActivationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FtActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ft_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FtActivationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ftActivationConfirmedCoach;
            ImageView rivConfirmedCoach = ViewBindings.findChildViewById(rootView, id);
            if (rivConfirmedCoach == null) {
                break missingId;
            }

            id = R.id.ftActivationLoadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.ftActivationLoadingMsg;
            TextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingMsg == null) {
                break missingId;
            }

            id = R.id.ftActivationSuccessView;
            View successView = ViewBindings.findChildViewById(rootView, id);
            if (successView == null) {
                break missingId;
            }

            id = R.id.ftActivationSuccessMsg;
            TextView tvSuccessMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvSuccessMsg == null) {
                break missingId;
            }

            id = R.id.ftActivationCoachName;
            TextView tvCoachName = ViewBindings.findChildViewById(rootView, id);
            if (tvCoachName == null) {
                break missingId;
            }

            id = R.id.ftActivationCoachDesignation;
            TextView tvCoachDesignation = ViewBindings.findChildViewById(rootView, id);
            if (tvCoachDesignation == null) {
                break missingId;
            }

            id = R.id.ftActivationSlotTime;
            TextView tvSlotTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSlotTime == null) {
                break missingId;
            }

            return new FtActivationBinding((FrameLayout) rootView, rivConfirmedCoach, loadingView, tvLoadingMsg, successView, tvSuccessMsg, tvCoachName, tvCoachDesignation, tvSlotTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
