/*
 * Pages the text across 24 pages from one file split on semicolons. The whole file is read the
 * first time a requested page's slot is empty.
 */
package zentalin.browser;

import java.util.StringTokenizer;

public class LaunchSukhmaniSahib extends LaunchMultiPageBani
{
	@Override
	protected void onResume()
	{
		super.SetActiveBani("sukhmani", getString(R.string.sukhmani_sahib_ang_title), 2);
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
		if(t_content[ang] == null)
		{
			String baniFileName = getString(R.string.sukhmani_sahib_bani_file);
			LoadSukhmani(baniFileName);
		}
		t_tvBani.setText(t_content[ang]);
	}
	
	void LoadSukhmani(String baniFileName)
	{
		String bani = Utility.GetStringFromStream(this, baniFileName);
		
		try
		{
			StringTokenizer st = new StringTokenizer(bani, ";");
			int loop = 0;
	
			// Pieces fill slots from 0 in file order.
			while(st.hasMoreTokens())
				t_content[loop++] = st.nextToken().trim();
		}
		catch(Exception ex)
		{
			
		}
	}
}
