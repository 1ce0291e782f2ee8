/*
 * Lets the user pick a font, a search-result limit and one of four colour schemes, starting from
 * the current values in PreferenceHelper and AppContext. The Apply button writes each choice to
 * preferences, pushes the font and colour to AppContext, and closes the screen. If any step
 * throws, a toast is shown instead.
 */
package zentalin.browser;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

public class LaunchSettings extends Activity implements View.OnClickListener
{
	RadioButton m_rdBtnColor1;
	RadioButton m_rdBtnColor2;
	RadioButton m_rdBtnColor3;
	RadioButton m_rdBtnColor4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_settings);
		
		RadioGroup radioGrpFonts = (RadioGroup)findViewById(R.id.rdgp_fonts);
		
		PreferenceHelper helper = new PreferenceHelper(this);
		
		ArrayList<AppContext.Font> listFonts = AppContext.Instance(this).GetAllFonts();
		// Adds one radio button per font in GetAllFonts order. A child's index in the group is
		// therefore the font index read back on Apply.
		for(int font = 0; font < listFonts.size(); font++)
		{
			RadioButton rdFont = new RadioButton(this);
			rdFont.setTypeface(listFonts.get(font).face);
			rdFont.setText(getString(R.string.settings_font_text));
			rdFont.setTextSize(30);
			radioGrpFonts.addView(rdFont, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			
			rdFont.setChecked(font == AppContext.Instance(this).GetActiveTypefaceIndex());
		}

		EditText edResultsCount = (EditText)findViewById(R.id.et_searchresultcount);
		edResultsCount.setOnTouchListener(new View.OnTouchListener() 
		{
			// The first touch makes the field focusable in touch mode. Returning false lets the
			// touch be handled as usual.
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				v.setFocusableInTouchMode(true);
				return false;
			}
		});
		edResultsCount.setText(Integer.toString(helper.GetMaxSearchResultsCount()));
		
		findViewById(R.id.btn_apply).setOnClickListener(this);
		
		m_rdBtnColor1 = ((RadioButton)findViewById(R.id.rdbtn_color_1));
		m_rdBtnColor2 = ((RadioButton)findViewById(R.id.rdbtn_color_2));
		m_rdBtnColor3 = ((RadioButton)findViewById(R.id.rdbtn_color_3));
		m_rdBtnColor4 = ((RadioButton)findViewById(R.id.rdbtn_color_4));
		
		m_rdBtnColor1.setOnClickListener(this);
		m_rdBtnColor2.setOnClickListener(this);
		m_rdBtnColor3.setOnClickListener(this);
		m_rdBtnColor4.setOnClickListener(this);
		
		// A stored value outside 0 to 3 leaves all four buttons unchecked.
		switch(helper.GetActiveColorScheme())
		{
			case 0:
				m_rdBtnColor1.setChecked(true);
				break;
			case 1:
				m_rdBtnColor2.setChecked(true);
				break;
			case 2:
				m_rdBtnColor3.setChecked(true);
				break;
			case 3:
				m_rdBtnColor4.setChecked(true);
				break;
		}
	}

	@Override
	public void onClick(View view) 
	{
		try 
		{
			// The four colour buttons are wired one by one rather than grouped. This block keeps
			// only the tapped one checked by clearing the other three.
			if(view == m_rdBtnColor1 || view == m_rdBtnColor2 || view == m_rdBtnColor3 || view == m_rdBtnColor4)
			{
				if(view != m_rdBtnColor1)
					m_rdBtnColor1.setChecked(false);
				
				if(view != m_rdBtnColor2)
					m_rdBtnColor2.setChecked(false);
				
				if(view != m_rdBtnColor3)
					m_rdBtnColor3.setChecked(false);
				
				if(view != m_rdBtnColor4)
					m_rdBtnColor4.setChecked(false);
			}
			
			// This is an exact class check. The colour radio buttons also reach this handler, and
			// they are not of class Button.
			if(view.getClass() == Button.class)
		    {
	    		PreferenceHelper helper = new PreferenceHelper(this);
		
	    		RadioGroup radioGrpFonts = (RadioGroup)findViewById(R.id.rdgp_fonts);
	    		
	    		// The first checked child wins. If none is checked, the font is left unchanged.
	    		for(int font = 0; font < radioGrpFonts.getChildCount(); font++)
	    		{
	    			RadioButton rdFont = (RadioButton)radioGrpFonts.getChildAt(font);
	    			if(rdFont.isChecked())
	    			{
	    				AppContext.Instance(this).SetActiveTypeface(font);
	    				helper.SetActiveFontIndex(font);
						break;
	    			}
	    		}
		            
				EditText edResultsCount = (EditText)findViewById(R.id.et_searchresultcount);
	    		// Empty or non-numeric text throws here and lands in the toast. The font choice
	    		// has already been stored by then, and the screen stays open.
	    		helper.SetMaxSearchResultsCount(Integer.parseInt(edResultsCount.getText().toString()));
	    		
	    		// Falls back to 0 if no colour button is checked.
	    		int colorScheme = 0;
	    		if(m_rdBtnColor1.isChecked())
	    		{
	    			colorScheme = 0;
	    		}
	    		else if(m_rdBtnColor2.isChecked())
    			{
	    			colorScheme = 1;
    			}
	    		else if(m_rdBtnColor3.isChecked())
    			{
	    			colorScheme = 2;
    			}
	    		else if(m_rdBtnColor4.isChecked())
    			{
	    			colorScheme = 3;
    			}
	    		
	    		helper.SetActiveColorScheme(colorScheme);
	    		AppContext.Instance(this).SetActiveColorScheme(colorScheme);
	    		
	    		finish();
		    }
		} 
		catch (Exception e) 
		{
			Toast.makeText(this, "Some Wiered Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
