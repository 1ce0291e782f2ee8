/*
 * Draws an on-screen keyboard of letter cells in rows of seven, with a bottom row of delete, space
 * and exit keys, and edits the given EditText at its cursor. A press highlights a key and records
 * the action in onTouchEvent. The release runs handleInput, which edits the text, rebuilds the
 * word-hint buttons in the scroll view from a word list, and clears the highlight. Tapping a hint
 * replaces the word around the cursor in onClick. Cell width comes from measuring, so layout must
 * run before touches map to keys.
 */
package zentalin.browser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class GurmukhiInputView extends View implements View.OnClickListener
{	
    /**
     * Cell height (m_sizeAlphabetY), in pixels.
     */
    static final int ALPHABET_BOX_HEIGHT = 45;
    
    /**
     * Text size of each letter, also used as the baseline offset from a cell's top.
     */
    static final int ALPHABET_HEIGHT = 30;
    
    /**
     * Columns per letter row; drawing, touch mapping and the letter index row * 7 + col all depend
     * on it.
     */
    static final int MAX_ALPHABETS_PER_ROW = 7;
    
    /**
     * Pixels between cells and at the edges; also used as each key's corner radius.
     */
    static final int ALPHABETS_GAP = 2;
        
    private String m_alphabets;
    
    private ArrayList <String> m_listWords;
    
    /**
     * Letters in key order, read at index row * 7 + col; it holds at most 256.
     */
    private char m_gurmukhiChars[];
		
    private int m_gurmukhiCharCount = 0;
    
    private int m_rowCount = 0;
    
    private int m_sizeAlphabetX = 0;
    
    private int m_sizeAlphabetY = 0;
        
    /**
     * Column and row of the pressed key, or -1 for none; special keys use row m_rowCount.
     */
    private int m_charIndexX = -1;
    
    private int m_charIndexY = -1;
    
    /**
     * Set by a press that lands on a key and cleared by any move, so a release after dragging only
     * resets the highlight.
     */
    private boolean m_takeInput = false;
    
    private Paint ptRect = new Paint();
    
    private Paint ptTouchedRect = new Paint();
    
    private Paint ptAlphabet = new Paint();
    
    private Paint ptTouchedAlphabet = new Paint();
    
    private Bitmap bmpDel;
    
    private Bitmap bmpSpace;
    
    private Bitmap bmpEnter;
    
    private EditText m_runningWordView = null;
    
    /**
     * Special key drawn as pressed: 0 delete, 1 space, 2 exit, in the bitmap order of onDraw; -1
     * for none.
     */
    private int m_special = -1;
    
    private Dialog m_parent;
    
    private HorizontalScrollView m_scrollHint;
    
    /**
     * Whether the LinearLayout for hint buttons was already added to m_scrollHint.
     */
    boolean m_hintLayoutCreated = false;
    
    /**
     * Action of the current press, chosen in onTouchEvent and carried out by handleInput.
     */
    private EnumAddCharAction m_eAddCharAction;
        
    public GurmukhiInputView(Context context, EditText view, HorizontalScrollView scrollHint, Dialog parent)
    {
        super(context);
        
        m_runningWordView = view;
        
        m_parent = parent;
        
        m_scrollHint = scrollHint;
        
        // Sets the field's input type to TYPE_NULL; its text is changed by handleInput and
        // onClick.
        m_runningWordView.setInputType(0);
                
        loadAlphabets();
        
        initializeDrawing();
        
        initializeHints();
    }
    
    void initializeHints()
    {
    	// Words come from text named by a string resource, split on spaces, tabs and line breaks;
    	// duplicates are kept.
    	String allWords = Utility.GetStringFromStream(getContext(), getResources().getString(R.string.sggs_all_words));
    	
    	m_listWords = new ArrayList<String> ();
    	
    	StringTokenizer st = new StringTokenizer(allWords, " \t\r\n");
    	
    	while (st.hasMoreTokens()) 
    	{
			m_listWords.add(st.nextToken());			
		}
    }
    
    void loadAlphabets()
    {
        m_alphabets = getResources().getString(R.string.sggs_alphabet_ascii);
        
        m_gurmukhiChars = new char[256];
                
        // Stores each char from the resource's first char up to, but not including, its third; the
        // char at index 1 is not read.
        for(char ch = m_alphabets.charAt(0); ch < m_alphabets.charAt(2); ch++)
        {
            m_gurmukhiChars[m_gurmukhiCharCount++] = ch;
        }
        
        // Rounds up: 40 letters give 40 / 7 = 5 full rows with 5 left over, so 6 rows.
        m_rowCount = m_gurmukhiCharCount/MAX_ALPHABETS_PER_ROW;
        
        if( (m_gurmukhiCharCount % MAX_ALPHABETS_PER_ROW) > 0 )
        {
        	m_rowCount++;
        }
    }
    
        void initializeDrawing()
    {
        // Normal keys are white with black text, the pressed key black with white text.
        ptRect.setAntiAlias(true);
        ptRect.setColor(getResources().getColor(R.color.white));
                            
        ptTouchedRect.setAntiAlias(true);
        ptTouchedRect.setColor(getResources().getColor(R.color.black));
         
        // The typeface is read from the shared AppContext once here, so a later font change
        // affects only views built after it.
        ptAlphabet.setTypeface(AppContext.Instance(getContext()).GetActiveTypeface());
        ptAlphabet.setTextSize(ALPHABET_HEIGHT);
        ptAlphabet.setAntiAlias(true);
        ptAlphabet.setColor(getResources().getColor(R.color.black));
        
        ptTouchedAlphabet.setTypeface(AppContext.Instance(getContext()).GetActiveTypeface());
        ptTouchedAlphabet.setTextSize(ALPHABET_HEIGHT);
        ptTouchedAlphabet.setAntiAlias(true);
        ptTouchedAlphabet.setColor(getResources().getColor(R.color.white));
        
        
        // Each stream is closed after decoding; an IOException is only printed, leaving the
        // remaining bitmaps unset.
        try
        {
            InputStream is = getResources().openRawResource(R.drawable.delete);
            
            bmpDel = BitmapFactory.decodeStream(is);
            
            is.close();
            
            is = getResources().openRawResource(R.drawable.space);
            
            bmpSpace = BitmapFactory.decodeStream(is);
            
            is.close();
            
            is = getResources().openRawResource(R.drawable.return_enter);
            
            bmpEnter = BitmapFactory.decodeStream(is);
            
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        int counter = 0;
        
        // A cell starts at (size + gap) * index + gap: with width 43, column 2 starts at 45 * 2 +
        // 2 = 92.
        for(int row = 0; row < m_rowCount; row++)
        {
        	for(int col = 0; col < MAX_ALPHABETS_PER_ROW && counter < m_gurmukhiCharCount; col++, counter++)
        	{
        		RectF rtAlphabet = new RectF();
        		
        		rtAlphabet.left = (m_sizeAlphabetX + ALPHABETS_GAP) * col + ALPHABETS_GAP;
        		
        		rtAlphabet.top = (m_sizeAlphabetY + ALPHABETS_GAP) * row + ALPHABETS_GAP;
        		
        		rtAlphabet.right = rtAlphabet.left + m_sizeAlphabetX;
        		
        		rtAlphabet.bottom= rtAlphabet.top + m_sizeAlphabetY;
        		        		
        		Paint ptTempAlphabet = ptAlphabet;
        		
        		Paint ptTempRect = ptRect;
        		
        		if(m_charIndexX == col && m_charIndexY == row)
        		{
        			ptTempAlphabet = ptTouchedAlphabet;
        			
        			ptTempRect = ptTouchedRect;
        		}
        		
        		canvas.drawRoundRect(rtAlphabet, ALPHABETS_GAP, ALPHABETS_GAP, ptTempRect);
        		
        		Rect alphabetBounds = new Rect();
        		
        		// Bounds come from the normal paint; both letter paints share typeface and size,
        		// so the centring is the same.
        		ptAlphabet.getTextBounds(m_gurmukhiChars, counter, 1, alphabetBounds);
        		
        		// Centres the letter across the cell, with its baseline ALPHABET_HEIGHT below the
        		// top.
        		canvas.drawText(m_gurmukhiChars, counter, 1, 
        			(rtAlphabet.width() - alphabetBounds.width())/2 + rtAlphabet.left, ALPHABET_HEIGHT + rtAlphabet.top, 
        			ptTempAlphabet);     
        	}
        }
        
        Bitmap bmpDraw[] = {bmpDel, bmpSpace, bmpEnter};
        
        // Each special key spans two letter cells in the row below the letters: at width 43, key 1
        // runs from 2 * 45 + 2 = 92 to 92 + 90 - 2 = 180.
        for(int specialCh = 0; specialCh < 3; specialCh++)
        {
            RectF rtSpecial = new RectF();
            
            rtSpecial.left = (specialCh * 2) * (m_sizeAlphabetX+ ALPHABETS_GAP) + ALPHABETS_GAP;
            
            rtSpecial.top = m_rowCount * (m_sizeAlphabetY + ALPHABETS_GAP) + ALPHABETS_GAP;
            
            rtSpecial.right = rtSpecial.left + ((m_sizeAlphabetX + ALPHABETS_GAP) * 2) - ALPHABETS_GAP;
            
            rtSpecial.bottom = rtSpecial.top + m_sizeAlphabetY;
            
            // The whole bitmap is scaled into the key rectangle.
            Rect rBmp = new Rect(0, 0, bmpDraw[specialCh].getWidth(), bmpDraw[specialCh].getHeight());                                
            
            canvas.drawRoundRect(rtSpecial, ALPHABETS_GAP, ALPHABETS_GAP, 
                    (m_special >=0 && m_special == specialCh) ? ptTouchedRect : ptRect);
            
            canvas.drawBitmap(bmpDraw[specialCh], rBmp, rtSpecial, 
                    (m_special >= 0 && m_special == specialCh) ? ptTouchedAlphabet : ptAlphabet);
        }
    }
    
    /**
     * Returns the spec size in every mode and, as a side effect, sets the cell width used by
     * onDraw and onTouchEvent.
     */
    private int measureWidth(int measureSpec)
    {
        int result = 0;
        
        int specMode = MeasureSpec.getMode(measureSpec);
        
        int specSize = MeasureSpec.getSize(measureSpec);
        
        // Splits the width into 7 cells and 8 gaps: 320 px gives (320 - 16) / 7 = 43.
        m_sizeAlphabetX = (specSize - 8*ALPHABETS_GAP)/MAX_ALPHABETS_PER_ROW;
        
        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            result = specSize;
            
            if (specMode == MeasureSpec.AT_MOST)
            {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    
    private int measureHeight(int measureSpec)
    {
        int result = 0;
        
        int specMode = MeasureSpec.getMode(measureSpec);
        
        int specSize = MeasureSpec.getSize(measureSpec);
        
        // Cell height is fixed whatever the spec says.
        m_sizeAlphabetY = ALPHABET_BOX_HEIGHT;
                
        if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            // Room for the letter rows, the special row and one more row: 6 rows give 8 * 47 + 2 =
            // 378 px.
            result = (m_rowCount + 2) * (m_sizeAlphabetY + ALPHABETS_GAP) + ALPHABETS_GAP;
            
            if (specMode == MeasureSpec.AT_MOST)
            {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    { 
        // Both helpers also store cell sizes, so measuring is what fixes the grid drawn and
        // touched.
        int width = measureWidth(widthMeasureSpec); 
        int height = measureHeight(heightMeasureSpec); 
        setMeasuredDimension(width, height); 
    }
    
    enum EnumAddCharAction
    {
    	ADD_CHAR,
    	ADD_SPACE,
    	DEL_CHAR,
    	EXIT
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch ( event.getAction() )
        {
        case MotionEvent.ACTION_DOWN:
        	
        	// A press is taken only when it lands on a key below.
        	m_takeInput = false;
        	
            // Integer division maps a point to a cell, counting each following gap as part of it:
            // at width 43, x = 100 gives 100 / 45 = 2.
            int indexX = (int) event.getX() / (m_sizeAlphabetX + ALPHABETS_GAP); 
            
            int indexY = (int) event.getY() / (m_sizeAlphabetY + ALPHABETS_GAP);
            
            // Accepts touches on a letter key, or any touch on or below the special row.
            if((indexX >= 0 && indexX < MAX_ALPHABETS_PER_ROW && indexY >= 0 && indexY < m_rowCount
            		&& indexX + indexY * MAX_ALPHABETS_PER_ROW < m_gurmukhiCharCount) ||
            	(indexY >= m_rowCount && indexX >= 0)
            	)
            {
            	m_charIndexX = indexX;
            	
            	m_charIndexY = indexY;
            	
            	m_eAddCharAction = EnumAddCharAction.ADD_CHAR;
            	
            	if(indexY < m_rowCount)
            	{
            		m_eAddCharAction = EnumAddCharAction.ADD_CHAR;
            	}
            	else
            	{
	            	// In the special row, columns 0-1 delete, 2-3 insert a space, and 4 and beyond
	            	// exit, so column 6, past the drawn exit key, also exits.
	            	if ( indexX < 2 )
	                {
	            		m_eAddCharAction = EnumAddCharAction.DEL_CHAR;
	                }
	            	else if ( indexX >= 2 && indexX < 4 )
	                {
	            		m_eAddCharAction = EnumAddCharAction.ADD_SPACE;
	                }
	            	else if ( indexX >= 4 )
	                {            		
	            		m_eAddCharAction = EnumAddCharAction.EXIT;
	                }  
            	}
            	
            	m_takeInput = true;
            	
            	invalidate();
            }
            
            break;
            
        // Any move drops the pending key, even one inside the same key.
        case MotionEvent.ACTION_MOVE:
        	m_takeInput = false;
        	
        	break;
            
        	case MotionEvent.ACTION_UP:
        			// The key acts only if the press was accepted and not followed by a move.
        			if(m_takeInput == false)
        			{
        				resetInput();
        			}
        			else
        			{
        				handleInput();
        			}
        		break;
        		
        	case MotionEvent.ACTION_CANCEL:
        			resetInput();
        		break;
        }       
        return true;
    }
    
    void handleInput()
    {
    	// Edits are made at the selection start as it was before the edit.
    	String runningWord = m_runningWordView.getText().toString();
    	
    	int indexInsert = m_runningWordView.getSelectionStart();
    	
    	switch(m_eAddCharAction)
    	{
    	case ADD_CHAR:
    	case ADD_SPACE:
    		{
    			char curChar;
    			
    			if(m_eAddCharAction == EnumAddCharAction.ADD_CHAR)
    			{
    				// Same index as the touch check: row 1, column 3 gives letter 10.
    				curChar = m_gurmukhiChars[m_charIndexX + m_charIndexY * MAX_ALPHABETS_PER_ROW];
    			}
    			else
    			{
    				curChar = ' ';
    				m_special = 1;
    			}
    			
    			// Inserts at the cursor: "abc" with cursor 1 and letter x gives "axbc", and the
    			// cursor then moves to 2.
    			String firstHalf = runningWord.substring(0, indexInsert);
    			
    			String secondHalf = new String();
    			
    			if((runningWord.length()-1) >= indexInsert)
    			{
    				secondHalf = runningWord.substring(indexInsert);
    			}
    			
    			firstHalf += curChar;
    			
    			runningWord = firstHalf + secondHalf;
    		}
    		break;
    		
    	case DEL_CHAR:
    		if(runningWord.length() > 0)
    		{
    			// Removes the char before the cursor: "abc" with cursor 2 gives "ac" and cursor 1;
    			// with cursor 0 the text stays as is.
    			String firstHalf = runningWord.substring(0, indexInsert);
    			
    			String secondHalf = new String();

    			if((runningWord.length()-1) >= indexInsert)
    			{
    				secondHalf = runningWord.substring(indexInsert);
    			}
    			
    			if(firstHalf.length() > 0)
    			{
    				firstHalf = firstHalf.substring(0, firstHalf.length()-1);
    			}
    			
    			runningWord = firstHalf + secondHalf;
    			
    			m_special = 0;
    		}
	    	break;
	    		
    	// Tags the field with "exit" and dismisses the dialog; the text is then set back
    	// unchanged.
    	case EXIT:
    		m_special = 2;
    		m_runningWordView.setTag("exit");
    		m_parent.dismiss();
    		break;
    		
		default:
	    	break;
    	}
    	
    	m_runningWordView.setText(runningWord);
    	
    	// Selection errors, such as cursor -1 after deleting at the start, are ignored.
    	try
    	{
          if(m_eAddCharAction == EnumAddCharAction.DEL_CHAR)
          {
              m_runningWordView.setSelection(indexInsert-1);
          }
          else
          {
              m_runningWordView.setSelection(indexInsert+1);
          }
    	}
    	catch(Exception ex) {}
    	
    	
    	// Show the hints of running words
    	
    	LinearLayout ll;
    	
    	// Create the layout if doesnt not exist
    	if(m_hintLayoutCreated == false)
    	{
    		// The first call creates the hint row as the scroll view's child; later calls reuse
    		// child 0 and empty it.
    		ll = new LinearLayout(getContext());
    		m_hintLayoutCreated = true;
    		m_scrollHint.addView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	}
    	else
    	{
    		ll = (LinearLayout)m_scrollHint.getChildAt(0);
    		ll.removeAllViews();
    	}
    	
    	// Hints need text, and are skipped when the char now at the old cursor is an inserted
    	// space.
    	boolean showLookup = runningWord.length() > 0;
    	
    	// Both searches start at the old cursor: typing e into "ab cd" at 5 gives "ab cde", last
    	// space 2 and no next space, so the lookup word is "cde"; with no earlier space the word
    	// starts at 0.
    	int lastIndex = runningWord.lastIndexOf(' ', indexInsert);
    	
    	int nextIndex = runningWord.indexOf(' ', indexInsert);
    	
    	// The lookup word runs from after the last space before the cursor to the next space.
    	String lookupWord = runningWord;
    	
    	// No lookup when the cursor sits right on a space
    	if(lastIndex == indexInsert)
    	{
    		showLookup = false;
    	}
    	else
    	{
    		if(nextIndex < 0)
    		{
    			lookupWord = runningWord.substring(lastIndex+1);
    		}
    		else
    		{
    			lookupWord = runningWord.substring(lastIndex+1, nextIndex);
    		}
    	}
    	
    	//Construct the view
    	if(showLookup)
    	{
	    	// The loop runs while the count is 0 or more, so up to 21 matches become buttons.
	    	int wordLimit = 20;
	    	
	    	for(int word = 0; word < m_listWords.size() && wordLimit >= 0; word++)
	    	{
	    		String curWord = m_listWords.get(word);
	    		
	    		if(curWord.startsWith(lookupWord))
	    		{
	    			wordLimit--;
	    			
	    			Button hintWord = new Button(getContext());
	    			
	    			hintWord.setText(curWord);
	    			
	    			hintWord.setTypeface(AppContext.Instance(getContext()).GetActiveTypeface());
	    			
	    			// Each match goes to the front, so the last matching word in list order is
	    			// shown first.
	    			ll.addView(hintWord, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    			
	    			hintWord.setOnClickListener(this);
	    		}
	    	}
    	}
    	
    	// Clears the key highlight and redraws.
    	resetInput();
    }
    
    void resetInput()
    {
    	m_charIndexX = -1;
        m_charIndexY = -1;
        
        m_special = -1;
        
        invalidate();
    }

	/**
	 * Acts only on views whose class is exactly Button, as the hint buttons are.
	 */
	public void onClick(View v)
	{
        if(v.getClass() == Button.class)
		{
			int indexInsert = m_runningWordView.getSelectionStart();
			
			String runningWord = m_runningWordView.getText().toString();
			
			String newText = new String();
			
			// Starting one before the cursor finds the space that ends the previous word; a space
			// at 0, or none, keeps nothing before the hint.
			int lastIndex = runningWord.lastIndexOf(' ', indexInsert - 1);
			
			int nextIndex = runningWord.indexOf(' ', indexInsert);
			
	    	// Replaces the word at the cursor with the hint and keeps the text around it. "ab cd ef"
	    	// with the cursor at 5 and hint "cdef" gives "ab cdef ef", with the cursor after "cdef".
	    	if(lastIndex > 0)
	    	{
	    		newText = runningWord.substring(0, lastIndex) + ' ';
	    	}
	    	
	    	newText += ((Button)v).getText().toString();
	    	
	    	int indexHintEnd = newText.length();
	    	
	    	if(nextIndex >= 0)
	    	{
	    		newText += runningWord.substring(nextIndex);
	    	}
	    	
	    	m_runningWordView.setText(newText);
	    	
	    	// Puts the cursor right after the inserted hint.
	    	m_runningWordView.setSelection(indexHintEnd);
		}
	}
}
