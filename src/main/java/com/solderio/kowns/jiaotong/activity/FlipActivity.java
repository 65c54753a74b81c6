/*
 * Runs a timed memory-match game: the chosen level's grid of card pairs is shown face up, then
 * flipped face down, and the player turns two cards at a time looking for equal faces. setData
 * builds each round from the level number in pages, and after two seconds it starts a countdown
 * and a progress ticker that both last hrTime * 100 ms. ImgClick compares each second card with
 * lastImg, explodes matched pairs, and flips mismatches back. When every pair is gone,
 * nextQuestion saves a star score and showGG moves to the next level. If the countdown ends first,
 * a fail screen appears and replay rebuilds the same level.
 */
package com.solderio.kowns.jiaotong.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.adpter.FlipAdapter;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.bean.FlipBaen;
import com.solderio.kowns.jiaotong.tools.AdapterUtil;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.MyAnimationEx;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.view.ExplosionField;
import com.solderio.kowns.jiaotong.view.Rotate3dAnimation;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import static com.solderio.kowns.jiaotong.tools.ImageFromAssets.getImageFromAssets;

/**
 * Listens for child clicks in the level-picker grid (rv) so that a picked level replaces the board
 * being played.
 */
public class FlipActivity extends BaseActivity implements OnItemChildClickListener {

    @BindView(R.id.flip_bg)
    ConstraintLayout       flip_bg;
    @BindView(R.id.pages_box)
    LinearLayout           pages_box;
    @BindView(R.id.pages_1)
    ImageView              pages_1;
    @BindView(R.id.pages_2)
    ImageView              pages_2;
    @BindView(R.id.pages_3)
    ImageView              pages_3;
    @BindView(R.id.rv)
    RecyclerView           rv;
    @BindView(R.id.rl_box)
    LinearLayout           rl_box;
    @BindView(R.id.flip_kbox1)
    ImageView              flip_kbox1;
    @BindView(R.id.flip_kbox2)
    ConstraintLayout       flip_kbox2;
    @BindView(R.id.kuang_box)
    ConstraintLayout       kuang_box;
    @BindView(R.id.gg_box)
    RelativeLayout         gg_box;
    @BindView(R.id.gg_img)
    RelativeLayout         gg_img;
    @BindView(R.id.flip_gkfg)
    ImageView              flip_gkfg;
    @BindView(R.id.replay)
    ImageView              replay;
    @BindView(R.id.flip_time)
    TextView               flip_time;
    @BindView(R.id.back)
    ImageView              back;
    @BindView(R.id.flip_sx)
    ImageView              flip_sx;
    /**
     * Number of pairs matched in the current round; the round is won when it equals carry.
     */
    private int            current;
    /**
     * Level being played; setData lays out a board only for values 1 to 8.
     */
    private int            pages;
    /**
     * Ticker that raises progress by one every hrTime ms; it is set to null once progress reaches
     * 100.
     */
    private Handler        handler;
    private Runnable       runnable;
    /**
     * Delays the start of the round's clock until the cards have been shown and turned face down.
     */
    private Handler        xHandler;
    private Runnable       xRunnable;
    private MediaPlayer    name_mp;
    private MediaPlayer    wrong_mp;
    /**
     * Card views in the order they were laid out, row by row.
     */
    private List<ImageView> listImg;
    /**
     * Face asset name of each card, indexed by the card's tag; listInt holds each card's sound at
     * the same index.
     */
    private List<String>        listSrc;
    private List<Integer>       listInt;

