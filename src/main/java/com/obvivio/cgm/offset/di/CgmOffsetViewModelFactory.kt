package com.obvivio.cgm.offset.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.AppConfigApi
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.offset.data.OffsetRepositoryImpl
import com.obvivio.cgm.offset.domain.OffsetHistoryUseCase
import com.obvivio.cgm.offset.domain.OffsetUploadUseCase
import com.obvivio.cgm.offset.presentation.CgmOffsetViewModel

/**
 * Builds CgmOffsetViewModel for CgmOffsetActivity: one repository (the CGM database's offset dao,
 * the authorized config API, the feature flags and the CGM preference, as cgmKoinModule wires its
 * offset sync) shared by the view model and both use cases.
 */
object CgmOffsetViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = OffsetRepositoryImpl(
            profile = BaseApplication.getInstance().getProfile(),
            networkService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AppConfigApi::class.java),
            offsetDao = CgmDatabase.getInstance().cgmOffsetDao,
            faPreference = FeatureFlagPreferences.getInstance(),
            cgmPreference = CgmPreference(),
        )
        return CgmOffsetViewModel(
            repository,
            OffsetUploadUseCase(repository),
            OffsetHistoryUseCase(repository),
        ) as T
    }
}
