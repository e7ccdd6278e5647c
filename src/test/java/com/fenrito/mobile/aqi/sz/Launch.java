package com.fenrito.mobile.aqi.sz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fenrito.mobile.aqi.sz.ui.LogoActivity;
import com.fenrito.mobile.aqi.sz.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=Launch` launches the app under Robolectric as a first launch,
 * with the service stand-in answering, follows what each screen opens and prints each screen's
 * name and texts. Surefire's normal run leaves this class out (its name is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void firstLaunch() throws Exception {
		Screens.setUp();
		// setup() runs create through resume on the first-launch path, since Screens.setUp left no
		// isfirst flag.
		Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		print(logo);
		// The logo either starts its next screen or finishes; peek leaves the intent in place for
		// follow().
		Screens.waitFor(() -> shadowOf(logo).peekNextStartedActivity() != null || logo.isFinishing());
		Activity guide = follow(logo);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.animal_viewpager);
		// The last guide page holds helpiv, the image that opens MainActivity.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		print(guide);
		guide.findViewById(R.id.helpiv).performClick();
		MainActivity main = (MainActivity) follow(guide);
		// The first tab added, 实时, is current, so setup() has already created its activity.
		Activity current = main.getLocalActivityManager().getActivity("shishi");
		Screens.waitFor(() -> Screens.texts(current).toString().contains("最后更新"));
		print(main);
	}

	private static Activity follow(Activity from) throws Exception {
		// get (not peek) consumes the intent, so the next follow sees the screen started after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Builds the started class with that same intent, so its extras reach the new activity.
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + " ==");
		for (String text : Screens.texts(a)) {
			System.out.println("  " + text.replace('\n', ' '));
		}
	}
}
