/*
 * Base fragment for a recommendation card that shows a tip and an optional expert button.
 * readArguments sets the date and the shadow flag, createView inflates the shared layout, and
 * bindViews finds the views and tints their icons with the subclass's getTintColor. loadExpert
 * fetches a trainer expert asynchronously and makes the button visible when a non-null one
 * arrives. The button's click then opens messages with that expert, or the expert list when none
 * is stored. onCreate creates the CompositeDisposable that the subscription in loadExpert is added
 * to; onStop clears it and onDestroy disposes it.
 */
package com.obvivio.basic.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.rx.NullableSingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.Profile;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

public abstract class BaseCARecommendation extends BaseSupportFragmentV3 implements View.OnClickListener {

    public Calendar calendar;
    public CompositeDisposable disposables;
    public Button expertButton;
    public View shadowView;
    public TextView tipText;
    public TextView headerText;
    public boolean showShadow = true;
    public Expert expert;
    public Profile profile;

    @Override
    public void readArguments(Bundle arguments) {
        // The calendar is always set, even with null arguments, and keeps the current-date default
        // unless diary_date is present.
        calendar = DateUtils2.getCalendar();
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey("diary_date")) {
            calendar.setTimeInMillis(arguments.getLong("diary_date"));
        }
        // A missing show_shadow key leaves the shadow shown.
        showShadow = arguments.getBoolean("show_shadow", true);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup root) {
        return inflater.inflate(R.layout.layout_chart_recommendation, root, false);
    }

    @Override
    public void bindViews(View rootView) {
        tipText = rootView.findViewById(R.id.tv_tip_text);
        headerText = rootView.findViewById(R.id.tv_header_text);
        shadowView = rootView.findViewById(R.id.v_shadow);
        expertButton = rootView.findViewById(R.id.btn_expert);
        // The fragment itself listens, and onClick acts only when the view id is btn_expert.
        expertButton.setOnClickListener(this);
        final Context context = requireContext();
        final Drawable arrowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_white_24dp);
        final int tintColor = getTintColor();
        // The chevron goes in the left slot of the button, tinted with the subclass's color.
        expertButton.setCompoundDrawables(BaseUiUtils.getCompatTintedDrawable(arrowDrawable, tintColor),
                null, null, null);
        headerText.setCompoundDrawables(BaseUiUtils
                        .getCompatTintedDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tips_and_updates_24dp),
                                tintColor),
                null, null, null);
    }

    @Override
    public void loadExpert(View rootView) {
        Single<Expert> expertSingle = ExpertConnectUtils.getTrainerExpertSingle(getActivity());
        expertSingle.compose(RxSchedulers.applySchedulers())
                .subscribe(new NullableSingleObserverAdapter<Expert>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Collecting the subscription here lets onStop and onDestroy cancel a
                        // pending lookup; it relies on disposables having been created in
                        // onCreate.
                        disposables.add(d);
                    }

                    @Override
                    public void onNullableNext(@Nullable Expert expert) {
                        // A null result is stored too, so onClick falls back to the expert list.
                        BaseCARecommendation.this.expert = expert;
                        if (expert != null) {
                            expertButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The shadow is hidden right away, whatever the expert lookup returns.
        if (!showShadow) {
            shadowView.setVisibility(View.GONE);
        }
    }

    @ColorInt
    public abstract int getTintColor();

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_expert) {
            Context context = v.getContext();
            if (expert != null) {
                ExpertMessagesActivity.launch(context, expert,
                        "details", null);
            } else {
                AllExpertListActivity.Companion.launch(context, "details");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        profile = ObvivioApp.getInstance().getProfile();
    }

    @Override
    public void onDestroy() {
        DisposableExtensions.disposeSafely(disposables);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // clear disposes current subscriptions but leaves the container usable for later ones,
        // unlike dispose in onDestroy.
        DisposableExtensions.clearSafely(disposables);
        super.onStop();
    }
}
