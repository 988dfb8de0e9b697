/*
 * Whenever a MediaPlayer finishes playback, start() is called on it again, so the audio loops.
 */
package com.belraren.study.listener;

import android.media.MediaPlayer;

public class LsMediaPlayCompletionListener implements MediaPlayer.OnCompletionListener{
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null){
            mediaPlayer.start();
        }
    }
}
