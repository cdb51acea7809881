/*
 * Surface view that hosts the native renderer. The activity stores startup data through init, and
 * surface callbacks on the UI thread record surface state. A loop thread started in surfaceCreated
 * creates the native activity, passes any pending surface creation or resize to native code, and
 * renders at a capped frame rate. surfaceDestroyed tells native code, then stops and joins that
 * thread, while key and touch input go straight to AndroidJNILib.
 */
package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidView extends SurfaceView implements SurfaceHolder.Callback, Runnable{

	private static final int MAX_FPS = 60; // desired fps
	private static final String LOG_TAG = "ege_" + AndroidView.class.getSimpleName();
	private static final int MAX_FRAME_SKIPS = 5; // maximum number of frames to skip
	/**
	 * Integer division gives 16 ms per frame, so the real cap is about 62 frames a second.
	 */
	private static final int FRAME_PERIOD = (1000 / MAX_FPS);
	private Thread thread;
	/**
	 * Volatile so the loop thread sees the stop request written by the UI thread in stopRunning.
	 */
	private volatile boolean running;
	private AssetManager mAssetManager;
    private Activity mActivity;
    private Context mContext;
    private String mInternalDataPath;
    private String mExternalDataPath;
    private String mPackageName;
    private String mSourceDir;
    private int	mSDKVersion;
    private byte[] mSavedState;
    /**
     * These flags and fields are written on the UI thread and read on the loop thread; surfaceChanged
     * and updateNativeSurface hold the view's lock, so a resize is neither lost nor sent half-written.
     */
    private boolean mSurfaceChanged = false;
    private boolean mSurfaceCreated = false;
    private SurfaceHolder mCurSurfaceHolder = null;
    private int mCurFormat = 0;
    private int mCurWidth = 0;
    private int mCurHeight = 0;
    private int mWidth;
    private int mHeight;
    /**
     * Once set, later loop threads skip creating and destroying the native activity, so it
     * survives a lost surface and only the surface is sent again; it is cleared only when the
     * renderer asks for a restart.
     */
    private boolean mSurfaceDestroyed = false;

	public AndroidView(Context context) {
		super(context);
		getHolder().addCallback(this);
        setFocusable(true);
	}

	public void init(Activity activity, Context context, AssetManager asset_manager, String internal_data_path,
	        String external_data_path, String package_name, String source_dir, int sdk_version, byte[] saved_state,int width, int height) {
		mActivity = activity;
		mContext = context;
		mAssetManager = asset_manager;
		mInternalDataPath = internal_data_path;
		mExternalDataPath = external_data_path;
		mPackageName = package_name;
		mSourceDir = source_dir;
		mSDKVersion = sdk_version;
		mSavedState = saved_state;
		mWidth = width;
		mHeight = height;
	}
	
	private synchronized void updateNativeSurface() {
        // Creation wins over resize in the same call and leaves mSurfaceChanged set, so when both
        // are pending the next frame sends the resize too.
        if(mSurfaceCreated == true) {
            AndroidJNILib.OnCreateSurface(this.mCurSurfaceHolder.getSurface(), mCurWidth,
                    mCurHeight);
            mSurfaceCreated = false;
        } else if (mSurfaceChanged == true) {
            AndroidJNILib.OnResizeSurface(mCurWidth, mCurHeight);
            mSurfaceChanged = false;
        }
    }
	
	@Override 
    public synchronized void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) {
	    Log.d(LOG_TAG, "surfaceChanged: " + width + " x " + height);

	    mSurfaceChanged = true;
	    mCurSurfaceHolder = holder;
	    mCurFormat = format;
	    mCurWidth = width;
	    mCurHeight = height;
	}

	@Override 
    public void surfaceCreated(SurfaceHolder holder) {
		Log.d(LOG_TAG, "surfaceCreated");
		
		// Set before the thread starts, so the first frame of the new loop sends the surface to
		// native code.
		mSurfaceCreated = true;
        mCurSurfaceHolder = holder;

		thread = new Thread(this);
		running=true;
		thread.start();
	}

	@Override 
    public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(LOG_TAG, "surfaceDestroyed");

		// Native code is told first, and the join below keeps this callback from returning until
		// the loop thread has stopped, because the surface must not be used after surfaceDestroyed
		// returns.
		AndroidJNILib.OnDestroySurface(holder.getSurface());

		mSurfaceDestroyed = true;
		
		stopRunning();
	}
	
	private void stopRunning() {
		running=false;
		boolean retry = true;
		// Interrupts are swallowed and the join is retried, so this waits until the loop thread
		// has ended.
		while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {

            }
        }
		thread = null;
	}

	public void run() {
		Log.d(LOG_TAG, "Starting game loop");
		
        long startTime;
        long sleepTime;

        while (running) {
        	if (!mSurfaceDestroyed) {
	        	// Skipped after a surface loss, so a new loop thread reuses the native activity
	        	// that is already running.
	        	AndroidJNILib.OnCreateActivity(
	        		mActivity,
					mContext,
					mAssetManager,
					mInternalDataPath,
					mExternalDataPath,
					mPackageName,
					mSourceDir,
					mSDKVersion,
					mSavedState,
					mWidth,
					mHeight);
        		
        	}
            while(running) {
            	startTime = System.currentTimeMillis();
            	updateNativeSurface();
                // A nonzero result asks for a restart: these flags make the next outer pass
                // recreate the native activity and send the current holder's surface and size
                // again before rendering.
                if( AndroidJNILib.OnRender() != 0 ) {
                    mSurfaceDestroyed = false;
                    mSurfaceCreated = true;
                    mSurfaceChanged = true;
                    
                    break;
                }
                
                long timeDiff = System.currentTimeMillis() - startTime;
                // For example, a 10 ms frame sleeps 6 ms, and a frame taking 16 ms or longer does
                // not sleep at all.
                sleepTime = FRAME_PERIOD - timeDiff;
                
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {

                    }
                }
            }
            
            // One more render runs after the inner loop ends, both on restart and on stop, before
            // the native activity is destroyed.
            AndroidJNILib.OnRender();
            
            // After surfaceDestroyed this is skipped, and the outer loop ends because running is
            // false.
            if (!mSurfaceDestroyed) {
	            AndroidJNILib.OnDestroyActivity();
            }
        }
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
	    // Native code returns true to consume the key; otherwise the view's default handling runs.
	    if(AndroidJNILib.OnKeyUp(keyCode))
        {
            return true;
        }
        else {
		    return super.onKeyUp(keyCode,msg);
        }
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
	    if(AndroidJNILib.OnKeyDown(keyCode)) {
		    return true;
        }
		return super.onKeyDown(keyCode,msg);
	}

	@Override
    public boolean onTrackballEvent(MotionEvent event) {
		return super.onTrackballEvent(event);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// The coordinates are those of the pointer that caused the action. ACTION_MOVE carries the
		// moves of every pointer, so each one is reported.
		int action_index = event.getActionIndex();

        // Coordinates are truncated to whole pixels.
        int x = (int)event.getX(action_index);
        int y = (int)event.getY(action_index);

        int pointer_id = event.getPointerId(action_index);
        int action = event.getActionMasked();

        switch(action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                AndroidJNILib.OnHandleTouchBegin(x, y, pointer_id);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
            	AndroidJNILib.OnHandleTouchEnd(x, y, pointer_id);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
            	for (int i = 0; i < event.getPointerCount(); i++) {
            		AndroidJNILib.OnHandleTouchMove((int)event.getX(i), (int)event.getY(i), event.getPointerId(i));
            	}
            }
            default :
            break;
        }
		// Returning true for every event keeps the rest of each gesture coming to this view.
		return true;
	}

	@Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
}
