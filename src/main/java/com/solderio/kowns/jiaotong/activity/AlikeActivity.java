/*
 * Runs a timed spot-the-difference game over a series of pages, each showing one randomly chosen
 * puzzle and five differences to find. setData resets a page, restarts a 600 ms countdown that
 * shrinks the time bar, and loads the puzzle pictures, which route touches to onTouch. A touch
 * inside the scaled hit square of an unfound difference goes through showQQ, which marks it and
 * counts it, while a miss costs time. Five finds open a star result screen, or a celebration
 * overlay after page six that restarts from page one. A full countdown opens the time-out screen,
 * and onDestroy releases the timer and sound players.
 */
package com.solderio.kowns.jiaotong.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.AssetsImageString;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.Paramter;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.MyAnimationEx;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.tools.MyMusic;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles touches itself through onTouch, which setData attaches to each puzzle picture in
 * imgList.
 */
public class AlikeActivity extends BaseActivity implements View.OnTouchListener{

    @BindView(R.id.alike_bg)
    RelativeLayout alike_bg;
    /**
     * The six views below are found by id in alike_bg after initItems builds it from the
     * Paramter.ALIKE_ACTIVITY table.
     */
    private ImageView alike_num1;
    private ImageView alike_num2;
    private ImageView alike_fdj;
    private LinearLayout alike_ll;
    private ImageView alike_pos;
    private ImageView alike_prompt;

    @BindView(R.id.alike_carry)
    RelativeLayout alike_carry;
    @BindView(R.id.alike_time_none)
    RelativeLayout alike_time_none;
    @BindView(R.id.alike_bottom)
    RelativeLayout alike_bottom;
    /**
     * Asset names, by position, for the views built from the time-out table. initBottoms also
     * indexes this array, so neither table may have more entries than it.
     */
    private String[] alike_time_img =new String[]{"alike/alike_ggz.png","alike/alike_time_nonez.png",
            "alike/dome_homez.png","alike/demo_refreshz.png"};
    /**
     * Asset names, by position, for the result-screen views. Positions 2 and 3 are filled later:
     * the star background with a fixed picture, and imgxx with the rating chosen in showQQ.
     */
    private String[] alike_carry_img =new String[]{"alike/alike_ggz.png","alike/alike_guoguanz.png",
            "","","alike/dome_homez.png","alike/demo_refreshz.png","alike/dome_nextz.png"};

    /**
     * Full width of the time bar in pixels. It is measured once after layout and restored by each
     * setData call.
     */
    private int w;
    /**
     * Current page, starting at 1 once setData has run. Zero means no page has been set up yet,
     * and rand_alike is read at pages-1.
     */
    private int pages=0;
    /**
     * One puzzle index per page, read as rand_alike[pages-1]. That index selects the address row
     * and the picture assets.
     */
    private int[] rand_alike;
    /**
     * Countdown ticks used on this page. startPos adds one every 600 ms and a miss adds 16, so the
     * page times out at 100.
     */
    private int pos=0;
    /**
     * Slot images in alike_ll, filled in order as differences are found, with actList.get(success)
     * taking the next one.
     */
    private List<ImageView> actList=new ArrayList<>();
    /**
     * Puzzle picture views that show the page's pictures and carry the touch listener.
     */
    private List<ImageView> imgList=new ArrayList<>();
    /**
     * Hints left. It starts at 3 and is reset only when play restarts from page one.
     */
    private int num_prompt =3;
    /**
     * Half the side of the square hit area around each difference, in design units until initItems
     * scales it to this screen.
     */
    private int ranges=80;
    /**
     * Differences found on the current page, from 0 to 5.
     */
    private int success=0;
    /**
     * Value of success at the last ACTION_DOWN or hint, so if it still equals success after a
     * touch, that touch found nothing.
     */
    private int pos_succ=0;
    /**
     * Short sounds, created once in initView and reused for every miss and every find.
     */
    private MediaPlayer mp_error;
    private MediaPlayer mp_success;
    /**
     * Plays the time-out or result sound. setData releases it and sets it to null before each new
     * page.
     */
    private MediaPlayer carry_mp;
    /**
     * Drives the countdown. It is null once the page times out or is solved, and is replaced in
     * each setData.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Star-rating image on the result screen.
     */
    private ImageView imgxx;
    /**
     * Indices of the differences already found on this page, so that showQQ counts each one only
     * once.
     */
    private List<Integer> intList=new ArrayList<>();
    /**
     * Marker views added over the pictures on this page, so that setData can remove them.
     */
    private List<ImageView> addImgList=new ArrayList<>();
    /**
     * Plays the celebration sound in showNoneEffect.
     */
    private MediaPlayer mp_carry;
    /** ALIKE_ADDRESS scaled to this screen, so the shared table keeps its design values. */
    private float[][][] address=new float[AssetsImageString.ALIKE_ADDRESS.length][5][2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alike;
    }

