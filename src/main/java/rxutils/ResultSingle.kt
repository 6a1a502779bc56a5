package rxutils

import com.obvivio.basic.mvvm.ResultEvent
import io.reactivex.Single

/**
 * Wraps each value as ResultEvent.Success and an error as ResultEvent.Failure, so subscribers get
 * the outcome as one item instead of through onError.
 */
fun <T> Single<T>.toResultSingle(): Single<ResultEvent<T>> =
    map<ResultEvent<T>> { ResultEvent.Success(it) }
        .onErrorReturn { ResultEvent.Failure(it) }
