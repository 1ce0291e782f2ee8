/*
 * Displays the static help screen from the view_help layout and does nothing else.
 */
package zentalin.browser;

import android.app.Activity;
import android.os.Bundle;

public class LaunchHelp extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.view_help);
    }
}
