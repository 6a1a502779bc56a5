package com.obvivio.new_gen.dashboard

/**
 *  Which variant of the medicine-renewal banner should be shown on the dashboard.
 */
enum class MedicineRenewalBannerKind {
    /**
     * Course is still running but close to its end.
     */
    AboutToEnd,

    CourseCompleted,
}
