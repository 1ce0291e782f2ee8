/*
 * Keeps one shared instance, built on the first Instance call, that loads a typeface for each name
 * in a semicolon-separated string resource from the fonts/NonUnicode assets folder. It also holds
 * the chosen font index and color scheme. The launcher's resume sets both, and the input view
 * reads the active typeface.
 */
package zentalin.browser;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class AppContext
{
	public class Font
	{
		String name;
		
		Typeface face;
	}
	
	private ArrayList<Font> m_fonts = new ArrayList<Font> ();
	
	private int m_activeFace = 0;
	
	
	private int m_colorScheme;
	private static AppContext m_appContext = null;
	
	/**
	 * Only the first call's Context is used, to build the fonts; later Contexts are ignored.
	 */
	public static AppContext Instance(Context context)
	{
		if(m_appContext == null)
		{
			m_appContext = new AppContext(context);
		}
		return m_appContext;
	}
	
	private AppContext(Context context)
	{
		// Read the all fonts
		String listFonts = context.getString(R.string.settings_non_unicode_fonts);
		
		StringTokenizer st = new StringTokenizer(listFonts, ";");
		
		while (st.hasMoreTokens())
		{
			String fontName = st.nextToken();
			Typeface newFace = Typeface.createFromAsset(context.getAssets(), "fonts/NonUnicode/"+fontName);
			Font font = new Font();
			font.face = newFace;
			font.name = fontName;
			m_fonts.add(font);
		}
	}
	
	Typeface GetActiveTypeface()
	{
		// Throws if the stored index is outside the font list, including when the resource names
		// no fonts.
		return m_appContext.m_fonts.get(m_activeFace).face;
	}

	ArrayList<Font> GetAllFonts()
	{
		return m_appContext.m_fonts;
	}
	
	void SetActiveTypeface(int index)
	{
		m_activeFace = index;
	}
	
	int GetActiveTypefaceIndex()
	{
		return m_activeFace;
	}
	
	public void SetActiveColorScheme(int colorScheme)
	{ 
		m_colorScheme = colorScheme;
	}
	
	public int GetColorBg()
	{
		int color = 0;
		// Only schemes 0 to 3 are mapped; any other value returns 0, here and in GetColorText.
		switch(m_colorScheme)
		{
		case 0:
			color = 0xFFFFFFFF;
			break;
		case 1:
			color = 0xFF000000;
			break;
		case 2:
			color = 0xFF484848;
			break;
		case 3:
			color = 0xFF3F3F7F;
			break;
		}
		return color;
	}
	
	public int GetColorText()
	{
		int color = 0;
		switch(m_colorScheme)
		{
		case 0:
			color = 0xFF484848;
			break;
		case 1:
			color = 0xFFFFFFFF;
			break;
		case 2:
			color = 0xFFFFFFFF;
			break;
		case 3:
			color = 0xFFFFFFFF;
			break;
		}
		return color;
	}
}
