/*
 * Tests the launch path from LogoActivity through the guide to MainActivity, plus help, the main
 * tabs and the More rows, with the AirService server answering. Before each test, Screens.setUp
 * resets the shared statics. Navigation is checked by looking at the next started intent rather
 * than launching it. The first-launch flag lives in the "setting" preferences under "isfirst".
 */
package com.fenrito.mobile.aqi.sz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.Screens;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** First and later launch, the guide, help, the main tabs and the More rows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	private static List<String> stationNames() {
		List<String> names = new ArrayList<String>();
		// selectAll returns the stored stations in table order, which the first-launch test
		// compares with the feed's order.
		for (CityPosition c : DBUtil.selectAll()) {
			names.add(c.getName());
		}
		return names;
	}

	private static String next(Activity from) {
		Intent i = shadowOf(from).peekNextStartedActivity();
		// Peeking leaves the intent queued, so repeated calls, as inside waitFor, keep seeing the
		// same answer.
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The indexes of the highlighted dots of the indicator row. */
	private static List<Integer> pressedDots(Activity a) {
		ViewGroup dots = (ViewGroup) a.findViewById(R.id.animal_groupview);
		List<Integer> pressed = new ArrayList<Integer>();
		for (int i = 0; i < dots.getChildCount(); i++) {
			// A dot counts as highlighted only when its background was built from point_press.
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.point_press) {
				pressed.add(i);
			}
		}
		return pressed;
	}

	@Test
	public void firstLaunchSyncsStationFeedAndOpensGuide() throws Exception {
		Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// The feed's date differs from none stored: the seeded table is replaced by the feed's stations.
		assertTrue(Screens.waitFor(() -> stationNames().contains("相城区")));
		// The list must match exactly and in order, so any seeded station left behind fails the
		// test.
		assertEquals(Arrays.asList("苏州市", "南门", "彩香", "轧钢厂", "吴中区", "高新区", "工业园区", "相城区"),
				stationNames());
		// isfirst becomes "true" after the first launch. The later-launch test sets this directly
		// to skip the guide.
		assertEquals("true", logo.getSharedPreferences("setting", 0).getString("isfirst", ""));
		assertEquals("http://203.0.113.10/suzhouaqi/images/",
				logo.getSharedPreferences("config", 0).getString("imgBaseUrl", ""));
		assertEquals(AnimalActivity.class.getName(), next(logo));
		assertTrue(logo.isFinishing());
	}

	@Test
	public void laterLaunchOpensMainAfterThreeSecondFade() throws Exception {
		// Marks the app as launched before, so LogoActivity takes the later-launch branch.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putString("isfirst", "true").commit();
		ActivityController<LogoActivity> c = Robolectric.buildActivity(LogoActivity.class).create().start().resume();
		Activity logo = c.get();
		// Resuming alone starts nothing, because the next screen waits for the fade.
		assertNull(next(logo));
		long start = SystemClock.uptimeMillis();
		// Once the window is shown, the looper draws frame after frame (advancing its clock) until
		// the fade ends and the app's AnimationListener opens MainActivity.
		c.visible();
		assertTrue(Screens.waitFor(() -> next(logo) != null));
		// At least 3000 ms of looper time must pass, so a shorter fade fails here.
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		assertEquals(MainActivity.class.getName(), next(logo));
		assertTrue(logo.isFinishing());
	}

	@Test
	public void guideHasFivePagesAndClosingPageWhoseImageOpensMain() throws Exception {
		Activity guide = Robolectric.buildActivity(AnimalActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.animal_viewpager);
		// Six pages, each with its own dot: five guide pages and the closing page.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(6, ((ViewGroup) guide.findViewById(R.id.animal_groupview)).getChildCount());
		// Only the first dot is highlighted at start, and each page change moves the highlight to
		// exactly that page's dot.
		assertEquals(Arrays.asList(0), pressedDots(guide));
		pager.setCurrentItem(2);
		assertEquals(Arrays.asList(2), pressedDots(guide));
		pager.setCurrentItem(5);
		assertEquals(Arrays.asList(5), pressedDots(guide));
		// helpiv is on the last page, index 5. Clicking it opens MainActivity and finishes the
		// guide.
		guide.findViewById(R.id.helpiv).performClick();
		assertEquals(MainActivity.class.getName(), next(guide));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void helpHasFivePagesWithDots() throws Exception {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewPager pager = (ViewPager) help.findViewById(R.id.animal_viewpager);
		// Help has five pages and, unlike the guide, no closing page.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, ((ViewGroup) help.findViewById(R.id.animal_groupview)).getChildCount());
		assertEquals(Arrays.asList(0), pressedDots(help));
		pager.setCurrentItem(4);
		assertEquals(Arrays.asList(4), pressedDots(help));
	}

	@Test
	public void tabButtonsSwitchScreensAndMoreRowsOpenHotCitiesAndHelp() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = main.getTabHost();
		// shishi is the first tab added and so the one shown at start. Putting it last means every
		// click switches to a different tab.
		int[] buttons = { R.id.rd_ribao, R.id.rd_nongdu, R.id.rd_yubao, R.id.rd_gengduo, R.id.rd_shishi };
		String[] tags = { "ribao", "nongdu", "yubao", "gengduo", "shishi" };
		Class<?>[] screens = { ReportActivity.class, NoneDuActivity.class, YuBaoActivity.class,
				MoreActivity.class, CurrentActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], host.getCurrentTabTag());
			Activity shown = main.getLocalActivityManager().getActivity(tags[i]);
			assertEquals(screens[i], shown.getClass());
			// The hosted activity's decor view being the current tab view proves the real TabHost
			// shows that screen, not just a changed tag.
			assertTrue(host.getCurrentView() == shown.getWindow().getDecorView());
		}
		Activity more = main.getLocalActivityManager().getActivity("gengduo");
		// The rows belong to the hosted More activity, so the started intents are read from it,
		// not from MainActivity.
		more.findViewById(R.id.more_kqzl).performClick();
		assertEquals(RDCSActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.more_bz).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}
}
