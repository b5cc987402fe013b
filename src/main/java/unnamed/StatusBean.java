/*
 * Starts disabled with an empty, non-null message until assigned.
 */
package unnamed;

public class StatusBean {
    public boolean enabled = false;

    public String message = "";

}
