/*
 * Exercises the paged readers for SGGS, Sukhmani Sahib and Asa di War. It covers the page field
 * and the previous, next and go-to buttons, stopping at the first and last page, ignoring bad page
 * input, and showing the last page again on reopen. Each page's text is expected to begin with the
 * reader's prefix, then the page number, then a newline.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagedReadersTest
{
	private static String page(LaunchMultiPageBani reader)
	{
		return ((TextView)reader.findViewById(R.id.tv_ang)).getText().toString();
	}

	private static String text(LaunchMultiPageBani reader)
	{
		return ((TextView)reader.findViewById(R.id.tv_bani)).getText().toString();
	}

	/**
	 * Types straight into the page field and then presses go-to, the same way a user enters a
	 * page.
	 */
	private static void goTo(LaunchMultiPageBani reader, String typed)
	{
		((TextView)reader.findViewById(R.id.tv_ang)).setText(typed);
		reader.findViewById(R.id.btn_goto_page).performClick();
	}

	private static void next(LaunchMultiPageBani reader)
	{
		reader.findViewById(R.id.btn_next_page).performClick();
	}

	private static void previous(LaunchMultiPageBani reader)
	{
		reader.findViewById(R.id.btn_previous_page).performClick();
	}

	@Test
	public void eachReaderPagesWithinItsBoundsAndIgnoresBadGoTo()
	{
		// Each row holds the home button, the reader class, the page title label, the last page
		// number and the text prefix of a page.
		Object[][] readers = {
				{R.id.btn_sggs, LaunchSGGS.class, "Ang", 1430, "sggs ang "},
				{R.id.btn_sukhmani, LaunchSukhmaniSahib.class, "Ashtpadi", 24, "sukhmani page "},
				{R.id.btn_asa_di_war, LaunchAsaDiWar.class, "Pauri", 24, "asa di war page "},
		};
		for (Object[] r : readers)
		{
			@SuppressWarnings("unchecked")
			Class<? extends LaunchMultiPageBani> cls = (Class<? extends LaunchMultiPageBani>)r[1];
			int max = (Integer)r[3];
			String prefix = (String)r[4];
			LaunchMultiPageBani reader = Screens.open((Integer)r[0], cls).get();

			assertEquals(r[2], ((TextView)reader.findViewById(R.id.tv_ang_title)).getText().toString());
			assertEquals("1", page(reader));
			assertTrue(text(reader).startsWith(prefix + "1\n"));

			// At page 1, previous must not move below 1.
			previous(reader);
			assertEquals("1", page(reader));
			next(reader);
			assertEquals("2", page(reader));
			assertTrue(text(reader).startsWith(prefix + "2\n"));
			previous(reader);
			assertEquals("1", page(reader));

			goTo(reader, Integer.toString(max));
			assertEquals(Integer.toString(max), page(reader));
			assertTrue(text(reader).startsWith(prefix + max + "\n"));
			// At the last page, next must stay on the last page.
			next(reader);
			assertEquals(Integer.toString(max), page(reader));

			// Going to 0, to one past the last page, or to non-numeric input must each leave the
			// last page's text shown.
			for (String bad : new String[] {"0", Integer.toString(max + 1), "x"})
			{
				goTo(reader, bad);
				assertTrue(text(reader).startsWith(prefix + max + "\n"));
			}
			// Going to 1 afterwards shows the reader still accepts valid input after the rejected
			// ones.
			goTo(reader, "1");
			assertEquals("1", page(reader));
		}
	}

	@Test
	public void sggsCrossesFileBoundaries()
	{
		LaunchSGGS sggs = Screens.open(R.id.btn_sggs, LaunchSGGS.class).get();
		// Checks that next and go-to land on the right text from page 100 to 101, from 1300 to
		// 1301, and at 1401.
		goTo(sggs, "100");
		assertTrue(text(sggs).startsWith("sggs ang 100\n"));
		next(sggs);
		assertEquals("101", page(sggs));
		assertTrue(text(sggs).startsWith("sggs ang 101\n"));
		goTo(sggs, "1300");
		next(sggs);
		assertTrue(text(sggs).startsWith("sggs ang 1301\n"));
		goTo(sggs, "1401");
		assertTrue(text(sggs).startsWith("sggs ang 1401\n"));
	}

	@Test
	public void pageLeftIsShownWhenReopened()
	{
		ActivityController<LaunchSGGS> controller = Screens.open(R.id.btn_sggs, LaunchSGGS.class);
		goTo(controller.get(), "457");
		// Leaving runs pause, stop and destroy. Reopening must then show the page the reader was
		// left on, both after a go-to and after a next.
		Screens.leave(controller);
		LaunchSGGS sggs = Screens.open(R.id.btn_sggs, LaunchSGGS.class).get();
		assertEquals("457", page(sggs));
		assertTrue(text(sggs).startsWith("sggs ang 457\n"));

		ActivityController<LaunchAsaDiWar> war = Screens.open(R.id.btn_asa_di_war, LaunchAsaDiWar.class);
		next(war.get());
		Screens.leave(war);
		assertEquals("2", page(Screens.open(R.id.btn_asa_di_war, LaunchAsaDiWar.class).get()));
	}
}
