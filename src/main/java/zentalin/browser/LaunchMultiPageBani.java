/*
 * Extends the bani reader to content split into numbered pages held in t_content, one string per
 * page, with next, previous and go-to-page controls. Subclasses supply the page count through
 * GetMaxPage and fill t_content. LaunchAsaDiWar does this in its UpdateContent override after
 * calling this one, which resets scrolling and shows the 1-based page number. The current page
 * t_ang is saved and restored with the other settings, and in search mode it is replaced by the
 * intent's "ang" extra. SearchInBani scans the pages in order with a regex built from the search
 * words and records up to the configured number of matches.
 */
package zentalin.browser;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaunchMultiPageBani extends LaunchBani {
	
    private EditText m_angText;
    private TextView m_angTitle;
    private ImageButton m_btnNext;
    private ImageButton m_btnPrev;
    private ImageButton m_btnGotoPage;
    private ImageButton m_btnHome;
    private ImageButton m_btnEnd;
    private FrameLayout m_FrameLayout;
    
    /**
     * Zero-based index of the page shown; the page field displays t_ang + 1.
     */
    protected int t_ang = 0;
   
    /**
     * A null slot means that page's text has not been loaded yet.
     */
    protected String[] t_content = null;
    

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Sized from the subclass's GetMaxPage; the array never grows afterwards.
    	t_content = new String[GetMaxPage()];
    	
        m_angText = (EditText)findViewById(R.id.tv_ang);
        m_angText.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) 
		    {
		       // Focus is enabled on touch, and returning false lets the EditText handle the touch
		       // normally.
		       v.setFocusableInTouchMode(true);
		       return false;
		    }
        });
        
        m_angTitle = (TextView)findViewById(R.id.tv_ang_title);
        
        m_btnNext = (ImageButton)findViewById(R.id.btn_next_page);
        
        m_btnNext.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	// Clamped: at the last page (GetMaxPage()-1) the index stays where it is,
		            	// but the page is still redrawn.
		            	t_ang = Math.min (++t_ang, GetMaxPage()-1);
		                UpdateContent(t_ang);
		            }
	    });

        m_btnPrev = (ImageButton)findViewById(R.id.btn_previous_page);
        
        m_btnPrev.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	// Clamped at 0 in the same way.
		            	t_ang = Math.max(--t_ang, 0);
		            	UpdateContent(t_ang);
		            }
	    });
        
        m_btnGotoPage = (ImageButton)findViewById(R.id.btn_goto_page);
        
        m_btnGotoPage.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View v) {
		            	try
		            	{
		            		// The field holds a 1-based page: with 24 pages, "24" shows index 23,
		            		// while "0", "25" or non-numeric text (a NumberFormatException,
		            		// caught) leave the page unchanged.
		            		int ang = Integer.parseInt(m_angText.getText().toString());
		            	
		            		if (ang >=1 && ang <= GetMaxPage())
		            		{
		            			t_ang = ang - 1;
		            			UpdateContent(t_ang);
		            		}
		            	}
		            	catch (Exception ex)
		            	{
		            		
		            	}	
                
		            }
	    });
    }
	
	/**
	 * Page count; subclasses override it.
	 */
	int GetMaxPage()
	{
		return -1;
	}
	
	void UpdateContent(int ang)
	{
		t_scrollView.scrollTo(0, 0);
		
		m_angText.setText(Integer.toString(ang+1));
	}
	
	/**
	 * Hook for loading one page's text into t_content before SearchInBani reads it; this base
	 * version does nothing.
	 */
	void PopulateContent(int ang) {};
	
	/**
	 * Besides setting the preference key, sets the page title and limits the page field to
	 * lengthAngNumber characters.
	 */
	void SetActiveBani(String bani, String title, int lengthAngNumber)
	{
		super.SetActiveBani(bani);
		
		m_angTitle.setTypeface(AppContext.Instance(this).GetActiveTypeface());
		m_angText.setTypeface(AppContext.Instance(this).GetActiveTypeface());
		
		InputFilter[] filter = {new InputFilter.LengthFilter(lengthAngNumber)};
			
		m_angText.setFilters(filter);
		
		m_angTitle.setText(title);
	}
	
	@Override
    protected void SaveBaniSettings()
    {
    	PreferenceHelper  helper = new PreferenceHelper(this);
    	
    	PreferenceHelper.BaniSettings settings = helper.new BaniSettings();
    	
    	settings.scrollX = t_scrollView.getScrollX();
    	settings.scrollY = t_scrollView.getScrollY();
    	settings.zoom = t_zoomBar.getProgress();
    	// The page is stored alongside scroll and zoom.
    	settings.ang = t_ang;
    	
    	helper.SetBaniSettings(t_activeBani, settings);
    }
    
	@Override
    protected void RestoreBaniSettings()
    {
    	PreferenceHelper  helper = new PreferenceHelper(this);
    	
    	PreferenceHelper.BaniSettings settings = helper.GetBaniSettings(t_activeBani);
    	
    	t_zoomBar.setProgress(settings.zoom);
    	OnZoom(settings.zoom, t_zoomBar.getMax());
    	t_scrollView.scrollTo(settings.scrollX, settings.scrollY);
    	// Only t_ang is set here; onResume draws the page through UpdateContent.
    	t_ang = settings.ang;
    }
    
	@Override
    protected void onResume()
    {
		// Outside search mode, super.onResume restores t_ang from the settings before the
		// search-mode override and the redraw below.
		super.onResume();
    	
    	if (IsInSearchMode())
    	{
    		t_ang = getIntent().getExtras().getInt("ang");
    	}
    	
    	UpdateContent(t_ang);
    	
    	
    }
	
	@Override
	protected void SearchInBani(String keyText, ArrayList<String> listSearchShabad, ArrayList<Integer> listSearchAng) 
    {
    	PreferenceHelper helper = new PreferenceHelper(this);
  	
    	int searchResults = helper.GetMaxSearchResultsCount();

    	// Build pattern
    	String patternString = ".*";
    	// Each whitespace-separated word is quoted literally and joined with ".*", so "a b"
    	// becomes .*\Qa\E.*\Qb\E.* and matches those words in that order with anything between
    	// them.
    	StringTokenizer st = new StringTokenizer(keyText, " \t\r\n");
    	while(st.hasMoreTokens())
    		patternString += Pattern.quote(st.nextToken())+".*";

    	// Without DOTALL, '.' does not cross line breaks, so each match lies within one line and
    	// m.group() is that whole line.
    	Pattern pattern = Pattern.compile(patternString);
    	
    	// Stops after the last page, when the result budget reaches zero, or when the progress
    	// dialog sets Stopped.
    	for (int ang = 0; ang < this.GetMaxPage() && searchResults > 0 && !ZentalinSearchThread.Stopped; ang++)
    	{
    		this.PopulateContent(ang);
    		
    		String angContent = t_content[ang];
    		
    		// Match with pattern
    		
    		Matcher m = pattern.matcher(angContent);
    		
    		while (m.find())
	    	{
	    		// The budget drops by one per match; with a budget of 2, two matches are added, a
	    		// third takes it to -1 and breaks, and then the outer loop ends too.
	    		if (--searchResults == -1)
	    			break;
	    		
	    		// Pages are reported 1-based, in step with the shabad list.
	    		listSearchAng.add(Integer.valueOf(ang+1));
	    		listSearchShabad.add(m.group());
	    	}
    	}
    	
    	// Set whether the scan finished or was stopped, which releases the progress dialog's
    	// waiting dismiss listener.
    	ZentalinSearchThread.Acknowledment = true;
    }
}
