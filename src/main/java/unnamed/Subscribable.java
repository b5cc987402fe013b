/*
 * Declares one method taking a subscriber typed on T or a supertype of T.
 */
package unnamed;

/**
 * 可订阅对象
 */
public interface Subscribable<T> {

    void subscribe(bo7<? super T> subscriber);
}
