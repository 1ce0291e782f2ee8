/*
 * Opens the Amrit Kirtan list from its home-screen button, checks each of the five rows, and
 * checks the toast that tapping a row shows.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchAmritKirtanTest
{
	/**
	 * Builds row "row" from scratch through the adapter, passing no view to reuse, and reads the
	 * text of its child view "id", so the row does not have to be on screen.
	 */
	private static String field(ListView list, int row, int id)
	{
		return ((TextView)list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listsOneRowPerAlignedLineAndTapShowsShabad()
	{
		ListView list = Screens.open(R.id.btn_amrit_kirtan, LaunchAmritKirtan.class).get().getListView();
		assertEquals(5, list.getAdapter().getCount());
		String[] shabads = {"one", "two", "three", "four", "five"};
		for (int row = 0; row < shabads.length; row++)
		{
			assertEquals("kirtan shabad " + shabads[row], field(list, row, R.id.tv_shabad));
			// The ang number rises by ten per row: row 0 expects 10 and row 4 expects 50.
			assertEquals("raag asa ang " + (row + 1) * 10, field(list, row, R.id.tv_ang));
			assertEquals(Integer.toString(row + 1), field(list, row, R.id.tv_index));
		}

		list.getAdapter().getView(3, null, list).performClick();
		assertEquals("kirtan shabad four", ShadowToast.getTextOfLatestToast());
	}
}
