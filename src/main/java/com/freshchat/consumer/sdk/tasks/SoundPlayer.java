/*
 * Keeps one MediaPlayer in a static field shared by the whole process. Callers can stop and reset
 * it under a lock, or ask whether it is playing, and player exceptions are logged rather than
 * thrown. Running an instance as a Runnable just stops and resets that shared player.
 */
package com.freshchat.consumer.sdk.tasks;

import android.media.MediaPlayer;

import com.freshchat.consumer.sdk.util.ExceptionLogger;

public class SoundPlayer implements Runnable {
    public static volatile MediaPlayer player;

    public static synchronized void stopAndReset() {
        if (player != null && player.isPlaying()) {
            try {
                player.stop();
            } catch (Exception e) {
                ExceptionLogger.log(e);
            } finally {
                // Reset sits in finally, so the player is reset even when stop throws.
                try {
                    player.reset();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    public static final boolean isPlaying() {
        try {
            if (player != null) {
                return player.isPlaying();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return false;
    }

    @Override
    public void run() {
        stopAndReset();
    }
}
