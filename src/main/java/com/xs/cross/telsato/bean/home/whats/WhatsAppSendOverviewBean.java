/*
 * Holds counts for a batch of sends: failed, read, replied, sent, succeeded and total. Each is a
 * long that starts at 0 and is set and read with no checks. No relation among the counts is
 * enforced. total is stored on its own rather than summed from the other counts.
 */
package com.xs.cross.telsato.bean.home.whats;

import java.io.Serializable;

public class WhatsAppSendOverviewBean implements Serializable {

    private long numbFail;
    private long numbRead;
    private long numbReply;
    private long numbSend;
    private long numbSuccess;
    private long total;

    public long getNumbFail() {
        return numbFail;
    }

    public long getNumbRead() {
        return numbRead;
    }

    public long getNumbReply() {
        return numbReply;
    }

    public long getNumbSend() {
        return numbSend;
    }

    public long getNumbSuccess() {
        return numbSuccess;
    }

    public long getTotal() {
        return total;
    }

    public void setNumbFail(long numbFail) {
        this.numbFail = numbFail;
    }

    public void setNumbRead(long numbRead) {
        this.numbRead = numbRead;
    }

    public void setNumbReply(long numbReply) {
        this.numbReply = numbReply;
    }

    public void setNumbSend(long numbSend) {
        this.numbSend = numbSend;
    }

    public void setNumbSuccess(long numbSuccess) {
        this.numbSuccess = numbSuccess;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
