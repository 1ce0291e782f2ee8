/*
 * Pages the text across GetMaxPage pages, and each hundred pages comes from its own file named by
 * a string resource. PopulateContent loads a file only when the requested page's t_content slot is
 * empty. LoadSGGS then fills every page of that file at once, so later pages in the same range
 * need no reload.
 */
package zentalin.browser;

import java.util.StringTokenizer;

public class LaunchSGGS extends LaunchMultiPageBani
{

	@Override
	protected void onResume()
	{
		// Registers the text's key, title and count with the base class before the base onResume
		// runs.
		super.SetActiveBani("sggs", getString(R.string.sggs_ang_title), 4);
		super.onResume();
	}
	
	@Override
	int GetMaxPage()
	{
		return 1430;
	}

	/**
	 * @param ang index
	 */
	@Override
	void PopulateContent(int ang)
	{
		if(t_content[ang] == null)
		{
			String baniFileName = null;
			// Page indexes are zero-based, and each hundred maps to one file. The last file covers
			// 1300 to 1429. An index outside 0 to 1429 leaves the name null.
			if(ang >= 0 && ang < 100)
				baniFileName = getString(R.string.sggs_file_1);
			else if(ang >= 100 && ang < 200)
				baniFileName = getString(R.string.sggs_file_2);
			else if(ang >= 200 && ang < 300)
				baniFileName = getString(R.string.sggs_file_3); 
			else if(ang >= 300 && ang < 400)
				baniFileName = getString(R.string.sggs_file_4);
			else if(ang >= 400 && ang < 500)
				baniFileName = getString(R.string.sggs_file_5);
			else if(ang >= 500 && ang < 600)
				baniFileName = getString(R.string.sggs_file_6);	
			else if(ang >= 600 && ang < 700)
				baniFileName = getString(R.string.sggs_file_7); 
			else if(ang >= 700 && ang < 800)
				baniFileName = getString(R.string.sggs_file_8);
			else if(ang >= 800 && ang < 900)
				baniFileName = getString(R.string.sggs_file_9);
			else if(ang >= 900 && ang < 1000)
				baniFileName = getString(R.string.sggs_file_10);
			else if(ang >= 1000 && ang < 1100)
				baniFileName = getString(R.string.sggs_file_11);
			else if(ang >= 1100 && ang < 1200)
				baniFileName = getString(R.string.sggs_file_12);	
			else if(ang >= 1200 && ang < 1300)
				baniFileName = getString(R.string.sggs_file_13);
			else if(ang >= 1300 && ang < 1430)
				baniFileName = getString(R.string.sggs_file_14); 

			LoadSGGS(baniFileName, ang);
		}
	}
	
	@Override	
	void UpdateContent(int ang)
	{
		super.UpdateContent(ang);
		PopulateContent(ang);
		t_tvBani.setText(t_content[ang]);
	}
	
	void LoadSGGS(String baniFileName, int ang)
	{
		String bani = Utility.GetStringFromStream(this, baniFileName);
		
		StringTokenizer st = new StringTokenizer(bani, "#");
		try
		{
			// Gives the first page of the file, so index 437 gives 400. Indexes 1400 to 1429 live
			// in the file that starts at 1300, so they are moved back.
			int loop = ang / 100 * 100;
			if(ang >= 1400) loop = 1300;
			
			while(st.hasMoreTokens())
			{
				String content = st.nextToken().trim();
				// Empty pieces between # separators are skipped and take no page slot.
				if(content.length() > 0)
					t_content[loop++] = content;
			}
		}
		catch(Exception ex)
		{
			
		}
	}
}
