/*
 * Shows a lap record passed in by the calling screen as a three-column table, collects six
 * free-text fields, and saves the record plus those fields to a text file named by the current
 * time under the LapTimer folder of external storage. onCreate reads the "RECORD" extra into the
 * record field, builds a fixed header row and hands record to makeTable for the body rows. The
 * Register button strips commas from each field with commaCut, appends them after record and
 * passes the result to fileSave; the screen closes only when that returns true. The back key is
 * swallowed, so the two buttons are the only ways to leave.
 */
package ralbevel.android.laptimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/**
 * 詳細画面のビュークラス
 */
public class Register extends Activity {

	// データ保存ファイルのパスの定義
	public static final String SOFT_NAME = "LapTimer";
	/**
	 * The slashes on both sides let this be appended straight to the storage root path and then
	 * followed by a file name, giving root/LapTimer/name.
	 */
	public static final String SOFT_NAME_DIRECTORY = "/" + SOFT_NAME + "/";

	// 文字サイズの定義
	private static int TEXTSIZE = 16;

	/**
	 * These six fields are written on save in the order 0 to 5, each with its commas removed.
	 */
	private EditText mEditText0, mEditText1, mEditText2,mEditText3, mEditText4, mEditText5;

	private Button button1, button2;

	// テーブルレイアウトの定義
	TableLayout t_hed, t_layout;

	// レコード変数の定義
	String record = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the on-screen keyboard hidden when the screen opens, even though the screen has
		// input fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Window features have to be requested before setContentView, so this call must stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);

		// 使用するレイアウトを指定
		setContentView(R.layout.register);

