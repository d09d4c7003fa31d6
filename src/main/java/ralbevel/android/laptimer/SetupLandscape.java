/*
 * Settings screen for the landscape layout. It loads seven values from the preferences file
 * PreferencesFile and shows them in two numeric fields, a pair of radio buttons, a five-entry
 * spinner and three check boxes. Each change is written back at once under a key ending in
 * _landscape. onCreate fills every control from the stored values before attaching its listener,
 * and each listener opens its own editor and commits. The two TextWatcher classes save a number
 * only when it parses and lies inside its allowed range, and nothing extra is saved when the
 * screen closes.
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
public class SetupLandscape extends Activity {

	// アプリ設定を保存するファイル名の定義
	public static final String PREFERENCES_FILE_NAME = "PreferencesFile";

	// 画面部品の定義
	private EditText mEditText0,mEditText1;
	private RadioButton radio1;
	private RadioButton radio2;
	private Spinner mSpinner1;
	private CheckBox checkBox1, checkBox2, checkBox3;

	/**
	 * onCreate replaces these starting values with the stored ones; when a key is missing, the
	 * default passed to the getInt or getBoolean call below applies instead.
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
		setContentView(R.layout.setup_landscape);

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

		// Defaults when nothing is stored: mode 0, all three flags on, set time 100, sensitivity
		// index 2 (the middle spinner entry) and 5 laps.
		start_mode        = settings.getInt("start_mode_landscape", 0);
		best_flag         = settings.getBoolean("best_flag_landscape", true);
		worst_flag        = settings.getBoolean("worst_flag_landscape", true);
		set_flag          = settings.getBoolean("set_flag_landscape", true);
		set_time          = settings.getInt("set_time_landscape", 100);
		sensitivity       = settings.getInt("sensitivity_landscape", 2);
		laps              = settings.getInt("laps_landscape", 5);
		// ***********************

		mEditText0 = (EditText) findViewById(R.id.EditText00);
		// The text is set before the watcher is attached, so filling the field here does not
		// trigger a save.
		mEditText0.setText(String.valueOf(laps));
		mEditText0.addTextChangedListener(new UITextWatcher0());

		mEditText1 = (EditText) findViewById(R.id.EditText01);
		mEditText1.setText(String.valueOf(set_time));
		mEditText1.addTextChangedListener(new UITextWatcher1());

		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);

		// Only 0 and 1 are handled; any other stored value leaves both buttons unchecked.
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
				// The mode is committed even when checkedId matches neither button, in which case
				// the previous value is written again.
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("start_mode_landscape", start_mode);
				editor.commit();
			}
		});

		mSpinner1 = (Spinner) findViewById(R.id.Spinner01);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Entry order fixes the stored index, from 0 for high to 4 for low, so the stored
		// sensitivity has to lie from 0 to 4 for setSelection.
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
				// The stored value is the position arg2 in the list above, not the label text.
				sensitivity = arg2;
				SharedPreferences settings = getSharedPreferences(
						PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("sensitivity_landscape", sensitivity);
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
				// Saves the box's state at the moment of the click; best_flag only sets the
				// initial check.
				editor.putBoolean("best_flag_landscape", checkBox1.isChecked());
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
				editor.putBoolean("worst_flag_landscape", checkBox2.isChecked());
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
				editor.putBoolean("set_flag_landscape", checkBox3.isChecked());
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
				// Saves only values from 10 to 600 inclusive. Text that is not a number, including
				// an empty field during editing, makes parseInt throw; the catch swallows it, so
				// the last saved value stays. For example, after clearing the field, typing 5
				// saves nothing and typing 0 next saves 50.
				if (Integer.parseInt(mEditText1.getText().toString()) >= 10
						&& Integer.parseInt(mEditText1.getText().toString()) <= 600) {
					// 設定の保存
					SharedPreferences settings = getSharedPreferences(
							PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("set_time_landscape",
							Integer.parseInt(mEditText1.getText().toString()));
					editor.commit();
				}
			} catch (Exception e) {
			}

		}

		/**
		 * Only afterTextChanged does any work, because it can read the finished text of the field.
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
				// The lap count is saved only when it is from 1 to 100; 0, negatives, values above
				// 100 and text that does not parse leave the stored count as it was.
				if (Integer.parseInt(mEditText0.getText().toString()) > 0
						&& Integer.parseInt(mEditText0.getText().toString()) <= 100) {

					// 設定の保存
					SharedPreferences settings = getSharedPreferences(
							PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("laps_landscape",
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
