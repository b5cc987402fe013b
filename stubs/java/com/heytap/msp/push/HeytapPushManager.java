// Plain stand-in for the OPPO (HeytapPush) push SDK, not the real one: no registration with a push
// server takes place, so there is no register id.
package com.heytap.msp.push;

public class HeytapPushManager {

    public static String getRegisterID() {
        return null;
    }
}
