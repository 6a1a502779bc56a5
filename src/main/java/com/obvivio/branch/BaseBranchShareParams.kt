package com.obvivio.branch

import android.os.Parcelable
import app.branch2.BranchLinkBuilder
import app.branch2.ShareContent
import com.obvivio.base.utils.MapBuilder
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import org.json.JSONObject

/**
 * Shared base for share links. Field values come from the referring params, or are empty strings
 * when there are none.
 */
abstract class BaseBranchShareParams(referringParams: JSONObject?) : ShareContent, Parcelable {

    var referrerName: String

    /** The link target read from the referring data or a parcel, or set by the sharer. */
    protected var linkTarget: String?

    /**
     * Where the link leads; share params with a fixed target override it.
     */
    open val canonicalIdentifier: String?
        get() = linkTarget

    init {
        if (referringParams != null) {
            // JSONObject.getString throws JSONException when a key is missing, so referringParams
            // must carry both keys.
            referrerName = referringParams.getString("referrer_name")
            linkTarget = referringParams.getString("\$canonical_identifier")
        } else {
            referrerName = ""
            linkTarget = ""
        }
    }

    /** Where the link leads, as the sharer sets it: the link target. */
    var url: String?
        get() = linkTarget
        set(value) {
            linkTarget = value
        }

    /** The Branch link feature the sharer sets (e.g. "?workout_set_id=42"); put on the link properties. */
    var feature: String? = null

    override val contentUrl: String
        get() = canonicalIdentifier ?: ""

    override val metadata: Map<String, String>
        get() = MapBuilder.create<String, String>(1)
            .put("referrer_name", referrerName)
            .build()

    /**
     * Subclasses override this to change how the link object is built.
     */
    open fun toBranchUniversalObject(): BranchUniversalObject = BranchLinkBuilder.buildUniversalObject(this)

    open fun toLinkProperties(): LinkProperties {
        val linkProperties = BranchLinkBuilder.buildLinkProperties(this)
        // Without a feature from the sharer the link carries none.
        feature?.let { linkProperties.setFeature(it) }
        return linkProperties
    }
}
