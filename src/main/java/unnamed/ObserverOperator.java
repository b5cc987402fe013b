/*
 * Turns a downstream ob7 observer into one accepting upstream items, and may throw.
 */
package unnamed;

@FunctionalInterface
public interface ObserverOperator<Downstream, Upstream> {
    @j55
    ob7<? super Upstream> apply(@j55 ob7<? super Downstream> observer) throws Throwable;
}
