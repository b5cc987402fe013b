/*
 * Declares the operations a stream controller offers over StreamItem streams, listeners, filters,
 * overlays and drawing onto a RenderSurface. It holds no code, so all behaviour and state come
 * from implementations.
 */
package unnamed;

public interface StreamControl extends a67 {
    void addListener(StreamListener listener);

    /**
     * Several methods declare both StreamException and el6, so callers must handle or declare
     * both.
     */
    void attachStream(StreamItem stream) throws StreamException, el6;

    StreamFilter createFilter(int type, int width, int height, int layer) throws StreamException, el6;

    /**
     * A stream can be removed either by object here or by index through removeStream.
     */
    void detachStream(StreamItem stream);

    void draw(RenderSurface graphics);

    void drawRect(RenderSurface graphics, zp5 color, double rotation, double zoom);

    @Override
    int getSelectedRow();

    Sizable getItem(int row, int column);

    StreamListener getListener(int index);

    StreamItem[] getStreams();

    /**
     * pause, prepare and seekTo all take a Sizable, the same type that open and getItem return.
     */
    void pause(Sizable window) throws StreamException;

    void prepare(Sizable window) throws StreamException, el6;

    void removeListener(StreamListener listener);

    void removeStream(int index);

    void seekTo(Sizable window, int type, int layer) throws StreamException;

    void selectChannel(int type, int width) throws StreamException, el6;

    void setActive(StreamItem stream, boolean enabled);

    void setAudioLevel(int level);

    void setBrightness(int level);

    void setDimensions(int width, int height) throws el6;

    void setEnabled(int type, int width, boolean enabled) throws StreamException, el6;

    void setFilter(StreamFilter filter);

    void setFlag(int type, boolean enabled) throws el6;

    void setHeaders(String name, String value, String rotation);

    void setLooping(boolean enabled);

    void setMetadata(String row, String column, String key);

    void setMute(int type, int width, boolean enabled) throws el6;

    void setOverlay(int type, OverlayFilter filter);

    void setPosition(int width, int height) throws StreamException, el6;

    void setRate(int level);

    void setRegion(int type, int width, GridOptions region);

    void setScale(int width, int height);

    void setSource(String source);

    void setSubtitle(int type, OverlayFilter filter) throws el6;

    void setTrack(int x, int y, boolean enabled) throws StreamException, el6;

    void setVisible(boolean visible);

    void setViewport(RenderSurface source, double x, double y);

    void setVolume(int level);

    void setZoom(int level);

    /**
     * Takes a source string, as setSource does, and returns a Sizable.
     */
    Sizable open(String source);
}
