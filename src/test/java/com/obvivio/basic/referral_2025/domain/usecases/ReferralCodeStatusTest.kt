package com.obvivio.basic.referral_2025.domain.usecases

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The status a referral-code application comes back with. */
class ReferralCodeStatusTest {

    @Test
    fun knownStatusesAreReadIgnoringCase() {
        assertEquals(ReferralCodeStatus.SUCCESS, ReferralCodeStatus.fromValue("success"))
        assertEquals(ReferralCodeStatus.SUCCESS, ReferralCodeStatus.fromValue("SUCCESS"))
        assertEquals(ReferralCodeStatus.FAILED, ReferralCodeStatus.fromValue("Failed"))
    }

    @Test
    fun missingOrUnknownStatusGivesNoStatus() {
        assertNull(ReferralCodeStatus.fromValue(null))
        assertNull(ReferralCodeStatus.fromValue(""))
        assertNull(ReferralCodeStatus.fromValue("pending"))
    }
}
