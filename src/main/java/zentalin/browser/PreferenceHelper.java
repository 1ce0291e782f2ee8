/*
 * Reads and writes reader settings in one private SharedPreferences file, which each call opens
 * afresh. Per-text settings use keys made of the text's key followed by the field name, while the
 * other values use fixed keys. Each setter commits at once, so a value written by one screen is
 * visible to the next read.
 */
package zentalin.browser;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

public class PreferenceHelper
{
	static final String PREF_BANI_COMMON = "PREF_BANI_COMMON";
	static final String FIELD_LAST_READ_NITNAIM_BANI = "LastReadBani";
	static final String FIELD_ACTIVE_FONT_INDEX = "ActiveFont";
	static final String FIELD_MAX_SEARCH_RESULTS_COUNT = "MaxSearchResultsCount";
	static final String FIELD_COLOR_INDEX = "ColorIndex";
	
	/**
	 * Any ContextWrapper, such as an Activity, supplies the preferences.
	 */
	ContextWrapper m_contextWrapper;
	
	PreferenceHelper(ContextWrapper contextWrapper)
	{
		m_contextWrapper = contextWrapper;
	}

	/**
	 * This is an inner class, so each instance is tied to a PreferenceHelper. GetBaniSettings
	 * creates them.
	 */
	public class BaniSettings
	{
		int ang = 0;
		int zoom = 0;
		int scrollY = 0;
		int scrollX = 0;  
	}
	
	public BaniSettings GetBaniSettings(String bani)
	{
		// All values share one preferences file.
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE); 
		BaniSettings settings = new BaniSettings();

		// Keys are the text key plus the field name, so for "sggs" the page is stored under
		// "sggsang". Missing values read as 0.
		settings.scrollX = preferences.getInt(bani + "scrollX", 0);
		settings.scrollY = preferences.getInt(bani + "scrollY", 0);
		settings.zoom = preferences.getInt(bani + "zoom", 0);
		settings.ang = preferences.getInt(bani + "ang", 0);

		return settings;
	}
	
	public void SetBaniSettings(String bani, BaniSettings settings)
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putInt(bani + "scrollX", settings.scrollX);
		editor.putInt(bani + "scrollY", settings.scrollY);
		editor.putInt(bani + "zoom", settings.zoom);
		editor.putInt(bani + "ang", settings.ang);

		// commit writes synchronously, and its success result is not used.
		editor.commit();
	}
	
	public int GetLastReadNitnaimBani()
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE); 
		// Defaults to the first entry, index 0.
		return preferences.getInt(FIELD_LAST_READ_NITNAIM_BANI, 0);
	}
	
	public void SetLastReadNitnaimBani(int index)
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(FIELD_LAST_READ_NITNAIM_BANI, index);
		editor.commit();		
	}
	
	public int GetActiveFontIndex()
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE);
		return preferences.getInt(FIELD_ACTIVE_FONT_INDEX, 0);
	}

	public void SetActiveFontIndex(int index)
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(FIELD_ACTIVE_FONT_INDEX, index);
		editor.commit();		
	}

	public void SetMaxSearchResultsCount(int count)
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(FIELD_MAX_SEARCH_RESULTS_COUNT, count);
		editor.commit();		
	}
	
	public int GetMaxSearchResultsCount()
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE);
		// Defaults to 15 results when never set.
		return preferences.getInt(FIELD_MAX_SEARCH_RESULTS_COUNT, 15);
	}	
	
	public void SetActiveColorScheme(int colorSchemeIndex)
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(FIELD_COLOR_INDEX, colorSchemeIndex);
		editor.commit();			
	}
	
	public int GetActiveColorScheme()
	{
		SharedPreferences preferences = m_contextWrapper.getSharedPreferences(PREF_BANI_COMMON, Context.MODE_PRIVATE);
		// Defaults to scheme 0.
		return preferences.getInt(FIELD_COLOR_INDEX, 0);
	}
}
