/*
 * A screen of manual checks that the user triggers by tapping chips under a text field. The text
 * typed into the field is kept in one Compose state value and read by the deeplink and browser
 * checks. The intent, regex and UUID checks ignore that text and run on fixed values. Every check
 * reports its outcome as a toast. Exceptions are sent to CrashReporter, so a failure shows "Test
 * failed" instead of crashing the activity.
 */
package com.obvivio.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppTextField
import com.obvivio.settings.ui.SettingsScaffold
import ui.sizes.GapSizes
import org.koin.java.KoinJavaComponent
import kotlin.text.Regex
import java.util.UUID
import java.util.regex.Pattern
import browser.BrowserHelper
import app.navigation3.AuthGate
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.utils.ToastUtils as SafeToast

/**
 * Builds its UI through the Content override from BaseComposeActivity rather than a layout file.
 */
class Android14TestActivity : BaseComposeActivity() {

    /**
     * Backed by mutableStateOf, so each keystroke written by the text field's onValueChange
     * recomposes the field with the new value. testDeeplink and testOpenInBrowser read whatever it
     * holds at the moment the chip is tapped, including an empty string if nothing was typed.
     */
    private var inputText by mutableStateOf("")

    @Composable
    override fun Content() {
        // The navigation icon is wired to finish, so it closes this activity without any extra
        // cleanup.
        AppScaffold(
                content = {
                    SettingsScaffold(
                            title = stringResource(R.string.android14_tests),
                            onNavigationClick = ::finish,
                            content = {
                                Column(
                                        modifier = Modifier.fillMaxSize()
                                                .verticalScroll(rememberScrollState())
                                                .padding(GapSizes.size16),
                                        verticalArrangement =
                                                Arrangement.spacedBy(GapSizes.size16),
                                        horizontalAlignment = Alignment.Start
                                ) {
                                    // A controlled field: it shows only what inputText holds, so
                                    // the state write in onValueChange is what makes typed
                                    // characters appear.
                                    AppTextField(
                                            value = inputText,
                                            onValueChange = { inputText = it },
                                            modifier = Modifier.fillMaxWidth(),
                                            label = deeplinkHint
                                    )
                                    // The chips are emitted from Items inside this flow layout so
                                    // they can share rows across the full width.
                                    InternalsFlowLayout(Modifier.fillMaxWidth()) {
                                        Items()
                                    }
                                }
                            }
                    )
                }
        )
    }

    /**
     * Emits one chip per check, each bound by method reference to a private test function. Two
     * labels are literal text and the rest come from string resources.
     */
    @Composable
    private fun Items() {
        InternalsChip(
                "Open Deeplink",
                onClick = ::testDeeplink
        )
        InternalsChip(
                "Open in Browser",
                onClick = ::testOpenInBrowser
        )
        InternalsChip(
                textRes = R.string.implicit_nfc_intent,
                onClick = ::testImplicitNFCIntent
        )
        InternalsChip(
                textRes = R.string.implicit_launch_intent,
                onClick = ::testImplicitLaunchIntent
        )
        InternalsChip(
                textRes = R.string.regex,
                onClick = ::testRegex
        )
        InternalsChip(
                textRes = R.string.uuid_parse,
                onClick = ::testUUID
        )
    }

    /**
     * Hands the raw field text to openDeepLink on the application's component holder, with this
     * activity as context and null as the third argument, and turns the returned boolean into a
     * toast.
     */
    private fun testDeeplink() {
        try {
            var showSuccess = false

            val opened =
                    BaseApplication.AppComponentHolder.getInstance().openDeepLink(
                            this,
                            inputText,
                            null
                    )
            // showSuccess simply mirrors opened. A false return leads to "Deeplink failed", while
            // a thrown exception takes the catch path and shows "Test failed".
            if (opened) {
                showSuccess = true
            }

            if (showSuccess) {
                SafeToast.showMessage(
                        this,
                        "Opening link: $inputText"
                )
            } else {
                SafeToast.showMessage(this, "Deeplink failed")
            }
        } catch (e: Exception) {
            // Logs the exception before telling the user, so the cause stays available after the
            // toast disappears.
            CrashReporter.logException(e)
            SafeToast.showMessage(this, "Test failed")
        }
    }

    /**
     * Starts the intent returned by AuthGate.createLoginIntent. If starting it throws, for example
     * because no activity can handle it, the catch reports the failure.
     */
    private fun testImplicitLaunchIntent() {
        try {
            val intent = AuthGate.createLoginIntent()
            this.startActivity(intent)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            SafeToast.showMessage(this, "Test failed")
        }
    }

    private fun testImplicitNFCIntent() {
        // The availability check runs before any intent is built, so devices without NFC see a
        // message and the settings intent is never fired.
        if (!AppUtils2.isNFCAvailable()) {
            SafeToast.showMessage(this, "NFC not available")
            return
        }

        try {
            // An implicit intent with only the NFC settings action, so the system resolves which
            // activity opens it.
            this.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        } catch (e: Exception) {
            CrashReporter.logException(e)
            SafeToast.showMessage(this, "Test failed")
        }
    }

