/*
 * Builds the help screen in code, with no layout file: the help string sits in a ScrollView, and
 * the launcher icon shows at the left of the title.
 */
package ralbevel.android.laptimer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows how to use the app as one scrollable text.
 */
public class Help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The left-icon feature has to be requested before setContentView, and its drawable is set
		// only after the content view.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		TextView text = new TextView(this);
		text.setText(R.string.help);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
	}
}
