/*
 * Draws chat text through the remote IMessagePlay service onto a TextureView surface. Text set
 * through setText is kept in mText and sent to the service only when both the service and the
 * surface exist. If the text comes first, onSurfaceTextureAvailable sends it once the surface
 * appears. Each surface is identified to the service by mSurface.hashCode(), and every service
 * call is synchronized on the service object. onMeasure sizes the view from the text length.
 */
package com.welrito.messageplay;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class MessageView extends TextureView implements  TextureView.SurfaceTextureListener{
	
	private static final String TAG = "MessagePlay";
	
	Surface mSurface;
	
	private CharSequence mText;
    private int mHeight;
    private int mWidth;
    private String mUserId;
	
    private IMessagePlay mService = null;
    
    /**
     * mText starts as "" rather than null because setText compares against it and onMeasure reads
     * its length.
     */
    private void init() {
    	mText = "";
    	this.setSurfaceTextureListener(this);
    }
    
    public IMessagePlay getMessagePlay()
    {
        return mService;
    }
    
    public void setMessagePlay(IMessagePlay service)
    {
	Log.d(TAG, "setMessagePlay() called and mSurface is " + mSurface);
        mService = service;
    }
    
    public void setText(CharSequence text) {
	setText(text, "default");
    }
    public void setText(CharSequence text, String who) {
    	CharSequence oldText = mText;
    	// Null becomes "", so mText is never null.
    	mText = ((text == null) ? "" : text);
    	mUserId = who;
        	
    	// Skips the remote call when the text is unchanged or when no target exists yet. The value
    	// is still stored, so a later surface creation sends it.
    	if (!oldText.equals(mText) && mService != null && mSurface != null) {
    		try {
    			// Locking the shared service object keeps calls from different views from
    			// interleaving.
    			synchronized (mService) {
    		    mService.setMessageFrom(mSurface.hashCode(), mText.toString(), who);
    			}
    		} catch (RemoteException e) {
    		    Log.e(TAG, "Error during playing message", e);
    		    e.printStackTrace();
    		}
    	}
    }
    
    
	public MessageView(Context context) {
	    super(context);
	    init();
	}
	
	public MessageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
	}
	
	public MessageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init();
	}
	
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
		Log.d(TAG, "onSurfaceTextureAvailable: " + st.hashCode());
		mWidth = width;
		mHeight = height;
		mSurface = new Surface(st);
		
		Log.d(TAG, "mService is " + mService);
		if (mService != null)
		{
		    try {
		    	synchronized (mService) {
		    		// setSurface comes before setMessageFrom, so the service knows the surface key
		    		// before text arrives for it.
		    		mService.setSurface(mSurface.hashCode(), mSurface, mWidth, mHeight);
		    		mService.setMessageFrom(mSurface.hashCode(), mText.toString(), mUserId);
		    	}
		    } catch (RemoteException e) {
		    	Log.e(TAG, "Error during setting surface", e);
		    }
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
		Log.d(TAG, "onSurfaceTextureSizeChanged: " + st.hashCode() + ", " + width + ", " + height);
		
		mWidth = width;
		mHeight = height;
		// Size changes are forwarded only for a surface already registered.
		if (mService != null && mSurface != null) {
    		try {
    			synchronized (mService) {
    		    mService.setSurfaceSize(mSurface.hashCode(), mWidth, mHeight);
    			}
    		} catch (RemoteException e) {
    		    Log.e(TAG, "Error during setting surface size", e);
    		}
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
		Log.d(TAG, "onSurfaceTextureDestroyed: " + st.hashCode());
		//If we return false, we should manually call st.release() otherwise the return value
		//controls whether the underlying SurfaceTexture is released immediately or
		//not.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture st) {
		Log.d(TAG, "onSurfaceTextureUpdated: " + st.hashCode());
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    int desiredHeight;
	    int desiredWidth;
	    
	    // Preferred size: 70 per character wide, 70 high
	    int mMaxAllowedHeight = 70;
	    // The preferred width is 70 pixels per character, so "hello" wants 350 and empty text
	    // wants 0, which is then raised to the suggested minimum.
	    int mMaxAllowedWidth = 70 * mText.length();

	    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

	    // Measure Width
	    if (widthMode == MeasureSpec.EXACTLY) {
	        // Must be this size
	        desiredWidth = widthSize;
	    } else {
	        // Be whatever you want
	        desiredWidth = Math.max(mMaxAllowedWidth, getSuggestedMinimumWidth());

	        // Respect AT_MOST value if that was what is called for by measureSpec
	        if (widthMode == MeasureSpec.AT_MOST) {
	            // Under AT_MOST the parent's limit wins, so 350 wanted with a limit of 300
	            // measures 300.
	            desiredWidth = Math.min(widthSize, desiredWidth);
	        }
	    }


	    // Measure Height
	    if (heightMode == MeasureSpec.EXACTLY) {
	        // Must be this size
	        desiredHeight = heightSize;
	    } else {
	        // Be whatever you want
	    	desiredHeight = mMaxAllowedHeight;
	        // Respect AT_MOST value if that was what is called for by measureSpec
	        if (heightMode == MeasureSpec.AT_MOST) {
	            // The height is 70 unless the parent fixes it exactly or caps it lower.
	            desiredHeight = Math.min(desiredHeight, heightSize);
	        }
	    }


	    // Finally overwrite predefined sizes
	    setMeasuredDimension(desiredWidth, desiredHeight);
	}
    
}
