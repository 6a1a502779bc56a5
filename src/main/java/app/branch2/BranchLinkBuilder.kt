/*
 * Turns a ShareContent into the two objects Branch needs to generate a link: a publicly indexed
 * universal object and link properties with fixed desktop, iOS and Android fallback URLs. An empty
 * campaign, alias or metadata map leaves that value unset.
 */
package app.branch2

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties

object BranchLinkBuilder {

    private const val CONTENT_IMAGE_URL = "https://static.wellness.example/app-assets/Referrals/Asset+3.png"
    private const val DESKTOP_URL = "https://wellness.example/"
    private const val IOS_URL = "https://itunes.apple.com/in/app/wellness-app/id000000000?mt=8"
    private const val ANDROID_URL = "https://play.google.com/store/apps/details?id=com.example.wellness"

    @JvmStatic
    fun buildUniversalObject(content: ShareContent): BranchUniversalObject {
        val buo = BranchUniversalObject()
            .setContentImageUrl(CONTENT_IMAGE_URL)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setTitle(content.title)
            .setContentDescription(content.contentDescription)
            .setCanonicalIdentifier(content.contentUrl)
            .setCanonicalUrl(content.contentUrl)

        // ContentMetadata is attached only when there is at least one entry, and each entry
        // becomes a custom metadata pair.
        if (content.metadata.isNotEmpty()) {
            val metadata = ContentMetadata()
            for ((key, value) in content.metadata) {
                metadata.addCustomMetadata(key, value)
            }
            buo.setContentMetadata(metadata)
        }
        return buo
    }

    @JvmStatic
    fun buildLinkProperties(content: ShareContent): LinkProperties {
        val linkProperties = LinkProperties()
            .setChannel("android")
            .addControlParameter("\$desktop_url", DESKTOP_URL)
            .addControlParameter("\$ios_url", IOS_URL)
            .addControlParameter("\$android_url", ANDROID_URL)

        if (content.campaign.isNotEmpty()) {
            linkProperties.setCampaign(content.campaign)
        }
        if (content.alias.isNotEmpty()) {
            linkProperties.setAlias(content.alias)
        }
        return linkProperties
    }
}
