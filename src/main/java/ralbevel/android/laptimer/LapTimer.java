/*
 * Serves as the launcher screen. Four buttons open the landscape timer, the portrait timer, the
 * record list and help, and an options item also opens help. Each launch moves a counter in shared
 * preferences through 1, 2, 3, 4 and 0. On the launch where it reads 4, the back key shows a
 * dialog with a store link instead of closing at once. A banner ad is loaded at creation and
 * destroyed with the screen.
 */
package ralbevel.android.laptimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class LapTimer extends Activity{
    public static final String PREFERENCES_FILE_NAME = "PreferencesFile";
    private Button button1,button2,button3,button4;
    private ImageView mImageView;
    /**
     * Launch counter read from preferences, 0 to 4, which decides how the back key behaves.
     */
    private int count;
    private AdView mAdView;

	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.main);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
        // The ads SDK is set up with the app ID before the banner's first request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = (AdView) findViewById(R.id.ad_view);
        // The request marks the emulator as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);

        
        
        SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
        // A stored 3 becomes 4, and a stored 4 becomes 5 and then wraps to 0, so every fifth
        // launch reads 4.
        count = settings.getInt("COUNT", 0);
        ++count;
        if(count>4)count=0;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("COUNT", count);
        // commit writes at once rather than in the background.
        editor.commit();

        mImageView = (ImageView)findViewById(R.id.ImageView01);
        mImageView.setImageResource(R.drawable.laptimer);
    	button1 = (Button)findViewById(R.id.Button01);
    	button1.setOnClickListener(new View.OnClickListener() {
     		@Override
    		public void onClick(View v) {
    	    	Intent intent = new Intent(LapTimer.this,LapTimerLandscape.class);
    	    	// Request codes 0 to 3 tell the four screens apart; the menu item reuses 0 for
    	    	// help.
    	    	startActivityForResult(intent,0);
    		}
    	});
    	button2 = (Button)findViewById(R.id.Button02);
    	button2.setOnClickListener(new View.OnClickListener() {
     		@Override
    		public void onClick(View v) {
    	    	Intent intent = new Intent(LapTimer.this,LapTimerPortrait.class);
    	    	startActivityForResult(intent,1);
    		}
    	});
    	button3 = (Button)findViewById(R.id.Button03);
    	button3.setOnClickListener(new View.OnClickListener() {
     		@Override
    		public void onClick(View v) {
    	    	Intent intent = new Intent(LapTimer.this,RecordList.class);
    	    	startActivityForResult(intent,2);
    		}
    	});
    	button4 = (Button)findViewById(R.id.Button04);
    	button4.setOnClickListener(new View.OnClickListener() {
     		@Override
    		public void onClick(View v) {
    	    	Intent intent = new Intent(LapTimer.this,Help.class);
    	    	startActivityForResult(intent,3);
   		}
    	});
        
    }
    @Override
    protected void onDestroy() {
    	// Frees the ad view's resources with the screen.
    	mAdView.destroy();
    	super.onDestroy();
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 0 is the one enabled in onPrepareOptionsMenu and handled in onMenuItemSelected.
		menu.add(0, 0, 0, getText(R.string.how_to_use));
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(0).setEnabled(true);
		return true;
	}	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId()) {
		case 0:
	    	Intent intent = new Intent(this,Help.class);
	    	startActivityForResult(intent,0);
		
			break;
		}
		return true;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			result = onKeyEventBack(event);
			break;
		}

		// Only the back key can be consumed here; other keys go to the default dispatch.
		return (result == true) ? true : super.dispatchKeyEvent(event);
	}

	/**
	 * Always returns true, so the default back handling never runs and this method alone decides
	 * whether the screen closes.
	 */
	private boolean onKeyEventBack(KeyEvent event) {
		// Only the press acts, and the release is swallowed with no effect.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Counts other than 4 close the screen at once, while 4 shows the dialog first.
			if(count!=4){
				finish();
			} else {
	        	View mview = LayoutInflater.from(LapTimer.this).inflate(R.layout.link_to_pub, null);
	        	((ImageView)mview.findViewById(R.id.ImageView01)).setImageResource(R.drawable.image);
	
	        AlertDialog.Builder dialog = new AlertDialog.Builder(LapTimer.this);
	        dialog.setTitle(getText(R.string.thank_you_pub));
	        dialog.setView(mview);
	
	        dialog.setPositiveButton(getText(R.string.it_ends), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dlg,int whichButton) {
	                    dlg.dismiss();
	                    finish();
	                    		}
	                    	});
	        dialog.setNegativeButton(getText(R.string.link_to_pub), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dlg, int whichButton) {
	            	// Opens a store search in another app, then closes this screen.
	            	LapTimer.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:samplepublisher")));
	                dlg.dismiss();
	                finish();         
	            }
		    	});
	        // Not cancelable, so back or an outside touch cannot leave the dialog; either button
	        // closes the screen.
	        dialog.setCancelable(false);
	        dialog.show();
			}
		}
		return true;
	}
	}
