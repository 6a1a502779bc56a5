/*
 * Runs a video conversion through VideoController inside an RxJava Single and reports the outcome
 * through a three-method callback. compress builds a task with quality 3 and starts it at once.
 * onStart fires on the calling thread before subscription, and the task's observer maps the
 * conversion's boolean result to onSuccess or onFailure.
 */
package com.obvivio.base.video_compress;

import com.obvivio.base.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public class VideoCompressor {

    public static VideoCompressTask compress(String srcPath, String destPath, VideoCompressCallback callback) {
        VideoCompressTask videoCompressTask = new VideoCompressTask(callback, 3);
        videoCompressTask.execute(srcPath, destPath);
        return videoCompressTask;
    }

    public static class VideoCompressTask {
        private VideoCompressCallback callback;
        private int quality;

        /**
         * The callback's onSuccess fires only when convertVideo returned true; a false result
         * or a thrown error reaches onFailure.
         */
        private SingleObserverAdapter<Boolean> subscriber = new SingleObserverAdapter<Boolean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(Boolean t) {
                super.onSuccess(t);
                if (Boolean.TRUE.equals(t)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        };

        VideoCompressTask(VideoCompressCallback callback, int quality) {
            super();
            this.callback = callback;
            this.quality = quality;
        }

        private void execute(final String srcPath, final String destPath) {
            callback.onStart();
            // Single.defer delays convertVideo until subscription, so it runs under the schedulers
            // from RxSchedulers.applySchedulers instead of on the calling thread while the chain
            // is built; an exception it throws turns into onError.
            Single.defer(() -> createCompressSingle(srcPath, destPath)).compose(RxSchedulers.applySchedulers()).subscribe(subscriber);
        }

        private SingleSource createCompressSingle(String srcPath, String destPath) throws Exception {
            // The conversion has finished by the time Single.just wraps its boolean.
            return Single.just(VideoController.getInstance().convertVideo(srcPath, destPath, quality, null));
        }
    }

    public interface VideoCompressCallback {
        void onSuccess();

        void onStart();

        void onFailure();
    }
}