    /**
     * Looks up BrowserHelper from the global Koin container, then asks it to open the field text
     * using this activity.
     */
    private fun testOpenInBrowser() {
        val browserHelper = KoinJavaComponent.getKoin().get<BrowserHelper>()
        try {
            browserHelper.openInBrowser(
                    this,
                    inputText
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
            SafeToast.showMessage(this, "Test failed")
        }
    }

    /**
     * Compiles a fixed set of patterns and runs each against one long sample string. The verdict
     * depends only on whether building a matcher or calling matches throws. The boolean each match
     * returns is discarded, and matches requires the entire sample to fit the pattern.
     */
    private fun testRegex() {
        val phoneNumberPattern = Pattern.compile("^\\+{0,1}[1-9]{0,1}[0-9]{10,15}$")
        val phoneNumberPatternForNonIndianUsers = Pattern.compile("^\\+91[0-9]{10}$")
        val phoneNumberPatternWithStringInIt = Pattern.compile(".*[a-zA-Z]+.*")
        val phoneNumberPatternWithOnlyNumbers = Pattern.compile("[0-9]+")
        val appProvidedValuePattern = Pattern.compile("¡¶(-?\\d*)¡¶")
        val htmlApostropeTagPattern = Pattern.compile("&#<(\\w+)>")
        val stringWithOnlyAlphabetsPattern = Pattern.compile("[^a-zA-Z]")
        val screenshotPatternForPath = Pattern.compile("/[s|S]creenshots?/+")
        val chromeVersion = Pattern.compile("\\sChrome/([\\d*.]+)")
        // CASE_INSENSITIVE, MULTILINE and DOTALL are combined with bitwise or into one flags
        // value. The raw string template needs a dollar escape so the character class keeps a
        // literal dollar sign.
        val linkPattern =
                Pattern.compile(
                        "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*\$~@!:/{};']*)",
                        Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
                )
        val emailPattern = Pattern.compile("\\b([^@]+)@(\\S+\\.[^\\s.]+)")
        val textAlignPattern = Pattern.compile("text-align\\s*:\\s*(\\S*);")
        val macAddressPattern =
                Pattern.compile("^([0-9A-Fa-f]{2}[:-])" + "{5}([0-9A-Fa-f]{2})$")
        // Each octet is matched by one of three alternatives: 25[0-5] for 250 to 255, 2[0-4]\d for
        // 200 to 249, and [0-1]?\d?\d for 0 to 199. For example, 192 is matched by the third
        // alternative as 1, 9, 2.
        val IPV4_PATTERN =
                Pattern.compile(
                        "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$"
                )
        val IPV6_FULL_PATTERN = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$")
        // Covers addresses containing "::". Hex groups joined by single colons are allowed on
        // either side, and either side may be empty, so "::" alone also fits.
        val IPV6_COMPRESSED_PATTERN =
                Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)" +
                        "::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$")

        // Set by any failing check and never reset, so one exception anywhere turns the final
        // toast into "Test failed".
        var hasError = false
        listOf(
                phoneNumberPattern,
                phoneNumberPatternForNonIndianUsers,
                phoneNumberPatternWithStringInIt,
                phoneNumberPatternWithOnlyNumbers,
                appProvidedValuePattern,
                htmlApostropeTagPattern,
                stringWithOnlyAlphabetsPattern,
                screenshotPatternForPath,
                chromeVersion,
                linkPattern,
                emailPattern,
                textAlignPattern,
                macAddressPattern,
                IPV4_PATTERN,
                IPV6_FULL_PATTERN,
                IPV6_COMPRESSED_PATTERN
        ).forEach {
            // The try wraps each pattern separately, so a failure on one pattern is logged and the
            // loop still continues to the rest.
            try {
                it.matcher(
                    "+911234567890, 1234567890, http://asd.com, https://example.com, AA:BB:CC:DD:EE, Sam K," +
                        " 1234, @coach, Lorem Ipsum, screenshot_123, chrome_123_4, test@example.com, 192.168.2.1, 3001:0da8:75a3:0000:0000:8a2e:0370:7334"
                ).matches()
            } catch (e: Exception) {
                CrashReporter.logException(e)
                hasError = true
            }
        }

        // Pattern.quote makes "acmefit" match literally, and the "(?i)" prefix makes the search
        // case-insensitive, so "Hello AcmeFit" contains a match.
        val pattern = Regex("(?i)".plus(Pattern.quote("acmefit")))
        try {
            pattern.containsMatchIn("Hello AcmeFit")
        } catch (e: Exception) {
            CrashReporter.logException(e)
            hasError = true
        }

        // Shows a single toast summarising both the pattern loop and the quoted-literal search.
        if (hasError) {
            SafeToast.showMessage(this, "Test failed")
        } else {
            SafeToast.showMessage(this, "Test passed")
        }
    }

    /**
     * Parses four fixed UUID strings in sequence. The first one that fails to parse throws, skips
     * the rest along with the "Test passed" toast, and ends in the catch.
     */
    private fun testUUID() {
        try {
            UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
            UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb")
            UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb")
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
            SafeToast.showMessage(this, "Test passed")
        } catch (e: Exception) {
            CrashReporter.logException(e)
            SafeToast.showMessage(this, "Test failed")
        }
    }

    companion object
}
