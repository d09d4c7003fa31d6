/*
 * Settings screen for the portrait layout, using the setup_portrait layout and keys ending in
 * _portrait in the shared file PreferencesFile. Because these keys differ from the _landscape
 * ones, each orientation keeps its own settings. onCreate loads seven values, sets the laps and
 * set-time fields, the radio pair, the sensitivity spinner and three check boxes, and only then
 * attaches the listeners. Every listener commits its own value the moment it changes. The numeric
 * fields save a value only when it parses and lies within its range.
 */
package ralbevel.android.laptimer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * アプリ設定の画面のビュークラス
 */
public class SetupPortrait extends Activity {

	// アプリ設定を保存するファイル名の定義
	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

	// 画面部品の定義
	private EditText mEditText0,mEditText1;
	private RadioButton radio1;
	private RadioButton radio2;
	private Spinner mSpinner1;
	private CheckBox checkBox1, checkBox2, checkBox3;

	/**
	 * These starting values are overwritten in onCreate; the real defaults for missing keys are
	 * the second arguments of the reads below.
	 */
	private int start_mode = 0;
	private boolean best_flag = false;
	private boolean worst_flag = false;
	private boolean set_flag = false;
	private int sensitivity = 0;
	private int laps = 0;
	int set_time = 100;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_LEFT_ICON);

		// 使用するレイアウトを指定
		setContentView(R.layout.setup_portrait);

		// タイトルバーにアイコンを表示
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher);

		// 音量ボタンで音量の変更ができるようの設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// ***********************
		// 設定ファイルの呼び出し
		// ***********************
		SharedPreferences settings = getSharedPreferences(PREFERENCES_FILE_NAME,
				Context.MODE_PRIVATE);

		// With nothing stored: start mode 0, all flags true, set time 100, sensitivity 2 (middle)
		// and 5 laps.
		start_mode        = settings.getInt("start_mode_portrait", 0);
		best_flag         = settings.getBoolean("best_flag_portrait", true);
		worst_flag        = settings.getBoolean("worst_flag_portrait", true);
		set_flag          = settings.getBoolean("set_flag_portrait", true);
		set_time          = settings.getInt("set_time_portrait", 100);
		sensitivity       = settings.getInt("sensitivity_portrait", 2);
		laps              = settings.getInt("laps_portrait", 5);
		// ***********************

		mEditText0 = (EditText) findViewById(R.id.EditText00);
		// The watcher is added after setText, so showing the stored count does not write it back.
		mEditText0.setText(String.valueOf(laps));
		mEditText0.addTextChangedListener(new UITextWatcher0());

		mEditText1 = (EditText) findViewById(R.id.EditText01);
		mEditText1.setText(String.valueOf(set_time));
		mEditText1.addTextChangedListener(new UITextWatcher1());

		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);

		// A stored mode other than 0 or 1 leaves both radio buttons unchecked.
		switch (start_mode) {
		case 0:
			radio1.setChecked(true);
			break;
		case 1:
			radio2.setChecked(true);
			break;
		}

		RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (radio1.getId() == checkedId) {
					start_mode = 0;
				} else if (radio2.getId() == checkedId) {
					start_mode = 1;
				}
				// The commit runs even when neither button matched, and then writes back the
				// unchanged start_mode.
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("start_mode_portrait", start_mode);
				editor.commit();
			}
		});

		mSpinner1 = (Spinner) findViewById(R.id.Spinner01);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The list position is what gets stored, so index 0 is high and 4 is low; a stored value
		// outside 0 to 4 would not fit setSelection.
		String[] strs1 = { (String) getText(R.string.high), (String) getText(R.string.slightly_high),
				(String) getText(R.string.middle), (String) getText(R.string.slightly_low) ,
				(String) getText(R.string.low)};
		for (int i = 0; i < strs1.length; i++) {
			adapter1.add(strs1[i]);
		}
		mSpinner1.setAdapter(adapter1);
		mSpinner1.setSelection(sensitivity);

		mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the selected position, which is saved as the sensitivity index.
				sensitivity = arg2;
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("sensitivity_portrait", sensitivity);
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		checkBox1 = (CheckBox) findViewById(R.id.CheckBox01);
		checkBox1.setChecked(best_flag);
		checkBox1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The saved flag is read from the box after the click, not from best_flag, which
				// only set the initial state.
				editor.putBoolean("best_flag_portrait", checkBox1.isChecked());
				editor.commit();
			}
		});

		checkBox2 = (CheckBox) findViewById(R.id.CheckBox02);
		checkBox2.setChecked(worst_flag);
		checkBox2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("worst_flag_portrait", checkBox2.isChecked());
				editor.commit();
			}
		});

		checkBox3 = (CheckBox) findViewById(R.id.CheckBox03);
		checkBox3.setChecked(set_flag);
		checkBox3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("set_flag_portrait", checkBox3.isChecked());
				editor.commit();
			}
		});

	}

	/**
	 * Called when the activity is finished.
	 */
	protected void onDestroy() {

		super.onDestroy();

	}

	// 数値の判定処理をしたEditTextの処理
	public class UITextWatcher1 implements TextWatcher {

		public void afterTextChanged(Editable arg) {

			try {
				// Accepts 10 to 600 inclusive. An empty or non-numeric field throws in parseInt
				// and is ignored, so the last valid value stays stored; for example, 9 and 601 are
				// never saved.
				if (Integer.parseInt(mEditText1.getText().toString()) >= 10
						&& Integer.parseInt(mEditText1.getText().toString()) <= 600) {
					// 設定の保存
					SharedPreferences settings = getSharedPreferences(
							PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("set_time_portrait",
							Integer.parseInt(mEditText1.getText().toString()));
					editor.commit();
				}
			} catch (Exception e) {
			}

		}

		/**
		 * Empty because the save check only needs the completed text in afterTextChanged.
		 */
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	// 数値の判定処理をしたEditTextの処理
	public class UITextWatcher0 implements TextWatcher {

		public void afterTextChanged(Editable arg) {

			try {
				// A lap count is stored only when it is between 1 and 100; any other value, or
				// text that does not parse, keeps the previous stored count.
				if (Integer.parseInt(mEditText0.getText().toString()) > 0
						&& Integer.parseInt(mEditText0.getText().toString()) <= 100) {

					// 設定の保存
					SharedPreferences settings = getSharedPreferences(
							PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("laps_portrait",
							Integer.parseInt(mEditText0.getText().toString()));
					editor.commit();
				}
			} catch (Exception e) {
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

}
