// Stand-in for the Agora RTC SDK's render target (io.agora.rtc.video.VideoCanvas); see
// stubs/agora/rtc/RtcEngine.java. It holds the view, render mode and user id it is given.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
