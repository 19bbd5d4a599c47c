/*
 * Plays one raw sound resource per call, each on a new MediaPlayer, unless the app settings have
 * sound turned off.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's short sounds while the sound setting is on.
 */
public class SoundPlayer {

    public static void play(int rawId, Context context) {
        // The setting is read on every call, so turning sound off silences the very next click
        // without any other step.
        if (!AppSettings.getInstance(context).isSoundEnabled())
            return;

        // create returns null when the sound can't be prepared; the player is released once done.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            player.start();
        }
    }
}
