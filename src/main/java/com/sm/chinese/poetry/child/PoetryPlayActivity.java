/*
 * onCreate either plays a cached file at once or downloads it first through Download and plays
 * when the download succeeds. Download's callbacks arrive on background threads, so each is posted
 * to the main thread before touching views. While playing, progressTask moves the SeekBar every
 * PROGRESS_INTERVAL ms. Pausing, completion and onDestroy stop it, and onDestroy also cancels the
 * download and releases the player.
 */
package com.sm.chinese.poetry.child;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.AppDirs;

import com.s.poetry.PoetryConstants;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.Download;
import com.sm.chinease.poetry.base.player.IMusicPlayerListener;
import com.sm.chinease.poetry.base.view.ISeekBarListenerAdapter;

import java.io.File;

import okhttp3.Call;

/**
 * Plays the audio of the "poetry" extra. The file is kept in AppDirs.AUDIO_DIR under the poem's
 * objectId and downloaded from kAudioPath the first time.
 */
public class PoetryPlayActivity extends FullScreenActivity implements IMusicPlayerListener {

    /**
     * Refresh period in milliseconds for the SeekBar while audio plays.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private SeekBar seekBar;
    private TextView playPause;
    private MediaPlayer player;
    private Call downloadCall;

    /**
     * The task reposts itself only while the player is playing, so the ticks stop after a pause or
     * at the end of the track.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                onPlaying(player.getCurrentPosition());
                mainHandler().postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_play);
        initTitleBar();
        setTitleText(getString(R.string.summary_play));

        seekBar = findViewById(R.id.id_play_seek);
        playPause = findViewById(R.id.id_play_pause);

        // The extra must be a SqlPoetry; without it, the title lines below fail.
        SqlPoetry poetry = (SqlPoetry) getIntent().getSerializableExtra("poetry");
        ((TextView) findViewById(R.id.id_poetry_title)).setText(poetry.title);
        ((TextView) findViewById(R.id.id_poetry_author)).setText(poetry.dynasty + getString(R.string.middle_point) + poetry.authorName);

        seekBar.setOnSeekBarChangeListener(new ISeekBarListenerAdapter() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // SeekBar units are milliseconds, because its max is the track duration. The
                    // player seeks only when the thumb is released, not while it is dragged.
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
        playPause.setOnClickListener(v -> togglePlay());

        // The local name and the url share one name, e.g. objectId "abc" gives AUDIO_DIR/abc.mp3
        // and kAudioPath + "abc.mp3".
        String audioName = poetry.objectId + ".mp3";
        File audio = new File(AppDirs.AUDIO_DIR, audioName);
        if (audio.exists()) {
            preparePlayer(audio);
        } else {
            downloadAudio(PoetryConstants.kAudioPath + audioName, audio);
        }
    }

    private void downloadAudio(String url, File audio) {
        showLoading();
        // The Call is kept so onDestroy can cancel it; cancelling ends in onDownloadFailed.
        downloadCall = Download.get().downloadToAbsPath(url, audio.getAbsolutePath(), new Download.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(Call call) {
                mainHandler().post(() -> {
                    hideLoading();
                    preparePlayer(audio);
                });
            }

            @Override
            public void onDownloading(Call call, int progress) {
            }

            @Override
            public void onDownloadFailed(Call call) {
                mainHandler().post(() -> {
                    hideLoading();
                    Tips.tipShort(PoetryPlayActivity.this, R.string.load_failed);
                });
            }
        });
    }

    private void preparePlayer(File audio) {
        // The download can finish after the user has left; this check avoids starting audio on a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audio.getAbsolutePath());
            // prepare() is synchronous, so the duration is available and playback can start right
            // after it returns.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A player that failed to prepare is released and not stored, so togglePlay stays a
            // no-op.
            mediaPlayer.release();
            Tips.tipShort(this, R.string.load_failed);
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> onCompleted());
        player = mediaPlayer;
        seekBar.setMax(player.getDuration());
        // A freshly prepared player is not playing, so this call starts playback and the progress
        // ticks.
        togglePlay();
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            mainHandler().removeCallbacks(progressTask);
            playPause.setText("播放");
        } else {
            player.start();
            playPause.setText("暂停");
            // Posting starts the self-repeating progressTask; the pause branch removes it.
            mainHandler().post(progressTask);
        }
    }

    @Override
    public void onPlaying(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void onCompleted() {
        mainHandler().removeCallbacks(progressTask);
        // The SeekBar returns to the start and the button to play; the player keeps its state, so
        // a later tap restarts it.
        seekBar.setProgress(0);
        playPause.setText("播放");
    }

    @Override
    protected void onDestroy() {
        // The order is: stop the ticks, cancel any pending download, then release the player and
        // clear it so no later callback reuses it.
        mainHandler().removeCallbacks(progressTask);
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
