/*
 * Shows frame resources on an ImageView by chaining delayed Runnables, one frame every durations
 * ms. Type 0 stops on the last frame, and any other type wraps back to frame 0. The constructor
 * only shows frame 0; play must be called to start the chain.
 */
package com.solderio.kowns.jiaotong;

import android.widget.ImageView;

//动画类，播放一遍停，或无限循环
public class MyAnimationEx {
	
	private ImageView mImageView;
	private int[] mImageRes;
	private int durations;
	private int type;   //0-播放一遍  1-无限循环
	
	
	public MyAnimationEx(ImageView pImageView, int[] pImageRes, int pDurations, int ptype) {
		mImageView = pImageView;
		durations = pDurations;
		mImageRes = pImageRes;
		type = ptype;
		pImageView.setImageResource(mImageRes[0]);
	}
	
	
	public void play(final int pImageNo) {
		mImageView.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				mImageView.setImageResource(mImageRes[pImageNo]);
				
				if (pImageNo == mImageRes.length-1) {
					if (type == 0) {
						return; //播放一遍后停止
					} else {
						play(0); //循环播放
					}
				} else {
					play(pImageNo+1);
				}
			}
		}, durations);
	}
	
}
