// Stand-in for the Agora RTC SDK's engine (io.agora.rtc.RtcEngine, agora full-sdk 3.x), which the
// build does not carry: a device-like engine with only the members the video call screen calls. It
// keeps the local settings it is given (video on, mute states, canvases, encoder configuration) but
// has no media server behind it: joinChannel answers ERR_NOT_READY and joins no call, so no remote
// user ever appears.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    /** The SDK's error code for an engine that cannot serve the request. */
    public static final int ERR_NOT_READY = 3;

    private static RtcEngine instance;

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean frontCamera = true;
    private VideoCanvas localCanvas;
    private VideoCanvas remoteCanvas;
    private VideoEncoderConfiguration encoderConfiguration;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** One engine at a time, as in the SDK; the app id must not be empty. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("invalid app id");
        }
        if (instance == null) {
            instance = new RtcEngine(context.getApplicationContext(), handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    /** No media server stands behind this engine: the join is refused and no callback follows. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (handler != null) {
            handler.onError(ERR_NOT_READY);
        }
        return -ERR_NOT_READY;
    }

    public int leaveChannel() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }
}
