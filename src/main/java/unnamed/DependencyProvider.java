/*
 * Interface supplying two dependencies: an ItemSet and a FirstService.
 */
package unnamed;

public interface DependencyProvider {
    ItemSet getSecondService();

    FirstService getFirstService();
}
