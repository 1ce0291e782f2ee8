/*
 * Shows one of a fixed set of texts read from files named in string resources, lets the reader
 * switch text through a list dialog, and searches the shown text. The selected index lives both in
 * m_selectedBani and in shared preferences. onCreate and onResume read it, onPause writes it, and
 * ShowBani turns it into a title and body. Picking a row in the dialog sets the index and
 * dismisses the dialog, and the dialog's dismiss listener then calls ShowBani.
 */
package zentalin.browser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaunchNitnem extends LaunchBani
{
	/**
	 * File-name resource ids. Entry i holds the text whose title is entry i of m_banis, so both
	 * arrays must keep the same order and length.
	 */
	private int m_baniFiles[];
	private int m_banis[];

	/**
	 * Index into both arrays. It is set from preferences and by the dialog's list, and saved on
	 * pause.
	 */
	int m_selectedBani = 0;
	static final int DIALOG_CHOOSE_BANI = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		m_baniFiles = new int[]{
				R.string.nitnem_japji_bani_file,
				R.string.nitnem_shabad_hajare_file,
				R.string.nitnem_jaap_bani_file,
				R.string.nitnem_tva_prasad_bani_file,
				R.string.nitnem_chaupai_bani_file,
				R.string.nitnem_anand_bani_file,
				R.string.nitnem_rehras_bani_file,
				R.string.nitnem_ardass_file,
				R.string.nitnem_sohela_file,
				R.string.nitnem_baramah_file
		};

		m_banis = new int[]{
				R.string.nitnem_japji_name,
				R.string.nitnem_shabad_hajare_name,
				R.string.nitnem_jaap_name,
				R.string.nitnem_tvaprasad_name,
				R.string.nitnem_chaupai_name,
				R.string.nitnem_anand_name,
				R.string.nitnem_rehras_name,
				R.string.nitnem_ardass_name,
				R.string.nitnem_sohela_name,
				R.string.nitnem_baramah_name
		};

		PreferenceHelper helper = new PreferenceHelper(this);
		m_selectedBani = helper.GetLastReadNitnaimBani();
		ShowBani();
	}
	
	void ShowBani()
	{
		// Only a non-negative index is shown. The value must also be below the array length, since
		// it indexes both arrays.
		if(m_selectedBani >= 0)
		{
			TextView tvBaniTitle = (TextView)findViewById(R.id.tv_bani_title);
			tvBaniTitle.setTypeface(AppContext.Instance(this).GetActiveTypeface()); 
			tvBaniTitle.setText(getString(m_banis[m_selectedBani]));
			
			// The shown title becomes the active name in the base class. RestoreBaniSettings runs
			// later, after the body text is in place.
			super.SetActiveBani(tvBaniTitle.getText().toString());

			String file = getString(m_baniFiles[m_selectedBani]);
			
			String bani = Utility.GetStringFromStream(this, file);
			t_tvBani.setText(bani);
			
			RestoreBaniSettings();
		}
	}
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_nitnem, menu);
		return super.onCreateOptionsMenu(menu); 
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch(id)
		{
		case DIALOG_CHOOSE_BANI:
			{
				// Settings for the current text are saved before the list opens, because picking
				// another text replaces the body.
				SaveBaniSettings();
				
				dialog = new Dialog(this);
				ListView listBani = new ListView(this);
				dialog.setContentView(listBani, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				listBani.setAdapter(new BaniListAdapter());
				
				dialog.setTitle("Choose Bani");
				// Any dismissal, from a pick or from backing out, reloads the text for
				// m_selectedBani.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						ShowBani();
					}
				});				
			}
			break;
			default:
				dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch(item.getItemId())
		{
			case R.id.choose_bani:
			{
				showDialog(DIALOG_CHOOSE_BANI);
			}
			break;
		default:
			break;
		}
		
		// Every item, handled here or not, is also passed to the base class.
		return super.onOptionsItemSelected(item); 
	}
	
	@Override
	protected void onPause()
	{
		PreferenceHelper helper = new PreferenceHelper(this);
		helper.SetLastReadNitnaimBani(m_selectedBani);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		PreferenceHelper helper = new PreferenceHelper(this);
		int selectedBani = helper.GetLastReadNitnaimBani();
		// Reloads only when the stored index differs from the one in memory; otherwise the shown
		// text and its position are kept.
		if(m_selectedBani != selectedBani)
		{
			m_selectedBani = selectedBani;
			ShowBani();
		}
		super.onResume();
	}

	private class BaniListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return m_banis.length;
		}

		@Override
		public Object getItem(int position)
		{
			return m_banis[position];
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
				LayoutInflater inflate = LayoutInflater.from(LaunchNitnem.this);
				ll = (LinearLayout) inflate.inflate(R.layout.view_bani_nitnem_choose_row, parent, false);
			}
			else
				ll = (LinearLayout) convertView;

			RadioButton rdBani = (RadioButton) ll.findViewById(R.id.rd_bani);
			rdBani.setTypeface(AppContext.Instance(LaunchNitnem.this).GetActiveTypeface());
			// The row position travels as a string tag, which the click handler parses back into
			// the index.
			rdBani.setTag(Integer.toString(position));
			rdBani.setText(getString(m_banis[position]));
			rdBani.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_selectedBani = Integer.parseInt((String)v.getTag());
					((RadioButton)v).setChecked(false);
					LaunchNitnem.this.dismissDialog(DIALOG_CHOOSE_BANI);
				}
			});
			return ll;
		}
	}

	@Override
	protected void SearchInBani(String keyText, ArrayList<String> listSearchShabad, ArrayList<Integer>listSearchAng)
	{
		PreferenceHelper helper = new PreferenceHelper(this);
		int searchResults = helper.GetMaxSearchResultsCount();
		
		// Builds .*w1.*w2.* from the whitespace-separated words, each quoted so regex characters
		// match literally; "ek onkar" becomes .*\Qek\E.*\Qonkar\E.*. Because . does not match line
		// breaks by default, each match is one line that holds all the words in that order.
		String patternString = ".*";
		StringTokenizer st = new StringTokenizer(keyText, " \t\r\n");
		while(st.hasMoreTokens())
		{
			 String word = st.nextToken();
			 patternString += Pattern.quote(word) + ".*";
		}
		
		Pattern pattern = Pattern.compile(patternString);
		String angContent = t_tvBani.getText().toString();
		Matcher m = pattern.matcher(angContent);
		while(m.find())
		{
			// The pre-decrement caps the count. With the default limit of 15, matches one to
			// fifteen are kept, and the sixteenth brings the counter to -1 and stops the loop. A
			// limit of 0 keeps none.
			if(--searchResults == -1)
				break;
			
			// This text is not paged, so every result is recorded against page 1.
			listSearchAng.add(1);
			listSearchShabad.add(m.group());
		}
	 }	
}
