/*
 * Plays frame resources once, starting from the constructor: frame 0 shows at once and each frame
 * is shown after a further durations ms. For example, 4 frames at 100 ms reach the last frame at
 * 400 ms and stop there.
 */
package com.solderio.kowns.jiaotong;

import android.widget.ImageView;

public class MyOnceAnimation {

	private ImageView mImageView;
	private int[] mImageRes;
	private int durations;

	public MyOnceAnimation(ImageView pImageView, int[] pImageRes, int pDurations) {
		mImageView = pImageView;
		durations = pDurations;
		mImageRes = pImageRes;

		pImageView.setImageResource(mImageRes[0]);

		play(0);
	}

	private void play(final int pImageNo) {
		mImageView.postDelayed(new Runnable() {
			@Override
			public void run() {

				mImageView.setImageResource(mImageRes[pImageNo]);

				if (pImageNo == mImageRes.length - 1) {
					return;
				}

				play(pImageNo + 1);
			}
		}, durations);
	}
}
