/*
 * Models a dashboard section's card as one of two fixed shapes: an empty-state card with one call
 * to action, or an upcoming-appointment card with coach details and two actions. Each variant
 * stores its own section title and optional deeplink and exposes them through the shared title and
 * deeplink, so callers can read them without branching on the variant.
 */
package app.dashboard.items

sealed class SectionCard {
    abstract val deeplink: String?
    abstract val title : String

    data class Empty(
        val sectionTitle: String,
        val sectionDeeplink: String?,
        val iconUrl: String,
        val cardTitle: String,
        val cardDescription: String,
        val primaryCtaText: String,
        val primaryCtaDeeplink: String?,
    ) : SectionCard() {
        /**
         * A getter rather than a stored copy, so copy() with a new sectionTitle changes title too.
         */
        override val title: String
            get() = sectionTitle
        override val deeplink: String?
            get() = sectionDeeplink
    }

    data class Upcoming(
        val sectionTitle: String,
        val sectionDeeplink: String?,
        val appointmentId: Long,
        val expertId: Int,
        val coachName: String,
        val welriNexImgUrl: String?,
        val coachQualification : String,
        val appointmentTime: String,
        val appointmentDescription: String,
        val appointmentStatusLabel: String,
        val primaryCtaText: String,
        val primaryCtaDeeplink: String?,
        val secondaryCtaText: String,
        val secondaryCtaDeeplink: String?,
        val meetingLink : String?
    ) : SectionCard() {
        override val title: String
            get() = sectionTitle
        override val deeplink: String?
            get() = sectionDeeplink
    }
}
