/*
 * Two-valued outcome, ACCEPT or DENY, with no fields or behavior.
 */
package unnamed;

public enum Verdict {
    ACCEPT, DENY;

    private Verdict() {
    } }
