/*
 * Records microphone audio to a fixed file and plays it back with a seek bar that both follows and
 * drives playback. Audio permission is requested in loadData and again on every record click. Once
 * permission is granted, setupRecorder builds the MediaRecorder, the MediaPlayer field and the
 * seek bar listener. The record button's label holds the idle or recording state, and each play
 * click creates a fresh MediaPlayer. A repeating timer pushes the playback position into the seek
 * bar while isPlaying is set and the user is not dragging, and finish releases the timer, recorder
 * and player.
 */
package com.xs.cross.telsato.ui.test;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.DotSeekBarView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.File;
import java.io.IOException;

import unnamed.AutoRefreshTimer;
import unnamed.FileManager;
import unnamed.PermissionUtils;

public class AudioTestActivity extends BaseActivity {

    public MediaRecorder recorder;
    public String recordPath;
    public AutoRefreshTimer recordTimer;
    public SeekBar seekBar;
    public MediaPlayer player;
    /**
     * True only while a user drag has moved the seek bar; it stops the timer from overwriting the
     * thumb and tells onStopTrackingTouch to seek.
     */
    public boolean userSeeking;
    /**
     * Set in onPrepared and cleared on completion or finish; timer ticks ignore the player while
     * it is false.
     */
    public boolean isPlaying;
    public DotSeekBarView waveView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_audio_test;
    }

    @Override
    public void loadData() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_record_t, R.string.permission_record_c, new Callbacks.IndexCallback() {
            @Override
            public void accept(int indexResult) {
                // A result of 1 means granted; any other result leaves the recorder unset until a
                // later click obtains permission.
                if (indexResult == 1) {
                    setupRecorder();
                }
            }
        }, PermissionUtils.getAudioPermission());
    }

    public final void setupRecorder() {
        waveView = findViewById(R.id.dot_seek_bar);

        recorder = new MediaRecorder();
        // MediaRecorder needs this order before prepare: audio source, then output format, then
        // encoder, then output file.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // The same path is used every time, so each recording replaces the previous one; an
        // existing file is deleted first.
        recordPath = FileManager.ensureDocumentsPath("up/ai/voice", "audio2024111292.aac");

        File destFile = new File(recordPath);
        if (destFile.exists()) {
            logMessage("canRead:" + destFile.canRead());
            logMessage("canWrite:" + destFile.canWrite());

            logMessage("删除：" + destFile.delete());
        }

        recorder.setOutputFile(recordPath);

        player = new MediaPlayer();
        seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser separates drags from the setProgress calls made by the timer; the wave
                // view follows the bar either way.
                userSeeking = fromUser;
                waveView.setProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cleared at touch start so that a tap without movement does not seek.
                userSeeking = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userSeeking) {
                    if (player != null) {
                        // Maps percent to milliseconds: a duration of 8000 with progress 25 gives
                        // 8000*25/100 = 2000; the multiplication happens first, in int arithmetic.
                        int time = player.getDuration() * seekBar.getProgress() / 100;
                        logMessage("拖到：" + time);
                        player.seekTo(time);
                    }
                }
                userSeeking = false;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Resources are released after super.finish; the recorder and player are nulled so later
        // callbacks treat them as gone.
        if (recordTimer != null) {
            recordTimer.stop();
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            isPlaying = false;
            player.release();
            player = null;
        }
    }

    @Override
    public void initView() {
        setTitleAndRefresh("语音测试");

        Button recordButton = findViewById(R.id.recordButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionUtils.requestActivityPermissionsWithTip(AudioTestActivity.this, R.string.permission_record_t, R.string.permission_record_c, new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int indexResult) {
                        // A recorder released by the stop branch is null here, so it is rebuilt
                        // before use.
                        if (recorder == null && indexResult == 1) {
                            setupRecorder();
                        }

                        if (indexResult == 1) {
                            // The label doubles as state: "录音" means idle, so this branch prepares
                            // and starts, and the other branch stops; if prepare throws
                            // IOException the label stays unchanged and the next click tries
                            // again.
                            if ("录音".equals(recordButton.getText().toString())) {
                                try {
                                    recorder.prepare();
                                    recorder.start();

                                    recordButton.setText("停止录音");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    logMessage("录音报错：" + e);
                                }
                            } else {
                                recorder.stop();
                                recorder.release();
                                // a released recorder cannot be reused; it is set up again on the next click
                                recorder = null;
                                recordButton.setText("录音");
                            }
                        }
                    }
                }, PermissionUtils.getAudioPermission());
            }
        });

        findViewById(R.id.play_recording).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data source is the path set in setupRecorder; if it cannot be set, the new
                // player is released and nulled so the timer skips it.
                player = new MediaPlayer();

                String recordPath = AudioTestActivity.this.recordPath;
                try {
                    player.setDataSource(recordPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    logMessage("mediaPlayer报错：" + e);
                    player.release();
                    player = null;
                    return;
                }
                // Preparation runs asynchronously; playback starts only in onPrepared, which also
                // resets the bar to 0.
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                        isPlaying = true;
                        seekBar.setProgress(0);
                        logMessage("mediaPlayer开始1");
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clearing isPlaying and nulling player keeps the timer away from the
                        // released instance; the bar is pinned to 100 at the end.
                        isPlaying = false;
                        player.stop();
                        player.release();
                        player = null;
                        seekBar.setProgress(100);
                        logMessage("mediaPlayer结束3");
                    }
                });
            }
        });

        // Each tick converts position and duration to a percent; for example, position 3000 of
        // 12000 gives 25.
        recordTimer = new AutoRefreshTimer(200, new AutoRefreshTimer.TickListener() {
            @Override
            public void onTick() {
                if (player != null && isPlaying && !userSeeking) {
                    int currentPosition = player.getCurrentPosition();
                    int totalDuration = player.getDuration();

                    // A zero duration is skipped so the division cannot divide by zero.
                    if (totalDuration != 0) {
                        int progress = 100 * currentPosition / totalDuration;
                        seekBar.setProgress(progress);
                    }
                }
            }
        });
        recordTimer.start(true);
    }
}
