package app.referral

import app.invitefriends.Amount
import app.invitefriends.Benefit
import app.invitefriends.Question
import app.invitefriends.RedeemButton
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The invite-friends screen's data: the referral details response read and mapped to what the screen shows. */
class ReferralDetailsMappingTest {

    private fun read(json: String) = Gson().fromJson(json, ReferralDetailsDto::class.java).toReferralDetails()

    @Test
    fun fullResponseMapsEverySectionTheScreenShows() {
        val details = read(
            """
            {
              "is_got_referred": true, "append_branch": true, "refer_on_whatsapp": false,
              "referral_bucket_name": "bucket_b",
              "sections": {
                "top_bar": {"title": "Refer & earn", "show_back_button": false, "show_info_button": true,
                            "rewards": {"header": {"title": "Your rewards", "show_history_button": true},
                                        "statistics": [{"label": "Friends joined", "value": "3"}]}},
                "invite_friends": {"title": "Invite", "subtitle": "Both of you save", "apply_code_title": "Have a code?",
                                   "benefits": [{"title": "1 month free", "description": "for each friend", "icon_url": "https://x/i.png"}],
                                   "share_options": {"referral_code": "ANNA50",
                                                     "copy_code_button": {"text": "Copy", "icon_url": "https://x/c.png"},
                                                     "share_code_button": {"text": "Share", "deeplink": "app://share"}}},
                "referral_balance": {"title": "Balance", "info_message": "Use it at checkout", "disclaimer": "T&C",
                                     "redeem_button": {"text": "Redeem", "enabled": true, "action": "redeem", "cta_deeplink": "app://redeem"},
                                     "amount": {"value": 500, "currency_symbol": "₹"}},
                "faq": {"title": "FAQ", "questions": [{"question": "How?", "answer": "Share your code."}]},
                "code_applied": {"title": "Code applied", "subtitle": "Enjoy", "description": "d", "cta_title": "OK",
                                 "cta_icon_url": "https://x/ok.png", "cta_deeplink": "app://ok"}
              }
            }
            """
        )

        assertTrue(details.isGotReferred)
        assertTrue(details.appendBranch)
        assertFalse(details.referOnWhatsapp)
        assertEquals("bucket_b", details.referralBucketName)

        val sections = details.sections!!
        val topBar = sections.topBar!!
        assertEquals("Refer & earn", topBar.title)
        assertFalse(topBar.showBackButton)
        assertTrue(topBar.showInfoButton)
        assertTrue(topBar.rewards!!.header!!.showHistoryButton)
        assertEquals("3", topBar.rewards!!.statistics!!.single().value)

        val invite = sections.inviteFriends!!
        assertEquals(listOf(Benefit("for each friend", "https://x/i.png", "1 month free")), invite.benefits)
        assertEquals("ANNA50", invite.shareOptions!!.referralCode)
        assertEquals("app://share", invite.shareOptions!!.shareCodeButton!!.deeplink)

        val balance = sections.referralBalance!!
        assertEquals(RedeemButton("Redeem", true, "redeem", "app://redeem"), balance.redeemButton)
        assertEquals(Amount(500, "₹"), balance.amount)

        assertEquals(listOf(Question("Share your code.", false, "How?")), sections.faq!!.questions)
        assertEquals("Code applied", sections.codeApplied!!.title)
        assertEquals("app://ok", sections.codeApplied!!.ctaDeeplink)
    }

    @Test
    fun missingFlagsAndTextsTakeTheirDefaults() {
        val details = read("""{"sections": {"top_bar": {}, "referral_balance": {"redeem_button": {}, "amount": {}}, "faq": {}}}""")

        assertFalse(details.isGotReferred)
        assertFalse(details.appendBranch)
        assertFalse(details.referOnWhatsapp)
        assertEquals("", details.referralBucketName)

        val topBar = details.sections!!.topBar!!
        assertTrue(topBar.showBackButton)
        assertFalse(topBar.showInfoButton)
        assertEquals("", topBar.title)

        val balance = details.sections!!.referralBalance!!
        assertEquals(RedeemButton("", false, "", ""), balance.redeemButton)
        assertEquals(Amount(0, ""), balance.amount)
        assertEquals("", balance.title)
    }

    @Test
    fun absentSectionsAndListsStayNullRatherThanEmpty() {
        val details = read("""{"sections": {"faq": {"title": "FAQ"}, "invite_friends": {"title": "Invite"}, "referral_balance": {}}}""")

        val sections = details.sections!!
        assertNull(sections.topBar)
        assertNull(sections.codeApplied)
        assertNull(sections.faq!!.questions)
        assertNull(sections.inviteFriends!!.benefits)
        assertNull(sections.inviteFriends!!.shareOptions)
        assertNull(sections.referralBalance!!.redeemButton)
        assertNull(sections.referralBalance!!.amount)

        assertNull(read("{}").sections)
    }
}
