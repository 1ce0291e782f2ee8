/*
 * Start screen: onCreate binds seven layout buttons to one click handler, which starts a different
 * activity for each and passes a layout id as the "layout" extra to four of them. On resume it
 * loads the saved font index and color scheme into the shared AppContext, and on pause it saves
 * the font index back.
 */
package zentalin.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ZentalinLauncher extends Activity implements View.OnClickListener
{
	private Button m_btnNitnaim;
	
	private Button m_btnAmritKirtan;
	
	private Button m_btnHelp;
	
	private Button m_btnSettings;
	
	private Button m_btnSGGS;
	
	private Button m_btnSukhmaniSahib;
	
	private Button m_btnAsaDiWar;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zentalin_launcher);
        
        m_btnNitnaim = (Button)findViewById(R.id.btn_nitnaim);
        m_btnAmritKirtan = (Button)findViewById(R.id.btn_amrit_kirtan);
        m_btnHelp = (Button)findViewById(R.id.btn_about);
        m_btnSettings = (Button)findViewById(R.id.btn_settings);
        m_btnSGGS = (Button)findViewById(R.id.btn_sggs);
        m_btnSukhmaniSahib = (Button)findViewById(R.id.btn_sukhmani);
        m_btnAsaDiWar = (Button)findViewById(R.id.btn_asa_di_war);
        
        m_btnNitnaim.setOnClickListener(this);
        m_btnAmritKirtan.setOnClickListener(this);
        m_btnHelp.setOnClickListener(this);
        m_btnSettings.setOnClickListener(this);
        m_btnSGGS.setOnClickListener(this);
        m_btnSukhmaniSahib.setOnClickListener(this);
        m_btnAsaDiWar.setOnClickListener(this);
    }

	public void onClick(View v) {
		
		// Buttons are matched by identity with the fields set in onCreate; a view matching none
		// does nothing.
		if(v == m_btnNitnaim)
		{
			Intent intent = new Intent(this, LaunchNitnem.class);
			// Nitnem gets the plain bani layout while SGGS, Sukhmani Sahib and Asa Di War get the
			// paged one; the other three get no extra.
			intent.putExtra("layout", R.layout.view_bani_default);
			startActivity(intent);
		}
		else if(v == m_btnAmritKirtan)
        {
           Intent intent = new Intent(this, LaunchAmritKirtan.class);
           startActivity(intent);
        }
        else if(v == m_btnHelp)
        {   
        	Intent intent = new Intent(this, LaunchHelp.class);
            startActivity(intent);
        }
        else if(v == m_btnSettings)
        {       
	        Intent intent = new Intent(this, LaunchSettings.class);
	        startActivity(intent);
        }
		else if(v == m_btnSGGS)
		{
			Intent intent = new Intent(this, LaunchSGGS.class);
			intent.putExtra("layout", R.layout.view_paged_bani_default);
			startActivity(intent);
		}
		else if(v == m_btnSukhmaniSahib)
		{
			Intent intent = new Intent(this, LaunchSukhmaniSahib.class);
			intent.putExtra("layout", R.layout.view_paged_bani_default);
			startActivity(intent);
		}
		else if(v == m_btnAsaDiWar )
		{
			Intent intent = new Intent(this, LaunchAsaDiWar.class);
			intent.putExtra("layout", R.layout.view_paged_bani_default);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		PreferenceHelper helper = new PreferenceHelper(this);
		
		// The stored font index must lie within the loaded font list, since GetActiveTypeface
		// indexes it directly.
		AppContext.Instance(this).SetActiveTypeface(helper.GetActiveFontIndex());
		AppContext.Instance(this).SetActiveColorScheme(helper.GetActiveColorScheme());
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		PreferenceHelper helper = new PreferenceHelper(this);
		
		// Only the font index is written back; the color scheme is read on resume but never saved
		// here.
		helper.SetActiveFontIndex(AppContext.Instance(this).GetActiveTypefaceIndex());
	}
}
