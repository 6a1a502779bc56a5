/*
 * Loads one challenge's progress and hands it to the UI as Resource2 values in a single LiveData.
 * fetchProgress sets a loading value, then loadProgress starts the repository request through
 * ApiScheduler. progressCallback later replaces that value with a success or an error. Each
 * subscription is passed to addDisposable from BaseViewModel.
 */
package com.obvivio.basic.premium_transform_challenge.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.premium_transform_challenge.data.model.ChallengeProgress;
import com.obvivio.basic.premium_transform_challenge.repository.ChallengeProgressRepository;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.scheduler.ApiScheduler;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public final class ChallengeProgressViewModel extends BaseViewModel {

    private final ChallengeProgressRepository repository;
    private final int challengeId;
    /**
     * One instance serves every fetchProgress call, so a repeated fetch sends its loading and
     * result values to observers already attached.
     */
    private final MutableLiveData<Resource2<ChallengeProgress>> progressLiveData = new MutableLiveData<>();

    public ChallengeProgressViewModel(int challengeId, Application application) {
        super(application);
        this.challengeId = challengeId;
        this.repository = new ChallengeProgressRepository();
    }

    public final MutableLiveData<Resource2<ChallengeProgress>> fetchProgress() {
        // The loading value goes in before the request starts, so a fast response cannot be
        // overwritten by a later loading state.
        progressLiveData.b(Resource2.Companion.loading(null));
        loadProgress();
        return progressLiveData;
    }

    private void loadProgress() {
        ApiScheduler.applySchedulers(repository.getProgress(challengeId)).a(progressCallback);
    }

    private final SingleObserverAdapter<Response<ChallengeProgress>> progressCallback = new SingleObserverAdapter<Response<ChallengeProgress>>() {
        @Override
        public void onSuccess(Response<ChallengeProgress> t) {
            super.onSuccess(t);
            ChallengeProgress data = t.body();
            // For a non-2xx response Retrofit's body() is null and error(null, null) is sent. A
            // 2xx response with an empty body still sends success with null data.
            if (t.isSuccessful()) {
                progressLiveData.b(Resource2.Companion.success(data));
            } else {
                progressLiveData.b(Resource2.Companion.error(null, null));
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            addDisposable(d);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Network and parsing failures also send error(null, null), so observers cannot tell
            // them apart from an HTTP error.
            progressLiveData.b(Resource2.Companion.error(null, null));
        }
    };
}
