/*
 * Shows Asa di War as a 24-page bani whose page texts come from one ';'-separated file, loaded
 * into t_content on first need.
 */
package zentalin.browser;

import java.util.StringTokenizer;

public class LaunchAsaDiWar extends LaunchMultiPageBani
{
	@Override
	protected void onResume() 
	{
		// Setting the key before super.onResume lets the restore done there read the "asadiwar"
		// settings.
		super.SetActiveBani("asadiwar", getString(R.string.asa_di_war_ang_title), 2);
		super.onResume();
	}
	
	@Override
	int GetMaxPage() 
	{
		return 24;
	}

	@Override
	void UpdateContent(int ang) 
	{
		super.UpdateContent(ang);
		
		if (t_content[ang]==null)
		{
			String baniFileName = getString(R.string.asa_di_war_bani_file);
			
			LoadAsaDiWar(baniFileName);
		}
		
		t_tvBani.setText(t_content[ang]);
	}
	
	void LoadAsaDiWar(String baniFileName)
	{
		String bani = Utility.GetStringFromStream(this, baniFileName);
		
		try
		{
			StringTokenizer st = new StringTokenizer(bani, ";");
			
			int loop =0;
			
			// Token i becomes page i+1, trimmed.
			while (st.hasMoreTokens())
				t_content[loop++] = st.nextToken().trim();
		}
		catch (Exception ex)
		{
			
		}
	}

}
