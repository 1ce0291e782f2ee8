/*
 * Opens the dictionary screen directly with an intent. It checks that the list holds the words of
 * the word-list text in file order, shown in the named font file.
 */
package zentalin.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordsDictionaryTest
{
	@Test
	public void listsTheWordListInOrderInItsFont()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsDictionary.class);
		WordsDictionary dictionary = Screens.start(WordsDictionary.class, intent).get();
		ListView list = (ListView)dictionary.findViewById(R.id.list_dictionary_words);

		List<Object> words = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			words.add(list.getAdapter().getItem(i));
		String file = Utility.GetStringFromStream(dictionary, dictionary.getString(R.string.sggs_all_words));
		// Trimming first stops leading whitespace from producing an empty first word. Splitting on
		// runs of whitespace then gives one entry per word.
		assertEquals(Arrays.asList((Object[])file.trim().split("\\s+")), words);

		TextView first = (TextView)list.getChildAt(0).findViewById(R.id.sggs_word);
		assertEquals("aapne", first.getText().toString());
		// Robolectric's shadow records the font file a Typeface was made from, so the family name
		// is that asset path.
		assertEquals("fonts/AnmolUni.ttf", shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
	}
}
