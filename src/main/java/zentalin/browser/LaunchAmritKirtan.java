/*
 * Builds a list of shabad entries from three parallel text resources and shows each entry as a row
 * of the activity's list. In onCreate the index, shabad and ang texts are split in lockstep: first
 * into ';'-separated groups, then into newline-separated lines. The lines at the same position in
 * each text are combined into one ShabadEntry and appended to m_listShabad. The inner
 * ListShabadAdapter reads that list straight from the enclosing activity, so the list must be
 * complete before setListAdapter is called at the end of onCreate.
 */
package zentalin.browser;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class LaunchAmritKirtan extends ListActivity {
	
	/**
	 * Holds one row's text; each field is the trimmed line from the matching file at the same
	 * group and line position.
	 */
	private class ShabadEntry {
		String ang;
		String shabad;
		String raag;
		String index;
	}
	
	/**
	 * Filled once in onCreate and read by position from ListShabadAdapter, so adapter positions
	 * are indices into this list.
	 */
	ArrayList<ShabadEntry> m_listShabad = new ArrayList<ShabadEntry>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_amrit_kirtan);
		
		String indexes_all = Utility.GetStringFromStream(this, getString(R.string.amrit_kirtan_index_file));
		
		String shabad_info_all = Utility.GetStringFromStream(this, getString(R.string.amrit_kirtan_shabad_file));
		
		String ang_info_all = Utility.GetStringFromStream(this, getString(R.string.amrit_kirtan_shabad_ang_info_file));
		
		StringTokenizer tokenizer_indexes_all = new StringTokenizer(indexes_all, ";");
		StringTokenizer tokenizer_shabad_all = new StringTokenizer(shabad_info_all, ";");
		StringTokenizer tokenizer_ang_info_all = new StringTokenizer(ang_info_all, ";");
		
		try
		{
			// Groups are consumed in lockstep, and the loop ends as soon as any text runs out, so
			// extra groups in a longer text are ignored.
			while (tokenizer_indexes_all.hasMoreTokens() && tokenizer_shabad_all.hasMoreTokens() && tokenizer_ang_info_all.hasMoreTokens())
			{
				String index = tokenizer_indexes_all.nextToken();
				String shabad = tokenizer_shabad_all.nextToken();
				String ang = tokenizer_ang_info_all.nextToken();
				
				// StringTokenizer skips empty tokens, so blank lines are not counted when lines
				// are paired; for example, index group "1\n2" with shabad group "a\n\nb\nc" yields
				// two entries, (1,a) and (2,b), and "c" is dropped.
				StringTokenizer tokenizer_indexes = new StringTokenizer(index, "\n");
				StringTokenizer tokenizer_shabad = new StringTokenizer(shabad, "\n");
				StringTokenizer tokenizer_ang_info = new StringTokenizer(ang, "\n");
				
				while (tokenizer_indexes.hasMoreTokens() && tokenizer_shabad.hasMoreTokens() && tokenizer_ang_info.hasMoreTokens())
				{
					ShabadEntry shabadEntry = new ShabadEntry();
					
					String index_shabad = tokenizer_indexes.nextToken();
					String shabad_text = tokenizer_shabad.nextToken();
					String ang_shabad = tokenizer_ang_info.nextToken();
					
					shabadEntry.shabad = shabad_text.trim();
					shabadEntry.ang = ang_shabad.trim();
					shabadEntry.index = index_shabad.trim();
					
					m_listShabad.add(shabadEntry);
				}
			}
		}
		catch (Exception ex)
		{
			
		}
		
		setListAdapter(new ListShabadAdapter(this));
	}
	
	/**
	 * Adapts m_listShabad for the ListView, with one row per entry and the item id equal to the
	 * position.
	 */
	private class ListShabadAdapter extends BaseAdapter
    {
    	private Context m_context;
    	
    	public ListShabadAdapter(Context context)
    	{
    		m_context = context;
    	}
    	
    	public int getCount() {return m_listShabad.size();}
		
		public Object getItem(int position){return m_listShabad.get(position);}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView (int position, View convertView, ViewGroup parent)
		{
			LinearLayout ll = null; 
			// A recycled row is reused, and only its texts, typefaces and click handler are
			// rebound; otherwise a new row is inflated with attachToRoot false, because the
			// ListView adds the row itself.
			if (convertView == null)
			{
		        LayoutInflater inflater = LayoutInflater.from(m_context);
		        ll = (LinearLayout)inflater.inflate(R.layout.view_amrit_kirtan_list_row, parent, false);
			}
			else
				ll = (LinearLayout)convertView;
			
			ShabadEntry shabadEntry = m_listShabad.get(position);
			
			TextView tvShabad = (TextView)ll.findViewById(R.id.tv_shabad);
			// The typeface is fetched from AppContext on every bind, so each row uses whatever
			// typeface is active at that moment.
			tvShabad.setTypeface(AppContext.Instance(m_context).GetActiveTypeface());
			tvShabad.setText(shabadEntry.shabad);
			
			TextView tvAng = (TextView)ll.findViewById(R.id.tv_ang);
			tvAng.setTypeface(AppContext.Instance(m_context).GetActiveTypeface());
			tvAng.setText(shabadEntry.ang);
			
			TextView tvIndex = (TextView)ll.findViewById(R.id.tv_index);
			tvIndex.setTypeface(AppContext.Instance(m_context).GetActiveTypeface());
			tvIndex.setText(shabadEntry.index);
			
			TextView tvRaag = (TextView)ll.findViewById(R.id.tv_raag);
			tvRaag.setTypeface(AppContext.Instance(m_context).GetActiveTypeface());
			tvRaag.setText(shabadEntry.raag);
			
			// A new listener is set on every bind; it reads the shabad text from the clicked row
			// itself, so the toast matches that row even after recycling.
			ll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TextView tvv = (TextView)v.findViewById(R.id.tv_shabad);
					Toast.makeText(m_context, tvv.getText(), Toast.LENGTH_SHORT).show();
				}
			});
			return ll;
		}
    }
	
}
