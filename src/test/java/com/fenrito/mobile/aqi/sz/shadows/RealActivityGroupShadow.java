package com.fenrito.mobile.aqi.sz.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Replaces Robolectric's ShadowActivityGroup, whose getCurrentActivity() returns a field
 * that is only set via setCurrentActivity() (null otherwise). Real code delegates to
 * LocalActivityManager.getCurrentActivity().
 */
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends ShadowActivity {
}
