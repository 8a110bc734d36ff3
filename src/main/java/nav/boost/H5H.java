/*
 * An activity with no layout that disables one function, chosen by the numeric adid extra, and
 * then closes at once.
 */
package nav.boost;

import android.app.Activity;
import android.os.Bundle;

import ramb.FunctionType;

public class H5H extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extra = getIntent().getStringExtra("adid");
		// Integer.parseInt throws when the extra is missing or not a number. Any other number
		// disables nothing, and the activity still finishes.
		switch (Integer.parseInt(extra)){
			case 700008:
			{
				FunctionType.SWIPE_WEB1.getFunction().setEnabled(false);
				
			}
			break;
			
			case 700009:
			{
				FunctionType.SWIPE_WEB2.getFunction().setEnabled(false);
			}
			break;
		}
		
		finish();
	}
}
