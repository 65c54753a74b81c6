/*
 * Runs the home screen. It paints every view from asset bitmaps, animates the plane and cloud
 * decorations, and turns a tap on one of ten tab images into a short voice clip followed by a
 * launch of that tab's activity. Background music comes from a bound service, and the activity
 * controls it through the shared musicBinder; onResume, onPause and the settings result read or
 * set the isMusicImg preference to decide whether to play or pause. The isClick flag stops taps
 * from overlapping: a tab tap clears it, and either the end of the clip or onResume sets it again.
 * When ads are enabled, a reward video is loaded at start and reloaded by a repeating handler
 * timer, and showAds plays one only after the SDK reports it cached.
 */
package com.solderio.kowns.jiaotong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.MainScreen;
import com.solderio.kowns.jiaotong.MyService;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.TTAdManagerHolder;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

/**
 * Fields tagged BindView are filled by ButterKnife from the layout ids in their annotations, and
 * onViewClicked is wired through OnClick in the same way. The remaining views are looked up by
 * hand with findViewById in initView.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Header image above the tab box. Each tab tap swaps in that tab's own header picture, and
     * onResume puts the neutral one back.
     */
    @BindView(R.id.home_tab_title)
    ImageView home_tab_title;
    /**
     * The ten tab images each have a default picture (suffix _1) and a pressed picture (suffix _2)
     * in assets. onViewClicked maps each tab to exactly one activity and one voice clip.
     */
    @BindView(R.id.home_tab1)
    ImageView home_tab1;
    @BindView(R.id.home_tab2)
    ImageView home_tab2;
    @BindView(R.id.home_tab3)
    ImageView home_tab3;
    @BindView(R.id.home_tab4)
    ImageView home_tab4;
    @BindView(R.id.home_tab5)
    ImageView home_tab5;
    @BindView(R.id.home_tab6)
    ImageView home_tab6;
    @BindView(R.id.home_tab7)
    ImageView home_tab7;
    @BindView(R.id.home_tab8)
    ImageView home_tab8;
    @BindView(R.id.home_tab9)
    ImageView home_tab9;
    @BindView(R.id.home_tab10)
    ImageView home_tab10;
    /**
     * Decoration that miSetAnimation moves down and up without end.
     */
    @BindView(R.id.home_fj)
    ImageView home_fj;
    @BindView(R.id.home_y1)
    ImageView home_y1;
    @BindView(R.id.home_y2)
    ImageView home_y2;
    @BindView(R.id.home_qc)
    ImageView home_qc;
    /**
     * Root background. Like every image on this screen, it is set from an asset bitmap rather than
     * from a drawable resource.
     */
    @BindView(R.id.home_bg)
    ConstraintLayout home_bg;
    /**
     * Container that miSetAnimation slides across the full screen width in a loop.
     */
    @BindView(R.id.home_yunbox)
    ConstraintLayout home_yunbox;
    @BindView(R.id.home_tab_box)
    ConstraintLayout home_tab_box;
    /**
     * Opens SettingActivity and tells it whether music is playing right now.
     */
    @BindView(R.id.setting)
    ImageView setting;
    /**
     * Shows or hides the home_out panel. In that panel, release finishes the activity and goon
     * hides the panel again.
     */
    @BindView(R.id.out)
    ImageView out;
    @BindView(R.id.release)
    ImageView release;
    @BindView(R.id.goon)
    ImageView goon;
    /**
     * Exit panel that the out, goon and release handlers in ZcClick show or hide.
     */
    @BindView(R.id.home_out)
    RelativeLayout home_out;
    /**
     * Spins forever and opens the store page of this app's own package when tapped.
     */
    @BindView(R.id.well)
    ImageView well;
    @BindView(R.id.home_outbg)
    ConstraintLayout home_outbg;
    /**
     * User preference for background music. onResume plays and onPause pauses only while it is
     * true, and the settings result sets it either way.
     */
    private boolean isMusicImg = true;
    /**
     * Texts and buttons of the zc_box overlay. The same overlay shows either the user agreement or
     * the privacy text, each under its own title.
     */
    @BindView(R.id.left_text)
    TextView left_text;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.content_text)
    TextView content_text;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_btn)
    CardView left_btn;
    @BindView(R.id.right_btn)
    CardView right_btn;
    /**
     * Overlay for the agreement texts. It starts hidden and is hidden again by its close button or
     * by a tap on itself.
     */
    @BindView(R.id.zc_box)
    RelativeLayout zc_box;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * Three store-link buttons. They are visible only when Constants.SHOW_MORE_GAME is set.
     */
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.vip2)
    ImageView vip2;
    @BindView(R.id.vip3)
    ImageView vip3;

    /**
     * Kept so that onDestroy can unbind the same connection object that bindService received.
     */
    private BinderConnection binderConnection;
    /**
     * Stays null until the service connects, so every use below checks for null first.
     */
    private MyService.MusicBinder musicBinder;
    /**
     * Player for the tab voice clip. At most one exists at a time, because each new tap and
     * onDestroy release the previous one.
     */
    private MediaPlayer clickMp;
    /**
     * Seven more-game images, looked up by hand in initView. ShareAction maps each one to a slot
     * of package_names.
     */
    private ImageView img_share1;
    private ImageView img_share2;
    private ImageView img_share3;
    private ImageView img_share4;
    private ImageView img_share5;
    private ImageView img_share6;
    private ImageView img_share7;
    private LinearLayout more_scroll;

    /**
     * Store package ids, indexed 0 to 6 by the views more1 to more7 in ShareAction. A new button
     * needs an entry here and a matching case there.
     */
    String[] package_names = {"com.solderio.guo.shu", "leo.math.jlu.renzhi.dongwu", "com.moon.baby.kowns.fruitsgame", "com.solderio.learn.letters", "com.moon.matc","com.moon.babykowns.englishalphabet","com.example.babykownchinesecharacter"};

    /**
     * Log tag shared by all the reward ad callbacks.
     */
    private static final String TAG = "RewardVideoActivity";
    private TTAdNative mTTAdNative;

    /**
     * Selects the express slot in loadAd. Nothing in the class assigns it again, so the express
     * branch is the one taken.
     */
    private boolean mIsExpress = true;
    /**
     * Most recently loaded ad. showAds clears it after showing, so the same ad object is never
     * shown twice.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Becomes true only after the SDK reports the video cached. A fresh load sets it back to false
     * until that load's own cache callback arrives.
     */
    private boolean mIsLoaded = false;

    private static final String KEY_STORAGE = "key_storage";
    private static final String KEY_PHONE_STATE = "key_phone_state";
    private static final String KEY_LOCATION = "key_location";
    private static final String KEY_APP_LIST = "key_app_list";
    /**
     * This Handler is built during activity construction on the main thread, so taskRunnable runs
     * on the main thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Schedules one reload 210 * 1000 = 210000 ms from now, which is three and a half minutes.
     */
    private void startTask() {

        // Removing any pending run first keeps at most one callback queued, so calls from both
        // initView and showAds never stack timers.
        stopTask();
        handler.postDelayed(taskRunnable, 210 * 1000);
    }

    private void stopTask() {
        handler.removeCallbacks(taskRunnable);
    }

    // Reloads the reward video ad periodically
    private Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // The load itself depends on the ad switch, but the reschedule below runs either way.
            if (Constants.ENABLE_AD) {
                CSJRewardVideoInit();
            }
            // Posting itself again makes the loop. It ends only when stopTask removes the pending
            // callback, which onDestroy does when ads are enabled.
            startTask();
        }
    };
    /**
     * Lock against overlapping tab taps. It is cleared when a clip starts and set again when that
     * clip completes or the activity resumes.
     */
    private boolean isClick = true;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The agreement overlay, the left button and the bottom bar start hidden. left_text and
        // right_text open the overlay later through ZcClick.
        zc_box.setVisibility(View.GONE);
        left_btn.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);

        // Backgrounds are wrapped from bitmaps into drawables by ImgHelper, while plain image
        // views take the bitmap directly.
        home_bg.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "home_bgz.png")));
        home_tab_box.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "home_tab_boxz.png")));

        home_fj.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_fjz.png"));
        home_y1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_y1z.png"));
        home_y2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_y2z.png"));
        home_qc.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_qcz.png"));
        // Default pictures, which onResume loads again after each return from a game.
        home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab0z.png"));
        home_tab1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img1_1z.png"));
        home_tab2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img2_1z.png"));
        home_tab3.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img3_1z.png"));
        home_tab4.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img4_1z.png"));
        home_tab5.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img5_1z.png"));
        home_tab6.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img6_1z.png"));
        home_tab7.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img7_1z.png"));
        home_tab8.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img8_1z.png"));
        home_tab9.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img9_1z.png"));
        home_tab10.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img10_1z.png"));

        home_tab1.setTag(1);
        home_tab2.setTag(2);
        home_tab3.setTag(3);
        home_tab4.setTag(4);
        home_tab5.setTag(5);
        home_tab6.setTag(6);
        home_tab7.setTag(7);
        home_tab8.setTag(8);
        home_tab9.setTag(9);
        home_tab10.setTag(10);

        setting.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "settingz.png"));
        out.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "outz.png"));
        release.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "releasez.png"));
        goon.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "goonz.png"));
        home_outbg.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "home_outbgz.png")));

        // A single ZcClick class serves all these views and branches on the view id. Adding a view
        // needs both a listener here and a case in ZcClick.
        out.setOnClickListener(new ZcClick());
        release.setOnClickListener(new ZcClick());
        goon.setOnClickListener(new ZcClick());
        left_text.setOnClickListener(new ZcClick());
        right_text.setOnClickListener(new ZcClick());
        right_btn.setOnClickListener(new ZcClick());
        zc_box.setOnClickListener(new ZcClick());

        // Sends id "0" when music is playing and "1" otherwise, under request code 1.
        // SettingActivity's answer comes back through onActivityResult.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicBinder != null && musicBinder.isPlaying()) {
                    Intent intentStartSetting = new Intent(HomeActivity.this, SettingActivity.class);
                    intentStartSetting.putExtra("id", "0");
                    startActivityForResult(intentStartSetting, 1);
                } else {
                    Intent intentStartSetting = new Intent(HomeActivity.this, SettingActivity.class);
                    intentStartSetting.putExtra("id", "1");
                    startActivityForResult(intentStartSetting, 1);
                }

            }
        });
        // Starts the plane and cloud animations. Both are posted, so they run once their views are
        // laid out.
        miSetAnimation();
        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later in
        // BinderConnection, so music cannot be controlled during the rest of initView.
        Intent intent = new Intent(this, MyService.class);
        binderConnection = new BinderConnection();
        bindService(intent, binderConnection, Context.BIND_AUTO_CREATE);

        well.setOnClickListener(new ZcClick());
        // Infinite spin taken from the rotate animation resource.
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        well.startAnimation(rotate);

        vip.setOnClickListener(new ZcClick());
        vip2.setOnClickListener(new ZcClick());
        vip3.setOnClickListener(new ZcClick());
        // Visibility of the three store buttons follows SHOW_MORE_GAME.
        if (Constants.SHOW_MORE_GAME)
        {
            vip.setVisibility(View.VISIBLE);
            vip2.setVisibility(View.VISIBLE);
            vip3.setVisibility(View.VISIBLE);
        }else
        {
            vip.setVisibility(View.GONE);
            vip2.setVisibility(View.GONE);
            vip3.setVisibility(View.GONE);
        }
        // The store buttons pulse with anim_dxdx whether they are visible or not.
        vip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_dxdx));
        vip2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_dxdx));
        vip3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_dxdx));
        vip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_dxdx));

        // The more-game strip is raised above its siblings in its parent and then set to GONE
        // whichever way SHOW_MORE_GAME is set.
        more_scroll = (LinearLayout) findViewById(R.id.more_scroll);
        more_scroll.bringToFront();
        if (Constants.SHOW_MORE_GAME)
        {
            more_scroll.setVisibility(View.GONE);
        }else
        {
            more_scroll.setVisibility(View.GONE);
        }

        // These views are not bound by ButterKnife, so they are found here. The findViewById calls
        // need the content view to be already set.
        img_share1 = (ImageView) findViewById(R.id.more1);
        img_share2 = (ImageView) findViewById(R.id.more2);
        img_share3 = (ImageView) findViewById(R.id.more3);
        img_share4 = (ImageView) findViewById(R.id.more4);
        img_share5 = (ImageView) findViewById(R.id.more5);
        img_share6 = (ImageView) findViewById(R.id.more6);
        img_share7 = (ImageView) findViewById(R.id.more7);
        img_share1.setOnClickListener(new ShareAction());
        img_share2.setOnClickListener(new ShareAction());
        img_share3.setOnClickListener(new ShareAction());
        img_share4.setOnClickListener(new ShareAction());
        img_share5.setOnClickListener(new ShareAction());
        img_share6.setOnClickListener(new ShareAction());
        img_share7.setOnClickListener(new ShareAction());

        // With ads on, one load starts right away and the 210 s reload loop is armed.
        if (Constants.ENABLE_AD){

            CSJRewardVideoInit();
            startTask();
        }
    }

    private void miSetAnimation() {
        // Read once, so the cloud travel distance matches the screen width at the time this method
        // runs.
        int winwidth = ScreenUtils.getScreenWidth();
        home_fj.post(new Runnable() {
            @Override
            public void run() {

                // Moves the plane from its place to 30 px below and back, one second each way,
                // forever. REVERSE makes the return leg, and the accelerate curve makes each leg
                // speed up toward its end.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0F,
                        Animation.ABSOLUTE, 0F,
                        Animation.ABSOLUTE, 0F,
                        Animation.ABSOLUTE, 30F);
                animation.setDuration(1000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new AccelerateInterpolator());
                home_fj.startAnimation(animation);
            }
        });

        home_yunbox.post(new Runnable() {
            @Override
            public void run() {

                // Slides the cloud box from one screen width right of its place to one width left
                // of it. On a 1080 px screen it travels 2160 px in 4000 ms, that is 540 px per
                // second. It then jumps back to the start, because no repeat mode is set.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, winwidth,
                        Animation.ABSOLUTE, -winwidth,
                        Animation.ABSOLUTE, 0F,
                        Animation.ABSOLUTE, 0F);
                animation.setDuration(4000);
                animation.setRepeatCount(Animation.INFINITE);
                home_yunbox.startAnimation(animation);
            }
        });

    }

    /**
     * Handles the ten tabs. While isClick is false, a second tap is ignored, so only one clip
     * plays and only one activity launch is queued.
     */
    @OnClick({R.id.home_tab1, R.id.home_tab2, R.id.home_tab3, R.id.home_tab4, R.id.home_tab5, R.id.home_tab6, R.id.home_tab7, R.id.home_tab8, R.id.home_tab9, R.id.home_tab10})
    public void onViewClicked(View view) {
        if (!isClick) return;
        // 上一个提示音的播放器在换新之前释放
        if (clickMp != null) {
            clickMp.release();
        }
        // Every case below takes the same steps. The header and tab switch to their pressed
        // pictures, the tab gets the home_dxdx animation, taps are locked, the tab's clip plays,
        // and only when the clip ends does the target activity open with the fade-up transition.
        Animation animation;
        switch (view.getId()) {
            // Tab 1 pairs the renjiaotong clip with MainScreen. When adding or editing a tab, keep
            // the isClick reset in its completion listener; without it, taps stay locked until
            // onResume.
            case R.id.home_tab1:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab1z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img1_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.renjiaotong);
                clickMp.start();
                // The completion listener is where the screen change happens, so the launch waits
                // for the full length of the clip.
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Unlocking here and again in onResume means taps are available whichever
                        // of the two runs first.
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, MainScreen.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 2 pairs the dati clip with AnswerActivity.
            case R.id.home_tab2:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab2z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img2_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.dati);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, AnswerActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 3 pairs the zhaoxiangtong clip with SameActivity.
            case R.id.home_tab3:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab3z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab3.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img3_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.zhaoxiangtong);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, SameActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 4 pairs the fanfanle clip with FlipActivity.
            case R.id.home_tab4:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab4z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab4.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img4_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.fanfanle);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, FlipActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 5 pairs the tuotuole clip with DragActivity.
            case R.id.home_tab5:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab5z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab5.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img5_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.tuotuole);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, DragActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 6 pairs the pingtu clip with PinTuActivity.
            case R.id.home_tab6:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab6z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab6.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img6_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.pingtu);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, PinTuActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 7 pairs the zbt clip with DifferAcitivity.
            case R.id.home_tab7:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab7z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab7.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img7_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.zbt);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, DifferAcitivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 8 pairs the jtzc clip with AlikeActivity.
            case R.id.home_tab8:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab8z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab8.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img8_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.jtzc);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, AlikeActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 9 pairs the bkdr clip with CubeActivity.
            case R.id.home_tab9:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab9z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab9.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img9_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.bkdr);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, CubeActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
            // Tab 10 pairs the jtts clip with DrawActivity.
            case R.id.home_tab10:
                home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab10z.png"));
                animation = AnimationUtils.loadAnimation(this, R.anim.home_dxdx);
                view.setAnimation(animation);
                home_tab10.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img10_2z.png"));
                isClick=false;
                clickMp = MediaPlayer.create(this, R.raw.jtts);
                clickMp.start();
                clickMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isClick=true;
                        startActivity(new Intent(HomeActivity.this, DrawActivity.class));
                        overridePendingTransition(R.anim.alpha_bottom_in, R.anim.alpha_bottom_out);
                    }
                });
                break;
        }

    }

    /**
     * Shared click handler for the overlay, the exit panel, the store buttons and the rate button.
     * It chooses the action by view id, and unknown ids fall through to default and do nothing.
     */
    private class ZcClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.well:
                   well();
                    break;
                case R.id.vip:
                    vip();
                    break;
                case R.id.vip2:
                    vip2();
                    break;
                case R.id.vip3:
                    vip3();
                    break;
                // Both agreement texts use the same overlay; only the content and the title
                // change.
                case R.id.left_text:
                    zc_box.setVisibility(View.VISIBLE);
                    content_text.setText(getResources().getString(R.string.useragreement_content));
                    title.setText(getResources().getString(R.string.title1));
                    break;
                // The close button and a tap on the overlay background both dismiss the overlay.
                case R.id.right_btn:
                case R.id.zc_box:
                    zc_box.setVisibility(View.GONE);
                    break;
                case R.id.right_text:
                    zc_box.setVisibility(View.VISIBLE);
                    content_text.setText(getResources().getString(R.string.privacy_content));
                    title.setText(getResources().getString(R.string.title2));
                    break;
                // Toggles the panel, so a second tap on out closes it as well.
                case R.id.out:
                    if (home_out.getVisibility() == View.VISIBLE) {
                        home_out.setVisibility(View.GONE);
                    } else {
                        home_out.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.goon:
                    home_out.setVisibility(View.GONE);
                    break;
                // Finishing this activity also triggers onDestroy, which unbinds the music service
                // and releases the clip player.
                case R.id.release:
                    HomeActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Opens a store page through the market scheme in a new task. If no installed app handles the
     * intent, startActivity throws, and the catch shows a short toast and prints the trace.
     */
    public void vip() {
        try {
            Uri uri = Uri.parse("market://details?id=com.moon.babykowns.englishalphabet");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this,"\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Same flow as vip, for a different package id.
     */
    public void vip2() {
        try {
            Uri uri = Uri.parse("market://details?id=com.moon.ertong.pinying");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this,"\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Same flow as vip. Its package id is also slot 4 of package_names.
     */
    public void vip3() {
        try {
            Uri uri = Uri.parse("market://details?id=com.moon.matc");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this,"\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Same flow as vip, pointed at this app's own package id.
     */
    public void well() {
        try {
            Uri uri = Uri.parse("market://details?id=com.solderio.kowns.jiaotong");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this, "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5Android\u5e94\u7528\u5e02\u573a", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Shows the feedback layout in a dialog. Its single button closes the dialog and shows a large
     * thank-you toast.
     */
    private void showfeedback() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.feedbackdialog, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog)
                .setView(inflate)
                .show();
        // The window size is set after show returns: 900 by 1200 raw pixels, not density-scaled
        // units.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = 900;
        attributes.height = 1200;
        dialog.getWindow().setAttributes(attributes);
        // A transparent window background lets the layout's own background and shape show through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Taps outside the dialog do not close it, so the button is the only way out besides the
        // back key.
        dialog.setCanceledOnTouchOutside(false);

        Button button = (Button) inflate.findViewById(R.id.but_feedback);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Toast toast = Toast.makeText(HomeActivity.this, "\u611f\u8c22\u60a8\u7684\u53cd\u9988,\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406\u60a8\u7684\u610f\u89c1\u3002", Toast.LENGTH_SHORT);

                // Enlarges the toast by reaching into its default view. The first child is treated
                // as the message TextView and given a size of 36 sp.
                LinearLayout linearLayout = (LinearLayout) toast.getView();
                View child = linearLayout.getChildAt(0);
                TextView messageTextView = (TextView) child;
                messageTextView.setTextSize(36);
                toast.show();
            }
        });
    }

    /**
     * Reads the "data" extra that SettingActivity returns. "1" sets the music preference off and
     * "0" sets it on, which decides what onResume and onPause do next. Nothing changes while the
     * service is not connected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = data.getStringExtra("data");
        if (musicBinder != null) {
            if (result.equals("1")) {
                isMusicImg = false;
                if (!musicBinder.isPlaying()) {
                    musicBinder.pause();
                }
            }
            if (result.equals("0")) {
                isMusicImg = true;
                if (!musicBinder.isPlaying()) {
                    musicBinder.play();
                }
            }
        }
    }

    /**
     * Undoes the pressed state left by a tab tap. It unlocks taps, stops the tab animations and
     * restores the default pictures, so the screen looks as it did at start when the user returns
     * from a game.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isClick) isClick = true;
        if (musicBinder != null) {
            // Resumes music only when it is not already playing and the user wants it.
            if (!musicBinder.isPlaying() && isMusicImg) {
                musicBinder.play();
            }
        }
        home_tab1.clearAnimation();
        home_tab2.clearAnimation();
        home_tab3.clearAnimation();
        home_tab4.clearAnimation();
        home_tab5.clearAnimation();
        home_tab6.clearAnimation();
        home_tab7.clearAnimation();
        home_tab8.clearAnimation();
        home_tab9.clearAnimation();
        home_tab10.clearAnimation();

        home_tab_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_tab0z.png"));
        home_tab1.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img1_1z.png"));
        home_tab2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img2_1z.png"));
        home_tab3.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img3_1z.png"));
        home_tab4.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img4_1z.png"));
        home_tab5.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img5_1z.png"));
        home_tab6.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img6_1z.png"));
        home_tab7.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img7_1z.png"));
        home_tab8.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img8_1z.png"));
        home_tab9.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img9_1z.png"));
        home_tab10.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "home_img10_1z.png"));
        // Paired with the call in onPause, so the analytics agent can measure time on this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicBinder != null) {
            // Mirrors onResume. Music paused here is started again there only if isMusicImg is
            // still true.
            if (musicBinder.isPlaying() && isMusicImg) {
                musicBinder.pause();
            }
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Unbinds the connection bound in initView, stops the reload timer if ads started it, and
     * frees the clip player. The player is nulled so no later path can release it twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
         unbindService(binderConnection);
        if (Constants.ENABLE_AD){
            stopTask();
        }
        if (clickMp != null) {
            clickMp.release();
            clickMp = null;
        }

    }

    /**
     * Shows the in-layout ad prompt. Confirm hides it and calls showAds; cancel or a tap on the
     * backdrop only hides it.
     */
    private void showDialog(){
        RelativeLayout relativeLayout= findViewById(R.id.dialog);
        relativeLayout.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
            }
        });
        Button bt_confirm= findViewById(R.id.bt_confirm);
        Button bt_cancel = findViewById(R.id.bt_cancel);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                showAds();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
            }
        });
    }




    /**
     * Creates a new ad loader from the shared holder, using the application context, and starts
     * one load. Because this runs at start and on every timer tick, each call replaces
     * mTTAdNative.
     */
    public void CSJRewardVideoInit(){

        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
            loadRewardVideoAd();


    }
    /**
     * Requests a portrait reward video for the code id below.
     */
    private void loadRewardVideoAd() {
        String codeId = "YOUR_REWARD_VIDEO_CODE_ID";
        int orientation = TTAdConstant.VERTICAL;
        loadAd(codeId, orientation);
    }
    /**
     * Builds a slot for a reward of 3 units with deep links allowed. The express branch also sets
     * an accepted express size of 500 by 500. Results arrive asynchronously through the listener,
     * which fills mttRewardVideoAd and mIsLoaded for showAds.
     */
    private void loadAd(String codeId, int orientation) {
        AdSlot adSlot;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("\u91d1\u5e01")
                    .setRewardAmount(3)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(orientation)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("\u91d1\u5e01")
                    .setRewardAmount(3)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(orientation)
                    .build();
        }
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Errors are only logged. Any ad already held stays in place, and the next
                    // timer tick tries a new load.
                    Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e(TAG, "Callback --> onRewardVideoCached");
                    // The cache callback is what makes showAds willing to play the ad.
                    mIsLoaded = true;
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                    // A new ad sets the flag back to false, so showAds waits for this ad's own
                    // cache callback instead of relying on the previous one.
                    mIsLoaded = false;
                    mttRewardVideoAd = ad;
                    // The interaction callbacks only log; no reward is granted anywhere in this
                    // class.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> rewardVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> rewardVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> rewardVideoAd close");

                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> rewardVideoAd complete");
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG, "Callback --> rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        }
                    });
                    // Tracks the download an ad may start. The callbacks log the byte progress and
                    // keep mHasShowDownloadActive in step.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // Idle clears the flag, so the next active progress report sets it
                            // again.
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                            // Set only on the first active report after idle, so later progress
                            // calls leave it unchanged.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        }
                    });
                }

                // The overload that also receives the ad is left empty; the no-argument version
                // handles caching.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                }
            });
    }
    /**
     * Restarting the timer first pushes the next reload a full 210 s past this call. The ad is
     * shown only when it exists and is cached, and it is nulled afterwards, so a second call does
     * nothing until a new load completes.
     */
    private void showAds() {
        startTask();
        if (mttRewardVideoAd != null && mIsLoaded) {
            mttRewardVideoAd.showRewardVideoAd(HomeActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        }
    }
    /**
     * True while an ad's app download is reporting progress. It is reset by the idle callback.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Returns a label for the reward ad type with the number appended. Types 0, 1 and 2 each get
     * their own label. Any other value gets a fallback label that still ends in the number, so
     * type 7 gives text ending in "type=7".
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "\u666e\u901a\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + type;
            case 1:
                return "Playable\u6fc0\u52b1\u89c6\u9891\uff0ctype=" + type;
            case 2:
                return "\u7eafPlayable\uff0ctype=" + type;
            default:
                return "\u672a\u77e5\u7c7b\u578b+type=" + type;
        }
    }
    /**
     * Receives the music service binder. The cast assumes the service returns
     * MyService.MusicBinder.
     */
    private class BinderConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Music starts as soon as the service connects. The isMusicImg preference is checked
            // only in onResume and onPause.
            musicBinder = (MyService.MusicBinder) service;
            if (musicBinder != null) {
                musicBinder.start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
    /**
     * Builds a store intent from the tapped view's slot in package_names, from more1 at index 0 to
     * more7 at index 6. Any other id leaves the intent without data.
     */
    class ShareAction implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            switch (v.getId()) {
                case R.id.more1:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[0]));
                    break;
                case R.id.more2:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[1]));
                    break;
                case R.id.more3:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[2]));
                    break;
                case R.id.more4:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[3]));
                    break;
                case R.id.more5:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[4]));
                    break;
                case R.id.more6:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[5]));
                    break;
                case R.id.more7:
                    launchIntent.setData(Uri.parse("market://details?id=" + package_names[6]));
                    break;
            }
            startActivity(launchIntent);
        }
    }
}
