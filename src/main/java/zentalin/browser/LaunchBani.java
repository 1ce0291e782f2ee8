/*
 * Base activity for reading a bani: it shows the text in a GurmukhiTextView inside a scroll view,
 * with a zoom bar, a toggleable toolbar and a Gurmukhi search dialog. The layout comes from the
 * launching intent's "layout" extra, and every view id looked up in onCreate must exist in that
 * layout. Scroll position and zoom are restored in onResume and saved in onPause under the key
 * held in t_activeBani. In search mode the search bar is hidden and nothing is saved or restored.
 * A search runs on a ZentalinSearchThread while a progress dialog is shown; SearchRunnable, handed
 * to that thread, closes the dialog and opens LaunchSearchResults when there are matches.
 */
package zentalin.browser;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class LaunchBani extends Activity implements View.OnClickListener{
	/**
	 * Upper bound on the number of characters the bani view accepts, applied as an InputFilter in
	 * onCreate.
	 */
	static final int MAX_TEXT_LENGTH = 64000;
	
	/**
	 * Whether the horizontal toolbar is visible; each tap on m_btnTool flips it.
	 */
	private boolean m_showTools = false;
	/**
	 * Layout resource id taken from the intent; it is also passed on to LaunchSearchResults as the
	 * "layout" extra.
	 */
	private int m_layoutID = 0;
	private Button m_btnTool;
    
	/**
	 * Ids for showDialog and onCreateDialog; the activity creates each managed dialog once and
	 * reuses it afterwards.
	 */
	static final int DIALOG_INPUT = 0;
	static final int DIALOG_SEARCH_PROGRESS = 1;
	
    public void onClick(View v) {
    	if (v == m_btnTool) {
    		m_showTools = !m_showTools;
    		// INVISIBLE rather than GONE keeps the toolbar's space reserved in the layout.
    		findViewById(R.id.hs_toolbar).setVisibility(m_showTools ? View.VISIBLE : View.INVISIBLE);
    	}
    }
		
	/**
	 * Carries the search results back to the activity; SetResults must supply both lists before
	 * run, because run reads the size of the shabad list.
	 */
	class SearchRunnable implements Runnable
    {
		ArrayList<Integer> m_listSearchAng;
		ArrayList<String> m_listSearchShabad;
		
		public void SetResults(ArrayList<String> listSearchShabad, ArrayList<Integer> listSearchAng)
		{
			m_listSearchAng = listSearchAng;
			m_listSearchShabad = listSearchShabad;
		}
    	
        public void run() 
        {
        	// Dismissing triggers the progress dialog's listener, which blocks until
        	// ZentalinSearchThread.Acknowledment is true. The search must acknowledge before this
        	// runs.
        	LaunchBani.this.dismissDialog(DIALOG_SEARCH_PROGRESS);
        		
        	// With no matches, only the progress dialog is closed. Otherwise the results and the
        	// origin are sent to LaunchSearchResults, where entry i of anglist is the page of
        	// entry i of shabadlist.
        	if (m_listSearchShabad.size()>0)
    		{
    			Intent intent = new Intent(LaunchBani.this, LaunchSearchResults.class);
    			 
    	    	intent.putStringArrayListExtra("shabadlist", m_listSearchShabad);
    	    	intent.putIntegerArrayListExtra("anglist", m_listSearchAng);
    	    	// Class.toString gives "class " followed by the full class name, so this names the
    	    	// subclass actually running, e.g. "class zentalin.browser.LaunchAsaDiWar".
    	    	String className = LaunchBani.this.getClass().toString();
    	    	intent.putExtra("class", className);
    	    	intent.putExtra("layout", m_layoutID);
    	    	
    			LaunchBani.this.startActivity(intent);
    		}
        }
    }
	
	/**
	 * Key under which PreferenceHelper stores this bani's scroll and zoom; subclasses set it
	 * through SetActiveBani before onResume restores the settings.
	 */
	protected String t_activeBani = new String();
	
	protected GurmukhiTextView t_tvBani;
    protected ScrollView t_scrollView;
    protected SeekBar t_zoomBar;
    
    private TextView m_tvBaniTitle;
    private ImageButton m_searchBtn;
    private boolean m_searchMode = false;
    private View m_searchParent;
    
    private float m_sizeTextOrig;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        Bundle extras = getIntent().getExtras();
        
        // The intent must carry extras with a "layout" id; otherwise getExtras returns null and
        // this line throws.
        m_layoutID = extras.getInt("layout");
        
        setContentView(m_layoutID);
        
        InputFilter[] filter = {new InputFilter.LengthFilter(MAX_TEXT_LENGTH)};
        
        t_tvBani = (GurmukhiTextView)findViewById(R.id.tv_bani);
        t_tvBani.setBackgroundColor(AppContext.Instance(this).GetColorBg());
        t_tvBani.setTextColor(AppContext.Instance(this).GetColorText());
        t_tvBani.setFilters(filter);
        
        t_zoomBar = (SeekBar)findViewById(R.id.seek_zoom);
        t_scrollView = (ScrollView)findViewById(R.id.scroll_bani);
                
        m_searchBtn = (ImageButton)findViewById(R.id.btn_search);
        m_searchParent = findViewById(R.id.ll_search);
        // Search mode comes from the launching intent, and onPause and onResume use it to decide
        // whether settings are saved and restored.
        m_searchMode = getIntent().getExtras().getBoolean("searchmode", false);
                
        m_btnTool = (Button)findViewById(R.id.btn_tool);
        
        t_tvBani.setOnLongClickListener(new View.OnLongClickListener() {
			// The first long press hides the tool button and the next one shows it again.
			private boolean m_toolHidden = false;
	
			public boolean onLongClick(View v) {
				m_btnTool.setVisibility(m_toolHidden ? View.VISIBLE : View.GONE );
				m_toolHidden = !m_toolHidden;
				return true;
			}
		});
        
        m_searchBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		showDialog(DIALOG_INPUT);
        	}
        });
        
		m_btnTool.setOnClickListener(this);
		
        t_zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Zoom is applied only when the finger is lifted, not on every progress change.
				OnZoom(seekBar.getProgress(),seekBar.getMax());
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {}
		});
        
        // Captured before any zoom is applied, so OnZoom always scales from the layout's original
        // size and never compounds.
        m_sizeTextOrig = t_tvBani.getTextSize();
        t_tvBani.setTypeface(AppContext.Instance(this).GetActiveTypeface());
	}
    
    /**
     * showDialog calls this once per id; an unknown id returns null.
     */
    protected Dialog onCreateDialog(int id) 
    {
    	Dialog d = null;
    	switch (id)
    	{
    		case DIALOG_INPUT:
    			d = CreateInputDialog();
    			break;
    			
    		case DIALOG_SEARCH_PROGRESS:
    			d = CreateSearchProgressDialog();
    			break;
    	}
    	
    	return d;
    }
    
    protected void SetActiveBani(String bani)
    {
    	t_activeBani = bani;
    }
    
    /**
     * This base version saves scroll and zoom only; LaunchMultiPageBani overrides it to add the
     * page.
     */
    protected void SaveBaniSettings()
    {
    	PreferenceHelper  helper = new PreferenceHelper(this);
    	
    	PreferenceHelper.BaniSettings settings = helper.new BaniSettings();
    	
    	settings.scrollX = t_scrollView.getScrollX();
    	settings.scrollY = t_scrollView.getScrollY();
    	settings.zoom = t_zoomBar.getProgress();
    	
    	helper.SetBaniSettings(t_activeBani, settings);
    }
    
    /**
     * OnZoom is called explicitly because setProgress only reaches the empty onProgressChanged,
     * and the listener applies zoom only in onStopTrackingTouch.
     */
    protected void RestoreBaniSettings()
    {
    	PreferenceHelper  helper = new PreferenceHelper(this);
    	
    	PreferenceHelper.BaniSettings settings = helper.GetBaniSettings(t_activeBani);
    	
    	t_zoomBar.setProgress(settings.zoom);
    	OnZoom(settings.zoom, t_zoomBar.getMax());
    	t_scrollView.scrollTo(settings.scrollX, settings.scrollY);
    }
    
    protected boolean IsInSearchMode()
    {
    	return m_searchMode;
    }
    
    @Override
	protected void onPause()
	{
    	super.onPause();
    	
    	// In search mode the view shows a search hit, so its position is not written over the
    	// reader's saved place.
    	if (!IsInSearchMode())
    		SaveBaniSettings();
	}
    
    @Override
	protected void onResume()
	{
		super.onResume();
		
		if (IsInSearchMode())
			m_searchParent.setVisibility(View.GONE);
		else
		{
			m_searchParent.setVisibility(View.VISIBLE);
			
			RestoreBaniSettings();
		}
	}
    
    /**
     * Hook for subclasses; this base version adds nothing to either list.
     */
    protected void SearchInBani(String keyText, ArrayList<String> listSearchShabad, ArrayList<Integer> listSearchAng) {}
    
    private Dialog CreateInputDialog()
    {
    	Dialog inputDlg = new Dialog(this);
    	
		inputDlg.setContentView(R.layout.view_gurmukhi_input_dlg);
		
		EditText runningWordView = (EditText)inputDlg.findViewById(R.id.edit_running_word);
		runningWordView.setTypeface(AppContext.Instance(this).GetActiveTypeface());
		
		HorizontalScrollView scrollHint = (HorizontalScrollView)inputDlg.findViewById(R.id.sv_hint);
		
		LinearLayout llParent = (LinearLayout)inputDlg.findViewById(R.id.ll_inputview);
		llParent.addView(new GurmukhiInputView(this, runningWordView, scrollHint, inputDlg), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Set the dialog title
		inputDlg.setTitle("Gurmukhi Input");
		
		inputDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
		
		public void onDismiss(DialogInterface dialog) 
		{	
			Dialog inputDlg = (Dialog)dialog;
			
			EditText runningWordView = (EditText)inputDlg.findViewById(R.id.edit_running_word);
			
			// A search starts only when the input field has a tag and non-empty text; otherwise
			// closing the dialog simply discards the input.
			if (runningWordView.getTag()!=null && runningWordView.getText().length() > 0)
			{
				try
				{	
					// Created on the thread running this listener, the Handler is bound to that
					// thread's looper, which gives the search thread a way to run SearchRunnable
					// there.
					Handler searchCallbackHandler = new Handler();
				
					SearchRunnable runSearchCallback = new SearchRunnable();
			
					ZentalinSearchThread searchThread = new ZentalinSearchThread(searchCallbackHandler, runSearchCallback, LaunchBani.this, runningWordView.getText().toString());
        		
					searchThread.start();
        		
					// The progress dialog is shown after the thread starts, and dismissing it
					// stops the search.
					LaunchBani.this.showDialog(LaunchBani.DIALOG_SEARCH_PROGRESS);
						
				}
        		catch (Exception exce)
				{
        			Toast.makeText(LaunchBani.this, exce.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		});
		
		return inputDlg;
    }
    
    private Dialog CreateSearchProgressDialog()
    {
		ProgressDialog dialog = new ProgressDialog(this);
				
		dialog.setMessage("Searching ...");
		dialog.setIndeterminate(true);
		// Being cancelable, the dialog closes on Back, which sets Stopped and ends the search
		// early.
		dialog.setCancelable(true);
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		
			public void onDismiss(DialogInterface dialog) {
				// Stopped ends the page loop in SearchInBani, which then sets Acknowledment; this
				// listener polls every 100 ms until that happens and blocks the UI thread while it
				// waits.
				ZentalinSearchThread.Stopped = true;
				while (!ZentalinSearchThread.Acknowledment)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}	
			}
		});
		
		return dialog;
    }
    
    protected void OnZoom(int progress, int max)
    {
		// The scale runs from 0.51 at progress 0 to 5.51 at max; e.g. progress 50 of 100 gives
		// 0.51 + 2.5 = 3.01 times the original size, set in pixels.
		t_tvBani.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_sizeTextOrig * (0.51f + ((float)5*progress)/max));
    }
}
