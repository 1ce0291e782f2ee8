/*
 * Lists search hits passed in by the launching screen, and opens the matching reader when a row is
 * tapped. The hits arrive as parallel lists of text and page numbers, together with a layout id
 * and a class name. The adapter draws each row from both lists at the same position. The click
 * handler reads the page number back from the row's own text.
 */
package zentalin.browser;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class LaunchSearchResults extends ListActivity
{
	private ArrayList<String> m_listSearchShabad = new ArrayList<String>();
	private ArrayList<Integer> m_listSearchAng = new ArrayList<Integer>();
	private String m_class;
	private int m_layoutID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_search_results);

		Intent intent = getIntent();
		// Both lists must have equal length. getCount uses the text list, while getView indexes
		// the page list at the same position.
		m_listSearchAng = intent.getIntegerArrayListExtra("anglist");
		m_listSearchShabad = intent.getStringArrayListExtra("shabadlist");
		m_layoutID = intent.getExtras().getInt("layout");
		m_class = intent.getExtras().getString("class");

		setListAdapter(new ListShabadAdapter(this));
	}
	
	private class ListShabadAdapter extends BaseAdapter implements View.OnClickListener
	{
		private Context m_context;
		
		public ListShabadAdapter(Context context)
		{
			m_context = context;
		}
		
		@Override
		public int getCount()
		{
			return m_listSearchShabad.size();
		}

		@Override
		public Object getItem(int position)
		{
			return m_listSearchShabad.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LinearLayout ll = null;
			if (convertView == null)
			{
				LayoutInflater inflate = LayoutInflater.from(m_context);
				ll = (LinearLayout) inflate.inflate(R.layout.view_search_results_row, parent, false);
			}
			else
				ll = (LinearLayout) convertView;

			TextView tvShabad = (TextView) ll.findViewById(R.id.tv_shabad);
			tvShabad.setTypeface(AppContext.Instance(m_context).GetActiveTypeface());
			tvShabad.setText(m_listSearchShabad.get(position));

			TextView tvAng = (TextView) ll.findViewById(R.id.tv_ang);
			tvAng.setTypeface(AppContext.Instance(m_context).GetActiveTypeface());
			tvAng.setText(Integer.toString(m_listSearchAng.get(position)));
			
			// The adapter itself handles the row taps.
			ll.setOnClickListener(this);
			return ll;
		}

		@Override
		public void onClick(View v)
		{
			try 
			{
				// Only taps on the row layout start a reader.
				if(v.getClass() == LinearLayout.class)
				{	
					Intent i;
					// The class name is matched by substring, "SGGS" first, then Sukhmani Sahib and
					// Asa Di War. Anything else opens Nitnem, which gets no ang.
					if(m_class.indexOf("SGGS") >= 0)
					{
						i = new Intent(m_context, LaunchSGGS.class);
						i.putExtra("multipage", true);
						// The shown page number is one-based and the reader's index is zero-based,
						// so a row reading 12 sends 11.
						i.putExtra("ang", Integer.parseInt(((TextView)v.findViewById(R.id.tv_ang)).getText().toString())-1);
					}
					else if(m_class.indexOf("SukhmaniSahib") >= 0)
					{
						i = new Intent(m_context, LaunchSukhmaniSahib.class);
						i.putExtra("multipage", true);
						i.putExtra("ang", Integer.parseInt(((TextView)v.findViewById(R.id.tv_ang)).getText().toString())-1);
					}
					else if(m_class.indexOf("AsaDiWar") >= 0)
					{
						i = new Intent(m_context, LaunchAsaDiWar.class);
						i.putExtra("multipage", true);
						i.putExtra("ang", Integer.parseInt(((TextView)v.findViewById(R.id.tv_ang)).getText().toString())-1);
					}
					else
					{
						i = new Intent(m_context, LaunchNitnem.class);
					}
					// Every target gets the layout id and the searchmode flag.
					i.putExtra("layout", m_layoutID);
					i.putExtra("searchmode", true);
					startActivity(i);
				}
			} 
			catch (Exception e) 
			{
				
			}
		}
	}
}