		// タイトルバーにアイコンを表示
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher);

		// メイン画面から引数として渡されたデータを受け取る
		Intent i = this.getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			// With no extras, record stays empty; "".split gives one piece, so makeTable draws no
			// rows and the saved file holds only the six fields.
			record = extras.getString("RECORD");
		}

		// EditTextを取得する
		mEditText0 = (EditText) findViewById(R.id.EditText00);
		mEditText1 = (EditText) findViewById(R.id.EditText01);
		mEditText2 = (EditText) findViewById(R.id.EditText02);
		mEditText3 = (EditText) findViewById(R.id.EditText03);
		mEditText4 = (EditText) findViewById(R.id.EditText04);
		mEditText5 = (EditText) findViewById(R.id.EditText05);

		// ************************
		// テーブルレイアウトの設定
		// ************************
		t_hed = (TableLayout) findViewById(R.id.hed);
		// リストに値を表示するための初期化
		t_hed.removeAllViews();
		// 全列を伸縮させる
		t_hed.setStretchAllColumns(true);
		// テーブルレイアウトに直接追加するものはTableRowレイアウトでなければならない
		TableRow headrow = new TableRow(this);

		// テーブルを設定（見出し用）
		TextView headText1 = new TextView(this);
		headText1.setText(getText(R.string.no));
		headText1.setGravity(Gravity.CENTER_HORIZONTAL);
		headText1.setTextSize(TEXTSIZE);
		// The widths 40, 100 and 100 match the cell widths used in makeTable, so the header
		// columns line up with the body rows.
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
		// ************************

		// ************************
		// テーブルレイアウトの設定
		// ************************
		t_layout = (TableLayout) findViewById(R.id.list);
		// リストに値を表示するための初期化
		t_layout.removeAllViews();
		// 全列を伸縮させる
		t_layout.setStretchAllColumns(true);
		// テーブルを設定（リスト用）
		makeTable(record);
		// ************************

		// リストを登録ボタン
		button1 = (Button) findViewById(R.id.Button01);
		// リスナーをボタンに登録
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The result is record followed by each field with commas removed and " ," after
				// it. For example, record "1,0:10,0:10," with fields "a" and "b,c" and four empty
				// fields gives "1,0:10,0:10,a ,bc , , , , ,".
				String send_data = "";

				// 表のデータの書き式の変更
				send_data += record;
				send_data += commaCut(mEditText0.getText().toString()) + " ,";
				send_data += commaCut(mEditText1.getText().toString()) + " ,";
				send_data += commaCut(mEditText2.getText().toString()) + " ,";
				send_data += commaCut(mEditText3.getText().toString()) + " ,";
				send_data += commaCut(mEditText4.getText().toString()) + " ,";
				send_data += commaCut(mEditText5.getText().toString()) + " ,";

				// 時刻を取得しファイル名に利用
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from zero, so one is added to it when the file name is
				// built.
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				int second = calendar.get(Calendar.SECOND);

				// The name is the year, then the month, day, hour, minute and second, each padded
				// to two digits and joined by underscores; month index 0 becomes "01". Two saves
				// within the same second get the same name, and FileWriter then overwrites the
				// first file.
				String f_name = year + "_"
						+ String.format("%02d", month + 1)    + "_"
						+ String.format("%02d", day)    + "_"
						+ String.format("%02d", hour)   + "_"
						+ String.format("%02d", minute) + "_"
						+ String.format("%02d", second);
				// データ保存
				// A failed save is reported and the screen stays open, so that the record is not lost
				// and Register can be tapped again.
				if (!fileSave(send_data, SOFT_NAME_DIRECTORY + f_name + ".txt")) {
					Toast.makeText(Register.this, getText(R.string.save_error),
							Toast.LENGTH_LONG).show();
					return;
				}

				Register.this.finish();

				return;
			}
		});

		// 戻るボタン
		button2 = (Button) findViewById(R.id.Button02);
		// リスナーをボタンに登録
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves without saving; this and a successful save are the only calls to finish
				// on this screen.
				Register.this.finish();
			}
		});
	}

	// コンマを削除する関数
	public String commaCut(String str) {
		// Cuts out the first comma on each pass until indexOf finds none, so ",a,b" becomes "a,b"
		// and then "ab". Text with no commas, including an empty string, comes back unchanged.
		while (true) {
			int pos;
			if ((pos = str.indexOf(",")) == -1) {
				break;
			}
			if (pos == 0) {
				str = str.substring(1);
			} else {
				str = str.substring(0, pos)
						+ str.substring(pos + 1, str.length());
			}
		}
		return str;
	}

	// レコードデータから表を作成する関数
	public void makeTable(String str) {

		// ",”区切りでレコードデータを分ける
		String[] strAry = str.split(",");

		// 最後まで繰り返す
		for (int i = 0; strAry.length / 3 > i; i++) {

			// テーブルに直接追加するものはTableRowレイアウトでなければならない
			TableRow row = new TableRow(this);

			// 一つ目のセルの作成
			TextView numberText = new TextView(this);
			// Each row takes three consecutive pieces of the split record as number, lap and
			// split. The row count is length / 3, so seven pieces make two rows and the seventh
			// piece is ignored. String.split drops trailing empty pieces, so a record ending in a
			// comma adds no empty cell.
			numberText.setTextSize(TEXTSIZE);
			numberText.setWidth(40);
			numberText.setText(strAry[i * 3]);
			numberText.setGravity(Gravity.CENTER_HORIZONTAL);

			// 二つ目のセルを作成
			TextView lapText = new TextView(this);
			lapText.setTextSize(TEXTSIZE);
			lapText.setWidth(100);
			lapText.setText(strAry[i * 3 + 1]);
			lapText.setGravity(Gravity.CENTER_HORIZONTAL);

			// 三つ目のセルを作成
			TextView splitText = new TextView(this);
			splitText.setTextSize(TEXTSIZE);
			splitText.setWidth(100);
			splitText.setText(strAry[i * 3 + 2]);
			splitText.setGravity(Gravity.CENTER_HORIZONTAL);

			// 作ったセルをテーブルの中を入れる
			row.addView(numberText);
			row.addView(lapText);
			row.addView(splitText);

			// 作った行も追加して表を完成させる
			t_layout.addView(row);
		}
	}

	// ************************************************
	// データ保存用関数
	// ************************************************
	public boolean fileSave(String data, String path) {

		// ディレクトリの作成
		File outputDir = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/" + SOFT_NAME);

		// Creates only the single LapTimer folder under the storage root. The result of mkdir is
		// not checked; if the folder is absent, opening the FileWriter below throws and the method
		// returns false.
		try {
			if (!outputDir.exists()) {
				outputDir.mkdir();
			}
		} catch (SecurityException e) { // 処理なし

		}

		// データの作成
		BufferedWriter out = null;
		// Set only once the data has been written and flushed; the result tells whether it was saved.
		boolean saved = false;

		try {

			// 書き込みクラスの宣言
			FileWriter fos = new FileWriter(Environment
					.getExternalStorageDirectory().getPath()
					+ path);
			// out is set only after the file opens, so if opening throws it stays null and the
			// finally block skips close.
			out = new BufferedWriter(new BufferedWriter(fos));

			// 書き込み
			out.write(data, 0, data.length());

			// データの書き込み
			out.flush();
			saved = true;

		} catch (FileNotFoundException e) { // 処理なし
		} catch (IOException e) { // 処理なし
		} finally {
			// close runs whether or not writing succeeded; an error from close is ignored and
			// leaves the returned result unchanged, because flush has already run.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) { // 処理なし
				}
			}
		}
		return saved;

	}

	// BACKボタンを単独処理する
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back presses go to onKeyEventBack, and a true result consumes the event so the back key
		// does not close the activity; every other key goes to the default dispatch.
		boolean ret = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			ret = onKeyEventBack(event);
			break;
		default:
			break;
		}
		if (ret)
			return ret; // 既定のKeyEventを抑止
		return super.dispatchKeyEvent(event); // 既定のKeyEventを実行
	}

	// BACKボタンの処理（常にKeyEventを抑止する）
	private boolean onKeyEventBack(KeyEvent event) {
		// Always true, so on this screen the back key never reaches the framework.
		return true; // KeyEventを抑止する場合
	}

	/**
	 * Called when the activity is finished.
	 */
	protected void onDestroy() {

		super.onDestroy();

	}

}
