/*
 * Runnable that, when run (for example from a delayed Handler post), asks the given cost activity
 * to scroll to its cost rules list.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

public class ScrollTask implements Runnable {

    public final WhatsAppCostServiceActivity2 activity;

    public ScrollTask(WhatsAppCostServiceActivity2 context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.scrollToCostRules();
    }

}
