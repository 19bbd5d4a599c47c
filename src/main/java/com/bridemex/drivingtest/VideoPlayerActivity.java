/*
 * Plays one video asset scaled to fit the screen. The asset name comes from the intent, or from
 * saved state after recreation. The MediaPlayer is created in onCreate, given its source and
 * started each time the surface is created, reset when the surface goes away and released in
 * onDestroy. A tap anywhere on the root view, or the end of playback, closes the screen.
 */
package com.bridemex.drivingtest;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.TestRepository;

import java.io.IOException;

public class VideoPlayerActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    MediaPlayer player;
    String videoName;
    SurfaceView videoView;
    View rootView;

    @Override
    public void onClick(View view) {
        // Plays the click sound, then closes the player.
        SoundPlayer.play(R.raw.click, this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);

        // Saved state wins after recreation; both bundles carry the name under "VideoName".
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

        videoName = extras.getString("VideoName");

        videoView = findViewById(R.id.video_view);
        rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(this);

        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });

        // Nothing is loaded until surfaceCreated, so playback waits for the surface.
        videoView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No surface callback may reach the player once it is released.
        videoView.getHolder().removeCallback(this);
        player.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        outstate.putString("VideoName", videoName);
        super.onSaveInstanceState(outstate);
    }

    /**
     * Scales the surface by the smaller of the two ratios, so the whole video fits and keeps its
     * aspect ratio. Example: a 640x360 video in a 1080x1920 root gives ratios 1.6875 and 5.33, so
     * 1080x607.
     */
    void resizeVideo() {
        if( videoView == null)
            return;
        if( player == null)
            return;
        // resize the video based on the root view size

        // calc the new video width/height
        float videoWidth = player.getVideoWidth();
        float videoHeight = player.getVideoHeight();
        float displayWidth = rootView.getWidth();
        float displayHeight = rootView.getHeight();
        float widthProportion = displayWidth / videoWidth;
        float heightProportion = displayHeight / videoHeight;
        float proportion = Math.min(widthProportion, heightProportion);

        // set the new calculated size to the view layout params
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = (int) (videoWidth * proportion);
        params.height = (int) (videoHeight * proportion);

        // assign the new layout params to the view
        videoView.setLayoutParams(params);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display is attached before prepare().
        player.setDisplay(holder);
        try
        {
            // openFd works only for assets stored uncompressed; TestRepository.videoPath turns the
            // name into the asset path.
            AssetFileDescriptor afd = getAssets().openFd( TestRepository.videoPath(videoName));
            long start = afd.getStartOffset();
            long length = afd.getLength();
            player.setDataSource(afd.getFileDescriptor(), start, length);
            afd.close();

            // prepare() blocks until the player is ready, so the video size is known when
            // resizeVideo runs.
            player.prepare();
        }
        catch(IOException e)
        { e.printStackTrace(); }

        resizeVideo();
        player.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Back to idle, so the next surfaceCreated sets the source again and plays from the start.
        player.reset();
    }

}
