package com.obvivio.basic.doctor

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.doctor.data.DoctorDataRepository
import com.obvivio.basic.persistence.AppConfigPreference
import ec1.c
import gc1.b_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import app.doctor.DoctorPreference
import rm.DoctorApi

// Each definition is registered as a singleton in the root scope.
private val doctorKoinModule = b_2.b(false) {
    // The definitions are lazy, so the repository can name DoctorPreference and DoctorApi before
    // they are created. Each one is built once, on first request.
    val scopeRegistry = c.e
    val kind = Kind.Singleton

    val preferenceFactory = SingleInstanceFactory(
        BeanDefinition(
            scopeRegistry.a(),
            DoctorPreference::class,
            null,
            { DoctorPreference(qb1.a_2.a(this)) },
            kind,
            emptyList(),
        )
    )
    f(preferenceFactory)
    if (e()) {
        g(preferenceFactory)
    }
    xb1.c(this, preferenceFactory)

    // The API instance uses the authorized Retrofit adapter as it exists when the API is first
    // requested.
    val apiFactory = SingleInstanceFactory(
        BeanDefinition(
            scopeRegistry.a(),
            DoctorApi::class,
            null,
            { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DoctorApi::class.java) },
            kind,
            emptyList(),
        )
    )
    f(apiFactory)
    if (e()) {
        g(apiFactory)
    }
    xb1.c(this, apiFactory)

    val repositoryFactory = SingleInstanceFactory(
        BeanDefinition(
            scopeRegistry.a(),
            DoctorDataRepository::class,
            null,
            {
                // Both dependencies are resolved from this same module. AppConfigPreference comes
                // from its own getInstance() instead.
                DoctorDataRepository(
                    e(DoctorPreference::class, null, null),
                    AppConfigPreference.getInstance(),
                    e(DoctorApi::class, null, null)
                )
            },
            kind,
            emptyList(),
        )
    )
    f(repositoryFactory)
    if (e()) {
        g(repositoryFactory)
    }
    xb1.c(this, repositoryFactory)
}

fun getDoctorModule() = doctorKoinModule