    /**
     * Builds all views before the first page is set up. setData runs only inside the post
     * callback, because it needs the measured width of the time bar.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Picks the page order before any page is set up, since setData reads rand_alike[pages-1].
        rand_alike= MyData.testA(6,15);
        initItems();
        initBottoms();
        // post runs after layout, so getWidth returns the real bar width and not 0.
        alike_pos.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void run() {
                w=alike_pos.getWidth();
                setData();
            }
        });
        // Creates these players before any touch or hint can start them.
        mp_error=MediaPlayer.create(this,R.raw.flip_error);
        mp_success=MediaPlayer.create(this,R.raw.flip_succes);
        initTimeNone();
        initCarrys();
        // Shows an ad only when the build-time flag is set.
        if (Constants.ENABLE_AD) new AdCSJ(this).useCSJAd();
    }

    private void initBottoms() {
        View[] views=new View[Paramter.ALIKE_ACTIVITY_BOTTOM.length];
        // Builds the puzzle area from ALIKE_ACTIVITY_BOTTOM, placing each entry at its table
        // position and size and giving it the table id.
        for (int i=0;i<views.length;i++){
            views[i]=new ImageView(this);
            ((ImageView)views[i]).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView)views[i]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    alike_time_img[i]));
            // Places and sizes the view from entries 0 to 3 of the table row, which are a position
            // and a size.
            Paramter.setViews(this,views[i],Paramter.ALIKE_ACTIVITY_BOTTOM[i][0],
                    Paramter.ALIKE_ACTIVITY_BOTTOM[i][1],Paramter.ALIKE_ACTIVITY_BOTTOM[i][2],
                    Paramter.ALIKE_ACTIVITY_BOTTOM[i][3]);
            alike_bottom.addView(views[i]);
            views[i].setId(Paramter.ALIKE_ACTIVITY_BOTTOM[i][4]);
            ((ImageView)views[0]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    "alike/alike_btmz.png"));
            // Views passing this check become the puzzle pictures that setData fills and wires to
            // onTouch.
            if (Paramter.ALIKE_ACTIVITY[i][4]>0){
                imgList.add((ImageView)views[i]);
            }
        }
    }

    /**
     * Builds the page-complete screen, which stays hidden until five differences are found. Its
     * buttons are looked up by the ids from ALIKE_ACTIVITY_CARRYS.
     */
    @SuppressLint("ResourceType")
    private void initCarrys() {
        View[] views=new View[Paramter.ALIKE_ACTIVITY_CARRYS.length];
        for (int i=0;i<views.length;i++){
            views[i]=new ImageView(this);
            ((ImageView)views[i]).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView)views[i]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    alike_carry_img[i]));
            Paramter.setViews(this,views[i],Paramter.ALIKE_ACTIVITY_CARRYS[i][0],
                    Paramter.ALIKE_ACTIVITY_CARRYS[i][1],Paramter.ALIKE_ACTIVITY_CARRYS[i][2],
                    Paramter.ALIKE_ACTIVITY_CARRYS[i][3]);
            alike_carry.addView(views[i]);
            views[i].setId(Paramter.ALIKE_ACTIVITY_CARRYS[i][4]);
        }
        // Spins view 0 through a full turn every 6 seconds without stopping. LinearInterpolator
        // keeps the speed even, so the turn from 359 back to 0 does not visibly pause.
        ObjectAnimator anim = ObjectAnimator.ofFloat(alike_carry.findViewById(0),
                "rotation", 0, 359);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(6000);
        anim.start();
        ((ImageView)alike_carry.findViewById(2)).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "flip/flip_xx0z.png"));
        // Keeps the rating view so that showQQ can set the star image when the page ends.
        imgxx=(ImageView)alike_carry.findViewById(3);
        // Home button, which leaves the game.
        alike_carry.findViewById(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replay button. setData increments pages, so decrementing it first reloads the same page.
        // For example, page 3 goes to 2 and back to 3.
        alike_carry.findViewById(5).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                pages--;
                setData();
            }
        });
        // Next button. setData moves on to the next page.
        alike_carry.findViewById(6).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }

    //超时
    @SuppressLint("ResourceType")
    private void initTimeNone() {
        // Builds the time-out screen from ALIKE_ACTIVITY_TIMENONE, with names from alike_time_img.
        // It stays hidden until startPos runs out.
        View[] views=new View[Paramter.ALIKE_ACTIVITY_TIMENONE.length];
        for (int i=0;i<views.length;i++){
            views[i]=new ImageView(this);
            ((ImageView)views[i]).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView)views[i]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    alike_time_img[i]));
            Paramter.setViews(this,views[i],Paramter.ALIKE_ACTIVITY_TIMENONE[i][0],
                    Paramter.ALIKE_ACTIVITY_TIMENONE[i][1],Paramter.ALIKE_ACTIVITY_TIMENONE[i][2],
                    Paramter.ALIKE_ACTIVITY_TIMENONE[i][3]);
            alike_time_none.addView(views[i]);
            views[i].setId(Paramter.ALIKE_ACTIVITY[i][4]);
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(alike_time_none.findViewById(0),
                "rotation", 0, 359);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(6000);
        anim.start();
        alike_time_none.findViewById(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Restart button. It starts a new run from page one with a fresh page order and a full set
        // of hints.
        alike_time_none.findViewById(3).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // Setting pages to 0 makes the following setData show page 1.
                pages=0;
                rand_alike= MyData.testA(6,15);
                num_prompt =3;
                alike_prompt.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                        "alike/alike_q"+ num_prompt +"z.png"));
                setData();
            }
        });
    }

    /**
     * Starts the next page, using pages+1, with a clean state. Every path that begins a page calls
     * it: initView, the result and time-out buttons, and the end of the celebration. It depends on
     * w already being measured.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setData() {
        // Clears the previous page's find markers and resets the slot images to empty.
        for (ImageView img:addImgList){
            alike_bottom.removeView(img);
        }
        for (ImageView imgs:actList){
            imgs.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    "alike/alike_nonez.png"));
        }
        alike_carry.setVisibility(View.GONE);
        alike_time_none.setVisibility(View.GONE);
        // Stops and releases the previous result or time-out sound before the overlays close.
        if (carry_mp!=null){
            carry_mp.pause();
            carry_mp.stop();
            carry_mp.reset();
            carry_mp.release();
            carry_mp=null;
        }
        // New lists are used here. The markers still on screen were removed above, and each new
        // find adds to the new list.
        addImgList=new ArrayList<>();
        intList=new ArrayList<>();
        success=0;
        pos_succ=0;
        // pages moves to the page about to be shown. The page number image and rand_alike[pages-1]
        // both depend on the new value.
        pages++;
        pos=0;
        // Restores the time bar to its full width after the last page shrank it.
        RelativeLayout.LayoutParams linearParams= (RelativeLayout.LayoutParams) alike_pos.getLayoutParams();
        linearParams.width=w;
        alike_pos.setLayoutParams(linearParams);
        // Cancels any countdown still pending, because a button can start a new page while the old
        // timer is running.
        if (mHandler!=null){
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
        }
        // A new Handler and Runnable per page. The first tick comes 600 ms later, and startPos
        // then schedules each following tick.
        mHandler=new Handler();
        mRunnable=new Runnable() {
            @Override
            public void run() {
                startPos();
            }
        };
        mHandler.postDelayed(mRunnable,600);
        alike_num1.setImageBitmap(ImageFromAssets.getImageFromAssets(this,"alike/alike_0z.png"));
        // Picks the page number image by page, for example alike/alike_2z.png on page 2.
        alike_num2.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "alike/alike_"+pages+"z.png"));
        alike_pos.setImageBitmap(ImageFromAssets.getImageFromAssets(this,"alike/alike_posz.png"));
        // Loads the puzzle pictures by puzzle index and position. If rand_alike[pages-1] is 3, the
        // pictures are alike4_1z.png, alike4_2z.png, and so on.
        for (int i=0;i<imgList.size();i++){
            imgList.get(i).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                    "alike/alike"+(rand_alike[pages-1]+1)+"_"+(i+1)+"z.png"));
            imgList.get(i).setOnTouchListener(this);
        }
    }
    /**
     * One countdown tick. It shrinks the bar by 1/100 of w and times out once pos reaches 100.
     */
    private void startPos(){
        // The next tick is scheduled before pos is checked, so the time-out branch below must
        // remove that pending tick.
        mHandler.postDelayed(mRunnable,600);
        pos++;
        if (pos<100){
            RelativeLayout.LayoutParams linearParams= (RelativeLayout.LayoutParams) alike_pos.getLayoutParams();
            // The bar width falls in steps of w/100. With w=500 and pos=30, it is 500-30*500/100 =
            // 350.
            linearParams.width=w-pos*w/100;
            alike_pos.setLayoutParams(linearParams);
        }else {
            // Time is up. This stops the countdown, shows an empty bar, opens the time-out screen
            // and plays its sound. Setting mHandler to null makes later code skip removing
            // callbacks.
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
            RelativeLayout.LayoutParams linearParams= (RelativeLayout.LayoutParams) alike_pos.getLayoutParams();
            linearParams.width=0;
            alike_pos.setLayoutParams(linearParams);
            alike_time_none.setVisibility(View.VISIBLE);
            carry_mp=MediaPlayer.create(this,R.raw.alike_error);
            carry_mp.start();
        }
    }

    /**
     * Builds the main game views from ALIKE_ACTIVITY, fills in their pictures, adds the slot row
     * and the hint button, and scales the answer table. The hit size ranges is multiplied in
     * place, so this depends on initItems running only once.
     */
    @SuppressLint("ResourceType")
    private void initItems() {
        WindowManager windowManager=getWindowManager();
        int width=windowManager.getDefaultDisplay().getWidth();
        int height=windowManager.getDefaultDisplay().getHeight();
        // Entries whose id is 8 become the LinearLayout that holds the slot images. All other
        // entries become ImageViews.
        View[] views=new View[Paramter.ALIKE_ACTIVITY.length];
        for (int i=0;i<views.length;i++){
            if (Paramter.ALIKE_ACTIVITY[i][4]==8){
                views[i]=new LinearLayout(this);
            }else {
                views[i]=new ImageView(this);
                ((ImageView)views[i]).setScaleType(ImageView.ScaleType.FIT_XY);
            }
            Paramter.setViews(this,views[i],Paramter.ALIKE_ACTIVITY[i][0],
                    Paramter.ALIKE_ACTIVITY[i][1],Paramter.ALIKE_ACTIVITY[i][2],
                    Paramter.ALIKE_ACTIVITY[i][3]);
            alike_bg.addView(views[i]);
            views[i].setId(Paramter.ALIKE_ACTIVITY[i][4]);
        }
        // The back button, id 1, is looked up after all views have their ids.
        ImageView back_iv=(ImageView)alike_bg.findViewById(1);
        views[0].setBackground(ImgHelper.getDrawbleFormBitmap(this,
                ImageFromAssets.getImageFromAssets(this,"alike/alike_titlez.png")));
        ((ImageView)views[4]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "alike/alike_xz.png"));
        ((ImageView)views[5]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "alike/alike_0z.png"));
        ((ImageView)views[6]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "alike/alike_6z.png"));
        ((ImageView)views[10]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,"alike/alike_posbgz.png"));
        ((ImageView)views[11]).setImageBitmap(ImageFromAssets.getImageFromAssets(this,"alike/alike_hqz.png"));
        // These views are found by the ids taken from the table, so these numbers must match the
        // ALIKE_ACTIVITY ids.
        alike_num1=(ImageView)alike_bg.findViewById(2);
        alike_num2=(ImageView)alike_bg.findViewById(3);
        alike_fdj=(ImageView)alike_bg.findViewById(7);
        alike_ll=(LinearLayout) alike_bg.findViewById(8);
        alike_pos=(ImageView)alike_bg.findViewById(9);
        alike_prompt=(ImageView)alike_bg.findViewById(12);
        back_iv.setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "backz.png"));
        alike_prompt.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "alike/alike_q3z.png"));
        alike_fdj.setImageBitmap(ImageFromAssets.getImageFromAssets(this,"alike/alike_fdjz.png"));
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds one empty slot per ALIKE_ACTIVITY_LL row. Each slot is sized by width/1080 and
        // height/1920, and every slot after the first gets a left gap of 14 units.
        for (int i=0;i<Paramter.ALIKE_ACTIVITY_LL.length;i++){
            ImageView img=new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                    Paramter.ALIKE_ACTIVITY_LL[i][2]*width/1080,Paramter.ALIKE_ACTIVITY_LL[i][3]*height/1920);
            if (i>0){
                params.setMargins(width*14/1080,0,0,0);
            }
            img.setLayoutParams(params);
            img.setImageBitmap(ImageFromAssets.getImageFromAssets(this,"alike/alike_nonez.png"));
            alike_ll.addView(img);
            actList.add(img);
            img.setId(Paramter.ALIKE_ACTIVITY_LL[i][4]);
        }
        // Hint button. It spends a hint to reveal a random unfound difference.
        alike_fdj.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // Ignores the hint when none are left, when the page is solved, or when time has
                // run out.
                if (num_prompt ==0||success==5||alike_time_none.getVisibility()==View.VISIBLE)return;
                num_prompt--;
                alike_prompt.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                        "alike/alike_q"+ num_prompt +"z.png"));
                promptNums();
                // 提示找到的点不算下一次触摸的命中
                pos_succ=success;
            }
            // Draws indices 0 to 4 at random until one is not yet in intList, then reveals it. The
            // guard above keeps success below 5, so at least one index is still free and the
            // retries end.
            @RequiresApi(api = Build.VERSION_CODES.O)
            private void promptNums() {
                int nums=(int) (Math.random()*5);
                for (Integer ig:intList){
                    if (ig==nums){
                        promptNums();
                        return;
                    }
                }
                // showQQ marks the difference and adds it to intList just as a touch would.
                showQQ(nums);
            }
        });
        //为标准答案赋值
        for (int i=0;i<AssetsImageString.ALIKE_ADDRESS.length;i++){
            for (int j=0;j<AssetsImageString.ALIKE_ADDRESS[i].length;j++){
                // x is scaled by width/1080 and y by height/1920, as Paramter.setViews scales the
                // pictures. On a 720x1280 screen, (540,300) becomes (360,200).
                address[i][j][0]=AssetsImageString.ALIKE_ADDRESS[i][j][0]*width/1080;
                address[i][j][1]=AssetsImageString.ALIKE_ADDRESS[i][j][1]*height/1920;
            }
        }
        // Scaled with the same width ratio as the x coordinates. On a 720-wide screen, 80*720/1080
        // is 53.
        ranges=ranges*width/1080;
    }

    /**
     * Tests each ACTION_DOWN against the five scaled differences of the current puzzle. It marks
     * the hits and treats a touch that adds no new find as a miss.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No touch handling after the last page or once all five differences are found. Returning
        // false leaves the event unhandled.
        if (pages>=7||success==5)return false;
        float x=event.getX();
        float y=event.getY();
        // The puzzle index for this page selects its row of scaled answer positions.
        int p=rand_alike[pages-1];
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            for (int i=0;i<address[p].length;i++){
                // A hit is any point strictly inside the square of half-side ranges around the
                // difference, using the touch coordinates within the touched picture.
                if (x<address[p][i][0]+ranges&&x>address[p][i][0]-ranges
                        &&y<address[p][i][1]+ranges&&y>address[p][i][1]-ranges){
                    showQQ(i);
                }
            }
            // success has not moved since the last touch or hint, so this touch found nothing new.
            // Touching a difference already found also counts as a miss.
            if (pos_succ==success){
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                v.startAnimation(shake);
                // A miss costs 16 ticks. Once pos is at 80 or more it jumps straight to 100, so
                // the next tick times out. For example, pos 70 becomes 86, and pos 85 becomes 100.
                if (pos<80){
                    pos+=16;
                }else {
                    pos=100;
                }
                mp_error.start();
            }else {
                // Records the new count, so that the next touch is judged against it.
                pos_succ=success;
            }
        }
        // Returns true to keep later events of this gesture.
        return true;
    }

    /**
     * Marks difference i as found, unless intList already holds it. It fills the next slot, draws
     * a marker on each puzzle picture, and after the fifth find schedules the page result.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showQQ(int i) {
        for (int ii=0;ii<intList.size();ii++){
            if (intList.get(ii)==i)return;
        }
        mp_success.start();
        intList.add(i);
        // Slots fill left to right, because success is both the slot index and the count before
        // the increment.
        actList.get(success).setImageBitmap(ImageFromAssets.getImageFromAssets(this,
                "alike/alike_actz.png"));
        success++;
        int p=rand_alike[pages-1];
        // Starts at 1 so that entry 0, the background view, gets no marker. Each marker uses the
        // picture's table position plus the unscaled design coordinates of the difference, shifted
        // by 36 and 34 to centre a 73 by 69 marker.
        for (int j=1;j<Paramter.ALIKE_ACTIVITY_BOTTOM.length;j++){
            ImageView img=new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            Paramter.setViews(this,img,Paramter.ALIKE_ACTIVITY_BOTTOM[j][0]
                    +(int)AssetsImageString.ALIKE_ADDRESS[p][i][0]-36,Paramter.ALIKE_ACTIVITY_BOTTOM[j][1]
                    +(int)AssetsImageString.ALIKE_ADDRESS[p][i][1]-34,69+4,65+4);
            img.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                    "alike/alike_qqz.png"));
            addImgList.add(img);
            alike_bottom.addView(img);
        }
        // The page is solved. The result waits 1 second so that the last marker and sound can be
        // seen and heard first.
        if (success==5){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 页面已关闭则不再显示结果
                    if (isDestroyed()) return;
                    // the timer may already have stopped (time out)
                    if (mHandler!=null){
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler=null;
                    }
                    // After page six the run ends with the celebration overlay instead of the
                    // result screen.
                    if (pages>=6){
                        showNoneEffect();
                    }else {
                        // The star rating depends on the ticks used. For example, pos 15 gives
                        // xx3, pos 45 gives xx2, and pos 70 gives xx1.
                        if (pos<=20){
                            imgxx.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                                    "flip/flip_xx3z.png"));
                        }else if (pos<=60){
                            imgxx.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                                    "flip/flip_xx2z.png"));
                        }else if (pos<80){
                            imgxx.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                                    "flip/flip_xx1z.png"));
                        }else {
                            imgxx.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                                    ""));
                        }
                        // This player is released by the next setData or by onDestroy.
                        carry_mp=MediaPlayer.create(AlikeActivity.this,R.raw.alike_success);
                        carry_mp.start();
                        alike_carry.setVisibility(View.VISIBLE);
                    }
                }
            },1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick runs after the activity is gone.
        if (mHandler!=null){
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        // 释放音效播放器
        if (mp_error!=null){
            mp_error.release();
            mp_error=null;
        }
        if (mp_success!=null){
            mp_success.release();
            mp_success=null;
        }
        if (carry_mp!=null){
            carry_mp.release();
            carry_mp=null;
        }
        if (mp_carry!=null){
            mp_carry.release();
            mp_carry=null;
        }
    }

    /**
     * Shows the end-of-run celebration: a dimmed overlay, 16 pairs of pictures rising, a frame
     * animation and a sound. After 5 seconds it removes the overlay and restarts from page one.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNoneEffect() {
        String[] lh=new String[]{"demo_lh1z.png","demo_lh2z.png","demo_lh3z.png","demo_lh4z.png",
                "demo_lh5z.png","demo_lh6z.png","demo_lh7z.png","demo_lh8z.png","demo_lh9z.png",
                "demo_lh10z.png","demo_lh11z.png"};
        // Rise durations in ms. One is picked at random for each pair.
        int[] durations=new int[]{2000,2500,3000,3500,4000,4500};
        String[] qq=new String[]{"demo_qq1z.png","demo_qq2z.png","demo_qq3z.png","demo_qq4z.png"};
        String[] xx=new String[]{"demo_xx1z.png","demo_xx2z.png","demo_xx3z.png","demo_xx4z.png"};
        RelativeLayout ralayout=new RelativeLayout(this);
        ralayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Half-transparent black behind the effect. This argb overload with float arguments is
        // what the O requirement on this method covers.
        ralayout.setBackgroundColor(Color.argb(0.5f,0,0,0));
        alike_bg.addView(ralayout);
        mp_carry=MediaPlayer.create(this,R.raw.jiangbei);
        mp_carry.start();
        // Each pair shares a random left margin. With Math.random()*883 scaled by width/1080, the
        // pair starts anywhere within the screen width less the widest picture.
        for (int i=0;i<16;i++){
            final ImageView qq_iv=new ImageView(this);
            final ImageView xx_iv=new ImageView(this);
            qq_iv.setScaleType(ImageView.ScaleType.FIT_END);
            xx_iv.setScaleType(ImageView.ScaleType.FIT_END);
            qq_iv.setImageBitmap(ImageFromAssets.getImageFromAssets(this,qq[
                    (int)(Math.random()*qq.length)]));
            xx_iv.setImageBitmap(ImageFromAssets.getImageFromAssets(this,xx[
                    (int)(Math.random()*xx.length)]));
            WindowManager windowManager=getWindowManager();
            int width=windowManager.getDefaultDisplay().getWidth();
            int height=windowManager.getDefaultDisplay().getHeight();
            ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams
                    (width*197/1080,ViewGroup.MarginLayoutParams.MATCH_PARENT);
            int left=(int)(Math.random()*883)*width/1080;
            params.setMargins(left,0,0,0);
            qq_iv.setLayoutParams(new RelativeLayout.LayoutParams(params));
            ViewGroup.MarginLayoutParams params2=new ViewGroup.MarginLayoutParams
                    (width*92/1080,ViewGroup.MarginLayoutParams.MATCH_PARENT);
            params2.setMargins(left,0,0,0);
            xx_iv.setLayoutParams(new RelativeLayout.LayoutParams(params2));
            // Moves the pictures up by 2180/1920 of the screen height, so they leave the top.
            // setFillAfter keeps them there once the animation ends.
            TranslateAnimation anim=new TranslateAnimation(0,0,0,-(height*2180/1920));
            anim.setDuration(durations[(int)(Math.random()*durations.length)]);
            anim.setFillAfter(true);
            qq_iv.startAnimation(anim);
            // Both views share one animation object, so each pair rises together with the same
            // duration.
            xx_iv.startAnimation(anim);
            ralayout.addView(qq_iv);
            ralayout.addView(xx_iv);
        }
        // Loads all eleven frames, which MyAnimationEx plays on img, anchored to the bottom of the
        // overlay.
        List<Bitmap> rises=new ArrayList<>();
        final ImageView img=new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        WindowManager windowManager=getWindowManager();
        int width=windowManager.getDefaultDisplay().getWidth();
        int height=windowManager.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(width*587/1080,
                height*832/1920);
        params3.setMargins(width*246/1080,0,0,0);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        img.setLayoutParams(params3);
        for (int i=0;i<lh.length;i++){
            rises.add(ImageFromAssets.getImageFromAssets(this,lh[i]));
        }
        MyAnimationEx animation=new MyAnimationEx(rises,img,1);
        animation.play(0,100,0);
        ralayout.addView(img);
        // Ends the celebration after 5 seconds and starts a new run, the same reset that the
        // time-out restart button does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 页面已关闭则不再重新开始（播放器已在 onDestroy 释放）
                if (isDestroyed()) return;
                alike_bg.removeView(ralayout);
                pages=0;
                rand_alike= MyData.testA(6,15);
                num_prompt =3;
                alike_prompt.setImageBitmap(ImageFromAssets.getImageFromAssets(AlikeActivity.this,
                        "alike/alike_q"+ num_prompt +"z.png"));
                setData();
                // The celebration sound is released after the new page is set up, because setData
                // releases only carry_mp.
                if (mp_carry!=null){
                    mp_carry.pause();
                    mp_carry.stop();
                    mp_carry.reset();
                    mp_carry.release();
                    mp_carry=null;
                }
            }
        },5000);
    }

    /**
     * 暂停音乐
     */
    @Override
    protected void onPause() {
        // Each lifecycle step builds a new MyMusic. Analytics pause and resume calls are kept in
        // matching pairs in onPause and onResume.
        super.onPause();
        MyMusic myMusic = new MyMusic(this);
        myMusic.playMusic(1);
        MobclickAgent.onPause(this);
    }

    /**
     * 播放音乐
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyMusic myMusic = new MyMusic(this);
        myMusic.playMusic(0);
        MobclickAgent.onResume(this);
    }

}