    /**
     * src and raws are matched by index, so src[i] and raws[i] are the face and the sound of the
     * same picture.
     */
    private String[] src = new String[]{"flip_act1z.png", "flip_act2z.png", "flip_act3z.png",
            "flip_act4z.png", "flip_act5z.png", "flip_act6z.png", "flip_act7z.png", "flip_act8z.png", "flip_act9z.png", "flip_act10z.png", "flip_act11z.png", "flip_act12z.png", "flip_act13z.png", "flip_act14z.png", "flip_act15z.png", "flip_act16z.png", "flip_act17z.png", "flip_act18z.png", "flip_act19z.png", "flip_act20z.png", "flip_act21z.png", "flip_act22z.png", "flip_act23z.png", "flip_act24z.png", "flip_act25z.png", "flip_act26z.png", "flip_act27z.png", "flip_act28z.png", "flip_act29z.png", "flip_act30z.png", "flip_act31z.png", "flip_act32z.png", "flip_act33z.png", "flip_act34z.png", "flip_act35z.png", "flip_act36z.png", "flip_act37z.png", "flip_act38z.png", "flip_act39z.png", "flip_act40z.png", };
    private int[]    raws = new int[]{R.raw.a32, R.raw.a33, R.raw.a34, R.raw.a30, R.raw.a35, R.raw.a26, R.raw.a31, R.raw.a36, R.raw.a27, R.raw.a38, R.raw.a19, R.raw.a16, R.raw.a10, R.raw.a12, R.raw.a20, R.raw.a11, R.raw.a17, R.raw.a14, R.raw.a42, R.raw.a28, R.raw.a18, R.raw.a7, R.raw.a15, R.raw.a5, R.raw.a9, R.raw.a8, R.raw.a1, R.raw.a3, R.raw.a4, R.raw.a40, R.raw.a41, R.raw.a6, R.raw.a13, R.raw.a23, R.raw.a2, R.raw.a39, R.raw.a25, R.raw.a24, R.raw.a21, R.raw.a37,};

    /**
     * When true, setData reloads the level from the stored "pages" value. When false, it keeps the
     * level already held in pages. setData sets it back to true after each use.
     */
    private boolean isPages = true;
    /**
     * Runs from 0 to 100 over a round; at 100 the time is up, and nextQuestion uses it to grade
     * the round.
     */
    int progress = 0;
    /**
     * Tick interval in ms for the current level; the countdown also lasts hrTime * 100 ms.
     */
    private int hrTime = 1800;
    private List<FlipBaen> flipBaens;
    private CountDownTimer countDownTimer;
    private ExplosionField mExplosionField1;
    private ExplosionField mExplosionField2;
    /**
     * Number of pairs on the board (rows * columns / 2).
     */
    private int carry;
    /**
     * Tag (listSrc index) of the face-up card waiting for its partner.
     */
    private int last_int = 0;
    /**
     * Face-up card waiting for its partner, or null at the start of a round.
     */
    private ImageView    lastImg;
    /**
     * Blocks card clicks while a flip animation runs or while cards are still being turned face
     * down.
     */
    private boolean      isClick = true;
    private MediaPlayer  flip_kp;
    /**
     * Number of face-up cards in the current attempt; a comparison happens when it reaches 2.
     */
    private int          click_count = 0;
    private MediaPlayer  succmp;
    private FlipAdapter  adapter;
    private MediaPlayer timeout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flip;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FlipBaen baen = (FlipBaen) adapter.getData().get(position);
        rv.setVisibility(View.GONE);
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        flip_time.setText("");
        kuang_box.setVisibility(View.VISIBLE);
        pages = baen.getPages();
        // Makes setData keep the picked level instead of reloading the highest saved one.
        isPages = false;
        setData();

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Players are created once per activity, reused by every round, and released in onDestroy.
        flip_kp = MediaPlayer.create(this, R.raw.flip_kp);
        succmp = MediaPlayer.create(this, R.raw.jiangbei);
        timeout = MediaPlayer.create(this, R.raw.timeout);

