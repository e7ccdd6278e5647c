package com.fenrito.mobile.aqi.sz.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake ShadowTabHost so the real TabHost (and LocalActivityManager) runs. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
