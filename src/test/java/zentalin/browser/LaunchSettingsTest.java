/*
 * Checks that the settings screen shows the saved font, search result count and colour scheme. It
 * checks that Apply stores new choices and finishes, and that the Nitnem reader then uses them. It
 * checks that a count which is not a number keeps the screen open, and that the help screen shows
 * its text.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchSettingsTest
{
	private static boolean checked(LaunchSettings settings, int id)
	{
		return ((RadioButton)settings.findViewById(id)).isChecked();
	}

	@Test
	public void showsSavedChoicesAndApplySavesThemForTheReaders()
	{
		LaunchSettings settings = Screens.open(R.id.btn_settings, LaunchSettings.class).get();
		RadioGroup fonts = (RadioGroup)settings.findViewById(R.id.rdgp_fonts);
		assertEquals(2, fonts.getChildCount());
		assertTrue(((RadioButton)fonts.getChildAt(0)).isChecked());
		assertFalse(((RadioButton)fonts.getChildAt(1)).isChecked());
		// Defaults expected on first open: the first font, a count of 15 and the first colour
		// button.
		assertEquals("15", ((TextView)settings.findViewById(R.id.et_searchresultcount)).getText().toString());
		assertTrue(checked(settings, R.id.rdbtn_color_1));

		fonts.getChildAt(1).performClick();
		((TextView)settings.findViewById(R.id.et_searchresultcount)).setText("7");
		settings.findViewById(R.id.rdbtn_color_3).performClick();
		assertFalse(checked(settings, R.id.rdbtn_color_1));
		// Apply must store the edited values and then finish the screen.
		settings.findViewById(R.id.btn_apply).performClick();
		assertTrue(settings.isFinishing());

		// Reads the stored values back directly: the second font is stored as index 1 and the
		// third colour button as scheme 2.
		PreferenceHelper helper = new PreferenceHelper(settings);
		assertEquals(1, helper.GetActiveFontIndex());
		assertEquals(7, helper.GetMaxSearchResultsCount());
		assertEquals(2, helper.GetActiveColorScheme());

		LaunchSettings reopened = Screens.open(R.id.btn_settings, LaunchSettings.class).get();
		assertTrue(((RadioButton)((RadioGroup)reopened.findViewById(R.id.rdgp_fonts)).getChildAt(1)).isChecked());
		assertTrue(checked(reopened, R.id.rdbtn_color_3));

		LaunchNitnem nitnem = Screens.open(R.id.btn_nitnaim, LaunchNitnem.class).get();
		TextView bani = (TextView)nitnem.findViewById(R.id.tv_bani);
		// The reader must use the very Typeface object that AppContext holds for font 1, and the
		// background and text colours of the chosen scheme.
		assertSame(AppContext.Instance(nitnem).GetAllFonts().get(1).face, bani.getTypeface());
		assertEquals(0xFF484848, ((ColorDrawable)bani.getBackground()).getColor());
		assertEquals(0xFFFFFFFF, bani.getCurrentTextColor());
	}

	@Test
	public void countThatIsNotANumberShowsToastAndKeepsScreen()
	{
		LaunchSettings settings = Screens.open(R.id.btn_settings, LaunchSettings.class).get();
		((TextView)settings.findViewById(R.id.et_searchresultcount)).setText("many");
		// The count cannot be parsed, so a toast appears and the screen must stay open.
		settings.findViewById(R.id.btn_apply).performClick();
		assertNotNull(ShadowToast.getLatestToast());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void helpShowsItsText()
	{
		LaunchHelp help = Screens.open(R.id.btn_about, LaunchHelp.class).get();
		View root = help.findViewById(android.R.id.content);
		// The help text is the first child of the first child under the activity's content frame.
		TextView text = (TextView)((android.view.ViewGroup)((android.view.ViewGroup)root).getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().contains("Choose Bani"));
	}
}