        flip_bg.setBackground(ImgHelper.getDrawbleFormBitmap(
                this, getImageFromAssets(this, "flip_bgz.png")));
        flip_time.setBackground(ImgHelper.getDrawbleFormBitmap(
                this, getImageFromAssets(this, "flip_00boxz.png")));
        pages_box.setBackground(ImgHelper.getDrawbleFormBitmap(
                this, getImageFromAssets(this, "flip_00boxz.png")));
        rl_box.setBackground(ImgHelper.getDrawbleFormBitmap(
                this, getImageFromAssets(this, "flip_kbox3z.png")));
        flip_kbox2.setBackground(ImgHelper.getDrawbleFormBitmap(
                this, getImageFromAssets(this, "flip_kbox2z.png")));
        flip_kbox1.setImageBitmap(getImageFromAssets(this, "flip_kbox1z.png"));
        pages_2.setImageBitmap(getImageFromAssets(this, "flip_000z.png"));
        pages_3.setImageBitmap(getImageFromAssets(this, "flip_008z.png"));
        replay.setImageBitmap(getImageFromAssets(this, "replaysz.png"));


        flip_sx.setImageBitmap(getImageFromAssets(this, "flip_sxz.png"));
        //属性动画
        final ObjectAnimator oa = ObjectAnimator.ofFloat(flip_sx, "rotation", 0, 359);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setInterpolator(new LinearInterpolator());
        oa.setDuration(6000);// 时间
        oa.start();


        back.setImageBitmap(getImageFromAssets(this, "backz.png"));


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SPUtils spUtils = SPUtils.getInstance();

        // The code treats -1 as "no level saved yet" and starts new players at level 1.
        pages = spUtils.getInt("pages");
        rv.setBackground(ImgHelper.getDrawbleFormBitmap(
                this, getImageFromAssets(this, "flip_kkz.png")));
        rv.setLayoutManager(new GridLayoutManager(this, 4));

