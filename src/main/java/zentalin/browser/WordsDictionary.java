/*
 * Shows an on-screen list of every word in a bundled word-list asset. When the activity is created
 * it attaches an inner adapter whose constructor loads the asset text through the shared asset
 * reader, splits it into words and loads a font from assets. The list view then asks the adapter
 * for counts and rows, and each row is drawn with that font.
 */
package zentalin.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class WordsDictionary extends Activity {
	private ListView m_listWords;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_view);
        m_listWords= (ListView)findViewById(R.id.list_dictionary_words);
        // The adapter does all its asset loading in its constructor, so the word list and font are
        // ready before the list first asks for rows.
        m_listWords.setAdapter(new WordsDictionaryAdaptor(this));
        m_listWords.setTextFilterEnabled(true);
     
    }
	
	private class WordsDictionaryAdaptor	extends BaseAdapter
	{
		private List<String> m_allWords; 
		private Typeface m_face;
		Context m_context;
		
		
		public WordsDictionaryAdaptor(Context context) {
			try {

		
				m_context = context;
				
				InputStream in = getAssets().open("sggsji/all_words.txt");
				// The words are read from that asset, the word list.
				String allWords = Utility.GetStringFromStream(context, "sggsji/all_words.txt");
				in.close();
				
				m_allWords = new ArrayList<String>();
				// White space splits words; runs of it give no empty tokens.
				StringTokenizer st = new StringTokenizer(allWords, " \t\r\n");
				while (st.hasMoreTokens()){
					String word = st.nextToken();
					m_allWords.add(word);
				}
				
				m_face = Typeface.createFromAsset(getAssets(), "fonts/AnmolUni.ttf");
			
			} catch (IOException e) {
		
				e.printStackTrace();
			
			}
		}
		
		
		public int getCount() {
			
		
			return m_allWords.size();
		
		}

	
		public Object getItem(int position) {
			
		
			return m_allWords.get(position);
		
		}

		
		/**
		 * Item ids are simply the row positions in the word list.
		 */
		public long getItemId(int position) {
			
		
			return position;
		}

	
		public View getView(int position, View convertView, ViewGroup parent) {
		
			LinearLayout ll;
			
			// Rows scrolled off screen come back as convertView and are reused, so a new row is
			// inflated only when none is offered.
			if(null == convertView)
			{
				// The parent is passed so the row's layout parameters resolve, but attachToRoot is
				// false because the list view adds the row itself.
				ll =(LinearLayout)LayoutInflater.from(m_context)
						.inflate(R.layout.dictionary_view_words_row, parent, false);
			}
			else
			{
				ll = (LinearLayout)convertView;
				
			}
			
			TextView word = (TextView)ll.findViewById(R.id.sggs_word);
			word.setText(m_allWords.get(position));
			// The font is applied on each bind, so fresh rows and reused rows alike show the asset
			// font.
			word.setTypeface(m_face);
			
			
			return ll;
		
		}

		
	}

}
