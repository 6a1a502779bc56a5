/*
 * Supplies the StreamViewModel factory for the activity's lazy viewModelFactory property. Each
 * call builds a new QnaRepository over the database instance, an authorized Retrofit
 * SocialQApiService and fresh prefs, and wraps it in the factory.
 */
package com.obvivio.basic.socialq.presentation;

import com.obvivio.basic.socialq.data.QnaRepository;
import com.obvivio.basic.socialq.data.datasource.SocialQApiService;
import com.obvivio.basic.socialq.data.datasource.SocialQDatabase;
import com.obvivio.basic.socialq.data.datasource.SocialQPrefs;
import com.obvivio.basic.socialq.presentation.viewmodel.StreamViewModel;
import com.obvivio.base.utils.BaseApiUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StreamViewModelFactoryProvider extends Lambda implements Function0 {
    public static final StreamViewModelFactoryProvider INSTANCE = new StreamViewModelFactoryProvider();

    StreamViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }

    /**
     * Because the activity's lazy calls this at most once per activity instance, each activity
     * gets its own repository and API service.
     */
    public final StreamViewModel.Factory createViewModelFactory() {
        QnaRepository qnaRepository = new QnaRepository(SocialQDatabase.Companion.getInstance(), BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SocialQApiService.class), new SocialQPrefs());
        return new StreamViewModel.Factory(qnaRepository);
    }
}
