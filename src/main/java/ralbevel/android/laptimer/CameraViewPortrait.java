/*
 * Shows the camera preview and watches a 200-pixel-wide vertical strip at its centre for motion,
 * with the mask choosing columns of that strip. Each frame is clipped into the shared data buffer
 * and handed to mClass.cameraLoop. search then compares it with old_data, and a jump in the count
 * of changed samples calls mClass.sensing and may beep. A handler-started thread keeps watchflag
 * set for one second after each trigger. setClass must come before surfaceChanged and before any
 * frame.
 */
package ralbevel.android.laptimer;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraViewPortrait extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
	public CameraViewPortrait(Context context) {
		super(context);
		this.context=context;
		initialize() ;
	}
	public CameraViewPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initialize() ;
	}
    
    private static int w=640;
    private static int h=480;
	private static int clipping_width=200;

    private SurfaceHolder holder;
    private Camera camera;
    byte[] data;
	byte[] old_data;
	private int search_count=0;
    private SoundPool soundpool;
    private int SOUND;
    private int Sensitivity=2;
    /**
     * Change thresholds chosen by the Sensitivity index, 0 to 4; the default index 2 gives 100.
     */
    private int[] sensitivity= {25,50,100,200,400};
    private boolean watchflag=false;
	private boolean Beep=false;
	int upper_mask=0;
	int lower_mask=clipping_width;
	LapTimerPortrait mClass=null;
	private Context context;
	/**
	 * Runs on the thread that built the view; message 0 starts a thread that clears watchflag
	 * after one second, spacing triggers about a second apart.
	 */
	private Handler mHandler = new	Handler(){
			public void handleMessage(Message msg) {
			    if(msg.what==0){
		    		new Thread(new Runnable(){
		    			public void run() {
		    		    		try {
				    				Thread.sleep(1000);
				    			} 	catch (InterruptedException e) {e.printStackTrace(); }
				    			watchflag=false;
		    			}
		    		}).start();
			        }
		        } 
	};
	public void setClass( LapTimerPortrait aClass ){
        mClass = aClass;
	}
	
				
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        
    	// The callback is detached while this frame is processed and attached again afterwards.
    	pausePreview();
    	mClass.cameraLoop(clipping(data));
        restartPreview();
        invalidate();
        search();
    }
    public byte[] clipping(byte[] new_data){
    	// Copies 720 rows, 1.5 times 480, taking columns 220 to 419 of each 640-byte row, since
    	// (640-200)/2 = 220, into the shared data buffer of 144000 bytes.
    	int h = (int) (CameraViewPortrait.h * 1.5);
    	int w = CameraViewPortrait.w;
		int i = 0;
		
    	for(int y=0;y<h;y++) {
			for(int x=0;x<clipping_width;x++) {
				data[i++] = new_data[y*w+x+(w-clipping_width)/2];
			}
    	}
    	
        return data;
    }
    public void pausePreview(){
		if (camera != null){
			camera.setPreviewCallback(null); 
			}
	}
    public void restartPreview(){
		if (camera != null){
			camera.setPreviewCallback(this);
			}
	}
    public void search(){
		// This equals (lower_mask-upper_mask)/25, so about 25 columns are sampled. The default 0
		// to 200 gives 8: columns 0 to 192 by rows 0 to 472, 25 x 60 = 1500 samples. Rows always
		// span the first 480.
		int local_count=0,mabiki=(clipping_width-upper_mask-(clipping_width-lower_mask))/25;
		if(mabiki<1)mabiki=1;
		try{
		for(int i=0;i<h*clipping_width;i+=clipping_width*mabiki){
			for(int j=upper_mask;j<lower_mask;j+=mabiki){
				int new_yuv=data[i+j]&0xFF, old_yuv=old_data[i+j]&0xFF;
				// Counts a sample when its brightness, read as 0 to 255, differs by 30 or more from
				// the one kept at the previous search.
				if(old_yuv<=new_yuv-30||old_yuv>=new_yuv+30)local_count++;
				old_data[i+j]=data[i+j] ;
			}
		}
		// Fires when the count moves by at least the threshold either way: from 20 to 130 with
		// threshold 100 fires, as 130 >= 120. Any exception ends the search and leaves
		// search_count unchanged.
		if((local_count<=search_count-sensitivity[Sensitivity] || local_count>=search_count+sensitivity[Sensitivity]) && !watchflag) {
			watchflag=true;mHandler.sendEmptyMessage(0);
			mClass.sensing();
			if(Beep){soundpool.play(SOUND, 1.0F, 1.0F, 0, 0, 1.0F);}
		}
        search_count=local_count;		
		}catch(Exception e){}
	}
	
	
	private void initialize() {
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		soundpool=new SoundPool(1, AudioManager.STREAM_MUSIC , 0);
	    SOUND=soundpool.load(context, R.raw.information2,1);
		data = new byte[(int) (h*clipping_width*1.5)];
		old_data = new byte[(int) (h*clipping_width*1.5)];
	}
	
	public void surfaceCreated(SurfaceHolder holder) {	
		try {
			camera = Camera.open();
			if (camera == null) {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
		} catch (Exception e) {
		}
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Without a camera, as when surfaceCreated could not open it, the clock still works but
		// no crossing is seen.
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(w, h);
			camera.setParameters(parameters);
			camera.startPreview();
		}
		mClass.initImageData(w, h);
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera == null) return;
		camera.stopPreview();
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
	}
	public void setBeep(boolean b) {
		Beep=b;		
	}	
 	public void sensitivity(int sensitivity){
		Sensitivity=sensitivity;
	}
	/**
	 * Bounds are columns within the 200-byte strip; upper is inclusive and lower exclusive.
	 */
	public void setmask(int upper,int lower){
		upper_mask=upper;
		lower_mask=lower;
	}
	public void release() {
		soundpool.release();
	}

}
