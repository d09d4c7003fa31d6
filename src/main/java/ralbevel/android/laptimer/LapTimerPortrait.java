/*
 * Runs a portrait lap timer over a live camera strip, stacking the camera view, a GraphicsView
 * that draws the decoded and rotated strip with its dimmed mask bands, and the inflated button and
 * lap-table layout in one FrameLayout. Pressing start launches a background thread that posts
 * message 0 to mHandler about every 100 ms; in start mode 0 it first plays a timed beep countdown.
 * Each handled message advances the tenth, second and minute counters and redraws the LED digit
 * bitmap. Each sensing call while running either arms start_flag or records a lap: it appends a
 * table row, extends the record string, plays best, worst or set-time sounds and zeroes the lap
 * counters. initImageData must run before anything is drawn, because it sizes and loads the digit
 * bitmaps and allocates the pixel buffer that cameraLoop fills and createBitmap reads.
 */
package ralbevel.android.laptimer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class LapTimerPortrait extends Activity {
	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";
	private CameraViewPortrait cv;
	private FrameLayout mFrameLayout;
	private LinearLayout mLinearLayout;
	/**
	 * Full-size LED digits 0 to 9 for the minute and second positions, indexed directly by counter
	 * value, so every counter used as an index must stay within 0..9; mBitmaps_s holds the same
	 * digits at 0.8 size for the tenths position.
	 */
	private Bitmap[] mBitmaps;
	private Bitmap[] mBitmaps_s;
	private Bitmap mBitmapdot;
	TableLayout t_layout;
	TableLayout t_hed;
	private ImageView imageView01;
	private Button button01;
	private Button button02;
	private Button button03;
	private Button button04;
	private SoundPool soundpool;
	private SoundPool soundpool2;
	private LayoutInflater mInflater;
	GraphicsView mGraphicsView = null;
	int[] mIntImage = null;
	boolean mNativeFlag = true;
	boolean mColorFlag = true;	//color=true, monochrome=false;
	/**
	 * Camera frame size; initImageData replaces these defaults. clipping_width is the number of
	 * frame columns that are decoded, which become the height of the preview band after the 90
	 * degree rotation, in unscaled units.
	 */
	private int w = 640;
	private int h = 480;
	private static int clipping_width = 200;

	boolean flag = false;

	/**
	 * Total elapsed time as separate digits: count is tenths 0..9, count_1 is seconds 0..9,
	 * count_10 is tens of seconds 0..5 and count_m is minutes 0..9.
	 */
	int count_m = 0;
	int count_1 = 0;
	int count_10 = 0;
	int count = 0;

	/**
	 * lap is the number of laps recorded; the lap_count fields hold the current lap's time in the
	 * same digit layout as the total and are zeroed each time a lap is recorded.
	 */
	int lap = 0;
	int lap_base_time = 0;
	int lap_count_m = 0;
	int lap_count_1 = 0;
	int lap_count_10 = 0;
	int lap_count = 0;
	/**
	 * Each setting has a local_ twin that holds the choice in an open dialog until Ok copies it
	 * into the live field.
	 */
	private int sensitivity = 2;
	private int local_sensitivity = 2;
	int laps = 5;
	int local_laps = 5;
	int start_mode = 0;
	int local_start_mode = 0;

	private int[] SOUND = new int[7];
	/**
	 * Set by the first sensing call of a run; in start mode 1 the clock does not advance until it
	 * is true.
	 */
	boolean start_flag = false;
	/**
	 * True while a countdown thread is running, so a second press during the countdown cannot
	 * start another thread.
	 */
	boolean button_flag = false;
	/**
	 * Mask edges in unscaled band coordinates, 0 at the top of the band and clipping_width at its
	 * bottom; the defaults leave the whole band unmasked.
	 */
	int upper_mask = 0;
	int lower_mask = clipping_width;
	/**
	 * Chooses which edge the next touch-down sets: false sets upper_mask, true sets lower_mask.
	 */
	boolean masc_toggle = false;
	/**
	 * True after a touch-down inside the band, so a drag that ends below the band still saves the
	 * masks.
	 */
	boolean down_flag = false;
	/**
	 * Comma-separated lap log sent to the Register screen: lap number, lap time and split time for
	 * each lap.
	 */
	String record = "";
	boolean record_flag = false;
	/**
	 * Encoded lap times indexed by lap - 1; the laps dialog caps laps at 100, which matches the
	 * 100 slots here.
	 */
	int[] comparison = new int[100];
	boolean best_flag = false;
	boolean worst_flag = false;
	boolean set_flag = false;

	/**
	 * Stopwatch image size and digit metrics, all zero until initImageData computes them.
	 */
	int display_width = 0;
	int display_height = 0;
	int number_width = 0;
	int number_height = 0;
	int dot_width = 0;
	int slit = 0;
	int set_time = 100;
	int local_set_time = 100;
	private static int TEXTSIZE = 16;
	ScrollView mScrollView;
	/**
	 * Screen pixels per unscaled band unit, width / h, used to map touches into mask coordinates
	 * and to scale the overlay canvas.
	 */
	private float scale;
	float number_scale;
	/**
	 * Screen width in pixels, used by GraphicsView for the width of the mask rectangles.
	 */
	int width;

	/**
	 * Builds the view stack, loads saved settings and sounds, and wires the four buttons to the
	 * shared timer state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		mLinearLayout = new LinearLayout(this);
		mBitmaps = new Bitmap[10];
		mBitmaps_s = new Bitmap[10];

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager windowmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();
		width = disp.getWidth();
		cv = new CameraViewPortrait(this);
		cv.setClass(this);
		mGraphicsView = new GraphicsView(this);

		mInflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		mLinearLayout = (LinearLayout)mInflater.inflate(R.layout.controller_portrait,null,true);

		// The order of addView sets the stacking: camera at the bottom, the drawn strip above it
		// and the controls on top.
		mFrameLayout.addView(cv);
		mFrameLayout.addView(mGraphicsView);
		mFrameLayout.addView(mLinearLayout);
		setContentView(mFrameLayout);

		//SharePreferenceの設定
		SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);		
		//保存されたデータの読み出し
		upper_mask = settings.getInt("upper_mask_portrait", 0);		
		// Saved mask edges are read here and pushed to the camera view right away, so detection
		// uses them from the first frame.
		lower_mask = settings.getInt("lower_mask_portrait", clipping_width);		
		sensitivity = settings.getInt("sensitivity_portrait", 2);
		laps = settings.getInt("laps_portrait", 5);
		start_mode = settings.getInt("start_mode_portrait", 0);
		best_flag = settings.getBoolean("best_flag_portrait", true);
		worst_flag = settings.getBoolean("worst_flag_portrait", true);
		set_flag = settings.getBoolean("set_flag_portrait", true);
		set_time = settings.getInt("set_time_portrait", 100);
		//保存したデータの適用
		cv.setmask(upper_mask, lower_mask);
		cv.sensitivity(sensitivity);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Each pool plays one stream at a time; the set-time alert, SOUND[6], sits on its own pool
		// so a best or worst sound on the first pool does not cut it off.
		soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundpool2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		SOUND[0] = soundpool.load(this, R.raw.information2, 1);
		SOUND[1] = soundpool.load(this, R.raw.start1, 1);
		SOUND[2] = soundpool.load(this, R.raw.start2, 1);
		SOUND[3] = soundpool.load(this, R.raw.start3, 1);
		SOUND[4] = soundpool.load(this, R.raw.information4, 1);
		SOUND[5] = soundpool.load(this, R.raw.information5, 1);
		SOUND[6] = soundpool2.load(this, R.raw.information3, 1);

		button01 = (Button) findViewById(R.id.Button01);
		button01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Mode 0 starts the clock after a beep countdown; mode 1 starts counting at the
				// first sensing call.
				switch(start_mode){
				case 0:
					// Stopping in mode 0 leaves start disabled and reset enabled, so a new run
					// always begins from a reset.
					if(flag){
						flag = false;
						button01.setText(getText(R.string.start));
						button01.setEnabled(false);
						button02.setEnabled(true);
						cv.setBeep(false);
					}else{
						if(!button_flag){
							button_flag = true;

							button01.setText(getText(R.string.stop));
							button01.setEnabled(false);
							button02.setEnabled(false);
							button03.setEnabled(false);
							button04.setEnabled(false);
							// The countdown plays SOUND[1] at one, two and three seconds and
							// SOUND[3] at four seconds. Message 2 then re-enables the button so
							// the run can be stopped, and only after that is flag set so the loop
							// below starts.
							new Thread(new Runnable() {
								public void run() {
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									soundpool.play(SOUND[1],  1.0F, 1.0F, 0, 0, 1.0F);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									soundpool.play(SOUND[1],  1.0F, 1.0F, 0, 0, 1.0F);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									soundpool.play(SOUND[1],  1.0F, 1.0F, 0, 0, 1.0F);
									try {
										Thread.sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									// A screen closed during the countdown ends the thread here, so that
									// it does not set flag again after onDestroy has cleared it.
									if(isFinishing()) return;
									soundpool.play(SOUND[3],  1.0F, 1.0F, 0, 0, 1.0F);
									mHandler.sendEmptyMessage(2);
									flag = true;
									cv.setBeep(true);
									button_flag = false;
									// Each pass posts message 0, and the handler adds one tenth
									// per message, so the clock rate depends on this 100 ms sleep.
									// The loop ends when flag is cleared by stop, by sensing
									// reaching the lap count, or by onDestroy.
									while(flag) {
										mHandler.sendEmptyMessage(0);
										try {
											Thread.sleep(100);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							}).start();
						}
					}
					break;
				case 1:
					if(flag){
						flag = false;
						button01.setText(getText(R.string.start));
						// Start stays disabled only if lap time had begun to count; a stop before
						// the first sensing call leaves the counters at zero and start enabled for
						// another try.
						if((lap_count_m != 0) || (lap_count_10 != 0) || (lap_count_1 != 0) || (lap_count != 0)){
							button01.setEnabled(false);
						}
						button02.setEnabled(true);
						cv.setBeep(false);
					}else{
						// No countdown in this mode: flag is set at once, but createStopWatch
						// holds the clock until sensing sets start_flag.
						button01.setText(getText(R.string.stop));
						button02.setEnabled(false);
						button04.setEnabled(false);
						new Thread(new Runnable() {
							public void run() {
								flag = true;
								cv.setBeep(true);
								while(flag) {
									mHandler.sendEmptyMessage(0);
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					}
					break;
				}
			}
		});

		button02 = (Button) findViewById(R.id.Button02);
		button02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reset clears both clocks, the lap number, the start arming and the record, then
				// redraws zeros and empties the lap table.
				count_m = 0;
				count_1 = 0;
				count_10 = 0;
				count = 0;

				lap_count_m = 0;
				lap_count_1 = 0;
				lap_count_10 = 0;
				lap_count = 0;

				lap = 0;
				start_flag = false;
				record_flag = false;
				record = "";

				button01.setEnabled(true);
				button03.setEnabled(false);
				button04.setEnabled(true);

				imageView01.setImageBitmap(createStopWatchbase());			// 0 で初期化
				t_layout.removeAllViews();
			}
		});

		button03 = (Button) findViewById(R.id.Button03);
		button03.setEnabled(false);
		button03.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	// Saving is allowed only when stopped and only once per record; reset clears
		    	// record_flag again.
		    	if((flag == false) && (record_flag == false)){
			    	record_flag = true;
			    	button03.setEnabled(false);
			    	Intent intent = new Intent(LapTimerPortrait.this, Register.class);
			    	intent.putExtra("RECORD", record);
			    	// Request code 0 falls into the default branch of onActivityResult, so
			    	// returning from Register changes nothing here.
			    	startActivityForResult(intent, 0);
		    	}
		    }
		});


		button04 = (Button) findViewById(R.id.Button04);
		button04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(LapTimerPortrait.this, SetupPortrait.class);
				// Request code 1 makes onActivityResult reload the settings when the setup screen
				// returns.
				startActivityForResult(intent, 1);
			}
		});

		//テーブルを取得
		t_hed = (TableLayout) mLinearLayout.findViewById(R.id.hed);
		//テーブルの中身を一旦切り捨て
		t_hed.removeAllViews();
		//画面幅に合わせて自動でカラム幅を調整
		t_hed.setStretchAllColumns(true);
		//縦のテーブル作成
		TableRow headrow = new TableRow(this);
		//横のテーブル作成
		TextView headText1 = new TextView(this);
		// The header widths of 40, 100 and 100 match the widths sensing gives each lap row, so the
		// columns line up.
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

		//テーブルを取得
		t_layout = (TableLayout) mLinearLayout.findViewById(R.id.list);
		//テーブルの中身を一旦切り捨て
		t_layout.removeAllViews();
		//画面幅に合わせて自動でカラム幅を調整
		t_layout.setStretchAllColumns(true);

	}

	// タイマー用ハンドラ
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Message 0 ticks and redraws the clock, message 1 follows a recorded lap, and message 2
		// ends the countdown.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// オブジェクトを表示する
				imageView01.setImageBitmap(createStopWatch());
			} else if (msg.what == 1) {
				// Once the lap count is reached the run is over: start is disabled, reset and save
				// are enabled and beeps stop.
				if(lap >= laps){
					button01.setText(getText(R.string.start));
					button01.setEnabled(false);
					button02.setEnabled(true);
					button03.setEnabled(true);
					cv.setBeep(false);
				}
				// Scrolls to the table height so the newest lap row is visible.
				mScrollView.scrollTo(0, t_layout.getHeight());
			} else if (msg.what == 2) {
				button01.setEnabled(true);
			}
		}
	};

	public Bitmap createStopWatchbase(){
		Bitmap bmp = null;
		try{
			// On out of memory this returns null, which clears the image view instead of showing
			// digits.
			bmp = Bitmap.createBitmap(display_width, display_height, Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError error) {
			return bmp;
		}
		final Canvas canvas = new Canvas(bmp);
		final Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(4);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawColor(0xff6a7d5a);

		// Centers the row: the free width left after three full digits, the dot, three gaps and
		// one 0.8-size digit is split evenly. Because initImageData fits the row with 100 px to
		// spare, this comes to about 50 px.
		int offset_x = (display_width - number_width * 3 - dot_width - slit * 3 - (int)(number_width * 0.8)) / 2;
		int offset_y = (display_height - number_height) / 2;
		canvas.drawBitmap(mBitmaps[0], 0 + offset_x, 0 + offset_y, paint);				//1m
		canvas.drawBitmap(mBitmapdot, number_width + offset_x + 5, 0 + offset_y, paint);
		canvas.drawBitmap(mBitmaps[0], number_width + dot_width + offset_x + slit * 1, 0 + offset_y, paint);	//10s
		canvas.drawBitmap(mBitmaps[0], number_width * 2 + dot_width + offset_x + slit * 2, 0 + offset_y, paint);		//1s
		// The small tenths digit is lowered by 0.2 of the digit height so its bottom lines up with
		// the full-size digits.
		canvas.drawBitmap(mBitmaps_s[0], number_width * 3 + dot_width + offset_x + slit * 3, (int)(number_height * 0.2) + offset_y, paint);

		return bmp;
	}


	public static Bitmap resizeBitmap(Bitmap bmp, int w, int h){
		final Bitmap resized_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(resized_bmp);
		// Drawing through a drawable with these bounds stretches the source to exactly w by h.
		final BitmapDrawable draw = new BitmapDrawable(bmp); //リサイズ前ビットマップ
		draw.setBounds(0, 0, w, h); //リサイズ後矩形
		draw.draw(canvas); //Canvasに描画

		return resized_bmp;
	}


	public Bitmap createStopWatch(){
		Bitmap bmp = null;
		try{
			bmp = Bitmap.createBitmap(display_width, display_height, Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError error) {
			return bmp;
		}
		final Canvas canvas = new Canvas(bmp);
		final Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(4);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);


		// The clock advances only while running, and in start mode 1 only after sensing has armed
		// start_flag.
		if((flag == true) && ((start_flag == true) || (start_mode == 0))){
			count ++;
			lap_count ++;
		}

		// Carries ripple upward: from 0'59"9 one tick gives count 10, which becomes 0 and carries
		// to count_1 10, which becomes 0 and carries to count_10 6, which becomes 0 and carries to
		// count_m, giving 1'00"0. Minutes wrap to 0 after 9.
		if(count>9) {count = 0; count_1 ++;if(count_1 >9) {count_1 = 0;count_10 ++;if(count_10 >5) {count_10 = 0;count_m ++; if(count_m >9){count_m =0;}}}}
		// Same carry chain for the current lap's time.
		if(lap_count>9) {lap_count = 0; lap_count_1 ++;if(lap_count_1 >9) {lap_count_1 = 0;lap_count_10 ++;if(lap_count_10 >5) {lap_count_10 = 0;lap_count_m ++; if(lap_count_m >9){lap_count_m =0;}}}}

		canvas.drawColor(0xff6a7d5a);
		int offset_x = (display_width - number_width * 3 - dot_width - slit * 3 - (int)(number_width * 0.8)) / 2;
		int offset_y = (display_height - number_height) / 2;
		canvas.drawBitmap(mBitmaps[count_m], 0 + offset_x, 0 + offset_y, paint);				//1m
		canvas.drawBitmap(mBitmapdot, number_width + offset_x + 5, 0 + offset_y, paint);
		canvas.drawBitmap(mBitmaps[count_10], number_width + dot_width + offset_x + slit * 1, 0 + offset_y, paint);	//10s
		canvas.drawBitmap(mBitmaps[count_1], number_width * 2 + dot_width + offset_x + slit * 2, 0 + offset_y, paint);		//1s
		canvas.drawBitmap(mBitmaps_s[count], number_width * 3 + dot_width + offset_x + slit * 3, (int)(number_height * 0.2) + offset_y, paint);

		return bmp;
	}

	
	public Bitmap createBitmap(){
		Bitmap bmp = null;
		try{
			bmp = Bitmap.createBitmap(clipping_width, h, Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError error) {
			return bmp;
		}
		final Canvas canvas = new Canvas(bmp);
		final Paint paint = new Paint();
		// Copies the clipping_width by h ARGB pixels from mIntImage, with row stride
		// clipping_width and alpha ignored.
		canvas.drawBitmap(mIntImage, 0, clipping_width, 0, 0, clipping_width, h, false, paint);

		return bmp;
	}

	
	
	public static Bitmap rotateBitmap90(Bitmap bmp) {
		final int w = bmp.getWidth();
		final int h = bmp.getHeight();
		final Bitmap resized_bmp = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(resized_bmp);
		// Rotating 90 degrees about the origin maps a point (x, y) to (-y, x); drawing at (0, -h)
		// therefore puts source pixel (sx, sy) at (h - sy, sx), inside the new h by w bitmap,
		// which is a clockwise turn.
		canvas.rotate(90.0f,0.0f,0.0f);
		canvas.drawBitmap(bmp, 0, -h, null);            //Canvasに描画
		return resized_bmp;
	 }

	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean bTouchResponse = true;

		// Touches below the band, once converted to unscaled units, do not move the masks; they
		// only save the current edges when a drag started inside the band.
		if(clipping_width < (int)event.getY() / scale){
			if(down_flag == true){
				//SharePreferenceの設定
				SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
				//Editorの作成
				SharedPreferences.Editor editor = settings.edit();		
				//値を設定していく
				editor.putInt("upper_mask_portrait", upper_mask);		
				editor.putInt("lower_mask_portrait", lower_mask);		
				//設定を保存
				editor.commit();
			}
     	}else if(event.getAction() == MotionEvent.ACTION_DOWN){
     		down_flag = true;
     		// Taps inside the band alternate between setting the top edge and the bottom edge.
     		if(masc_toggle == false){
     			masc_toggle = true;
     			upper_mask = (int)(event.getY() / scale);				
     		}else{
     			masc_toggle = false;
     			lower_mask = (int)(event.getY() / scale);				
     		}
     	}else if(event.getAction() == MotionEvent.ACTION_UP){
     		down_flag = false;
			// The camera view receives the new mask only on release; the drag itself changes only
			// the drawn overlay.
			cv.setmask(upper_mask, lower_mask);
			//SharePreferenceの設定
			SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
			//Editorの作成
			SharedPreferences.Editor editor = settings.edit();		
			//値を設定していく
			editor.putInt("upper_mask_portrait", upper_mask);		
			editor.putInt("lower_mask_portrait", lower_mask);		
			//設定を保存
			editor.commit();
     	}else{
     		// A drag moves the same edge that the touch-down set, since masc_toggle was flipped on
     		// the down.
     		if(event.getAction() == MotionEvent.ACTION_MOVE){
     			if(masc_toggle == true){
    				upper_mask = (int)(event.getY() / scale);				
    			}else{
    				lower_mask = (int)(event.getY() / scale);				
    			}
     		}
     		// Only actions other than down and up inside the band are handed to the base class.
     		bTouchResponse = super.onTouchEvent(event);
     	}
		return bTouchResponse;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing flag ends any running timer loop thread before the camera and sound pools are
		// released.
		flag = false;
		cv.release();
		soundpool.release();
		soundpool2.release();
	}

	void initImageData(int w,int h) {
		WindowManager windowmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = windowmanager.getDefaultDisplay();
		int width = disp.getWidth();  
		int height = disp.getHeight();   

		this.w = w;
		this.h = h;

		// The frame is shown rotated, so its height h spans the screen width; for example a
		// 480-high frame on a 720-wide screen gives a scale of 1.5 and a band 300 px tall.
		scale = (float)width / h;
		// Top padding pushes the controls below the preview band.
		mLinearLayout.setPadding(0, (int)(clipping_width * scale), 0, 0);

		int png_width = BitmapFactory.decodeResource(getResources(), R.drawable.led0s).getWidth();
		int png_height = BitmapFactory.decodeResource(getResources(), R.drawable.led0s).getHeight();
		display_width = width;
		// The stopwatch gets half of the screen height left under the band; with a 1280 px screen
		// and a 300 px band that is 490 px.
		display_height = (height - (int)(clipping_width * scale)) / 2;
		// Digits are first scaled so their height fills display_height.
		number_scale = (float)display_height / png_height;
		number_width = (int)(png_width * number_scale);
		number_height = (int)(png_height * number_scale);
		dot_width = (int)(BitmapFactory.decodeResource(getResources(), R.drawable.dot).getWidth() * number_scale);
		// The gap between digits is 1/50 of the width, for example 14 px on a 720 px screen.
		slit = display_width / 50;
		// A second factor shrinks the digits so that the whole row plus a 100 px margin fits the
		// width; it can also enlarge them when the row is narrower than that.
		float f = (float)display_width / (number_width * 3 + dot_width + slit * 3 + 100 + (int)(number_width * 0.8));
		number_width = (int)(number_width* f);
		number_height = (int)(number_height* f); 
		dot_width = (int)(dot_width * f);
		// The dot is resized to a square dot_width on each side.
		mBitmapdot = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dot), dot_width, dot_width);
		
		mBitmaps[0] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led0s), number_width, number_height);
		mBitmaps[1] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led1s), number_width, number_height);
		mBitmaps[2] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led2s), number_width, number_height);
		mBitmaps[3] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led3s), number_width, number_height);
		mBitmaps[4] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led4s), number_width, number_height);
		mBitmaps[5] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led5s), number_width, number_height);
		mBitmaps[6] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led6s), number_width, number_height);
		mBitmaps[7] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led7s), number_width, number_height);
		mBitmaps[8] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led8s), number_width, number_height);
		mBitmaps[9] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led9s), number_width, number_height);
		// Tenths digits are 0.8 of the full digit size, matching the 0.8 widths used in the offset
		// sums.
		mBitmaps_s[0] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led0s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[1] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led1s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[2] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led2s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[3] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led3s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[4] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led4s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[5] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led5s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[6] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led6s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[7] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led7s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[8] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led8s), (int)(number_width * 0.8), (int)(number_height * 0.8));
		mBitmaps_s[9] = resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.led9s), (int)(number_width * 0.8), (int)(number_height * 0.8));

		imageView01 = (ImageView)mLinearLayout.findViewById(R.id.ImageView01);
        mScrollView = (ScrollView)mLinearLayout.findViewById(R.id.ScrollView01);
		imageView01.setImageBitmap(createStopWatchbase());			// 0 で初期化
		// Pixel buffer for one clipping_width by h strip, filled by cameraLoop and read by
		// createBitmap.
		mIntImage = new int[clipping_width*h];

	}
	
	void cameraLoop(byte[] yuv_data) {
		// The strip is read as a frame clipping_width pixels wide and h high; mColorFlag picks a
		// grayscale copy of Y or a full colour conversion.
		if(!mColorFlag) {
			yuv2monochrome(yuv_data, clipping_width, h,  mIntImage);
		} else {
			decodeYUV420SP(yuv_data,clipping_width,h,mIntImage);
		}
	}

	/**
	 * Does nothing unless the timer is running.
	 */
	void sensing(){
		if(flag){
			// The first call of a run only arms the start; laps are counted from the next call
			// onward.
			if(start_flag == false){
				start_flag = true;
			}else{
				lap ++;
				// Reaching or passing the configured lap count, which the menu may lower during a
				// run, stops the timer loop. Message 1 below then resets the buttons.
				if(lap >= laps){
					flag = false;
				}

				if(String.format("%d'%d%d\"%d,", lap_count_m, lap_count_10, lap_count_1, lap_count) != null){
					// Each lap appends three fields, for example 1,0'12"3,0'12"3, for a first lap
					// of 12.3 seconds.
					record += String.format("%d,", lap);
					record += String.format("%d'%d%d\"%d,", lap_count_m, lap_count_10, lap_count_1, lap_count);
					record += String.format("%d'%d%d\"%d,", count_m, count_10, count_1, count);

					// Encodes the lap digits as one number, for example 1'23"4 becomes 1234;
					// ordering holds because each lower digit stays below 10.
					comparison[lap - 1] = lap_count_m * 1000 + lap_count_10 * 100 + lap_count_1 * 10 + lap_count; 
					if(set_flag == true){
						time_check(comparison[lap - 1]);
					}
					// Best and worst checks run after this lap is stored, so the current lap is
					// part of the scan.
					comparison(comparison[lap - 1]);
				}

				//テーブル行を作成
				TableRow row = new TableRow(this);
				//テーブル列の作成
				TextView numberText = new TextView(this);
				numberText.setTextSize(TEXTSIZE);
				numberText.setWidth(40);
				numberText.setText(String.valueOf(lap));
				numberText.setGravity(Gravity.CENTER_HORIZONTAL);
				
				TextView lapText = new TextView(this);
				lapText.setTextSize(TEXTSIZE);
				lapText.setWidth(100);
				lapText.setText(String.format("%d'%d%d\"%d", lap_count_m, lap_count_10, lap_count_1, lap_count));
				lapText.setGravity(Gravity.CENTER_HORIZONTAL);
				// Lap digits are zeroed only after the lap text has been built from them, so the
				// next lap starts from 0.
				lap_count_m = 0;
				lap_count_1 = 0;
				lap_count_10 = 0;
				lap_count = 0;
				
				TextView splitText = new TextView(this);
				splitText.setTextSize(TEXTSIZE);
				splitText.setWidth(100);
				splitText.setText(String.format("%d'%d%d\"%d", count_m, count_10, count_1, count));
				splitText.setGravity(Gravity.CENTER_HORIZONTAL);

				//テーブルに作成したテーブル行を追加
				row.addView(numberText);
				row.addView(lapText);
				row.addView(splitText);
				t_layout.addView(row);
				// Message 1 scrolls the table and, on the last lap, resets the buttons on the
				// handler's thread.
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Scans laps recorded so far for the longest and the shortest encoded time. A tie with t also
	 * counts as a match.
	 */
	void comparison(int t){
		// Both bounds start from the first lap, and the scan covers slots 0 to lap - 1, which
		// includes the lap just stored.
		int longest = comparison[0];
		int shortest = comparison[0];
		

		for(int i=0;i<lap;i++){
			if(comparison[i] > longest){
				longest = comparison[i];
			}
			if(comparison[i] < shortest){
				shortest = comparison[i];
			}
		}
		// With only one lap there is nothing to compare, so no sound plays; with two equal laps
		// both the best and the worst sound play.
		if(lap != 1){
			if((shortest == t) && (best_flag == true)){
				soundpool.play(SOUND[4],  1.0F, 1.0F, 0, 0, 1.0F);
			}
			if((longest == t) && (worst_flag == true)){
				soundpool.play(SOUND[5],  1.0F, 1.0F, 0, 0, 1.0F);
			}
		}
	}

	void time_check(int t){
		// set_time uses the same encoding, so the default of 100 alerts on laps of 0'10"0 or
		// faster.
		if((set_time >= t) && (set_flag == true)){
			soundpool2.play(SOUND[6],  1.0F, 1.0F, 0, 0, 1.0F);
		}
	}

	public static void decodeYUV420SP(byte[] yuv420sp, int width, int height, int[] rgb) {  
		final int frameSize = width * height; 
		int r, g, b, y1192, y, i, uvp, u, v;

		for (int j = 0, yp = 0; j < height; j++) {  
			// Each chroma row serves two luma rows, so its offset advances by width once every two
			// rows.
			uvp = frameSize + (j >> 1) * width;
			u = 0;
			v = 0;
			for (i = 0; i < width; i++, yp++) {  
				// Luma is shifted down by the 16 black level and clamped at zero.
				y = (0xff & yuv420sp[yp]) - 16;  
				if (y < 0) y = 0;  
				// On even columns the next V then U pair is read; the pair is reused for the odd
				// column after it.
				if ((i & 1) == 0) {  
					v = (0xff & yuv420sp[uvp++]) - 128;  
					u = (0xff & yuv420sp[uvp++]) - 128;  
				}  
				// BT.601 coefficients scaled by 1024, for example 1.164 * 1024 is about 1192, so
				// the results carry 10 fractional bits.
				y1192 = 1192 * y;  
				r = (y1192 + 1634 * v);  
				g = (y1192 - 833 * v - 400 * u);  
				b = (y1192 + 2066 * u);  
				// Clamping to 262143, which is 18 bits, keeps each channel at 8 bits after the
				// 10-bit shift.
				if (r < 0) r = 0; else if (r > 262143) r = 262143;  
				if (g < 0) g = 0; else if (g > 262143) g = 262143;  
				if (b < 0) b = 0; else if (b > 262143) b = 262143;  
				// The shifts move bits 10..17 of each channel into the red, green and blue bytes;
				// for example luma 235 with neutral chroma gives 261048, or 254 in every channel.
				rgb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);  
			}  
		}  
	}

	public static void yuv2monochrome(byte[] data, int width, int height, int[] buffer) {
		final int frameSize = width * height; 
		int y;

		for (int i =0; i < frameSize; i++){
			// Only the luma plane is read; the same value fills red, green and blue with full
			// alpha.
			y = 0xff & data[i];
			buffer[i] = 0xff000000 | (y << 16) | (y << 8) | (y);
      	}
	}


	//　メニュー作成時
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// menuに項目を追加する
		menu.add(0, 0, 0, R.string.laps);
		menu.add(0, 1, 0, R.string.start_mode);
		menu.add(0, 2, 0, R.string.sensitivity);
		menu.add(0, 3, 0, R.string.notice);

		return true;
	}

	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the setup screen's request code reloads settings; the masks are not reloaded here.
		switch(requestCode){
		case 1:
			//保存されたデータを読み出す
			SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);		
			sensitivity = settings.getInt("sensitivity_portrait", 2);
			laps = settings.getInt("laps_portrait", 5);
			start_mode = settings.getInt("start_mode_portrait", 0);
			best_flag = settings.getBoolean("best_flag_portrait", true);
			worst_flag = settings.getBoolean("worst_flag_portrait", true);
			set_flag = settings.getBoolean("set_flag_portrait", true);
			set_time = settings.getInt("set_time_portrait", 100);
			
			//保存したデータの適用
			cv.sensitivity(sensitivity);
			break;
		default:
			break;
		}
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Makes sure all four items are visible each time the menu opens.
		menu.findItem(0).setVisible(true);                 //サブメニューの表示形式
		menu.findItem(1).setVisible(true);                 //サブメニューの表示形式
		menu.findItem(2).setVisible(true);                 //サブメニューの表示形式
		menu.findItem(3).setVisible(true);                 //サブメニューの表示形式

		return true;
	}


	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		switch (item.getItemId()) {
		case 0:
			final EditText edtInput = new EditText(this);
			edtInput.setText(String.valueOf(laps));
			new AlertDialog.Builder(this)
			.setTitle(getText(R.string.laps))
			.setMessage(getText(R.string.laps_info))
			.setView(edtInput)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					try{
						// Text that is not a number is ignored by the empty catch, and values of 0
						// or less leave laps unchanged.
						local_laps = Integer.valueOf(edtInput.getText().toString());
						if(local_laps > 0){
							if(local_laps > 100){
								local_laps = 100;
							}
							laps = local_laps;
							//SharePreferenceの設定
							SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
							//Editorの作成
							SharedPreferences.Editor editor = settings.edit();		
							//値を設定していく
							editor.putInt("laps_portrait", laps);		
							//設定を保存
							editor.commit();
						}
					}catch(Exception e){
					}
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
				}
			})
			.show();
			break;

		case 1:
			// The single-choice dialog edits local_start_mode; Ok commits it and Cancel restores
			// it.
			local_start_mode = start_mode;
			final String[] items = new String[2];
			items[0] = (String)getText(R.string.start_mode_0);
			items[1] = (String)getText(R.string.start_mode_1);
			new AlertDialog.Builder(this)
			.setTitle(getText(R.string.start_mode))
			.setSingleChoiceItems(items, local_start_mode, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					local_start_mode = which;
				}
			})
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					start_mode = local_start_mode;
					//SharePreferenceの設定
					SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
					//Editorの作成
					SharedPreferences.Editor editor = settings.edit();		
					//値を設定していく
					editor.putInt("start_mode_portrait", start_mode);		
					//設定を保存
					editor.commit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					local_start_mode = start_mode;
				}
			})
			.show();
			break;

		case 2:
			final String[] sensitivity_items = new String[5];
			sensitivity_items[0] = (String)getText(R.string.high);
			sensitivity_items[1] = (String)getText(R.string.slightly_high);
			sensitivity_items[2] = (String)getText(R.string.middle);
			sensitivity_items[3] = (String)getText(R.string.slightly_low);
			sensitivity_items[4] = (String)getText(R.string.low);
			// The sensitivity list has five entries, so stored sensitivity values index 0..4 as
			// the initial choice.
			local_sensitivity = sensitivity;
			new AlertDialog.Builder(this)
			.setTitle(R.string.sensitivity)
			.setSingleChoiceItems(sensitivity_items, local_sensitivity, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					local_sensitivity = which;
				}
			})
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					// The new sensitivity goes to the camera view at once, before it is saved.
					sensitivity = local_sensitivity;
					cv.sensitivity(sensitivity);
					//SharePreferenceの設定
					SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
					//Editorの作成
					SharedPreferences.Editor editor = settings.edit();		
					//値を設定していく
					editor.putInt("sensitivity_portrait", sensitivity);		
					editor.commit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					local_sensitivity = sensitivity;
				}
			})
			.show();
			break;

		case 3:
			String[] notice_items = new String[3];
			notice_items[0] = (String)getText(R.string.notice_best);
			notice_items[1] = (String)getText(R.string.notice_worst);
			notice_items[2] = (String)getText(R.string.setup);
			// The listener updates this array in place, and Ok copies all three entries to the
			// flags.
			final boolean[] mCheckedItems = {best_flag, worst_flag, set_flag};
			
			new AlertDialog.Builder(this)
			.setTitle(getText(R.string.best_worst))
			.setMultiChoiceItems(notice_items,mCheckedItems,
			new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					mCheckedItems[which] = isChecked;
				}
			})
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					best_flag = mCheckedItems[0];
					worst_flag = mCheckedItems[1];
					set_flag = mCheckedItems[2];
					//SharePreferenceの設定
					SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
					//Editorの作成
					SharedPreferences.Editor editor = settings.edit();		
					//値を設定していく
					editor.putBoolean("best_flag_portrait", best_flag);		
					editor.putBoolean("worst_flag_portrait", worst_flag);		
					editor.putBoolean("set_flag_portrait", set_flag);		
					//設定を保存
					editor.commit();
		
					// Enabling the set-time alert opens a second dialog for the threshold, clamped
					// to 1..600 in the encoded time form.
					if(set_flag == true){
						final EditText edtInput = new EditText(LapTimerPortrait.this);
						edtInput.setText(String.valueOf(set_time));
						new AlertDialog.Builder(LapTimerPortrait.this)
						.setTitle(getText(R.string.set_time))
						.setMessage(getText(R.string.set_time_info))
						.setView(edtInput)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
								try{
									local_set_time = Integer.valueOf(edtInput.getText().toString());
									if(local_set_time > 0){
										if(local_set_time > 600){
											local_set_time = 600;
										}
										set_time = local_set_time;
										//SharePreferenceの設定
										SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME, MODE_PRIVATE);
										//Editorの作成
										SharedPreferences.Editor editor = settings.edit();		
										//値を設定していく
										editor.putInt("set_time_portrait", set_time);		
										//設定を保存
										editor.commit();
									}
								}catch(Exception e){
								}
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
							}
						})
						.show();
					}		
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
				}
			})
			.show();
			break;
		default:
			break;
		}
		return true;
	}


	/**
	 * Draws the decoded camera strip across the top of the screen and dims the parts outside the
	 * mask edges.
	 */
	private class GraphicsView extends View {
		Paint paint1 = new Paint();
		Paint paint2 = new Paint();

		public GraphicsView(Context context) {
			super(context);
			// Translucent black for the masked bands over the strip.
			paint2.setColor(0xaa000000);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(0xff000000);
			// Scaling lets the strip and the mask edges be drawn in unscaled frame units that
			// stretch to the screen width.
			canvas.scale(scale, scale);
			// A fresh bitmap is decoded, rotated and drawn on every frame of this view, so the
			// image is h wide and clipping_width tall before scaling.
			canvas.drawBitmap(rotateBitmap90(createBitmap()), 0, 0, paint1);
			// Dims everything above upper_mask and everything from lower_mask down to the bottom
			// of the band.
			canvas.drawRect(0, 0, width, upper_mask, paint2);
			canvas.drawRect(0, lower_mask, width, clipping_width, paint2);
		}
	}
}
