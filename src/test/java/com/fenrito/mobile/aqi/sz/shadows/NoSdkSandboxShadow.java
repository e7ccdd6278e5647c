package com.fenrito.mobile.aqi.sz.shadows;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * API 35 ActivityThread.performLaunchActivity() calls
 * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent), and
 * mSystemContext is null under Robolectric -> NPE when LocalActivityManager starts a tab activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class NoSdkSandboxShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // No intent counts as a sandbox activity, so the normal launch path runs without touching
        // the null system context.
        return false;
    }
}
