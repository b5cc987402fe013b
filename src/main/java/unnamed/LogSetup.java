/*
 * Static helpers attaching appenders to the root log node, a pattern-formatted console one by
 * default, and resetting the registry.
 */
package unnamed;

public class LogSetup {

    public static void configureLogging() {
        LogNode.root().attach(new ConsoleOutput(new PatternFormat("%r [%t] %p %c %x - %m%n")));
    }

    public static void addAppender(LogAppender appender) {
        LogNode.root().attach(appender);
    }

    public static void shutdownLogging() {
        LogRegistry.reset();
    }
}
