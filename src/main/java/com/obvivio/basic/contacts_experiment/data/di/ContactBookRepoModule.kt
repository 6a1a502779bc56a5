/*
 * Assembles the contact-book repository from the app-wide Profile, the AccessContactBookPref
 * singleton and two ContactBookApiService instances, and hands them unchanged to
 * ContactBookRepositoryImpl. Profile is read from the application singleton, so that instance must
 * be ready before these providers run.
 */
package com.obvivio.basic.contacts_experiment.data.di

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.contacts_experiment.data.remote.ContactBookApiService
import com.obvivio.basic.contacts_experiment.domain.repo.ContactBookRepository
import com.obvivio.basic.contacts_experiment.domain.repo.ContactBookRepositoryImpl
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref
import com.obvivio.basic.utils.Profile

class ContactBookRepoModule {

    /**
     * Both services have the same type and are passed by position, so the compiler would not
     * notice if apiService and apiServiceV2 were swapped at the call site.
     */
    fun provideContactBookRepository(
        profile: Profile,
        contactBooksPref: AccessContactBookPref,
        apiService: ContactBookApiService,
        apiServiceV2: ContactBookApiService
    ): ContactBookRepository {
        return ContactBookRepositoryImpl(
            profile, contactBooksPref, apiService, apiServiceV2
        )
    }


    fun provideAccessContactBookPref() = AccessContactBookPref.getInstance()

    fun provideProfile(): Profile {
        return ObvivioApp.getInstance().profile
    }
}
