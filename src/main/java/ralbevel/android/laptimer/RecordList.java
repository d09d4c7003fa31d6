/*
 * Shows each name in the LapTimer folder on external storage as a list row titled from that file's
 * comma-separated content. A tap opens it in Display; a long press offers to delete it. onCreate
 * builds ListItem rows, and getTitle reads each file through fileLoad. A tap loads the whole file
 * again and passes it to Display as the "RECORD" extra. A long press opens a confirmation dialog
 * whose Yes handler calls Delete and removes the row from the adapter. The fedit flag is the state
 * shared between the long-press handler and its dialog callbacks.
 */
package ralbevel.android.laptimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 記録の一覧を画面表示するActivity
 *
 */
@SuppressWarnings("deprecation")
public class RecordList extends Activity  {
	public static final String SOFT_NAME = "LapTimer";
	/**
	 * Slashes on both sides let callers append a bare file name straight after the storage path,
	 * giving storage path + "/LapTimer/" + name.
	 */
	public static final String SOFT_NAME_DIRECTORY = "/"+SOFT_NAME+"/";

	// タイトルに表示する文字列を格納
	private TextView mTextView1;
	// 表示する文字列を格納
	private Resources resources;
	// メディアプレイヤー
	private MediaPlayer mp;
	// ListViewのインスタンス
	ListView listView;
	// カスタムアダプタのインスタンス
	ListItemAdapter adapter;
	
	boolean fedit=false;
	boolean fbutton1=false;
	boolean fdelete=false;
	// 個数格納用
	int number;

