package ralbevel.android.laptimer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Shows one saved record as a table of laps plus six descriptive fields.
 */
public class Display  extends Activity  {
    private static int TEXTSIZE=16;
    public static final String PREFERENCES_FILE_NAME = "PreferencesFile";
    private String Title,Chassis,Motor,Battery,Course,Memo;
    private TextView mTextView0,mTextView1,mTextView2,mTextView3,mTextView4,mTextView5;
    TableLayout t_hed,t_layout;
    String record="";
    public static final String SOFT_NAME="LapTimer";
	public static final String SOFT_NAME_DIRECTORY = "/" + SOFT_NAME +"/";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.display);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		
        Bundle extras = getIntent().getExtras();
        // Without extras, record stays the empty string.
        if(extras !=null){
        	record = extras.getString("RECORD");
        }
		mTextView0 = (TextView)findViewById(R.id.TextView0);
        mTextView1 = (TextView)findViewById(R.id.TextView1);
        mTextView2 = (TextView)findViewById(R.id.TextView2);
        mTextView3 = (TextView)findViewById(R.id.TextView3);
        mTextView4 = (TextView)findViewById(R.id.TextView4);
        mTextView5 = (TextView)findViewById(R.id.TextView5);
        
		t_hed = (TableLayout)findViewById(R.id.hed);
		t_hed.removeAllViews();
		t_hed.setStretchAllColumns(true);

		TableRow headrow = new TableRow(this);
		TextView headText1 = new TextView(this);
		headText1.setText(getText(R.string.no)); 
		headText1.setGravity(Gravity.CENTER_HORIZONTAL);
		headText1.setTextSize(TEXTSIZE);
		headText1.setWidth(40);
		TextView headText2 = new TextView(this);
		headText2.setText(getText(R.string.lap));
		headText2.setGravity(Gravity.CENTER_HORIZONTAL);
		headText2.setTextSize(TEXTSIZE);
		headText2.setWidth(100);
		TextView headText3 = new TextView(this);
		headText3.setText(getText(R.string.sprit));
		headText3.setGravity(Gravity.CENTER_HORIZONTAL);
		headText3.setTextSize(TEXTSIZE);
		headText3.setWidth(100);
		headrow.addView(headText1);
		headrow.addView(headText2);
		headrow.addView(headText3);
		t_hed.addView(headrow);

		
		t_layout  = (TableLayout)findViewById(R.id.list);
		t_layout.removeAllViews();
		t_layout.setStretchAllColumns(true);

		makeTable(record);
		getTitle(record);
    }
    /**
     * The record is comma-separated: triples of number, lap and split, followed by six trailing
     * fields, each ending with a comma. split keeps empty fields, and its last entry is the empty
     * rest after the final comma. The six fields count as two triples, so 3 laps give 9+6+1 = 16
     * entries and (16-1)/3-2 = 3 rows.
     */
    void makeTable(String str){
    	String[] strAry = str.split(",", -1);
    	for(int i=0;((strAry.length-1)/3-2)>i;i++){
    		TableRow row = new TableRow(this);
    		
    		TextView numberText = new TextView(this);
    		numberText.setTextSize(TEXTSIZE);
    		numberText.setWidth(40);
    		numberText.setText(strAry[i*3]);
    		numberText.setGravity(Gravity.CENTER_HORIZONTAL);

    		TextView lapText = new TextView(this);
    		lapText.setTextSize(TEXTSIZE);
    		lapText.setWidth(100);
    		lapText.setText(strAry[i*3+1]);
    		lapText.setGravity(Gravity.CENTER_HORIZONTAL);
    		
    		TextView splitText = new TextView(this);
    		splitText.setTextSize(TEXTSIZE);
    		splitText.setWidth(100);
    		splitText.setText(strAry[i*3+2]);
    		splitText.setGravity(Gravity.CENTER_HORIZONTAL);

    		row.addView(numberText);
    		row.addView(lapText);
    		row.addView(splitText);
    		t_layout.addView(row);
    	}
    }
    /**
     * Reads the last six fields, before the empty rest after the final comma, as title, chassis,
     * motor, battery, course and memo. A record without six fields, such as the empty one of a
     * start without extras, shows none.
     */
    void getTitle(String str){
    	String[] strAry = str.split(",", -1);
    	if(strAry.length<7)return;
    	Title=strAry[strAry.length-7];
    	Chassis=strAry[strAry.length-6];
    	Motor=strAry[strAry.length-5];
    	Battery=strAry[strAry.length-4];
    	Course=strAry[strAry.length-3];
    	Memo=strAry[strAry.length-2];
    	mTextView0.setText(Title);
    	mTextView1.setText(Chassis);
    	mTextView2.setText(Motor);
    	mTextView3.setText(Battery);
    	mTextView4.setText(Course);
    	mTextView5.setText(Memo);
        }
    /**
     * fname is appended directly to the storage root, so it must begin with a slash. Only the
     * LapTimer directory is created here. Returns whether the file was written.
     */
    public boolean fileSave(String str,String fname) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + SOFT_NAME_DIRECTORY);
        try{
            if(!dir.exists()){
                dir.mkdir();
            }   
        }catch(SecurityException e){
        }
    	FileWriter fos = null;
    	BufferedWriter out=null;
    	boolean saved=false;
    	// Failures to open or write the file are caught, and the result reports them.
    	try {
    	    fos = new FileWriter(Environment.getExternalStorageDirectory().getPath()+fname);
    		out = new BufferedWriter(new BufferedWriter(fos));
    	    out.write(str);
    	    out.flush();
    	    saved=true;
    	  } catch (FileNotFoundException e) {
    	  } catch (IOException e) {
    	  } finally {
    	    if (out != null) {
    	      try {
    	        out.close();
    	      } catch (IOException e) {
    	      }
    	    }
    	  }
    	return saved;
        }
    protected void onDestroy(){
    	super.onDestroy();
    }
}
