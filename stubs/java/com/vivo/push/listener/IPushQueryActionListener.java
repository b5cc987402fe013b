// Plain stand-in for the vivo push SDK's query listener, not the real one.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
