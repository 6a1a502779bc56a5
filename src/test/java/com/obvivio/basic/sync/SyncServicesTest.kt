package com.obvivio.basic.sync

import android.accounts.AccountManager
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncServicesTest {

    @Test
    fun syncFrameworkFindsTheSyncAdapterAndTheAuthenticatorAndBindsThem() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val pm = context.packageManager

        val syncIntent = Intent("android.content.SyncAdapter").setPackage(context.packageName)
        val sync = pm.resolveService(syncIntent, PackageManager.GET_META_DATA)
        assertEquals(SyncService::class.java.name, sync!!.serviceInfo.name)
        val syncService = Robolectric.buildService(SyncService::class.java, syncIntent).create().get()
        assertNotNull(syncService.onBind(syncIntent))

        val authIntent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.packageName)
        val auth = pm.resolveService(authIntent, PackageManager.GET_META_DATA)
        assertEquals(AccountAuthenticatorService::class.java.name, auth!!.serviceInfo.name)
        val authService = Robolectric.buildService(AccountAuthenticatorService::class.java, authIntent).create().get()
        assertNotNull(authService.onBind(authIntent))
    }

    @Test
    fun authenticatorServiceAnswersNoOtherAction() {
        val service = Robolectric.buildService(AccountAuthenticatorService::class.java).create().get()
        assertNull(service.onBind(Intent("some.other.ACTION")))
    }
}
