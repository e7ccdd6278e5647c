package com.fenrito.mobile.aqi.sz.shadows;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowTabActivity, whose getTabHost() returns a new, detached
 * TabHost instead of the layout's @android:id/tabhost. With no @Implementation methods,
 * the real TabActivity code (getTabHost/onContentChanged/onPostCreate) runs.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends RealActivityGroupShadow {
}
