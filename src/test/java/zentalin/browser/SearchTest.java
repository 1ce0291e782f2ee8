/*
 * Drives search from the readers through the on-screen Gurmukhi keyboard: typing by tapping key
 * cells, deleting, choosing word hints, and pressing enter to run a search thread whose hits open
 * a results screen. The helpers keep the open dialog and its key view in fields, so openKeyboard
 * must run first. Later tests check the hit count against the saved limit, that a hit opens its
 * reader at that page without replacing the page saved for normal reading, and Nitnem's line
 * search.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
	/** Keyboard rows of letters: the key range a..z, seven a row. */
	private static final int LETTER_ROWS = 4;

	/**
	 * Set by openKeyboard and read by every other keyboard helper.
	 */
	private Dialog m_dialog;
	private GurmukhiInputView m_keys;

	private void openKeyboard(LaunchBani reader)
	{
		reader.findViewById(R.id.btn_search).performClick();
		m_dialog = ShadowDialog.getLatestDialog();
		// Runs queued main-looper work from showing the dialog before its key view is looked up.
		Screens.idle();
		m_keys = (GurmukhiInputView)((ViewGroup)m_dialog.findViewById(R.id.ll_inputview)).getChildAt(0);
	}

	private EditText typed()
	{
		return (EditText)m_dialog.findViewById(R.id.edit_running_word);
	}

	private ViewGroup hints()
	{
		return (ViewGroup)((ViewGroup)m_dialog.findViewById(R.id.sv_hint)).getChildAt(0);
	}

	private int pitchX()
	{
		// The distance between key centres: the width left after eight gaps, split over the keys
		// in a row, plus one gap. It is read from the current width, so taps follow any re-layout.
		return (m_keys.getWidth() - 8 * GurmukhiInputView.ALPHABETS_GAP) / GurmukhiInputView.MAX_ALPHABETS_PER_ROW + GurmukhiInputView.ALPHABETS_GAP;
	}

	private void touch(int col, int row)
	{
		// Aims at the cell's centre, half a pitch into its column and row. Rows are one key height
		// plus one gap apart.
		int pitchY = GurmukhiInputView.ALPHABET_BOX_HEIGHT + GurmukhiInputView.ALPHABETS_GAP;
		tap(col * pitchX() + pitchX() / 2f, row * pitchY + pitchY / 2f);
	}

	private void tap(float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		m_keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		m_keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void type(String letters)
	{
		for (char c : letters.toCharArray())
		{
			// Space, delete and enter sit in the row just below the letters, at columns 2, 0 and 5
			// of row LETTER_ROWS.
			if (c == ' ')
				touch(2, LETTER_ROWS);
			else
				touch((c - 'a') % GurmukhiInputView.MAX_ALPHABETS_PER_ROW, (c - 'a') / GurmukhiInputView.MAX_ALPHABETS_PER_ROW);
		}
	}

	private void deleteKey()
	{
		touch(0, LETTER_ROWS);
	}

	/** Presses enter and waits for the search that it starts, if any. */
	private void enter() throws InterruptedException
	{
		touch(5, LETTER_ROWS);
		// Idling lets the enter press start its search. Each ZentalinSearchThread is then joined
		// for up to a minute, and idling again runs work queued meanwhile, so any results screen
		// has started before the caller looks for it.
		Screens.idle();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof ZentalinSearchThread)
				thread.join(60000);
		Screens.idle();
	}

	private Intent search(LaunchBani reader, String words) throws InterruptedException
	{
		openKeyboard(reader);
		// Sets the words directly, with the cursor after them, instead of tapping keys.
		typed().setText(words);
		typed().setSelection(words.length());
		enter();
		// Returns null when the search started no screen, as happens for a word with no hits.
		return shadowOf(reader).getNextStartedActivity();
	}

	@Test
	public void keysTypeDeleteAndHintsCompleteTheWord() throws Exception
	{
		LaunchSGGS sggs = Screens.open(R.id.btn_sggs, LaunchSGGS.class).get();
		openKeyboard(sggs);
		type("sat nx");
		assertEquals("sat nx", typed().getText().toString());
		deleteKey();
		assertEquals("sat n", typed().getText().toString());

		ViewGroup hints = hints();
		String[] shown = new String[hints.getChildCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = ((Button)hints.getChildAt(i)).getText().toString();
		// The hints shown for the word at the cursor, "n", in display order.
		assertEquals(Arrays.asList("nirvair", "nirbhau", "naam"), Arrays.asList(shown));

		// Choosing a hint replaces the partial word "n" with the full word.
		hints.getChildAt(1).performClick();
		assertEquals("sat nirbhau", typed().getText().toString());
	}

	@Test
	public void tapsOutsideTheKeysTypeNothingAndAnExactWidthSizesTheKeys()
	{
		LaunchSGGS sggs = Screens.open(R.id.btn_sggs, LaunchSGGS.class).get();
		openKeyboard(sggs);
		type("a");
		// One pixel past seven key widths in row 0 is beyond the last column. Row 3, column 5 is
		// offset 26, past 'z'. Neither tap may type anything.
		tap(7 * pitchX() + 1, 10);
		touch(5, LETTER_ROWS - 1);
		assertEquals("a", typed().getText().toString());

		// Measuring again at an exact width of 160 and laying out changes the key size. Typing 'b'
		// must still work, and the tap lands right because pitchX reads the new width.
		m_keys.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		m_keys.layout(0, 0, 160, m_keys.getMeasuredHeight());
		type("b");
		assertEquals("ab", typed().getText().toString());
	}

	@Test
	public void hintsFollowTheWordAtTheCursorAndKeepTheWordsAfterIt()
	{
		LaunchSGGS sggs = Screens.open(R.id.btn_sggs, LaunchSGGS.class).get();
		openKeyboard(sggs);
		typed().setText(" sat");
		// With the cursor at the start of " sat", typing 'n' gives "n sat". The hint then replaces
		// only "n" and keeps " sat" after it.
		typed().setSelection(0);
		type("n");
		ViewGroup hints = hints();
		assertEquals(3, hints.getChildCount());
		hints.getChildAt(1).performClick();
		assertEquals("nirbhau sat", typed().getText().toString());
	}

	private static String rowText(ListView list, int row, int id)
	{
		// Reads the list's laid-out children rather than the adapter, so only rows actually shown
		// are checked.
		return ((TextView)list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void sggsSearchListsHitsUpToSavedCountAndMissOpensNothing() throws Exception
	{
		LaunchSGGS sggs = Screens.open(R.id.btn_sggs, LaunchSGGS.class).get();
		// A saved count of 3 must limit the hits to angs 1, 8 and 15.
		new PreferenceHelper(sggs).SetMaxSearchResultsCount(3);

		Intent results = search(sggs, "waheguru");
		// The latest dialog must be the progress dialog the search showed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(LaunchSearchResults.class.getName(), results.getComponent().getClassName());
		assertEquals(Arrays.asList(1, 8, 15), results.getIntegerArrayListExtra("anglist"));

		ListView list = Screens.start(LaunchSearchResults.class, results).get().getListView();
		assertEquals(3, list.getChildCount());
		assertEquals("waheguru ji", rowText(list, 0, R.id.tv_shabad));
		assertEquals("8", rowText(list, 1, R.id.tv_ang));

		assertNull(search(sggs, "zzz"));
	}

	@Test
	public void hitOpensItsReaderAtThatPageInSearchMode() throws Exception
	{
		Object[][] readers = {
				{R.id.btn_sggs, LaunchSGGS.class, "waheguru", "8"},
				{R.id.btn_sukhmani, LaunchSukhmaniSahib.class, "simar", "2"},
				{R.id.btn_asa_di_war, LaunchAsaDiWar.class, "balihari", "2"},
		};
		for (Object[] r : readers)
		{
			@SuppressWarnings("unchecked")
			Class<? extends LaunchMultiPageBani> cls = (Class<? extends LaunchMultiPageBani>)r[1];
			ActivityController<? extends LaunchMultiPageBani> reader = Screens.open((Integer)r[0], cls);
			((TextView)reader.get().findViewById(R.id.tv_ang)).setText("5");
			reader.get().findViewById(R.id.btn_goto_page).performClick();
			Intent results = search(reader.get(), (String)r[2]);
			Screens.leave(reader);

			LaunchSearchResults list = Screens.start(LaunchSearchResults.class, results).get();
			// Row 1 is the second hit. The reader started from it must show that hit's page with
			// the search bar hidden.
			list.getListView().getChildAt(1).performClick();
			Intent hit = shadowOf(list).getNextStartedActivity();
			assertEquals(cls.getName(), hit.getComponent().getClassName());
			ActivityController<? extends LaunchMultiPageBani> shown = Screens.start(cls, hit);
			assertEquals(r[3], ((TextView)shown.get().findViewById(R.id.tv_ang)).getText().toString());
			assertEquals(View.GONE, shown.get().findViewById(R.id.ll_search).getVisibility());
			Screens.leave(shown);

			// Reopening from home must still show page 5, so the visit from a search hit did not
			// replace the saved page.
			LaunchMultiPageBani again = Screens.open((Integer)r[0], cls).get();
			assertEquals("5", ((TextView)again.findViewById(R.id.tv_ang)).getText().toString());
		}
	}

	@Test
	public void nitnemSearchListsMatchingLinesOfTheShownBaniAndOpensNitnem() throws Exception
	{
		LaunchNitnem nitnem = Screens.open(R.id.btn_nitnaim, LaunchNitnem.class).get();
		Intent results = search(nitnem, "line four");
		// Nitnem search returns the matching lines of the bani currently shown, as text rather
		// than as page numbers.
		assertEquals(Arrays.asList("japji sahib line four karta purakh"), results.getStringArrayListExtra("shabadlist"));

		LaunchSearchResults list = Screens.start(LaunchSearchResults.class, results).get();
		list.getListView().getChildAt(0).performClick();
		Intent hit = shadowOf(list).getNextStartedActivity();
		assertEquals(LaunchNitnem.class.getName(), hit.getComponent().getClassName());
		LaunchNitnem shown = Screens.start(LaunchNitnem.class, hit).get();
		assertEquals("Japji Sahib", ((TextView)shown.findViewById(R.id.tv_bani_title)).getText().toString());
		assertEquals(View.GONE, shown.findViewById(R.id.ll_search).getVisibility());
	}
}