	// requestFeature()は、ほかの設定の前に呼び出す
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.list);

		// 画像を設定する
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,R.drawable.ic_launcher);

		// メディアプレイヤーで制御すべき音声ストリームを指定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// リソースオブジェクトを取得
		resources = getResources();

		// タイトルを設定
		mTextView1 = (TextView) findViewById(R.id.title);
		mTextView1.setText(resources.getText(R.string.record));

		// レコードリストの作成
		// ListItem型オブジェクト：item
		List<ListItem> list = new ArrayList<ListItem>();
		// 作成パス文字列の一覧格納用リスト
		List<String> dirList = new ArrayList<String>();

		// 外部ストレージにアクセスするオブジェクトの生成
		File file = Environment.getExternalStorageDirectory();

		// 外部ストレージ・パスの追加
		dirList.add(file.getPath()+SOFT_NAME_DIRECTORY);

		// 保存可能パスの数だけ繰り返し
		for(int m=0; dirList.size() > m; m++) {
			// 処理対象ディレクトリの取得
			File fpath = new File(dirList.get(m));

			// ファイルの一覧を取得
			String fileName[] = fpath.list();

			// 一覧が取得できないときは処理を抜ける
			if( fileName==null){
				Toast.makeText(this, resources.getText(R.string.no_data),
						Toast.LENGTH_LONG).show();

				// Leaving here means no adapter or listeners are attached, so only the title
				// shows; this happens when the folder cannot be listed, for example when it does
				// not exist.
				return;
			} else{

				// ファイルの数だけ繰り返し
				for (int i=0; fileName.length>i; i++) {
					ListItem item = new ListItem();
					item.name = fileName[i];
					// getTitle yields null when the file cannot be read or has too few fields, so
					// a row's comment may be null.
					item.comment = getTitle(item.name);
					list.add(item);
				}
			}
		}

		// Reached with an empty list when the folder exists but holds no entries.
		if(list.size()==0){
			// 表示データがないときは処理を抜ける	
			Toast.makeText(this, resources.getText(R.string.no_data),
					Toast.LENGTH_LONG).show();
		} else { 
			adapter = new ListItemAdapter(this, 0, list);

			listView = (ListView) findViewById(R.id.ListView01);

			//ListViewにカスタムアダプタを設定
			listView.setAdapter(adapter);

			// クリック時のイベントの追加
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view,
						final int position,
						long id) {
					//リストの取得
					ListView listView = (ListView) parent;
					ListItem item= (ListItem) listView.getItemAtPosition(position);

					Intent intent = new Intent(RecordList.this, Display.class);
					// 第二引数にintentで呼び出したいクラス名を指定する
					// 読み込んだ記録をディスプレイ画面に渡す

					// 選択したデータを読み込む
					String s;
					// If loading fails, the stack trace is printed and Display still starts, only
					// without the "RECORD" extra.
					try {
						s = fileLoad(item.name);
						intent.putExtra("RECORD",s);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// startActivityForResult(対応したIntent、リクエストコード)
					startActivityForResult(intent, 0);

				}
			});

			//長押しリスナーを登録する。（データの削除をするため）
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					// This flag stops a second delete dialog opening while one is shown. The Yes
					// and Cancel handlers clear it, and so does a dismissal by BACK or an outside
					// touch.
					if(!fedit){
						fedit=true;

						//リストの取得
						ListView listView = (ListView) parent;
						final ListItem item= (ListItem) listView.getItemAtPosition(position);


						// 確認する
						new AlertDialog.Builder(RecordList.this)
						.setTitle(resources.getText(R.string.delete))
						.setMessage(resources.getText(R.string.delete_q)).
						setPositiveButton(resources.getText(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// ファイル名
								String fn=item.name;
								// The row is removed from the adapter whatever happened to the
								// file, since Delete reports nothing back.
								Delete(fn);
								// リストから削除する
								adapter.remove(item);

								fedit=false;
							}
						}).

						setNegativeButton(resources.getText(R.string.cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								fedit=false;
							}
						}).
						setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								fedit=false;
							}
						}).
						show();
					}
					// Returning true consumes the long press, even when a dialog is already open,
					// so the item click handler does not also open Display.
					return true;
				}
			});
		}
	}
	// タイトルを取得
	public String getTitle(String fn){
		String s=null;
		// Index example: a file split into 10 fields gives data.length-7 = 3, the fourth field. A
		// file with fewer than 7 fields throws ArrayIndexOutOfBoundsException, which is caught
		// here, and null is returned.
		try {
			// ファイル内容をカンマで分割する
			String[] data = fileLoad(fn).split(",", -1);

			// The title is the sixth field from the end, before the empty rest after the final
			// comma; split keeps an empty memo.
			s= data[data.length-7];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	// ファイル読み込み
	// in : ファイル名
	// out : 文字列
	public static String fileLoad(String fn) throws Exception{

		FileInputStream  fin = null;
		ByteArrayOutputStream bout = null ; 
		// The file is copied in 1024-byte chunks until read returns -1 at end of file.
		byte[] buf = new byte[1024];
		int size;

		try{
			fin = new FileInputStream(
					Environment.getExternalStorageDirectory()+SOFT_NAME_DIRECTORY+fn);

			bout = new ByteArrayOutputStream();

			// ByteArrayOutputStream に保存
			while (true) {
				size = fin.read(buf);
				if (size <= 0)
					break;
				bout.write(buf,0,size);
			}
			fin.close();
			bout.close();

			// The bytes are decoded with the platform default charset.
			return new String(bout.toByteArray());
		}catch(Exception e){
			// On any failure, both streams are closed if they were opened, errors from close are
			// ignored, and the original exception is rethrown to the caller.
			try{
				if(fin!=null){
					fin.close();
				}
				if(bout!=null){
					bout.close();  
				}
			}catch(Exception ee){}
			throw e;
		}
	}
	// ファイル削除
	public void Delete(String fn) {
		// java.io.File collapses the doubled slash between the folder and the name, so this points
		// at the same file fileLoad reads.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + SOFT_NAME_DIRECTORY+ "/"+fn);
		try {
			// File.delete signals failure by returning false rather than throwing, and that result
			// is dropped here.
			file.delete();
		} catch (Exception e) {	}
	}
	@Override
	protected void onDestroy() {
		// MediaPlayerを終了する（メディアサーバに返す）
		if (mp != null) {
			mp.stop();
		}

		// ガベージコレクションの呼び出し
		System.gc();

		super.onDestroy();
	}
}
