/*
 * Builds counsellor chat message text from string resources. buildCounsellorMessage picks the
 * template. A group call uses a three-name or two-name template, and a single call uses only the
 * first name. A variant with the meeting link and id is used only when both values are present.
 */
package com.obvivio.basic.helpers

import android.content.Context
import com.obvivio.basic.R

object CounsellorMessageBuilder {

    @JvmStatic
    fun buildGroupMeetingMessage(
        context: Context,
        counsellorNameList: List<String>,
        meetingLink: String,
        meetingId: String
    ): String {
        // More than two names selects the three-name template, and names past the third are
        // dropped. Otherwise the list must hold at least two names, because index 1 is read. For
        // example, four names use only the first three, and exactly two use the two-name template.
        return if (counsellorNameList.size > 2)
            context.getString(
                R.string.group_video_call_end_blueprint_message,
                counsellorNameList[0],
                counsellorNameList[1],
                counsellorNameList[2],
                meetingLink,
                meetingId
            )
        else
            context.getString(
                R.string.group_video_call_end_blueprint_message_two_counsellors,
                counsellorNameList[0],
                counsellorNameList[1],
                meetingLink,
                meetingId
            )
    }

    @JvmStatic
    fun buildCounsellorNamesMessage(
        context: Context,
        counsellorNameList: List<String>
    ): String {
        // Same size rule as the meeting variant, but without link or id, so this needs at least
        // two names too.
        return if (counsellorNameList.size > 2)
            context.getString(
                R.string.group_video_call_message,
                counsellorNameList[0],
                counsellorNameList[1],
                counsellorNameList[2]
            )
        else
            context.getString(
                R.string.group_video_call_message_two_counsellors,
                counsellorNameList[0],
                counsellorNameList[1]
            )
    }

    @JvmStatic
    fun buildCounsellorMessage(
        context: Context,
        meetingLink: String?,
        meetingId: String?,
        isGroupVideoCall: Boolean,
        counsellorNameList: List<String>
    ): String {
        // Both link and id must be non-empty to get a linked message. For example, a link with a
        // null id produces the plain names-only message.
        return if (meetingLink.isNullOrEmpty() || meetingId.isNullOrEmpty())
            if (isGroupVideoCall)
                buildCounsellorNamesMessage(context, counsellorNameList)
            else
                context.getString(
                    R.string.counsellor_message,
                    counsellorNameList.first()
                )
        else {
            // The single-counsellor linked template takes the first name twice, as its first and
            // fourth arguments. Any path here needs a non-empty name list, since first() throws on
            // an empty one.
            if (isGroupVideoCall)
                buildGroupMeetingMessage(context, counsellorNameList, meetingLink, meetingId)
            else
                context.getString(
                    R.string.counsellor_message_with_meetinglink,
                    counsellorNameList.first(),
                    meetingLink,
                    meetingId,
                    counsellorNameList.first()
                )
        }
    }

}
