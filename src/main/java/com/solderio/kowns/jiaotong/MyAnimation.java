/*
 * Cycles an ImageView through frame resources without end, one frame every durations ms, by
 * posting a Runnable that shows its frame and then posts the next. stop() ends the chain after the
 * current frame, and start() removes the pending task and begins again at frame 0.
 */
package com.solderio.kowns.jiaotong;

import android.widget.ImageView;

public class MyAnimation {
	
	private ImageView mImageView;
	private int[] mImageRes;
	private int durations;
	private boolean stop_anim = false;
	private Runnable mPending; // 等待显示下一帧的任务
	
	
	public MyAnimation(ImageView pImageView, int[] pImageRes, int pDurations) {
		mImageView = pImageView;
		durations = pDurations;
		mImageRes = pImageRes;
		
		// Index 1 is shown first, so at least two frames are needed.
		pImageView.setImageResource(mImageRes[1]);
		play(0);
	}
	
	
	private void play(final int pImageNo) {
		mImageView.postDelayed(mPending = new Runnable() {
			@Override
			public void run() {
				
				mImageView.setImageResource(mImageRes[pImageNo]);
				
				if (stop_anim) {
					return;
				}
				
				if (pImageNo == mImageRes.length-1) {
					play(0);
				} else {
					play(pImageNo+1);
				}
			}
		}, durations);
	}
	
	
	public void stop() {
		stop_anim = true;
	}
	
	public void start() {
		mImageView.removeCallbacks(mPending); // 只留一条帧链
		stop_anim = false;
		play(0);
	}
	
}
