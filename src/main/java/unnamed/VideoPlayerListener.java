/*
 * Callbacks for a video player: preparation, completion, buffering percent, seeks, error and info
 * codes, size changes, leaving fullscreen, pause and resume.
 */
package unnamed;

public interface VideoPlayerListener {
    void onPrepared();
    void onAutoCompletion();
    void onCompletion();
    void onBufferingUpdate(int percent);
    void onSeekComplete();
    void onError(int what, int extra);
    void onInfo(int what, int extra);
    void onVideoSizeChanged();
    void onBackFullscreen();
    void onVideoPause();
    void onVideoResume();
    void onVideoResume(boolean seek);
}
