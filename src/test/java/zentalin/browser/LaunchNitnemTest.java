/*
 * Drives the Nitnem reader opened from the home screen: picking a bani through the options menu's
 * dialog, zooming the text with the seek bar, and toggling the tool button and the toolbar. Two
 * tests leave the screen and open it again, to check that the chosen bani and the zoom level come
 * back.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchNitnemTest
{
	private static ActivityController<LaunchNitnem> openNitnem()
	{
		return Screens.open(R.id.btn_nitnaim, LaunchNitnem.class);
	}

	private static String title(LaunchNitnem nitnem)
	{
		return ((TextView)nitnem.findViewById(R.id.tv_bani_title)).getText().toString();
	}

	private static String text(LaunchNitnem nitnem)
	{
		return ((TextView)nitnem.findViewById(R.id.tv_bani)).getText().toString();
	}

	@Test
	public void showsFirstBaniThenTheChosenOneWhichIsRemembered()
	{
		ActivityController<LaunchNitnem> controller = openNitnem();
		LaunchNitnem nitnem = controller.get();
		assertEquals("Japji Sahib", title(nitnem));
		assertTrue(text(nitnem).startsWith("japji sahib line one"));

		MenuItem choose = shadowOf(nitnem).getOptionsMenu().findItem(R.id.choose_bani);
		nitnem.onOptionsItemSelected(choose);
		Dialog chooser = ShadowDialog.getLatestDialog();
		// The chooser dialog's content view holds the bani list as its first child. Ten banis are
		// expected, and row 3 is picked by clicking its radio button.
		ListView banis = (ListView)((ViewGroup)chooser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(10, banis.getAdapter().getCount());
		View row = banis.getAdapter().getView(3, null, banis);
		row.findViewById(R.id.rd_bani).performClick();
		// Runs queued main-looper work, so the pick has reached the reader before its title and
		// text are read.
		Screens.idle();

		assertEquals("Tva Prasad Savaiye", title(nitnem));
		assertTrue(text(nitnem).startsWith("tva prasad savaiye line one"));

		// Leaving and reopening must show the chosen bani, not the first one.
		Screens.leave(controller);
		LaunchNitnem again = openNitnem().get();
		assertEquals("Tva Prasad Savaiye", title(again));
	}

	/**
	 * xhdpi fixes the display density, so converting 36sp to pixels gives a known value to compare
	 * sizes against.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void zoomAppliesWhenTheDragEndsAndIsRestoredOnReturn()
	{
		ActivityController<LaunchNitnem> controller = openNitnem();
		LaunchNitnem nitnem = controller.get();
		TextView bani = (TextView)nitnem.findViewById(R.id.tv_bani);
		SeekBar zoom = (SeekBar)nitnem.findViewById(R.id.seek_zoom);
		float layoutSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, nitnem.getResources().getDisplayMetrics());
		float sizeAtZero = bani.getTextSize();
		// At progress 0 the shown size is 0.51 times the 36sp base size.
		assertEquals(layoutSize * 0.51f, sizeAtZero, 0.05f);

		// Presses at three quarters of the bar's width. The down event alone must leave the text
		// size unchanged, because zoom applies only when the drag ends.
		float x = zoom.getWidth() * 0.75f;
		long now = SystemClock.uptimeMillis();
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		assertEquals(sizeAtZero, bani.getTextSize(), 0.01f);
		zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
		int progress = zoom.getProgress();
		assertTrue(progress > 0);
		// The size factor is 0.51 plus 5 times the progress fraction. For example, with a max of
		// 100 and progress 75 it is 0.51 + 3.75 = 4.26 times the base size.
		float expected = layoutSize * (0.51f + 5f * progress / zoom.getMax());
		assertEquals(expected, bani.getTextSize(), 0.05f);

		Screens.leave(controller);
		LaunchNitnem again = openNitnem().get();
		// A fresh screen must restore both the bar position and the scaled text size.
		assertEquals(progress, ((SeekBar)again.findViewById(R.id.seek_zoom)).getProgress());
		assertEquals(expected, ((TextView)again.findViewById(R.id.tv_bani)).getTextSize(), 0.05f);
	}

	@Test
	public void longPressTogglesToolButtonAndToolButtonTogglesToolbar()
	{
		LaunchNitnem nitnem = openNitnem().get();
		View tool = nitnem.findViewById(R.id.btn_tool);
		View toolbar = nitnem.findViewById(R.id.hs_toolbar);
		View bani = nitnem.findViewById(R.id.tv_bani);

		// The toolbar starts hidden but still laid out (INVISIBLE), and each click of the tool
		// button flips it between INVISIBLE and VISIBLE.
		assertEquals(View.INVISIBLE, toolbar.getVisibility());
		tool.performClick();
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		tool.performClick();
		assertEquals(View.INVISIBLE, toolbar.getVisibility());

		// A long press on the bani text removes the tool button (GONE), and a second long press
		// brings it back.
		bani.performLongClick();
		assertEquals(View.GONE, tool.getVisibility());
		bani.performLongClick();
		assertEquals(View.VISIBLE, tool.getVisibility());
	}
}
