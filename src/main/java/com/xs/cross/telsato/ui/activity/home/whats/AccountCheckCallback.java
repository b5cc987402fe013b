/*
 * Reacts to the boolean result of removing the activity's sender account: true clears the held
 * sender and the shown sender name, false closes the activity.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import com.telsato.tools.Callbacks;

public class AccountCheckCallback implements Callbacks.BooleanCallback {
    public final WhatsAppSendActivity owner;

    public AccountCheckCallback(WhatsAppSendActivity owner) {
        this.owner = owner;
    }

    @Override
    public void accept(boolean ok) {
        if (ok) {
            owner.sender = null;
            owner.senderNameText.setText("");
        } else {
            owner.finish();
        }
    }
}
