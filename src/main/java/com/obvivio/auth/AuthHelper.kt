/*
 * Small auth utilities: decoding a Base64 JSON id into MagicOtpData, copying text to the clipboard
 * with a toast, and building the six default launch-intent items. The functions share no state and
 * can be called in any order.
 */
package com.obvivio.auth

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import android.widget.Toast
import clipboard.ClipDataUtils
import com.google.gson.Gson
import com.obvivio.auth.model.Item
import com.obvivio.base.utils.CrashReporter
import auth.MagicOtpData
import java.nio.charset.StandardCharsets
import com.obvivio.basic.R

object AuthHelper {
    fun decodeId(idString: String?): MagicOtpData? {
        try {
            // Null or blank input returns null without logging. Decode or JSON errors are reported
            // to CrashReporter together with the raw id, and also return null.
            if (!idString.isNullOrBlank()) {
                // The decoded bytes are read as UTF-8 and must form valid JSON; otherwise Gson
                // throws into the catch below.
                val decodedString = String(
                    Base64.decode(idString, Base64.DEFAULT),
                    StandardCharsets.UTF_8
                )
                return Gson().fromJson(decodedString, MagicOtpData::class.java)
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("invalid id : $idString", e))
        }
        return null
    }

    fun copyToClipboard(context: Context, message: String, isSensitive: Boolean) {
        // The as? cast yields null instead of throwing if the service is not a ClipboardManager,
        // which leads to the failure toast.
        val mClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        try {
            if (mClipboardManager != null) {
                ClipData.newPlainText(context.getString(R.string.copiedToClipboard), message).let { mClipData ->
                    if (isSensitive) {
                        ClipDataUtils.markAsSensitive(mClipData)
                    }
                    mClipboardManager.setPrimaryClip(mClipData)
                    Toast.makeText(context, R.string.copiedToClipboard, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, R.string.clipboardCopyFailed, Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            Toast.makeText(context, R.string.clipboardCopyFailed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each item gets a localized name, a number from 1 to 6 and its own drawable; the remaining
     * fields are empty or null.
     */
    fun buildDefaultItems(context: Context) = listOf(
        Item(context.getString(R.string.launchIntentOne), "", 1, null, null, null, R.drawable.icLaunchIntentOne),
        Item(context.getString(R.string.launchIntentTwo), "", 2, null, null, null, R.drawable.icLaunchIntentTwo),
        Item(context.getString(R.string.launchIntentThree), "", 3, null, null, null, R.drawable.icLaunchIntentThree),
        Item(context.getString(R.string.launchIntentFour), "", 4, null, null, null, R.drawable.icLaunchIntentFour),
        Item(context.getString(R.string.launchIntentFive), "", 5, null, null, null, R.drawable.icLaunchIntentFive),
        Item(context.getString(R.string.launchIntentSix), "", 6, null, null, null, R.drawable.icLaunchIntentSix)
    )
}
