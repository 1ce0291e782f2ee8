/*
 * A Preference subclass that only passes its XML attributes to the base constructor.
 */
package zentalin.browser;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class FontPreference extends Preference
{
	public FontPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}	
}
