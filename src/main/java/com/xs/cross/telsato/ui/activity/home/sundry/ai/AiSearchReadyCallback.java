/*
 * Final step of the launch chain: once the check succeeds, opens AiSearchActivity through
 * ActivityNavigator with the launcher's context and bean.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import com.telsato.tools.Callbacks;

import unnamed.ActivityNavigator;

/**
 * 校验通过后打开 AiSearchActivity
 */
public class AiSearchReadyCallback implements Callbacks.ActionCallback {
    public final AiSearchLauncher launcher;

    public AiSearchReadyCallback(AiSearchLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void accept() {
        ActivityNavigator.startActivityWithBean(launcher.context, AiSearchActivity.class, launcher.bean);
    }
}
