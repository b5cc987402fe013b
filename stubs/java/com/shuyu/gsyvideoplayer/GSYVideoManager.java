// Plain stand-in for GSYVideoPlayer (not the real one): nothing is decoded or played here.
package com.shuyu.gsyvideoplayer;

public final class GSYVideoManager {
    private GSYVideoManager() {
    }

    /** No player of this stand-in ever holds a decoder, so there is nothing to release. */
    public static void releaseAllVideos() {
    }
}
