/*
 * Base for the tinted tip cards that pair a title and body text with a chat-with-expert button.
 * readArguments turns the diary_date and show_shadow arguments into diaryDate and showShadow.
 * bindViews finds the card views and tints the chat and coaching icons with the subclass's
 * getTintColor, and setupViews looks up the trainer expert and reveals the button once one is
 * found. onClick then opens a message thread with that expert, or the expert list when there is
 * none. Rx subscriptions go into disposables, which is created in onCreate, cleared in onStop and
 * disposed in onDestroy.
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

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.ExpertMessagesActivity;
import com.obvivio.basic.expert_selection.free_user.AllExpertListActivity;
import com.obvivio.basic.models.Expert;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.Profile;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;

import com.obvivio.basic.rx.NullableObserverAdapter;
import rxbase.RxSchedulers;

import viewutils.CallbackRegistry;

public abstract class ExpertBaseFragment extends BaseFragment2 implements View.OnClickListener {
    protected Profile profile;
    protected TextView bodyText, titleText;
    protected Button expertButton;
    /**
     * Trainer expert from the setupViews lookup; it stays null until the lookup emits one, and
     * onClick uses null to choose the expert list instead.
     */
    private Expert expert;

    protected CompositeDisposable disposables;

    protected Calendar diaryDate;
    protected View shadowView;

    /**
     * Defaults to true, so cards built without arguments keep their shadow.
     */
    protected boolean showShadow = true;

    @ColorInt
    protected abstract int getTintColor();

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        // The default calendar is kept when there is no bundle or no diary_date key; an absent
        // show_shadow also reads as true.
        diaryDate = DateUtils2.getCalendar();
        if (null == bundle) return;
        if (bundle.containsKey("diary_date")) {
            diaryDate.setTimeInMillis(bundle.getLong("diary_date"));
        }
        showShadow = bundle.getBoolean("show_shadow", true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.v2_ca_tips, container, false);
    }

    @Override
    protected void bindViews(View rootView) {
        bodyText = rootView.findViewById(R.id.frag_expert_intro_body_text);
        titleText = rootView.findViewById(R.id.frag_expert_intro_title_text);
        shadowView = rootView.findViewById(R.id.frag_expert_shadow);
        expertButton = rootView.findViewById(R.id.chat_now);
        expertButton.setOnClickListener(this);

        Context context = requireContext();

        Drawable chatDrawable = ContextCompat.getDrawable(context,
                R.drawable.ic_expert_camp_ca_chat);

        // Called during binding, so a subclass must be able to resolve its colour at this point;
        // CAWorkoutRecommendation resolves it through requireActivity.
        int tintColor = getTintColor();

        // The same tint colours both the chat icon and the coaching icon, so each subclass sets
        // its card's accent in one place.
        expertButton.setCompoundDrawables(ViewUtils2.getCompatTintedDrawable(chatDrawable, tintColor),
                null, null, null);

        Drawable tipDrawable = ContextCompat.getDrawable(context, R.drawable.ic_coaching_icon);
        titleText.setCompoundDrawables(ViewUtils2.getCompatTintedDrawable(tipDrawable, tintColor), null, null, null);
    }

    @Override
    protected void setupViews(View rootView) {
        ExpertConnectUtils.getTrainerExpertSingle(getActivity())
                .compose(RxSchedulers.applySingleSchedulers())
                .toObservable()
                .subscribe(new NullableObserverAdapter<Expert>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNullableNext(@Nullable Expert expert) {
                        ExpertBaseFragment.this.expert = expert;
                        // The button is only ever made visible here; a null expert leaves it as
                        // the layout defines it.
                        if (expert != null) expertButton.setVisibility(View.VISIBLE);
                    }
                });

        // Only hiding is done here; when showShadow is true, the layout's own visibility stands.
        if (!showShadow) shadowView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_now) {
            Context context = v.getContext();
            if (expert != null) {
                ExpertMessagesActivity.start(context, expert, "details", null);
            } else {
                AllExpertListActivity.Companion.startForEvent(context, "details");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container must exist before setupViews and subclass loads add subscriptions to it.
        disposables = new CompositeDisposable();
        profile = ObvivioApp.getInstance().getProfile();
    }

    @Override
    public void onDestroy() {
        CallbackRegistry.dispose(disposables);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stop goes through CallbackRegistry.clear and destroy through dispose; subclass work
        // started again in onResume is added to the same container.
        CallbackRegistry.clear(disposables);
        super.onStop();
    }
}
