/*
 * Runs a ten-round picture quiz: each round shows four random images from tab_array and plays the
 * sound tied to one of them, and the player taps the image that matches. getRandom deals a round,
 * then onViewClicked scores the tap through addSuccess or addError. Once the result sound has
 * played, onViewClicked has the handler run getRandom again, and after the tenth answer
 * showNoneEffect shows an end panel and schedules finish(). The fields indexs, inValue and
 * is_click carry round state between these calls, and handler with runnable holds the single
 * pending step, which onPause cancels and onResume posts again. onStop releases both MediaPlayer
 * instances.
 */
package com.solderio.kowns.jiaotong.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.MyAnimationEx;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.view.Rotate3dAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AnswerActivity extends BaseActivity {


    /*
        图片资源
     */
    private String[] tab_array = new String[]{
            "answer_anima1z.png",
            "answer_anima2z.png",
            "answer_anima3z.png",
            "answer_anima4z.png",
            "answer_anima5z.png",
            "answer_anima6z.png",
            "answer_anima7z.png",
            "answer_anima8z.png",
            "answer_anima9z.png",
            "answer_anima10z.png",
            "answer_anima11z.png",
            "answer_anima12z.png",
            "answer_anima13z.png",
            "answer_anima14z.png",
            "answer_anima15z.png",
            "answer_anima16z.png",
            "answer_anima17z.png",
            "answer_anima18z.png",
            "answer_anima19z.png",
            "answer_anima20z.png",
            "answer_anima21z.png",
            "answer_anima22z.png",
            "answer_anima23z.png",
            "answer_anima24z.png",
            "answer_anima25z.png",
            "answer_anima26z.png",
            "answer_anima27z.png",
            "answer_anima28z.png",
            "answer_anima29z.png",
            "answer_anima30z.png",
            "answer_anima31z.png",
            "answer_anima32z.png",
            "answer_anima33z.png",
            "answer_anima34z.png",
            "answer_anima35z.png",
            "answer_anima36z.png",
            "answer_anima37z.png",
            "answer_anima38z.png",
            "answer_anima39z.png",
            "answer_anima40z.png",
            "answer_anima41z.png",
            "answer_anima42z.png",
    };
    /**
     * Four failure sounds; addError picks one with (int)(Math.random() * 4), which yields 0 to 3,
     * so that multiplier has to match this length.
     */
    private int fail_raw[] = new int[]{
            R.raw.fail_1,
            R.raw.fail_2,
            R.raw.fail_3,
            R.raw.fail_4,
    };
    /**
     * Five win sounds, picked in addSuccess with (int)(Math.random() * 5), an index from 0 to 4
     * that matches this length.
     */
    private int win_raw[] = new int[]{
            R.raw.win_1,
            R.raw.win_2,
            R.raw.win_3,
            R.raw.win_4,
            R.raw.win_5,
    };
    /*成功数，失败数，下标*/
    private int success = 0, error = 0, indexs = 0;
    /**
     * Gate for taps on the four images. It is cleared when a tap is taken and while images flip,
     * set again by getRandom or when a flip ends, and left false after the tenth round.
     */
    private boolean is_click = true;
    /*随机数*/
    private int inValue;
    /*动画集合*/
    private List<Bitmap> listImg;
    /**
     * Player for the round's prompt sound, or after the last round for the ending sound, whose
     * length sets when finish() runs; getRandom releases the old one before replacing it.
     */
    private MediaPlayer mp;
    /**
     * Player for the right or wrong result sound; its duration plus 500 ms is the pause before the
     * next round is dealt.
     */
    private MediaPlayer failwin;
    /*回调任务*/
    private Handler handler;
    /**
     * Kept so onPause can cancel the pending next round or the pending finish(), and onResume post
     * it again. getRandom clears it once the next round is dealt.
     */
    private Runnable runnable;
    /*随机动画播放的声音*/
    int raws = 0;
    @BindView(R.id.answer_bg)
    ConstraintLayout answer_bg;
    @BindView(R.id.kp1)
    ImageView kp1;
    @BindView(R.id.kp2)
    ImageView kp2;
    @BindView(R.id.kp3)
    ImageView kp3;
    @BindView(R.id.kp4)
    ImageView kp4;
    @BindView(R.id.answer_hld_bg1)
    ConstraintLayout answer_hld_bg1;
    @BindView(R.id.answer_hld_bg2)
    ConstraintLayout answer_hld_bg2;
    /**
     * Tens and units digit images of the correct-answer count, both updated in addSuccess.
     */
    @BindView(R.id.count_t1)
    ImageView count_t1;
    @BindView(R.id.count_t2)
    ImageView count_t2;
    @BindView(R.id.answer_ld)
    ImageView answer_ld;
    @BindView(R.id.answer_hd)
    ImageView answer_hd;
    /**
     * Overlays shown after a right answer (answer_ldd) or a wrong one (answer_hdd); getRandom
     * hides both again for the next round.
     */
    @BindView(R.id.answer_ldd)
    ImageView answer_ldd;
    @BindView(R.id.answer_hdd)
    ImageView answer_hdd;
    /**
     * Tens and units digit images of the wrong-answer count, updated in addError.
     */
    @BindView(R.id.count_f1)
    ImageView count_f1;
    @BindView(R.id.count_f2)
    ImageView count_f2;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.answer_jieshu)
    ConstraintLayout answer_jieshu;
    @BindView(R.id.answer_jb)
    ImageView answer_jb;
    @BindView(R.id.answer_sx)
    ImageView answer_sx;
    @BindView(R.id.answer_xx1)
    ImageView answer_xx1;
    @BindView(R.id.answer_xx2)
    ImageView answer_xx2;
    @BindView(R.id.answer_xx3)
    ImageView answer_xx3;
    /**
     * Reassigned for each star view in showNoneEffect, so every MyAnimationEx gets its own freshly
     * decoded list.
     */
    private List<Bitmap> starImgList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        answer_bg.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "answer_bgz.png")));
        answer_hld_bg1.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "answer_hld_bgz.png")));
        answer_hld_bg2.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "answer_hld_bg2z.png")));
        back.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "backz.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        answer_ld.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_ldz.png"));
        answer_hd.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_hdz.png"));
        answer_ldd.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_lddz.png"));
        answer_hdd.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_hddz.png"));
        // All four digit images start at the 0 image, so both counts read 00 before the first
        // answer.
        count_t1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t0z.png"));
        count_t2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t0z.png"));
        count_f1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t0z.png"));
        count_f2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t0z.png"));
        answer_sx.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "flip_sxz.png"));
        // Spins answer_sx without end at a steady rate, one 0 to 359 degree turn every 6000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(answer_sx, "rotation", 0F, 359.0F);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(6000);
        objectAnimator.start();
        // Deals round 1: indexs is 0 here, so getRandom raises it to 1 and sets the images
        // directly, with no flip.
        getRandom();
        if (Constants.ENABLE_AD) {
            new AdCSJ(this).useCSJAd();
        }
    }

    private void getRandom() {
        // Cleared before anything else so that onResume cannot post this step a second time after
        // it has run.
        runnable = null;
        // The last round's card sound, replaced below or in showNoneEffect.
        if (mp != null) {
            mp.release();
        }
        answer_ldd.setVisibility(View.GONE);
        answer_hdd.setVisibility(View.GONE);
        // indexs counts rounds from 1; reaching 11 means rounds 1 to 10 have been answered, so the
        // end panel replaces a new deal and taps stay blocked.
        indexs++;
        is_click = true;
        if (indexs == 11) {
            is_click = false;
            showNoneEffect();
            return;
        }
        ImageView[] imageViews = new ImageView[]{kp1, kp2, kp3, kp4};
        listImg = new ArrayList<>();
        // inValue, 0 to 3, is the position whose sound is played and so the right answer for this
        // round.
        inValue = (int) (Math.random() * 4);
        // MyData.testA supplies the indexes into tab_array; raws takes the sound MyData.mp_a holds
        // for the image picked at position inValue, so tab_array and mp_a have to stay in the same
        // order.
        int picks[] = MyData.testA(4, tab_array.length);
        for (int j = 0; j < picks.length; j++) {
            listImg.add(ImageFromAssets.getImageFromAssets(this, tab_array[picks[j]]));
            if (j == inValue) {
                raws = MyData.mp_a[picks[j]];
            }
        }
        for (int j = 0; j < listImg.size(); j++) {
            // From round 2 on each image view flips to its new bitmap; in round 1 the bitmaps are
            // set directly.
            if (indexs > 1) {
                xuanzuan(imageViews[j], listImg.get(j), j);
            } else {
                imageViews[j].setImageBitmap(listImg.get(j));
            }
        }
        // The prompt sound starts at once, while the flips are still running.
        mp = MediaPlayer.create(AnswerActivity.this, raws);
        mp.start();
    }

    /**
     * Scores one tap by comparing the tapped view with inValue, then schedules the next round
     * after the result sound.
     */
    @OnClick({R.id.kp1, R.id.kp2, R.id.kp3, R.id.kp4})
    public void onViewClicked(View view) {
        // Taps during a flip, a second tap in the same round, and taps after the game has ended
        // are all ignored.
        if (!is_click) return;
        if (indexs == 11) return;
        is_click = false;
        // The right image is always animated, whichever one was tapped, so a wrong tap still shows
        // the answer.
        switch (inValue) {
            case 0:
                kp1.setAnimation(AnimationUtils.loadAnimation(this, R.anim.animal_tab_act));
                break;
            case 1:
                kp2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.animal_tab_act));
                break;
            case 2:
                kp3.setAnimation(AnimationUtils.loadAnimation(this, R.anim.animal_tab_act));
                break;
            case 3:
                kp4.setAnimation(AnimationUtils.loadAnimation(this, R.anim.animal_tab_act));
                break;
        }
        // The last answer's sound, over before this round was dealt; replaced below.
        if (failwin != null) {
            failwin.release();
        }
        // Example: with inValue 2, tapping kp3 counts a success and tapping kp1 counts an error.
        switch (view.getId()) {
            case R.id.kp1:
                if (inValue == 0) {
                    addSuccess();
                } else {
                    addError();
                }
                break;
            case R.id.kp2:
                if (inValue == 1) {
                    addSuccess();
                } else {
                    addError();
                }
                break;
            case R.id.kp3:
                if (inValue == 2) {
                    addSuccess();
                } else {
                    addError();
                }
                break;
            case R.id.kp4:
                if (inValue == 3) {
                    addSuccess();
                } else {
                    addError();
                }
                break;
        }

        // Each bound view matches one case above, so failwin has just been set; a 2000 ms result
        // sound puts the next round 2500 ms later.
        handler = new Handler();
        handler.postDelayed(runnable = () -> getRandom(), failwin.getDuration() + 500);
    }

    /**
     * Shows the right-answer overlay, plays one of five win sounds and updates the two-digit
     * correct count.
     */
    private void addSuccess() {

        String[] lddz = new String[]{
                "answer_lddz.png",
                "",
                "answer_lddz.png",
                "",
                "answer_lddz.png"};
        List<Bitmap> list = new ArrayList<>();
        for (int i = 0; i < lddz.length; i++) {
            list.add(ImageFromAssets.getImageFromAssets(this, lddz[i]));
        }
        new MyAnimationEx(list, answer_ldd, 0).play(0, 300, 0);
        answer_ldd.setVisibility(View.VISIBLE);

        int f = (int) (Math.random() * 5);
        failwin = MediaPlayer.create(AnswerActivity.this, win_raw[f]);
        failwin.start();
        success++;
        // With ten rounds the count is at most 10. Below that only the units image changes, so
        // success 3 loads answer_t3z.png; at 10 the digits become 1 and 0.
        if (success != 10)
            count_t2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t" + success + "z.png"));
        else {
            count_t1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t1z.png"));
            count_t2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t0z.png"));
        }

    }

    /**
     * Mirror of addSuccess for a wrong answer: it uses the other overlay, one of four fail sounds
     * and the error-count digits.
     */
    private void addError() {

        String[] hddz = new String[]{
                "answer_hddz.png",
                "",
                "answer_hddz.png",
                "",
                "answer_hddz.png"};
        List<Bitmap> list = new ArrayList<>();
        for (int i = 0; i < hddz.length; i++) {
            list.add(ImageFromAssets.getImageFromAssets(this, hddz[i]));
        }
        new MyAnimationEx(list, answer_hdd, 0).play(0, 300, 0);
        answer_hdd.setVisibility(View.VISIBLE);

        int f = (int) (Math.random() * 4);
        failwin = MediaPlayer.create(this, fail_raw[f]);
        failwin.start();
        error++;
        // Same digit rule as addSuccess, so error 10 shows 1 in count_f1 and 0 in count_f2.
        if (error != 10)
            count_f2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t" + error + "z.png"));
        else {
            count_f1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t1z.png"));
            count_f2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_t0z.png"));
        }

    }

    /**
     * Shows the end panel with a result chosen from the correct count out of ten, then schedules
     * finish() after its sound.
     */
    private void showNoneEffect() {
        answer_jieshu.setVisibility(View.VISIBLE);
        String[] stars = new String[]{
                "answer_xx1z.png",
                "answer_xx2z.png",
                "answer_xx3z.png",
                "answer_xx4z.png",
                "answer_xx5z.png",
                "answer_xx6z.png",
                "answer_xx7z.png",};
        // Eight or more correct gives the first trophy image, the jiangbei sound and three
        // animated stars. Seven or fewer gives the second image and the error_open sound, and only
        // the first star is animated while the other two show answer_xx0z.png.
        if (success >= 8) {
            mp = MediaPlayer.create(AnswerActivity.this, R.raw.jiangbei);
            answer_jb.setImageBitmap(ImageFromAssets.getImageFromAssets(AnswerActivity.this, "answer_jb1z.png"));

            starImgList = new ArrayList<>();
            for (int i = 0; i < stars.length; i++) {
                starImgList.add(ImageFromAssets.getImageFromAssets(this, stars[i]));
            }
            new MyAnimationEx(starImgList, answer_xx1, 0).play1(0, 200, 0);
            starImgList = new ArrayList<>();
            for (int i = 0; i < stars.length; i++) {
                starImgList.add(ImageFromAssets.getImageFromAssets(this, stars[i]));
            }
            new MyAnimationEx(starImgList, answer_xx2, 0).play1(0, 200, 0);
            starImgList = new ArrayList<>();
            for (int i = 0; i < stars.length; i++) {
                starImgList.add(ImageFromAssets.getImageFromAssets(this, stars[i]));
            }
            new MyAnimationEx(starImgList, answer_xx3, 0).play1(0, 200, 0);
        } else {
            mp = MediaPlayer.create(AnswerActivity.this, R.raw.error_open);
            answer_jb.setImageBitmap(ImageFromAssets.getImageFromAssets(AnswerActivity.this, "answer_jb2z.png"));

            answer_xx2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_xx0z.png"));
            answer_xx3.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "answer_xx0z.png"));
            starImgList = new ArrayList<>();
            for (int i = 0; i < stars.length; i++) {
                starImgList.add(ImageFromAssets.getImageFromAssets(this, stars[i]));
            }
            new MyAnimationEx(starImgList, answer_xx1, 0).play1(0, 200, 0);
        }


        // Both branches assign mp, so it is set when this runs.
        mp.start();
        handler = new Handler();
        // Closes the screen 1000 ms after the end sound finishes; storing runnable lets onPause
        // cancel this step as well.
        handler.postDelayed(runnable = () -> finish(), mp.getDuration() + 1000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending next round or finish() until onResume. removeCallbacksAndMessages(null)
        // also clears anything else posted to this handler.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Releases both players when the screen stops; nulling them makes the null checks in
        // getRandom and onViewClicked skip the release.
        super.onStop();
        if (mp != null) {
            mp.pause();
            mp.reset();
            mp.release();
            mp = null;
        }
        if (failwin != null) {
            failwin.pause();
            failwin.reset();
            failwin.release();
            failwin = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts again the step onPause cancelled, with the 500 ms that follow its sound.
        if (runnable != null) {
            // handler is assigned in the same step that sets runnable, so it is set whenever
            // runnable is.
            handler.postDelayed(runnable, 500);
        }
        MobclickAgent.onResume(this);
    }


    /**
     * Flips one image view to a new bitmap in two 500 ms halves and blocks taps until a flip has
     * ended.
     */
    private void xuanzuan(final ImageView imageView, final Bitmap bit, int position) {
        // getRandom flips all four views at once, so taps stay blocked until the first of those
        // flips ends.
        is_click = false;
        // The pivot is the view's centre, taken from its current size.
        float centerX = imageView.getWidth() / 2.0f;
        float centerY = imageView.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 0.0f, false);
        rotation.setDuration(500);
        // fillAfter holds the end state of this first half, a 90 degree turn, until the second
        // half starts.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(rotation);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bitmap changes only when the first half has ended, at its 90 degree point.
                imageView.setImageBitmap(bit);
                // The second half runs from 270 to 360 degrees, with the pivot read again from the
                // view.
                Rotate3dAnimation rotationBack = new Rotate3dAnimation(270, 360, imageView.getWidth() / 2.0f, imageView.getHeight() / 2.0f, 0f, true);
                rotationBack.setDuration(500);
                // Without fillAfter the view keeps no transform once this half ends.
                rotationBack.setFillAfter(false);
                imageView.startAnimation(rotationBack);
                rotationBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Rotate3dAnimation rotationBack = new Rotate3dAnimation(0, 90, imageView.getWidth() / 2.0f, imageView.getHeight() / 2.0f, 0f, true);
                        rotationBack.setDuration(500);
                        rotationBack.setFillAfter(false);
                        // Taps are accepted again only after the second half of a flip has
                        // finished.
                        is_click = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
