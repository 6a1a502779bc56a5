package com.obvivio.videocall.agora.api

/**
 * What the user did in a video call, as the call-action endpoint records it (see [CallActionApi]).
 */
enum class CallActionType(val value: String) {
    ACTION_TYPE_ACCEPTED("accepted"),
    ACTION_TYPE_DECLINED("declined"),
    ACTION_TYPE_JOINED("joined"),
    ACTION_TYPE_LEFT("left"),
    ACTION_TYPE_MUTED("muted"),
    ACTION_TYPE_UNMUTED("unmuted"),
    ACTION_TYPE_VIDEO_DISABLED("video_disabled"),
    ACTION_TYPE_VIDEO_ENABLED("video_enabled"),
    ACTION_TYPE_DISCONNECTED("disconnected"),
}
