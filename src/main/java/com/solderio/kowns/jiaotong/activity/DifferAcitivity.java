/*
 * Runs a timed spot-the-odd-tile game. Each round shows a 3×3 grid: one tile comes from one entry
 * of a randomly chosen imgArray pair, and the other eight come from the other entry. initView
 * prepares the sounds and the shake animation, then calls initAddViews. initAddViews builds the
 * fixed screen from Paramter.DIFFER_ACTIVITY, wires the close and replay buttons, starts a 60 s
 * countdown and builds the first grid. When the countdown ends, it may store a new best score and
 * then shows the result overlay in showCarry. The fields success, pages, sub, is_click and cur_err
 * are shared by the timer, the tap handler and both replay buttons.
 */
package com.solderio.kowns.jiaotong.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.Paramter;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.tools.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class DifferAcitivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.differ_rl)
    RelativeLayout differ_rl;
    @BindView(R.id.differ_carry)
    RelativeLayout differ_carry;


    /**
     * Replaced on every startTime call, so any running timer must be cancelled first; otherwise
     * the old one keeps ticking and still reaches onFinish.
     */
    private CountDownTimer countDownTimer;
    private TextView title_tv1, title_tv2;
    private ImageView btm_img1, btm_img2;
    private LinearLayout ll_box;
    /**
     * Best score, stored under the preference key "differ_sub". It is reloaded each time a round
     * is built and raised in onFinish.
     */
    private  int sub;
    private MediaPlayer click_mp,mp_error,mp_success,mp_jiangbei;
    private Animation shake;
    /**
     * Spins the result badge; kept in a field so that replay and onDestroy can cancel it.
     */
    private ObjectAnimator animator;


    /**
     * Asset paths for the fixed screen. initAddViews reads them by row index, and only for rows
     * that become an ImageView.
     */
    private String[] strArray = {
            "differ/differ_titlez.png",
            "",
            "differ/differ_btmz.png",
            "",
            "",
            "differ/differ_outz.png",
            "differ/differ_resz.png",
            "differ/differ_6z.png",
            "differ/differ_0z.png"
    };

    /**
     * Each row is one puzzle of two asset paths. initAddItemViews picks a row at random and takes
     * the odd tile and the eight other tiles from its two entries.
     */
    private String[][] imgArray ={
            {"differ/differ1_1z.png","differ/differ1_2z.png"},
            {"differ/differ2_1z.png", "differ/differ2_2z.png"},
            {"differ/differ3_1z.png","differ/differ3_2z.png"},
            {"differ/differ4_1z.png","differ/differ4_2z.png"},
            {"differ/differ5_1z.png","differ/differ5_2z.png"},

            {"differ/differ6_1z.png","differ/differ6_2z.png"},
            {"differ/differ7_1z.png", "differ/differ7_2z.png"},
            {"differ/differ8_1z.png","differ/differ8_2z.png"},
            {"differ/differ9_1z.png","differ/differ9_2z.png"},
            {"differ/differ10_1z.png","differ/differ10_2z.png"},

            {"differ/differ11_1z.png","differ/differ11_2z.png"},
            {"differ/differ12_1z.png", "differ/differ12_2z.png"},
            {"differ/differ13_1z.png","differ/differ13_2z.png"},
            {"differ/differ14_1z.png","differ/differ14_2z.png"},
            {"differ/differ15_1z.png","differ/differ15_2z.png"},

            {"differ/differ16_1z.png","differ/differ16_2z.png"},
            {"differ/differ17_1z.png", "differ/differ17_2z.png"},
            {"differ/differ18_1z.png","differ/differ18_2z.png"},
            {"differ/differ19_1z.png","differ/differ19_2z.png"},
            {"differ/differ20_1z.png","differ/differ20_2z.png"},

            {"differ/differ21_1z.png","differ/differ21_2z.png"},
            {"differ/differ22_1z.png", "differ/differ22_2z.png"},
            {"differ/differ23_1z.png","differ/differ23_2z.png"},
            {"differ/differ24_1z.png","differ/differ24_2z.png"},
            {"differ/differ25_1z.png","differ/differ25_2z.png"},
            {"differ/differ26_1z.png","differ/differ26_2z.png"},
            {"differ/differ27_1z.png", "differ/differ27_2z.png"}
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_differ;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The sounds and the shake animation are created before initAddViews starts the game whose
        // taps and results play them.
        click_mp = MediaPlayer.create(this,R.raw.flip_click);
        mp_error = MediaPlayer.create(this,R.raw.flip_error);
        mp_success = MediaPlayer.create(this,R.raw.flip_succes);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mp_jiangbei = MediaPlayer.create(this,R.raw.jiangbei);
        initAddViews();
        if (Constants.ENABLE_AD)
            new AdCSJ(this).useCSJAd();
    }

    @SuppressLint("ResourceType")
    private void initAddViews() {
        // Column 4 of each row is both the view id and the view kind: 1 gives the vertical grid
        // container, 3 and 4 give score TextViews, and any other value gives an ImageView loaded
        // from strArray at the same row index.
        View[] views = new View[Paramter.DIFFER_ACTIVITY.length];
        for (int i = 0; i < Paramter.DIFFER_ACTIVITY.length; i++) {

            if (Paramter.DIFFER_ACTIVITY[i][4] == 1) {
                views[i] = new LinearLayout(this);
                ((LinearLayout)views[i]).setOrientation(LinearLayout.VERTICAL);
            }else  if (Paramter.DIFFER_ACTIVITY[i][4] > 2  && Paramter.DIFFER_ACTIVITY[i][4] < 5) {
                views[i] = new TextView(this);
                ((TextView)views[i]).setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
                ((TextView)views[i]).setTextColor(getResources().getColor(R.color.white));
                ((TextView)views[i]).setGravity(Gravity.CENTER);
            }else {
                views[i] = new ImageView(this);
                ((ImageView)views[i]).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) views[i]).setImageBitmap(ImageFromAssets.getImageFromAssets(this, strArray[i]));
            }

            // The first four columns of the row are handed to Paramter.setViews before the view is
            // added.
            Paramter.setViews(this, views[i], Paramter.DIFFER_ACTIVITY[i][0], Paramter.DIFFER_ACTIVITY[i][1], Paramter.DIFFER_ACTIVITY[i][2], Paramter.DIFFER_ACTIVITY[i][3]);
            differ_rl.addView(views[i]);
            // These small ids are what the findViewById calls below use: 3 and 4 are the score
            // texts, 7 and 8 the timer digits, 1 the grid box, 5 close and 6 replay.
            views[i].setId(Paramter.DIFFER_ACTIVITY[i][4]);
        }
        title_tv1 = differ_rl.findViewById(3);
        title_tv2 = differ_rl.findViewById(4);
        btm_img1 = differ_rl.findViewById(7);
        btm_img2 = differ_rl.findViewById(8);
        ll_box = differ_rl.findViewById(1);
        ll_box.setGravity(Gravity.CENTER_VERTICAL);

        differ_rl.findViewById(5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        differ_rl.findViewById(6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重玩
                success = 0;
                pages = 0;
                // The old timer is cancelled before startTime replaces the field; otherwise two
                // timers would update the digits and both would call onFinish.
                countDownTimer.cancel();
                startTime(60 * 1000L);
                initAddItemViews();
            }
        });

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        startTime(60 * 1000L);
        initAddItemViews();
    }

    private void startTime(long time) {
        // Ticks once a second, and each tick redraws the whole seconds left as two digit images.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second: 42700 ms gives 42, which is drawn as
                // differ_4z and differ_2z.
                int sec = (int) (millisUntilFinished/1000);
                String str = String.valueOf(sec);
                if (sec > 9){
                    btm_img1.setImageBitmap(ImageFromAssets.getImageFromAssets(DifferAcitivity.this, "differ/differ_" + str.substring(0,1) + "z.png"));
                    btm_img2.setImageBitmap(ImageFromAssets.getImageFromAssets(DifferAcitivity.this, "differ/differ_" + str.substring(1,2) + "z.png"));
                }else {
                    // Below 10 the tens image is a fixed zero, so 7 s shows as 0 and 7.
                    btm_img1.setImageBitmap(ImageFromAssets.getImageFromAssets(DifferAcitivity.this, "differ/differ_0z.png"));
                    btm_img2.setImageBitmap(ImageFromAssets.getImageFromAssets(DifferAcitivity.this, "differ/differ_"+str+"z.png"));
                }

            }

            @Override
            public void onFinish() {
                // Only a higher count of clean rounds replaces the stored best: best 5 with
                // success 8 stores 8, while best 8 with success 5 keeps 8. sub is updated as well
                // because showCarry prints it.
                if (sub < success) {
                    SPUtils.put(DifferAcitivity.this, "differ_sub", success);
                    sub = success;
                }
                showCarry();
            }

        };
        countDownTimer.start();
    }

    /**
     * Rounds solved without any miss; only these count toward the stored best.
     */
    private int success = 0;
    /**
     * All rounds solved in this game, with or without misses; shown in title_tv2 and on the result
     * overlay.
     */
    private int pages = 0;
    // 动态添加 item 元素
    private boolean is_click = true,cur_err = true;
    /**
     * Clears the old grid and builds a new round. It resets cur_err (true while the round has no
     * miss) and reopens is_click (the tap gate). It also reloads the best score and refreshes both
     * title numbers.
     */
    private void initAddItemViews() {
        cur_err = true;
        ll_box.removeAllViews();
        sub = (Integer) SPUtils.get(this,"differ_sub",0);
        title_tv1.setText(String.valueOf(sub));
        is_click = true;
        Log.e("pages",String.valueOf(pages));
        title_tv2.setText(String.valueOf(pages));
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Row of the odd tile, 0 to 2. A column is drawn in every row, but only the draw made in
        // row random_i is compared, so exactly one of the nine cells gets tag 1.
        int random_i = (int)(Math.random()*3);
        int i=0 ,j=0;
        int random_puzzle = (int)(Math.random()*imgArray.length);
        // Supplies the two indices into the chosen pair: arr[0] for the odd tile and arr[1] for
        // the other eight.
        int[] arr= MyData.testA(2,imgArray[random_puzzle].length);
        // 填充行
        for ( i=0; i<3; i++){
            // 行
            LinearLayout ll_item = new LinearLayout(this);
            ll_item.setGravity(Gravity.CENTER);
            int random_j = (int)(Math.random()*3);
            //列
            for ( j=0; j<3; j++){
                ImageView imgView = new ImageView(this);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Cells scale from a 1080×1920 reference, where they are 273 px. On a 720×1280
                // screen they become 720*273/1080 = 182 by 1280*273/1920 = 182.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 273 /1080, height * 273 / 1920);
                lp.setMargins(10, 10,10,10);
                // Cell index i*3+j runs from 0 to 8. For example, random_i 1 with random_j 2 drawn
                // in row 1 marks index 5, the middle row's right tile.
                if (i*3+j == random_i * 3 + random_j){
                    // Only the odd tile carries a tag; onClick treats every untagged tile as a
                    // miss.
                    imgView.setTag(1);
                    imgView.setImageBitmap(ImageFromAssets.getImageFromAssets(this, imgArray[random_puzzle][arr[0]]));
                }else {
                    imgView.setImageBitmap(ImageFromAssets.getImageFromAssets(this, imgArray[random_puzzle][arr[1]]));
                }
                imgView.setOnClickListener(this);
                imgView.setLayoutParams(lp);
                ll_item.addView(imgView);
            }
            ll_box.addView(ll_item);
        }
    }

    @Override
    public void onClick(View v) {
        if(!is_click)
            return;
        is_click = false;
        click_mp.start();
        if(v.getTag() != null){
            if ((Integer) (v.getTag()) == 1) {
                //正确
                pages++;
                mp_success.start();
                if (cur_err == true)
                    success++;
                initAddItemViews();
            }else {
                //错误
                cur_err = false;
            }
        }else{
            // Marks the round, so finding the odd tile later still advances pages but not success.
            cur_err = false;
            v.startAnimation(shake);
            mp_error.start();
            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Taps made while the tile is still shaking are ignored; this reopens them
                    // once the shake is over.
                    is_click = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Builds the result overlay from Paramter.DIFFER_ACTIVITY_CARRY, the same way initAddViews
     * builds the game screen. Column 4 is the id: 2 and 3 become TextViews, and other ids become
     * ImageViews loaded from strs at the row index. The view with id 0 spins, id 4 leaves the
     * screen and id 5 replays.
     */
    private void showCarry(){
        if (mp_jiangbei != null)
            mp_jiangbei.start();
        String[] strs = new String[]{
                "flip_sxz.png",
                "differ/differ_carrybgz.png",
                "",
                "",
                "btn_homez.png",
                "replaysz.png"
        };
        differ_carry.setVisibility(View.VISIBLE);
        View[] views = new View[Paramter.DIFFER_ACTIVITY_CARRY.length];
        for (int i=0; i<Paramter.DIFFER_ACTIVITY_CARRY.length; i++){
            if (Paramter.DIFFER_ACTIVITY_CARRY[i][4] > 1  && Paramter.DIFFER_ACTIVITY_CARRY[i][4] < 4) {
                views[i] = new TextView(this);
                ((TextView)views[i]).setGravity(Gravity.CENTER);
                // Id 2 shows the stored best in large brown text; id 3 shows the round count in
                // smaller white text.
                if ( Paramter.DIFFER_ACTIVITY_CARRY[i][4] == 2) {
                    ((TextView) views[i]).setTextSize(TypedValue.COMPLEX_UNIT_SP, 72);
                    ((TextView) views[i]).setTextColor(Color.parseColor("#a16a41"));
                } else {
                    ((TextView) views[i]).setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                    ((TextView) views[i]).setTextColor(getResources().getColor(R.color.white));
                }
            }else {
                views[i] = new ImageView(this);
                ((ImageView)views[i]).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) views[i]).setImageBitmap(ImageFromAssets.getImageFromAssets(this, strs[i]));
            }
            Paramter.setViews(this, views[i],
                    Paramter.DIFFER_ACTIVITY_CARRY[i][0], Paramter.DIFFER_ACTIVITY_CARRY[i][1], Paramter.DIFFER_ACTIVITY_CARRY[i][2], Paramter.DIFFER_ACTIVITY_CARRY[i][3]);
            differ_carry.addView(views[i]);
            views[i].setId(Paramter.DIFFER_ACTIVITY_CARRY[i][4]);
        }
        ImageView img0 = differ_carry.findViewById(0);
        animator = ObjectAnimator.ofFloat(img0, "rotation", 0f, 359.0f);
        // -1 repeats until replay or closing cancels it; one full turn takes 6 s with constant speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(6000);
        animator.start();

        ImageView home_iv = differ_carry.findViewById(4);
        ImageView again = differ_carry.findViewById(5);

        home_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success = 0;
                pages = 0;
                countDownTimer.cancel();
                // Stops the endless spin before the overlay is hidden.
                animator.cancel();
                startTime(60 * 1000L);
                differ_carry.setVisibility(View.GONE);
                // The overlay is emptied as well as hidden, because the next showCarry adds a full
                // new set of views to it.
                differ_carry.removeAllViews();
                initAddItemViews();
            }
        });

        TextView sub_tv = differ_carry.findViewById(2);
        TextView pages_tv = differ_carry.findViewById(3);


        sub_tv.setText(String.valueOf(sub));
        pages_tv.setText(String.valueOf(pages));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭页面时停掉倒计时，免得它在关掉的页面上保存成绩、弹出结果
        countDownTimer.cancel();
        // animator only exists once showCarry has run.
        if (animator != null)
            animator.cancel();
        if (click_mp != null)
            click_mp.release();
        if (mp_error != null)
            mp_error.release();
        if (mp_success != null)
            mp_success.release();
        // Set to null after release, matching the null check in showCarry.
        if (mp_jiangbei != null){
            mp_jiangbei.pause();
            mp_jiangbei.reset();
            mp_jiangbei.release();
            mp_jiangbei = null;
        }
    }

    /**
     * Pauses the Umeng analytics session; MobclickAgent.onResume in onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);  //统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
