/*
 * Thin wrapper that forwards each control call unchanged to one PlayerEngine, plus the listener
 * interface through which that engine reports errors, state, timing and progress. The listener is
 * installed on the engine itself through setListener.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

public class MediaPlayerWrapper {

    /**
     * Every method dereferences this without a check, so a null engine makes any call throw
     * NullPointerException.
     */
    public PlayerEngine player;

    public MediaPlayerWrapper(PlayerEngine player) {
        this.player = player;
    }

    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    /**
     * After release, further calls still go to the same engine object.
     */
    public void release() {
        player.release();
    }

    public float getVolume() {
        return player.getVolume();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(long time) {
        player.seekTo(time);
    }

    /**
     * The wrapper keeps no reference to the listener; only the engine holds it.
     */
    public void setListener(PlayerListener playerListener) {
        player.setListener(playerListener);
    }

    public void setSurface(SurfaceTexture surface) {
        player.setSurface(surface);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void sendCommand(String command, Bundle extras) {
        player.sendCommand(command, extras);
    }

    public void setRepeatMode(int repeatmode) {
        player.setRepeatMode(repeatmode);
    }

    /**
     * Implementations inherit the CODE constants as plain ints, since interface fields are
     * implicitly public static final.
     */
    public interface PlayerListener {

        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_101 = 101;
        int CODE_102 = 102;
        int CODE_103 = 103;
        int CODE_104 = 104;
        int CODE_700 = 700;
        int CODE_701 = 701;
        int CODE_702 = 702;
        int CODE_703 = 703;
        int CODE_751 = 751;
        int CODE_752 = 752;
        int CODE_790 = 790;
        int CODE_800 = 800;
        int CODE_801 = 801;
        int CODE_802 = 802;
        int CODE_803 = 803;
        int CODE_900 = 900;
        int CODE_901 = 901;
        int CODE_902 = 902;

        void onError(String method, int type, int what, Throwable tr);

        void onFrameRate(int framesPerSecond, int realTime);

        void onTrackChanged(String trackUrl);

        void onStateChanged(int state, Object o);

        void onSeekComplete();

        void onStarted(long startTime);

        void onCompleted();

        void onDuration(long duration);

        void onSpeedChanged(float speed);

        void onPrepared();

        /**
         * Progress arrives as one call that carries position, subtitle data and buffering state
         * together.
         */
        void onProgress(long currentPlayTime, int subtitleType,
               int subtitleDuration, int bufferTimeMills, int bufferPct);
    }
}
