/*
 * A TextView that adds one field, set by setHighlightText; the class never reads it, and its three
 * constructors only call the base.
 */
package zentalin.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GurmukhiTextView extends TextView
{
	private String m_highlight;
	
	public GurmukhiTextView(Context context)
	{
		super(context);
	}
	
	public GurmukhiTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public GurmukhiTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void setHighlightText(String highlight)
	{
		m_highlight = highlight;
	}
}
