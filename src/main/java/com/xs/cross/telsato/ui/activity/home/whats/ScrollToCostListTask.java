/*
 * Runnable that, when run by a handler, calls scrollToCostList on the cost-service activity it was
 * given.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

public class ScrollToCostListTask implements Runnable {
    public final WhatsAppCostServiceActivity activity;

    public ScrollToCostListTask(WhatsAppCostServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToCostList();
    }
}
