/*
 * Start screen: it loads its artwork from assets, starts several looping decorative animations,
 * binds to MyService for background music, and offers a button that opens HomeActivity and closes
 * this one. initView sets all of this up; BinderConnection stores the binder and starts playback,
 * and onPause and onRestart pause and resume it only once isBound is set, while onDestroy unbinds.
 * Whether the agreement box shows is kept in SPUtils under "is_zc", and onViewClicked updates it.
 */
package com.solderio.kowns.jiaotong;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solderio.kowns.jiaotong.activity.HomeActivity;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_bg)
    ConstraintLayout main_bg;
    @BindView(R.id.main_fj)
    ImageView main_fj;
    @BindView(R.id.main_mbc)
    ImageView main_mbc;
    @BindView(R.id.main_pay)
    ImageView main_pay;

    @BindView(R.id.main_title)
    ImageView main_title;
    @BindView(R.id.main_yt)
    ImageView main_yt;
    @BindView(R.id.main_yyc)
    ImageView main_yyc;

    @BindView(R.id.zc_box)
    RelativeLayout zc_box;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content_text)
    TextView content_text;
    /**
     * Connection passed to bindService in initView and to unbindService in onDestroy.
     */
    private BinderConnection bc;
    /**
     * Guards every use of musicBinder in the lifecycle callbacks; it is set only in
     * onServiceConnected and never cleared in this class.
     */
    private boolean isBound = false;
    private MyService.MusicBinder musicBinder;
    /**
     * One-shot guard, so quick repeated taps on main_pay start HomeActivity only once before
     * finish().
     */
    private boolean is_click = true;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The bottom ad strip is added only when Constants.ENABLE_AD is true.
        if(Constants.ENABLE_AD) new AdCSJfirst(MainActivity.this).useCSJAd();
        main_bg.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(MainActivity.this, "main_bgz.png")));
        main_title.setImageBitmap(ImageFromAssets.getImageFromAssets(MainActivity.this, "main_titlez.png"));
        main_pay.setImageBitmap(ImageFromAssets.getImageFromAssets(MainActivity.this, "main_payz.png"));
        main_fj.setImageBitmap(ImageFromAssets.getImageFromAssets(MainActivity.this, "main_fjz.png"));
        main_yt.setImageBitmap(ImageFromAssets.getImageFromAssets(MainActivity.this, "main_ytz.png"));
        main_yyc.setImageBitmap(ImageFromAssets.getImageFromAssets(MainActivity.this, "main_yycz.png"));
        main_mbc.setImageBitmap(ImageFromAssets.getImageFromAssets(MainActivity.this, "main_mbcz.png"));
        miSetAnimation();
        Intent it = new Intent(this, MyService.class);
        bc = new BinderConnection();
        // The bind completes asynchronously, so musicBinder stays null and isBound false until
        // onServiceConnected runs; BIND_AUTO_CREATE starts the service if it is not running.
        bindService(it, bc, Context.BIND_AUTO_CREATE);
        main_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!is_click) return;
                is_click = false;
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_bottom_in,R.anim.alpha_bottom_out);
                finish();
            }
        });
        //弹出注册

        SPUtils.put(MainActivity.this, "is_zc", true);

        // is_zc was stored as true just above, so this read finds true and the box starts hidden.
        if ((boolean) SPUtils.get(MainActivity.this, "is_zc", false)) {//去除弹窗
            zc_box.setVisibility(View.GONE);
        } else {
            zc_box.setVisibility(View.VISIBLE);
        }
        // Initializes analytics as a phone device and lets it collect page views automatically.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @OnClick({R.id.zc_box, R.id.left_btn, R.id.right_btn, R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.left_btn:
                zc_box.setVisibility(View.GONE);
                break;
            case R.id.right_btn:
                zc_box.setVisibility(View.GONE);
                SPUtils.put(MainActivity.this, "is_zc", true);
                break;
            case R.id.zc_box:
                zc_box.setVisibility(View.GONE);
                break;
            case R.id.left_text:
                title.setText("用户协议");
                content_text.setText(getResources().getString(R.string.useragreement_content));
                break;
            case R.id.right_text:
                title.setText("隐私政策");
                content_text.setText(getResources().getString(R.string.privacy_content));
                break;
        }
    }

    private void miSetAnimation() {
        // The title plays an entry animation, and when it ends a follow-up animation is chained
        // onto it.
        Animation titleAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_title);
        main_title.startAnimation(titleAnim);
        Animation anim_dxdx = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_dxdx);
        main_pay.setAnimation(anim_dxdx);



        titleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //修改marginTop

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) main_title.getLayoutParams();
                // The top margin is 10% of the title's measured height, so a 200 px tall title
                // gets a 20 px margin before the second animation starts.
                layoutParams.setMargins(0, (int) (main_title.getHeight() * 0.1f), 0, 0);
                main_title.setLayoutParams(layoutParams);
                Animation titleAnim1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_title_1);
                main_title.startAnimation(titleAnim1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // post runs after layout, so getWidth and getHeight return measured sizes rather than 0.
        main_fj.post(new Runnable() {
            @Override
            public void run() {
                // Offsets scale with the view's size: a 100 x 50 view moves x from -100 to 200 and
                // y from 50 to -100 over 3 s.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, -main_fj.getWidth(),//X轴起始位置
                        Animation.ABSOLUTE, main_fj.getWidth() * 2,//X轴的终点位置
                        Animation.ABSOLUTE, main_fj.getHeight(),//Y轴起始位置
                        Animation.ABSOLUTE, -(main_fj.getHeight() * 2));//Y轴的终点位置
                animation.setDuration(3 * 1000);// 设置持续时间为3秒

                animation.setInterpolator(new AccelerateInterpolator());//#加速，在开始时慢然后快

                main_fj.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the first pass, an identical path is restarted that waits 2 s
                        // before playing and then repeats indefinitely.
                        main_fj.clearAnimation();
                        TranslateAnimation animation1 = new TranslateAnimation(
                                Animation.ABSOLUTE, -main_fj.getWidth(),//X轴起始位置
                                Animation.ABSOLUTE, main_fj.getWidth() * 2,//X轴的终点位置
                                Animation.ABSOLUTE, main_fj.getHeight(),//Y轴起始位置
                                Animation.ABSOLUTE, -(main_fj.getHeight() * 2));//Y轴的终点位置
                        animation1.setDuration(3 * 1000);// 设置持续时间为3秒
                        animation1.setStartOffset(2000);//# 延迟动画，延迟2秒后执行
                        animation1.setRepeatCount(Animation.INFINITE);
                        animation1.setInterpolator(new AccelerateInterpolator());//@@加速，在开始时慢然后快
                        main_fj.startAnimation(animation1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        main_yt.post(new Runnable() {
            @Override
            public void run() {
                // main_yt moves 10 px down over 1 s, then REVERSE mode brings it back, forever.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,//X轴起始位置
                        Animation.ABSOLUTE, 0f,//X轴的终点位置
                        Animation.ABSOLUTE, 0f,//Y轴起始位置
                        Animation.ABSOLUTE, 10f);//Y轴的终点位置
                animation.setDuration(1 * 1000);// 设置持续时间为1秒

                animation.setRepeatCount(Animation.INFINITE);
                animation .setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new AccelerateInterpolator());//@@加速，在开始时慢然后快
                main_yt.startAnimation(animation);
            }
        });


        // Screen width is read once here and captured by both runnables below.
        int winwidth = ScreenUtils.getScreenWidth();

        main_yyc.post(new Runnable() {
            @Override
            public void run() {
                // With winwidth 1080 and a 200 px view, x moves from -1180 to 1080 in 4 s.
                TranslateAnimation animation1 = new TranslateAnimation(Animation.ABSOLUTE, -(winwidth + main_yyc.getWidth() / 2), Animation.ABSOLUTE, winwidth, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
                animation1.setDuration(4 * 1000);
                animation1.setRepeatCount(Animation.INFINITE);
                main_yyc.startAnimation(animation1);
            }
        });
        main_mbc.post(new Runnable() {
            @Override
            public void run() {
                // With winwidth 1080, main_mbc moves from -1080 to 3240 in 4 s, so it crosses the
                // screen within part of each cycle before restarting.
                TranslateAnimation animation1 = new TranslateAnimation(Animation.ABSOLUTE, -(winwidth), Animation.ABSOLUTE, winwidth * 3, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
                animation1.setDuration(4 * 1000);
                animation1.setRepeatCount(Animation.INFINITE);
                main_mbc.startAnimation(animation1);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned to this activity closes it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initView.
        unbindService(bc);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        //从后台回到前台
        if(isBound&&(!musicBinder.isPlaying())) musicBinder.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground, and only if the service is
        // bound.
        if(isBound&&(musicBinder.isPlaying()))
            musicBinder.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Casts the service's IBinder to MyService.MusicBinder, marks the service as bound and starts
     * playback; onServiceDisconnected does nothing, so isBound stays true after a disconnect.
     */
    private class BinderConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            musicBinder = (MyService.MusicBinder) service;
            isBound = true;
            if (musicBinder != null) {
                musicBinder.start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


    @Override
    protected int getLayoutId() {
        // Gives the base activity the activity_main layout to inflate, whose views are bound to
        // the fields above.
        return R.layout.activity_main;
    }

}
