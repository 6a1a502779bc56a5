/*
 * Provides the freemium preferences DataStore and an init step that clears it.
 */
@file:JvmName("Freemium")
@file:JvmMultifileClass

package com.obvivio.freemium

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

suspend fun initFreemiumDataStore(context: Context) = clearFreemiumDataStore(context)

/**
 * The delegate yields a single store per process for this file name.
 */
val Context.getFreemiumDataStore: DataStore<Preferences> by preferencesDataStore(name = "freemium_data_store")
