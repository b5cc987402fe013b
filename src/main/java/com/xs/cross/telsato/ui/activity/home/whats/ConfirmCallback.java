/*
 * Resends the distribute request held by a DistributeCallback after the user accepts its hint
 * dialog, keeping the same user ids, reception type and priority flag but with isConfirm set to 1.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import com.telsato.tools.Callbacks;

public class ConfirmCallback implements Callbacks.ActionCallback {

    public final DistributeCallback distributeCallback;

    public ConfirmCallback(DistributeCallback distributeCallback) {
        this.distributeCallback = distributeCallback;
    }

    @Override
    public void accept() {
        DistributeCallback c = this.distributeCallback;
        c.owner.submitDistribute(c.list, c.receptType, c.openPriority, 1);
    }
}
