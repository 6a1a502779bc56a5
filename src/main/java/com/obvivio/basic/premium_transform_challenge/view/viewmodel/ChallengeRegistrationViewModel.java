/*
 * Fetches a challenge's registration info and acts on its status. fetchRegistrationInfo sets a
 * loading value and starts the request, and registrationCallback fills registrationLiveData with
 * success or error. handleRegistrationInfo takes such info and does one of three things. It opens
 * the action URL, or it sends a register request whose outcome goes to registrationResultLiveData,
 * or it forwards the status string to statusLiveData. Both callbacks pass their subscriptions to
 * addDisposable.
 */
package com.obvivio.basic.premium_transform_challenge.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.premium_transform_challenge.data.model.ChallengeRegistrationAction;
import com.obvivio.basic.premium_transform_challenge.data.model.ChallengeRegistrationInfo;
import com.obvivio.basic.premium_transform_challenge.repository.ChallengeRegistrationRepository;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.scheduler.ApiScheduler;
import com.obvivio.basic.utils.UrlUtils;

import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import retrofit2.Response;

public final class ChallengeRegistrationViewModel extends BaseViewModel {

    private final ChallengeRegistrationRepository repository;
    private final int challengeId;

    private final MutableLiveData<Resource2<ChallengeRegistrationInfo>> registrationLiveData = new MutableLiveData<>();
    /**
     * Holds true when the register call returned 2xx, and false for a non-2xx response or any
     * error.
     */
    private final MutableLiveData<Boolean> registrationResultLiveData = new MutableLiveData<>();
    /**
     * Receives only the strings "not_available" and "registered" from handleRegistrationInfo.
     */
    private final MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    private final ObvivioApp obvivioApp;

    public final MutableLiveData<Boolean> getRegistrationResultLiveData() {
        return this.registrationResultLiveData;
    }

    public final MutableLiveData<String> getStatusLiveData() {
        return this.statusLiveData;
    }

    public ChallengeRegistrationViewModel(int challengeId, Application application) {
        super(application);
        this.challengeId = challengeId;
        this.repository = new ChallengeRegistrationRepository();

        // The application must be a ObvivioApp; any other type fails this cast and the
        // constructor throws.
        Application application2 = getApplication();
        obvivioApp = (ObvivioApp) application2;
    }

    public final MutableLiveData<Resource2<ChallengeRegistrationInfo>> fetchRegistrationInfo() {
        // Loading is set before the request is started, so the later result cannot be overwritten
        // by it.
        registrationLiveData.b(Resource2.Companion.loading(null));
        loadRegistrationInfo();
        return registrationLiveData;
    }

    private void loadRegistrationInfo() {
        ApiScheduler.applySchedulers(repository.getRegistrationInfo(challengeId)).a(registrationCallback);
    }

    /**
     * Only four status strings cause any action. Any other status falls through the switch, and
     * nothing is opened, sent or posted.
     */
    public final void handleRegistrationInfo(ChallengeRegistrationInfo info) {
        final String status = info.getStatus();
        ChallengeRegistrationAction action = info.getAction();

        // A switch on a null String throws NullPointerException, so a missing status returns early
        // with no LiveData update.
        if (status == null) {
            return;
        }

        switch (status) {
            case "available":
                String url = action != null ? action.getUrl() : null;
                // The URL opens only when the action is present and the URL has a non-whitespace
                // character. An absent action, or a URL such as "  ", is skipped silently.
                if (!(url == null || StringsKt.isBlank(url))) {
                    UrlUtils.openStackedActivitiesOrWebView(getApplication(), url, null);
                }
                break;
            case "eligible":
                // Registration runs only for "eligible". Its result comes back through
                // eligibilityCallback, and registrationLiveData is not refreshed.
                ApiScheduler.applySchedulers(repository.register(challengeId)).a(eligibilityCallback);
                break;
            case "not_available":
                statusLiveData.b(status);
                break;
            case "registered":
                statusLiveData.b(status);
                break;
        }
    }

    private final SingleObserverAdapter<Response<com.google.gson.l>> eligibilityCallback = new SingleObserverAdapter<Response<com.google.gson.l>>() {
        @Override
        public void onSuccess(Response<com.google.gson.l> t) {
            super.onSuccess(t);
            // Only the HTTP status counts here; the JSON body is not read.
            getRegistrationResultLiveData().b(t.isSuccessful());
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            addDisposable(d);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Both an exception and a non-2xx response end as false, so observers see one failure
            // value.
            ChallengeRegistrationViewModel.this.getRegistrationResultLiveData().b(false);
        }
    };

    private final SingleObserverAdapter<Response<ChallengeRegistrationInfo>> registrationCallback = new SingleObserverAdapter<Response<ChallengeRegistrationInfo>>() {
        @Override
        public void onSuccess(Response<ChallengeRegistrationInfo> t) {
            super.onSuccess(t);
            ChallengeRegistrationInfo data = t.body();
            if (t.isSuccessful()) {
                // A 2xx response with an empty body still yields success carrying null data.
                registrationLiveData.b(Resource2.Companion.success(data));
            } else {
                registrationLiveData.b(Resource2.Companion.error(null, null));
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Transport and parse failures also produce error(null, null), with no throwable
            // attached.
            registrationLiveData.b(Resource2.Companion.error(null, null));
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            addDisposable(d);
        }
    };
}
