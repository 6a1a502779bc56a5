// Stand-in for the Agora RTC SDK's engine callbacks (io.agora.rtc, agora full-sdk 3.x), which the
// build does not carry: only the callbacks the app overrides. The stand-in engine (RtcEngine.java in
// this folder) joins no call, so it never calls them.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }
}
