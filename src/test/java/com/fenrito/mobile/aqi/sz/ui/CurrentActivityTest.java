/*
 * Tests the 实时 tab by starting MainActivity and taking the hosted CurrentActivity from its local
 * activity manager under the tag "shishi". Before each test, Screens.setUp resets the shared
 * statics and the start-up fetch is awaited, so every station has cached hour values before any
 * page fetches. The AirService server supplies readings, weather and version answers. Stopping it
 * or setting its version steers the failure and no-update cases.
 */
package com.fenrito.mobile.aqi.sz.ui;

import static com.fenrito.mobile.aqi.sz.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import airservice.AirService;

import com.fenrito.mobile.aqi.sz.AQTApplication;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.Screens;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Current AQI and the update check, on the 实时 tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CurrentActivityTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		// The update statements and cached-value checks below need these stored rows to exist.
		Screens.waitForStartupFetch();
	}

	private static CurrentActivity openCurrentTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cast holds only while MainActivity starts CurrentActivity under the "shishi" tag.
		return (CurrentActivity) main.getLocalActivityManager().getActivity("shishi");
	}

	private static boolean synced(View page) {
		// A page counts as synced once its tongbu view is no longer visible. The tests take that
		// as the sign that the page's fetch has ended.
		return page.findViewById(R.id.tongbu).getVisibility() != View.VISIBLE;
	}

	@Test
	public void stationPagesShowFetchedAndCachedValuesAndRefresh() throws Exception {
		// Overwrites the cached values of stations 28 and 29, so a later 40 shows a value came
		// from the cache and anything else shows a fresh fetch.
		AQTApplication.getDb().getWritableDatabase().execSQL("update citypostionhour set AQIVALUE='40',"
				+ "GRADE='一级',CLASS='优',PM2d5='0.02' where PORTID in ('28','29')");
		ConfigUtil.setForwardPortId(28); // opened on 南门, as the station list and AddCity do
		CurrentActivity current = openCurrentTab();
		ViewPager pager = (ViewPager) current.findViewById(R.id.viewpager);
		TextView city = (TextView) current.findViewById(R.id.current_city);
		// Index 1 matches station 28, which follows 苏州市 in the stored order.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("南门", city.getText().toString());
		View page = current.views.get(1); // shows the cached values, then what opening fetched
		// Waiting for both the hidden sync marker and the weather line makes sure the page shows
		// fetched values, not the cached ones.
		assertTrue(Screens.waitFor(() -> synced(page) && text(page, R.id.weather).startsWith("多云")));
		// 113 replaces the cached 40, so the page was refreshed from the server.
		assertEquals("113", text(page, R.id.aqi_id));
		assertEquals("三级", text(page, R.id.aqi_degree));
		assertEquals("(轻度污染)", text(page, R.id.aqi_type));
		assertEquals("首要污染物：PM2.5", text(page, R.id.wrw));
		assertEquals("99μg/m", text(page, R.id.current_dw));
		assertEquals(current.getString(R.string.degree3_info), text(page, R.id.current_jktx));
		assertEquals("多云  12℃~19℃  东南风3-4级", text(page, R.id.weather));
		assertTrue(text(page, R.id.current_time).startsWith("最后更新:"));
		ImageView face = (ImageView) page.findViewById(R.id.emotion);
		// getCreatedFromResId confirms the face drawable chosen for this reading.
		assertEquals(R.drawable.emotion3, shadowOf(face.getBackground()).getCreatedFromResId());
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no update check when opened on a station

		// swiping shows the cached values of the next station, without fetching
		pager.setCurrentItem(2);
		View next = current.views.get(2);
		assertEquals("彩香", city.getText().toString());
		// 40 is still the value written above, so swiping did not fetch.
		assertEquals("40", text(next, R.id.aqi_id));
		assertEquals("(优)", text(next, R.id.aqi_type));
		// 20 follows from the cached PM2d5 of 0.02 (0.02 × 1000 = 20). The fetched 47 below is
		// checked the same way.
		assertEquals("20μg/m", text(next, R.id.current_dw));

		// refresh fetches the station and stores every station's hour values
		current.findViewById(R.id.reflush).performClick();
		// The wait also checks the database, because a refresh stores hour values for every
		// station; station 29 now reads 77 instead of the cached 40.
		assertTrue(Screens.waitFor(() -> synced(next) && "77".equals(DBUtil.selectPortAQI("29").getAQIVALUE())));
		assertEquals("77", text(next, R.id.aqi_id));
		assertEquals("二级", text(next, R.id.aqi_degree));
		assertEquals("(良)", text(next, R.id.aqi_type));
		assertEquals("47μg/m", text(next, R.id.current_dw));

		// Tapping the health tip opens an InfoDialog, whose texts must include the info3 string.
		page.findViewById(R.id.jktx).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof InfoDialog && info.isShowing());
		assertTrue(Screens.texts(info.getWindow().getDecorView()).contains(current.getString(R.string.info3)));

		// Each click is checked only against the next started intent, so the target activities are
		// never actually launched.
		current.findViewById(R.id.addcity).performClick();
		assertEquals(AddCityActivity.class.getName(),
				shadowOf(current).getNextStartedActivity().getComponent().getClassName());
		current.findViewById(R.id.mapid).performClick();
		assertEquals(KQZLListActivity.class.getName(),
				shadowOf(current).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedFetchKeepsCachedValues() throws Exception {
		// With the server stopped every fetch fails, so both the opening fetch and the refresh
		// must end with the cached values unchanged.
		AirService.stop();
		ConfigUtil.setForwardPortId(28);
		CurrentActivity current = openCurrentTab();
		View page = current.views.get(1);
		// Sync is awaited twice: first for the opening fetch, then for the refresh.
		assertTrue(Screens.waitFor(() -> synced(page)));
		current.findViewById(R.id.reflush).performClick();
		assertTrue(Screens.waitFor(() -> synced(page)));
		// 113 is the value the start-up fetch stored, since this test does not overwrite the
		// cache.
		assertEquals("113", text(page, R.id.aqi_id));
		assertEquals("(轻度污染)", text(page, R.id.aqi_type));
		assertEquals("99μg/m", text(page, R.id.current_dw));
		// A null animation shows the spinner's animation was cleared when the failed fetch ended.
		assertNull(current.findViewById(R.id.reflush_pb).getAnimation()); // the spinner stops
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		CurrentActivity current = openCurrentTab(); // first open: ConfigUtil.getForwardPortId() is -1
		// The version check finishes in the background, so the dialog appears only once the looper
		// has run its result.
		assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本:苏州空气质量 2.0", shadowOf(notice).getTitle().toString());
		assertEquals("当前版本:1.0", shadowOf(notice).getMessage().toString());
		// Accepting the notice starts the download, and the progress dialog becomes the latest
		// dialog.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notice));
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载软件", shadowOf(download).getTitle().toString());
		// The installer intent is started only after the download finishes, so its arrival means
		// the progress reached 100%.
		assertTrue(Screens.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null));
		assertEquals("100%", ((TextView) download.findViewById(R.id.upgrade_progress_percent)).getText().toString());
		Intent install = shadowOf(current).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file", install.getData().getScheme());
		// Reading the file back confirms the downloaded bytes were written at the path the intent
		// carries.
		String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
		assertTrue(apk, apk.startsWith("PK stand-in update package"));
	}

	@Test
	public void sameVersionShowsNoDialogAndChecksOnce() throws Exception {
		// Makes the server report version 1, which the check does not treat as newer, so no dialog
		// appears.
		AirService.setVersion("1");
		CurrentActivity current = openCurrentTab();
		// AsyncTasks run one after another: the page's fetch ends after the version check
		assertTrue(Screens.waitFor(() -> current.task.getStatus() == AsyncTask.Status.FINISHED));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// After the check, forwardPortId is -2, no longer the -1 its field comment marks as not
		// yet checked.
		assertEquals(-2, ConfigUtil.getForwardPortId());
	}
}
