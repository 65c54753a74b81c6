/*
 * Runs a three-round drag-to-match game: each round fills six image slots from one row of the
 * asset tables and shows a prompt, and the player drags the matching slot onto drag_title. onTouch
 * starts a drag from a non-empty slot, and onDrag judges the drop against the prompt. When a
 * match's sound completes, its listener advances counts and pages, then either reloads the slots
 * through setTitleImg or, after the third round, opens the end popup. The flags isdr and isTouch
 * block new drags while a match sound plays or a drag is in progress. The lifecycle methods pause
 * and resume that sound and the end popup's delayed close.
 */
package com.solderio.kowns.jiaotong.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.MyAnimationEx;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.view.DragDDD;
import com.blankj.utilcode.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖拽
 */
public class DragActivity extends BaseActivity implements View.OnTouchListener ,View.OnDragListener {
    @BindView(R.id.drag_bg)
    ConstraintLayout drag_bg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.drag_box_bg)
    ImageView drag_box_bg;
    @BindView(R.id.drag_titlexx)
    ImageView drag_titlexx;
    @BindView(R.id.drag_title)
    ImageView drag_title;
    @BindView(R.id.drag_img1)
    ImageView img1;
    @BindView(R.id.drag_img2)
    ImageView img2;
    @BindView(R.id.drag_img3)
    ImageView img3;
    @BindView(R.id.drag_img4)
    ImageView img4;
    @BindView(R.id.drag_img5)
    ImageView img5;
    @BindView(R.id.drag_img6)
    ImageView img6;
    @BindView(R.id.drag_text)
    ImageView drag_text;
    @BindView(R.id.home_2_1)
    ImageView home_2_1;

    /**
     * Slot views in order img1 to img6; a slot's position in this list is also the tag setTitleImg
     * gives it.
     */
    private List<ImageView> listImg=new ArrayList<>();
    /**
     * One row per round (pages 1 to 3) with 10, 6 and 20 names; the same row and index in
     * imageNames, titleImageNames, titleXxImageNames and rawIds describe one item.
     */
    private String[][] imageNames={
            {"dragts1z.png","dragts2z.png","dragts3z.png","dragts4z.png","dragts5z.png","dragts6z.png","dragts7z.png","dragts8z.png","dragts9z.png","dragts10z.png"},
            {"dragts11z.png","dragts12z.png","dragts13z.png","dragts14z.png","dragts15z.png","dragts16z.png"},
            {"dragts17z.png","dragts18z.png","dragts19z.png","dragts20z.png","dragts21z.png","dragts22z.png","dragts23z.png","dragts24z.png","dragts25z.png","dragts26z.png","dragts27z.png","dragts28z.png","dragts29z.png","dragts30z.png","dragts31z.png","dragts32z.png","dragts33z.png","dragts34z.png","dragts35z.png","dragts36z.png"}
    };

    private String[][] titleImageNames={
            {"dragtext1z.png","dragtext2z.png","dragtext3z.png","dragtext4z.png","dragtext5z.png","dragtext6z.png","dragtext7z.png","dragtext8z.png","dragtext9z.png","dragtext10z.png"},
            {"dragtext11z.png","dragtext12z.png","dragtext13z.png","dragtext14z.png","dragtext15z.png","dragtext16z.png"},
            {"dragtext17z.png","dragtext18z.png","dragtext19z.png","dragtext20z.png","dragtext21z.png","dragtext22z.png","dragtext23z.png","dragtext24z.png","dragtext25z.png","dragtext26z.png","dragtext27z.png","dragtext28z.png","dragtext29z.png","dragtext30z.png","dragtext31z.png","dragtext32z.png","dragtext33z.png","dragtext34z.png","dragtext35z.png","dragtext36z.png"}
    };

    /**
     * Sound for each item, indexed like imageNames; every row has the same length as its
     * imageNames row, which the lookups through roun rely on.
     */
    private int[][] rawIds={
            {R.raw.a34,R.raw.a35,R.raw.a37,R.raw.a33,R.raw.a39,R.raw.a42,R.raw.a38,R.raw.a41,R.raw.a40,R.raw.a36},
            {R.raw.a28,R.raw.a30,R.raw.a26,R.raw.a32,R.raw.a31,R.raw.a27},
            {R.raw.a17,R.raw.a14,R.raw.a7,R.raw.a15,R.raw.a5,R.raw.a9,R.raw.a8,R.raw.a1,R.raw.a3,R.raw.a4,R.raw.a6,R.raw.a13,R.raw.a2,R.raw.a24,R.raw.a19,R.raw.a16,R.raw.a10,R.raw.a12,R.raw.a20,R.raw.a11}
    };

    private String[][] titleXxImageNames={
            {"dragxx1z.png","dragxx2z.png","dragxx3z.png","dragxx4z.png","dragxx5z.png","dragxx6z.png","dragxx7z.png","dragxx8z.png","dragxx9z.png","dragxx10z.png"},
            {"dragxx11z.png","dragxx12z.png","dragxx13z.png","dragxx14z.png","dragxx15z.png","dragxx16z.png"},
            {"dragxx17z.png","dragxx18z.png","dragxx19z.png","dragxx20z.png","dragxx21z.png","dragxx22z.png","dragxx23z.png","dragxx24z.png","dragxx25z.png","dragxx26z.png","dragxx27z.png","dragxx28z.png","dragxx29z.png","dragxx30z.png","dragxx31z.png","dragxx32z.png","dragxx33z.png","dragxx34z.png","dragxx35z.png","dragxx36z.png"}
    };

    /**
     * Current round, 1-based, so rows are read at pages-1; reaching 4 ends the game.
     */
    private int pages=1;
    /**
     * Matches made in this round, 0 to 5, and also the position in title_roun of the current
     * prompt.
     */
    private int counts=0;
    /**
     * Set by any drop on drag_title and cleared when a drag starts, so ACTION_DRAG_ENDED can tell
     * a drag that was dropped elsewhere.
     */
    private boolean isHandled=false;
    /**
     * False from a drop until the match sound finishes, or only until the failure branch for a
     * wrong drop; onTouch refuses drags meanwhile.
     */
    private boolean isdr=true;
    /**
     * False from the touch that starts a drag until ACTION_DRAG_ENDED.
     */
    private boolean isTouch=true;
    /**
     * roun[i] is the row index of the item shown in slot i; title_roun[counts] is the slot holding
     * the current prompt's item.
     */
    private int[] roun;
    private int[] title_roun;
    /**
     * Holds the short feedback sounds; each new one releases the one before.
     */
    private MediaPlayer mp;
    /**
     * Plays the matched item's sound; its completion listener moves the game forward.
     */
    private MediaPlayer animal_mp;
    private int raw_select;
    private int raw_comp_faile;
    private int raw_comp_pass;
    /**
     * Set in showNoneEffect; the close runnable acts only once it exists.
     */
    private PopupWindow popupWindow;
    private Handler han;
    private Runnable runnable;
    private String[] successOutNames={
        "success_out1z.png",
        "success_out2z.png",
        "success_out3z.png",
        "success_out4z.png",
        "success_out5z.png",
        "success_out6z.png",
        "success_out7z.png",
        "success_out8z.png",
        "success_out9z.png",
        "success_out10z.png",
        "success_out11z.png"
    };
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        drag_bg.setBackground(ImgHelper.getDrawbleFormBitmap(this,ImageFromAssets.getImageFromAssets(this,
                "drag_bgz.png")));
        back.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "backz.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Added in layout order so list index i, tag i and roun[i] all refer to the same slot.
        listImg.add(img1);
        listImg.add(img2);
        listImg.add(img3);
        listImg.add(img4);
        listImg.add(img5);
        listImg.add(img6);

        raw_select= R.raw.select;
        raw_comp_faile= R.raw.comp_faile;
        raw_comp_pass= R.raw.comp_pass;

        //拖拽
        drag_title.setOnDragListener(this);

        // Runs with pages 1 and counts 0, loading the first round.
        setTitleImg();

        // Posted so the hint's position and height are measured before the offsets below use them.
        home_2_1.post(new Runnable() {
            @Override
            public void run() {

                int screenWidth = ScreenUtils.getScreenWidth();
                int screenHeight = ScreenUtils.getScreenHeight();


                // Slides the hint right by half the screen width minus its left edge and up by
                // half the screen height minus its height; e.g. a 1080x1920 screen, left 100 and
                // height 200 give 440 right and 760 up, repeating every 2 s until the first touch
                // hides it.
                TranslateAnimation animaxx=new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,
                        screenWidth/2-home_2_1.getLeft(),Animation.ABSOLUTE,0,Animation.ABSOLUTE,-(screenHeight/2-home_2_1.getHeight()));
                animaxx.setDuration(2000);
                animaxx.setRepeatCount(Animation.INFINITE);
                animaxx.setInterpolator(new AccelerateInterpolator());
                home_2_1.startAnimation(animaxx);
            }
        });
        if (Constants.ENABLE_AD){
            new AdCSJ(this).useCSJAd();
        }
    }



    /**
     * 拖拽过程监听
     */
    @Override
    public boolean onDrag(View view , DragEvent event) {

        // The dragged slot, passed as local state by startDrag in onTouch.
        ImageView imageView= (ImageView) event.getLocalState();

        // Returning true for every event, ACTION_DRAG_STARTED included, keeps drag_title receiving
        // the drop and end events of each drag.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // The last drag's sound is replaced here.
                if (mp != null) {
                    mp.release();
                }
                // 预先准备失败音效
                mp=MediaPlayer.create(this,raw_comp_faile);
                isHandled=false;
                break;
            case DragEvent.ACTION_DROP:
                // The failure sound prepared at ACTION_DRAG_STARTED goes unused; both branches
                // replace it.
                if (mp != null) {
                    mp.release();
                }
                isHandled=true;
                isdr=false;
                // A drop matches when the slot's tag equals the prompt slot; e.g. with
                // title_roun[counts] equal to 3, only img4 (tag 3) passes.
                if((int)imageView.getTag()==title_roun[counts]){
                    mp=MediaPlayer.create(this,raw_comp_pass);
                    mp.start();
                    // roun[title_roun[counts]] equals roun[tag], so the target shows the image the
                    // slot held; the slot is then emptied so onTouch refuses it from now on.
                    drag_title.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                            imageNames[pages-1][roun[title_roun[counts]]]));

                    imageView.setImageDrawable(null);

                    // The last match's sound, long finished, is replaced here.
                    if (animal_mp != null) {
                        animal_mp.release();
                    }
                    // Sound from the same row and index as the image just placed.
                    animal_mp= MediaPlayer.create(this,rawIds[pages -1][roun[title_roun[counts]]]);
                    animal_mp.start();
                    animal_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clears the target and re-enables drags before advancing to the next
                            // prompt.
                            drag_title.setImageDrawable(null);
                            isdr =true;
                            counts++;
                            // Six matches end the round: rounds 1 and 2 reload six new slots, and
                            // after round 3 pages becomes 4 and the end popup opens instead.
                            if(counts==6){
                                pages++;
                                if(pages==4){

                                    showNoneEffect();
                                }else{
                                    counts=0;
                                    // counts is reset before setTitleImg because it reads
                                    // title_roun[counts] for the new prompt.
                                    imageView.setImageDrawable(null);
                                    setTitleImg();
                                }
                            }else{
                                // Within a round, the prompt images move on to the next entry of
                                // title_roun.
                                drag_text.setImageBitmap(ImageFromAssets.getImageFromAssets(DragActivity.this,
                                        titleImageNames[pages-1][roun[title_roun[counts]]]));
                                drag_titlexx.setImageBitmap(ImageFromAssets.getImageFromAssets(DragActivity.this,
                                        titleXxImageNames[pages-1][roun[title_roun[counts]]]));

                            }


                        }
                    });

                }else{
                    // A wrong drop leaves the slot filled and allows the next drag at once.
                    isdr =true;
                    mp=MediaPlayer.create(this,raw_comp_faile);
                    mp.start();
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:// called when drag event is completed

                // Every drag ends here whatever the outcome, so touches are re-enabled here.
                isTouch =true;
                //拖拽失败
                if (!isHandled){
                    // mp is still the failure sound prepared at ACTION_DRAG_STARTED, because any
                    // drop would have set isHandled.
                    mp.start();
                }
                break;
        }
        return true;
    }

    /**
     * 点击监听
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false ignores the touch while a match sound plays or a drag is in progress.
        if (!isdr ){
            return false;
        }
        if (!isTouch){
            return false;
        }
        // The first touch on any slot stops and hides the hint for the rest of the screen's life.
        if (home_2_1.getVisibility() == View.VISIBLE){
            home_2_1.clearAnimation();
            home_2_1.setVisibility(View.GONE);
        }
        // Matched slots were emptied in onDrag, so they cannot be dragged again.
        if(((ImageView)view).getDrawable()==null){
            return false;
        }
        isTouch = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Shadow built from the slot, sized to drag_title's width and height; the slot
                // itself becomes the local state onDrag reads back.
                DragDDD shadowBuilder = new DragDDD(view,drag_title.getWidth(), drag_title.getHeight());
                //开始拖动
                view.startDrag(null, shadowBuilder, view, 0);
                // 添加手指震动效果，当拖动开始的时候。
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                break;


        }
        return true;
    }

    /**
     * Loads the round given by pages: six items from its row into the slots, the prompt for counts
     * into drag_text and drag_titlexx, and the round's box background.
     */
    private void setTitleImg(){
        String[] images=imageNames[pages-1];
        String[] titleImage=titleImageNames[pages-1];
        String[] title_xx_image=titleXxImageNames[pages-1];

        // roun entries are used as row indices, so each must be below images.length (10, 6 or 20);
        // title_roun entries are used as slot indices below 6.
        roun= MyData.testA(6,images.length);
        title_roun=MyData.testA(6,6);
        drag_text.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                titleImage[roun[title_roun[counts]]]));
        drag_titlexx.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                title_xx_image[roun[title_roun[counts]]]));

        // Each slot gets its image, this activity as touch listener, and its index as tag, which
        // onDrag compares with title_roun.
        for (int i=0;i<roun.length;i++){
            listImg.get(i).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    images[roun[i]]));
            listImg.get(i).setOnTouchListener(this);
            listImg.get(i).setTag(i);
        }


        // Only pages 1 to 3 reach here, one case each.
        switch (pages){
            case 1:drag_box_bg.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    "drag_fjbgz.png"));
                break;
            case 2:drag_box_bg.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    "drag_lqbgz.png"));
                break;
            case 3:drag_box_bg.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    "drag_qcbgz.png"));
                break;
        }

    }

    /**
     * Plays a closing sound, runs an 11-frame animation on left_dt in a full-screen popup over a
     * dimmed window, and closes popup and screen after the sound plus one second.
     */
    private void showNoneEffect() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //  加载弹出框的布局
        View layout = inflater.inflate(R.layout.view_succer_out, null,false);

        // The last match's pass sound is replaced here.
        if (mp != null) {
            mp.release();
        }
        mp=MediaPlayer.create(this,R.raw.jiangbei);
        mp.start();

        ImageView ivCar =layout .findViewById(R.id.left_dt);

        han=new Handler();
        runnable=()->{
            if (popupWindow!=null){
                // 关闭弹出窗
                popupWindow.dismiss();
                // 关闭页面
                finish();
            }
        };

        // E.g. a 3000 ms sound closes the screen 4000 ms after this call; popupWindow is assigned
        // below on this same thread, before the delay can run out.
        han.postDelayed(runnable,mp.getDuration()+1000);

        List<Bitmap> bitmaps=new ArrayList<>();

        for (int i=0;i<successOutNames.length;i++){
            bitmaps.add(ImageFromAssets.getImageFromAssets(this,successOutNames[i]));
        }

        // Bitmaps in successOutNames order become the frames shown on ivCar.
        MyAnimationEx animation=new MyAnimationEx(bitmaps,ivCar,1);
        animation.play(0,120,0);

        // 创建弹出窗
        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                true);
            addBackground();
        // 居中显示
        popupWindow .showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER,
                0, 0);

    }
    /**
     * Dims the whole window to 30% opacity behind the popup; it is not restored since the screen
     * then finishes.
     */
    private void addBackground() {
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.alpha = 0.30f;//设置透明度
        getWindow().setAttributes(lps);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending close while the screen is away; onResume posts it again.
        if (han!=null){
            han.removeCallbacks(runnable);
            // Passing null also drops any other callbacks or messages queued on han.
            han.removeCallbacksAndMessages(null);
        }

        // Only paused: onResume plays it on, so its completion listener still advances the game.
        if (animal_mp != null) {
            animal_mp.pause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isdr is false while a match's sound is pending, i.e. paused by onPause.
        if (animal_mp != null && !isdr) {
            animal_mp.start();
        }
        // han is set once the end screen shows: its close, cancelled by onPause, follows 1 s on.
        if (han != null) {
            han.postDelayed(runnable, 1000);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The match sound is stopped and released with the screen, and nulled so the null checks
        // elsewhere see it gone.
        if (animal_mp != null) {
            animal_mp.pause();
            animal_mp.stop();
            animal_mp.reset();
            animal_mp.release();
            animal_mp = null;
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drag;
    }



}
