/*
 * Models every screen the onboarding flow can show as one sealed set of immutable states, so a
 * `when` over MireVikUiState must cover each subtype. Each state supplies a fixed uid from 0 to
 * 10, distinct per state and rising in declaration order. Only PostReview can be written to a
 * Parcel, and MireVikFile is a plain holder used by Detection rather than a state itself.
 */
package com.obvivio.snap.onboarding.presentation

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.food.api.ReviewedItem
import java.io.File

sealed interface MireVikUiState {

    /**
     * The value is constant per state, not per instance: two Error values with different messages
     * both report uid 1, so it tells states apart by kind only.
     */
    val uid: Int

    data object Loading : MireVikUiState {
        override val uid = 0
    }

    data class Error(
        val errorMsg: String?,
        val errorCode: Int?
    ) : MireVikUiState {
        override val uid = 1

        /**
         * The result always starts with the code, printing "null" when errorCode is null; the
         * message part is added only when errorMsg is present, e.g. code 404 and message "timeout"
         * give "Error Code: 404, Msg: timeout".
         */
        fun describe(): String = StringBuilder().apply {
            append("Error Code: $errorCode")
            errorMsg?.let { append(", Msg: $it") }
        }.toString()
    }

    data class Landing(
        val iconUrl: String,
        val text: String
    ) : MireVikUiState {
        override val uid = 2
    }

    data class PermissionDenied(
        val imageUrl: String,
        val title: String,
        val subtitle: String,
        val faqText: String,
        val faqDeeplink: String,
        val grantPermissionCtaText: String,
        val denyPermissionCtaText: String
    ) : MireVikUiState {
        override val uid = 3
    }

    data class Intermediate(
        val imageUrl: String?,
        val title: String,
        val subtitle: String,
        val ctaText: String?
    ) : MireVikUiState {
        override val uid = 4
    }

    data class IntermediateV2(
        val title: String,
        val imageUrl: String,
        val subtitle: String,
        val cameraCtaText: String,
        val cameraCtaDeeplink: String,
        val galleryCtaText: String,
        val galleryCtaDeeplink: String
    ) : MireVikUiState {
        override val uid = 5
    }

    data class Scanning(
        val lottiePath: String,
        val preTitle: String,
        val title: String,
        val subtitle: String,
        val description: String,
        val isMlModelAvailable: Boolean
    ) : MireVikUiState {
        override val uid = 6
    }

    /**
     * foodImageDetected is stored separately from the isFood flags in files; nothing here derives
     * one from the other.
     */
    data class Detection(
        val preTitle: String,
        val title: String,
        val subtitle: String,
        val foodImageDetected: Boolean,
        val files: List<MireVikFile>
    ) : MireVikUiState {
        override val uid = 7
    }

    data class NoImageFound(
        val imageUrl: String,
        val title: String,
        val subtitle: String,
        val cameraCtaText: String,
        val cameraCtaDeeplink: String,
        val galleryCtaText: String?,
        val galleryCtaDeeplink: String?
    ) : MireVikUiState {
        override val uid = 8
    }

    /**
     * uuid is a per-instance String and is unrelated to the constant Int uid below.
     */
    data class End(
        val reviewedItems: List<ReviewedItem>,
        val title: String,
        val loading: Boolean,
        val uuid: String
    ) : MireVikUiState {
        override val uid = 9
    }

    @Parcelize
    data class PostReview(
        val preTitle: String,
        val imageUrl: String,
        val title: String,
        val subtitle: String,
        val whatsappConsentText: String?,
        val ctaText: String,
        val ctaDeeplink: String,
        val noCtaRedirection: Boolean = false,
        val privacyText: String? = null,
        val privacyDeeplink: String? = null
    ) : MireVikUiState, Parcelable {
        /**
         * Parcelize writes only constructor properties, so uid is not written and is initialized
         * again to 10 when the object is recreated.
         */
        @IgnoredOnParcel
        override val uid = 10
    }

    /**
     * It is nested only for scoping; it is not a MireVikUiState and carries no uid.
     */
    data class MireVikFile(
        val file: File,
        val isFood: Boolean,
        val id: Long
    )
}
