/*
 * OpenBrowserActivity takes the `url` extra and, for a signed-in profile whose URL UrlUtils
 * accepts, swaps in the URL form carrying the API key and username. It opens the result with an
 * ACTION_VIEW intent, shows a toast for an empty URL, and always finishes.
 */
package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils

class OpenBrowserActivity : BasePermissionActivity() {

	override fun extractArguments(arguments: Bundle) {
		val url = arguments.getString("url", "")

		if (!ObvivioUtils.isEmpty(url)) {
			val profile = ObvivioApp.getInstance().profile

			val urlWithAuth = if (profile.isSignedIn && UrlUtils.shouldAddApiKeyAndUsernameHeader(url)) {
				UrlUtils.getUrlWithApikeyUsernameForWebview(url, profile)
			} else {
				url
			}

			val intent = Intent(Intent.ACTION_VIEW)
			intent.data = Uri.parse(urlWithAuth)
			AppUtils2.startActivitySafely(this, intent, "")
		} else {
			ToastUtils.showMessageLong(getString(R.string.invalid_url_error))
		}

		finish()
	}

	override fun getDefaultLayout(): Int = 0
}