        if (pages == -1) {
            spUtils.put("pages", 1);
            pages = 1;
            setData();
        } else {
            setData();
        }
        if (Constants.ENABLE_AD) {
            new AdCSJ(this).useCSJAd();
        }

    }


    @OnClick({R.id.replay, R.id.pages_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay:
                gg_box.setVisibility(View.GONE);
                flip_time.setText("");
                // Keeps the current level, which is the level that just timed out.
                isPages = false;
                setData();
                break;
            case R.id.pages_box:
                // The picker and the board take turns on screen; only one of them is shown at a
                // time.
                if (rv.getVisibility() == View.VISIBLE) {
                    rv.setVisibility(View.GONE);
                    kuang_box.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.VISIBLE);
                    kuang_box.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Resets all round state and rebuilds the picker and the board. It shows every card face up
     * and flips them down after 2 s. At that same moment it plays the start animation and starts
     * both the countdown and the ticker. Any ticker or delayed start left over from an earlier
     * round is cancelled first, so two rounds never count time at once.
     */
    private void setData() {
        isClick = true;
        progress = 0;
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (null != xHandler) {
            xHandler.removeCallbacks(xRunnable);
            xHandler.removeCallbacksAndMessages(null);
        }
        // In both branches the picker adapter gets the highest saved level; only the branch taken
        // from storage also changes pages.
        if (isPages) {
            SPUtils spUtils = SPUtils.getInstance();
            pages = spUtils.getInt("pages");
            if (pages == -1) {
                spUtils.put("pages", 1);
                pages = 1;
            }
            //判断这个关卡有没有打过
            if (spUtils.getInt("pagexx" + pages) == -1) {
                spUtils.put("pagexx" + pages, 0);
            }
            adapter = new FlipAdapter(pages);
            rv.setAdapter(adapter);
            flipBaens = MyData.getFlipBaen(this, R.raw.flip_rv);
            AdapterUtil.notifyAdapter(adapter, 1, flipBaens);


        } else {
            SPUtils spUtils = SPUtils.getInstance();

            // pages keeps the value set by the caller, such as a picked level, a replayed level or
            // the next level after a win.
            adapter = new FlipAdapter(spUtils.getInt("pages"));
            rv.setAdapter(adapter);
            flipBaens = MyData.getFlipBaen(this, R.raw.flip_rv);
            AdapterUtil.notifyAdapter(adapter, 1, flipBaens);
        }
        isPages = true;

        adapter.setOnItemChildClickListener(this);

        //设置图片
        pages_1.setImageBitmap(getImageFromAssets(this, "flip_00" + pages + "z.png"));
        int hang = 0; // 行数
        int lie = 0;  // 列数
        current = 0;//全等于0
        click_count = 0;
        lastImg = null;
        rl_box.removeAllViews();
        listImg = new ArrayList<>();

        //按关卡设置行数、列数和计时间隔
        switch (pages) {
            case 1:
                lie = 2;
                hang = 2;
                hrTime = 200;
                break;
            case 2:
                hrTime = 300;
                lie = 2;
                hang = 3;
                break;
            case 3:
                hrTime = 600;
                lie = 2;
                hang = 4;
                break;
            case 4:
                hrTime = 1200;
                lie = 3;
                hang = 4;
                break;
            case 5:
                hrTime = 1500;
                lie = 4;
                hang = 4;
                break;
            case 6:
                hrTime = 1800;
                lie = 4;
                hang = 5;
                break;
            case 7:
                hrTime = 2100;
                lie = 4;
                hang = 6;
                break;
            case 8:
                hrTime = 2400;
                lie = 5;
                hang = 6;
                break;
        }
        // The ticker is only posted by xRunnable, so progress does not start counting until the
        // cards are face down.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Schedules the next tick before counting, so ticks go on until progress reaches
                // 100 and the stop branch removes them.
                handler.postDelayed(this, hrTime);
                progress = progress + 1;
                // After 100 ticks (hrTime * 100 ms, the same length as the countdown) the ticker
                // stops and the handler is dropped.
                if (progress == 100) {
                    handler.removeCallbacks(this);
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                    return;
                }
            }
        };


        //计算需要的对数
        int count = hang * lie / 2;
        // The returned values index into both src and raws.
        int[] xs = MyData.testA(count, src.length);
        listSrc = new ArrayList<>();
        listInt = new ArrayList<>();
        // Each chosen index is added once in each of the two passes, so every chosen picture and
        // its sound go on the board twice.
        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < xs.length; i++) {
                listSrc.add(src[xs[i]]);
                listInt.add(raws[xs[i]]);
            }
        }
        // The round is won when current reaches this count.
        carry = count;
        // Both lists are passed together; the later code needs listSrc.get(k) and listInt.get(k)
        // to describe the same card.
        MyData.shuffle1(listSrc, listInt);
        int k = 0;
        // Each row is a horizontal LinearLayout with weight 1, so the rows share the box height
        // equally.
        for (int i = 0; i < hang; i++) {
            //创建外层的肯定是横向的
            LinearLayout ll_hang = new LinearLayout(this);
            ll_hang.setHorizontalGravity(Gravity.NO_GRAVITY);
            ll_hang.setGravity(Gravity.CENTER);
            // Zero height with weight 1 lets the rows split rl_box's height evenly; columns get
            // the width the same way in params1.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            params.setMargins(0, ConvertUtils.dp2px(4), 0, ConvertUtils.dp2px(4));
            ll_hang.setLayoutParams(params);
            ll_hang.setClipChildren(false);
            ll_hang.setClipToPadding(false);

            for (int j = 0; j < lie; j++) {
                View v = View.inflate(this, R.layout.flip_img, null);
                final ImageView img = v.findViewById(R.id.flip_img);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params1.setMargins(ConvertUtils.dp2px(4), 0, ConvertUtils.dp2px(4), 0);
                img.setLayoutParams(params1);
                img.setImageBitmap(getImageFromAssets(this, listSrc.get(k)));
                // Clicks stay blocked while the faces are shown; each xuanzhuan call turns clicks
                // back on when its flip ends.
                isClick = false;
                // Each card turns face down on its own 2 s timer; the round clock starts at the
                // same 2 s mark in xRunnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xuanzhuan(img);
                    }
                }, 2000);

                // The tag is the card's index into listSrc and listInt, which ImgClick reads back.
                img.setTag(k);
                k++;
                img.setOnClickListener(new ImgClick());
                listImg.add(img);
                ll_hang.addView(v);
            }
            rl_box.addView(ll_hang);
        }

        // Plays the flip sound and the start frame animation, then starts the countdown and the
        // first tick.
        xHandler = new Handler();

        xRunnable = new Runnable() {
            @Override
            public void run() {
                flip_kp.start();
                final String[] str = new String[]{"", "flip_gkfgz.png", "flip_hgssz.png",
                        "flip_gkfgz.png", "flip_hgssz.png", "flip_gkfgz.png", "flip_hgssz.png",};


                List<Bitmap> animationList = new ArrayList<>();

                for (int i = 0; i < str.length; i++) {

                    animationList.add(getImageFromAssets(FlipActivity.this, str[i]));
                }
                MyAnimationEx animationEx = new MyAnimationEx(animationList, flip_gkfg, 0);
                animationEx.play(0, 400, 0);
                // Countdown length matches 100 ticks. For example, level 5 gets 1500 * 100 =
                // 150000 ms, shown as "02:30".
                startTime(hrTime * 100);
                handler.postDelayed(runnable, hrTime);
            }
        };
        // Two seconds is the same delay used to turn the cards face down.
        xHandler.postDelayed(xRunnable, 2000);
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        // Ends a won round: it stops the ticker, grades the round, saves the stars, and moves
        // pages to the next level before showing the win screen.
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }

        // Levels above 8 have no board, so nothing is graded.
        if (pages > 8) {
            return;
        }
        SPUtils spUtils = SPUtils.getInstance();
        int starcount = 0;
        // Grading by ticks used. At level 5 (1500 ms ticks), a finish within 45 s gives 3 stars,
        // within 105 s gives 2, and under 150 s gives 1. At 100 ticks the score stays 0.
        if (progress >= 0 && progress <= 30) {
            starcount = 3;
        } else if (progress <= 70) {
            starcount = 2;
        } else if (progress < 100) {
            starcount = 1;
        }
        // Replaces any earlier score for this level, even a higher one.
        spUtils.put("pagexx" + pages, starcount);
        pages++;
        replay.setVisibility(View.GONE);

        // Winning level 8 sets pages back to 8, so the next round replays level 8.
        if(pages==9){
            pages = 8;
        }

        showGG(true);

    }

    /**
     * Shows the win or fail picture over the board. If time remains, it stops the countdown and
     * plays the success sound, and when that sound ends it saves progress and starts the next
     * round. If time is up, it plays the timeout sound and waits for the replay button.
     */
    private void showGG(boolean isWin) {
        gg_img.removeAllViews();
        gg_box.setVisibility(View.VISIBLE);
        String ggimg = "flip_ggz.png";
        if (!isWin) {
            ggimg = "flip_ssz.png";
        }
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(getImageFromAssets(this, ggimg));
        gg_img.addView(imageView);

        // progress < 100 means the round ended before the ticker ran out.
        if(progress<100) {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            succmp.start();
            // The listener is replaced on every win, so only the latest round's follow-up runs.
            succmp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    gg_box.setVisibility(View.GONE);
                    if (pages >= 9) {
                        return;
                    }


                    //保存关卡数
                    SPUtils spUtils = SPUtils.getInstance();
                    // The stored level only moves up. For example, if level 5 is saved and level 2
                    // is won, pages is 3; since 5 >= 3, isPages goes false and setData builds
                    // level 3 without changing the saved level.
                    int savedPages = spUtils.getInt("pages");
                    if (savedPages == -1) {
                        spUtils.put("pages", pages);
                    } else {
                        if (savedPages < pages) {
                            spUtils.put("pages", pages);
                        } else {
                            isPages = false;
                        }
                    }
                    //继续更新。
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    flip_time.setText("");
                    // Builds the board for the level now held in pages, or for the saved level if
                    // isPages is still true.
                    setData();
                }
            });
        }else {
            timeout.start();
        }
    }

    /**
     * 翻转动画
     */
    private void xuanzhuan(final ImageView img) {
        // Turns a card face down in two 300 ms halves. It rotates to 90 degrees, swaps in the back
        // image, then rotates from 270 to 360 degrees, and re-enables clicks at the end. It is
        // used both for the opening flip and to hide a mismatched card.
        final float centerX = (float) img.getWidth() / 2.0f;
        final float centerY = (float) img.getHeight() / 2.0f;


        //先转到90度,再换成背面并从270度转回360度
        final Rotate3dAnimation animation = new Rotate3dAnimation(0, 90, centerX, centerY, 0.0f, false);

        //设置动画持续时间
        animation.setDuration(300);
        //设置动画结束后保留结束状态
        animation.setFillAfter(true);
        //设置加速
        animation.setInterpolator(new AccelerateInterpolator());
        img.startAnimation(animation);
        //监听动画事件
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                    // The picture is swapped while the card is edge-on at 90 degrees, so the
                    // change cannot be seen.
                    img.setImageBitmap(getImageFromAssets(FlipActivity.this, "flip_kp_nonez.png"));
                    final Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(270,
                            360, centerX, centerY, 0.0f, true);
                    rotate3dAnimation.setDuration(300);
                    rotate3dAnimation.setFillAfter(false);
                    img.startAnimation(rotate3dAnimation);
                    // Clicks come back as soon as the second half starts, not when it ends.
                    isClick = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the ticker, the countdown, the pending start of the round's clock and the last
        // burst's win check so none touches the views or the players after the activity is
        // finished, then releases the players.
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        if (null != xHandler) {
            xHandler.removeCallbacks(xRunnable);
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (null != mExplosionField1) {
            mExplosionField1.mListener = null;
        }
        if (null != flip_kp) flip_kp.release();
        if (null != succmp) succmp.release();
        if (null != timeout) timeout.release();
        if (null != wrong_mp) wrong_mp.release();

    }


    /**
     * Counts down l ms once per second into flip_time. When it finishes, it marks the time as up
     * (progress = 100), shows replay and the fail screen.
     */
    private void startTime(long l) {
        // 总时间
        countDownTimer = new CountDownTimer(l, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatTime = formatTime(millisUntilFinished);
                flip_time.setText(formatTime);
            }

            @Override
            public void onFinish() {
                Log.e("asd", String.valueOf(progress));
                progress = 100;
                flip_time.setText("00:00");
                replay.setVisibility(View.VISIBLE);

                showGG(false);
            }
        };
        countDownTimer.start();
    }

    /**
     * Formats ms as minutes and seconds with two-digit padding. For example, 65400 ms becomes 65
     * s, which is min 1 and second 5, giving "01:05". Minutes of 10 or more are not padded.
     */
    public String formatTime(long timeInMillis) {
        String s = "";
        long time = timeInMillis / 1000;
        int second = (int) (time % 60);
        int min = (int) (time / 60);
        if (min < 10) {
            if (second < 10) {
                s = "0" + min + ":0"
                        + second;
                return s;
            } else {
                s = "0" + min + ":" + second;
                return s;
            }
        } else {
            if (second < 10) {
                s = min + ":0" + second;
                return s;
            } else {
                s = min + ":" + second;
                return s;
            }
        }


    }

    /**
     * Handles a card tap: it flips the card face up, then either pairs it with lastImg or makes it
     * the card waiting for a partner.
     */
    private class ImgClick implements View.OnClickListener {
        @Override
        public void onClick(final View v) {

            final ImageView img = (ImageView) v;


            //当图片的透明度为0的时候,表达的是已经消失
            if (!isClick) return;
            if (v == lastImg) return;
            if (img.getImageAlpha() == 0) return;
            int index = (int) v.getTag();

            final float centerX = (float) v.getWidth() / 2.0f;
            final float centerY = (float) v.getHeight() / 2.0f;


            //先转到90度,再换成正面并从270度转回360度
            final Rotate3dAnimation animation = new Rotate3dAnimation(0, 90, centerX, centerY, 0.0f, false);

            //设置持续时间与kp一致
            animation.setDuration(flip_kp.getDuration() / 2);
            //设置动画结束后保留结束状态
            animation.setFillAfter(true);
            //设置加速
            animation.setInterpolator(new AccelerateInterpolator());
            v.startAnimation(animation);
            //监听动画事件
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Blocks other taps as soon as the flip starts; the second half's end turns
                    // them back on.
                    flip_kp.start();
                    isClick = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                        // The tag picks this card's face from listSrc while the card is edge-on.
                        img.setImageBitmap(getImageFromAssets(FlipActivity.this, listSrc.get(index)));
                        final Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(270,
                                360, centerX, centerY, 0.0f, true);
                        rotate3dAnimation.setDuration(flip_kp.getDuration() / 2);
                        rotate3dAnimation.setFillAfter(false);
                        v.startAnimation(rotate3dAnimation);
                        rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The card is now counted as face up only after it is fully
                                // turned.
                                isClick = true;
                                click_count++;
                                //翻开两张时:相同则消失,否则把上一张翻回去
                                if (click_count == 2) {
                                    // A match means both cards have the same face asset name.
                                    if (lastImg != null && lastImg != img && listSrc.get(index).equals(listSrc.get(last_int))) {
                                        // Once time has run out, a matching pair is left face up
                                        // and not scored.
                                        if (progress >= 100) {
                                            return;
                                        }
                                        if (null != wrong_mp) wrong_mp.release();
                                        wrong_mp = MediaPlayer.create(FlipActivity.this, R.raw.comp_pass);
                                        wrong_mp.start();
                                        //播放名称读音
                                        if (null != name_mp) name_mp.release();
                                        name_mp = MediaPlayer.create(FlipActivity.this, listInt.get(index));
                                        name_mp.start();
                                        name_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                if (null != name_mp) {
                                                    name_mp.pause();
                                                    name_mp.reset();
                                                    name_mp.release();
                                                    name_mp = null;
                                                }
                                            }
                                        });
                                        // The pair is counted before the explosions start, so the
                                        // win check in the listener sees the new total.
                                        current++;
                                        mExplosionField1 = ExplosionField.attach2Window(FlipActivity.this);
                                        mExplosionField2 = ExplosionField.attach2Window(FlipActivity.this);
                                        mExplosionField1.explode(v);
                                        mExplosionField2.explode(lastImg);

                                        // Only the first explosion's end checks for a win, so
                                        // nextQuestion runs once per final pair.
                                        mExplosionField1.mListener = new ExplosionField.PageOnChangeListener() {
                                            @Override
                                            public void onAnimationEnd(Animator mAnimation) {
                                                if (current == carry) {
                                                    //显示过关,关闭超时器
                                                    nextQuestion();
                                                }
                                            }
                                        };
                                        mExplosionField2.mListener = new ExplosionField.PageOnChangeListener() {
                                            @Override
                                            public void onAnimationEnd(Animator mAnimation) {
                                            }
                                        };

                                        // Resets the attempt. lastImg still points to the vanished
                                        // card, but the alpha check stops it from being tapped
                                        // again.
                                        click_count = 0;
                                        // Image alpha 0 hides the pair and marks both cards as
                                        // matched for the tap guard.
                                        img.setAlpha(0);
                                        lastImg.setAlpha(0);
                                    } else {
                                        if (null != wrong_mp) wrong_mp.release();
                                        wrong_mp = MediaPlayer.create(FlipActivity.this, R.raw.comp_faile);
                                        wrong_mp.start();
                                        isClick = false;
                                        click_count = 1;

                                        xuanzhuan(lastImg);
                                        lastImg = img;
                                        last_int = index;

                                    }
                                } else {
                                    lastImg = img;
                                    last_int = index;

                                }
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


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the start and end of the screen's session to Umeng analytics; onPause reports
        // the end.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
