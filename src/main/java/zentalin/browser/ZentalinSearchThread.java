package zentalin.browser;

import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Runs a bani search off the UI thread and hands the results to the callback.
 */
public class ZentalinSearchThread extends Thread
{
	LaunchBani.SearchRunnable m_searchCallback;
	
	Handler m_searchHandler;
	
	LaunchBani m_baniActivity;
	
	String m_searchText;
	
	/**
	 * Shared static flags. run clears both at its start, and sets Acknowledment again only when the
	 * search fails.
	 */
	public static boolean Stopped = true;
	
	public static boolean Acknowledment = true;
	
	public ZentalinSearchThread(Handler searchHandler, LaunchBani.SearchRunnable searchCallback, LaunchBani baniActivity, String searchText)
	{
		m_searchCallback = searchCallback;
		m_searchHandler = searchHandler;
		m_baniActivity = baniActivity;
		m_searchText = searchText;
	}
	
	public void run()
	{
		try
		{
			Stopped = false;
			Acknowledment = false;
			
			ArrayList<String> listSearchShabad = new ArrayList<String>(); 
			ArrayList<Integer> listSearchAng = new ArrayList<Integer>();
					
			m_baniActivity.SearchInBani(m_searchText, listSearchShabad, listSearchAng);
			m_searchCallback.SetResults(listSearchShabad,listSearchAng);
			// The callback carrying the results runs on the handler's thread.
			m_searchHandler.post(m_searchCallback);
		}
		catch(final Exception ex)
		{
			// Releases the progress dialog's wait, and reports the error on the handler's thread.
			Acknowledment = true;
			m_searchHandler.post(new Runnable()
			{
				public void run()
				{
					Toast.makeText(m_baniActivity, ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
