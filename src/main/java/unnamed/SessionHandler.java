/*
 * Interface for a session that handles named nodes (root, child lookup, creation, removal),
 * attribute and key enumerations, listeners, channel handling, sending, and initialization and
 * shutdown.
 */
package unnamed;

import java.util.Enumeration;

public interface SessionHandler {
    void setHandler(LevelLookup handler);

    Enumeration getAttributeNames();

    Node createChild(String name, NodeConfig config);

    Node lookup(String name);

    LevelLookup getConfig();

    void handle(Channel handler);

    void init();

    void addListener(SessionListener listener);

    void removeEntry(String name);

    boolean isOpen(int timeout);

    void send(Channel holder, Target throwable);

    Node getRoot();

    Node getChild(String name);

    Enumeration keys();

    void shutdown();
}
