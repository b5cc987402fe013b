// Plain stand-in for the OPPO (HeytapPush) push SDK's data message, not the real one.
package com.heytap.msp.push.mode;

public class DataMessage {
    /**
     * Nothing sets content here, so it is always null.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
