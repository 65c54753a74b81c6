/*
 * Runs a ten-question listening quiz. Each round shows four different random picture cards from
 * the chosen study module's asset folder, plays the recording for one of them, and scores the card
 * the player taps. onCreate picks the module's paths and card count, builds the background, quiz
 * screen and text views from the Paramter tables, then starts the first round through
 * setcardcontent. A tap reaches Checkanswer; when its result sound finishes, it posts a handler
 * message that either starts the next round or calls GameOver. The checkState flag blocks card
 * taps from the moment an answer is judged until the next prompt finishes playing.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Testmode extends Activity {

    /**
     * Root layout that every generated image and text view is added to; initItems, initItems2 and
     * initItemsText all need it set first.
     */
    private RelativeLayout rLayout;
    private boolean bgSoundState =true; //背景音乐状态是否播放
    private int mediaType=0;            //当前的媒体类型，0中文语音，1英文语音，其他待续。。。
    private static int textSize= 26;    //标准文字大小
    private static int textSize2= 20;


    private int currentStudyId;         //当前模块id
    private String currentMediaPath;    //当前模块媒体的路径，由模块id而定
    private String currentMediaFormat;  //当前模块媒体的格式，由模块id而定
    private String currentCardPath;     //当前模块卡片的路径，由模块id而定
    private int  maxCount;              //当前模块可以使用的最大数量，由模块id而定
    /**
     * Set true by Checkanswer and cleared only by the completion listener that setcardcontent puts
     * on mediaCard. MenuAction ignores taps on the four cards while it is true.
     */
    private boolean checkState=false;   //检查答案是否正在播放，防止误操作
    /**
     * Checked at the top of setcardcontent, so a round message that arrives after the player
     * leaves returns before it touches views or players.
     */
    private boolean gameStop=false;     //当退出游戏的时候，设置它，防止出现异常

    private Animation anim_click ;//点击动画
    private TranslateAnimation anim_cloud;
    private TranslateAnimation anim_cloud2;
    /**
     * Reused by initItems and then initItems2. The background views stay reachable only through
     * img_bg, img_cloud1 and img_cloud2 once the array is replaced.
     */
    private ImageView[] view;

    private ImageView img_card1;
    private ImageView img_card2;
    private ImageView img_card3;
    private ImageView img_card4;
    private ImageView img_seal;
    private ImageView img_bg;
    private ImageView img_cloud1;
    private ImageView img_cloud2;
    private ImageView btn_restar;
    private ImageView btn_close;
    private ImageView btn_voice ;
    private ImageView btn_sound;

    private TextView[] Txtview;
    private TextView txt_billboard;
    private TextView txt_china;
    private TextView txt_eng;

    /**
     * Slide-in animations loaded in SetImgAnim. setcardcontent plays them on alternate cards, left
     * for cards one and three and right for two and four.
     */
    Animation animleft;
    Animation animRight;

    MyAnimationEx anim_bg ;//背景动画
    private  String billboardText;
    /**
     * Counts rounds shown, not answers given: setcardcontent adds one as each round starts, so the
     * board reads 1 during the first question.
     */
    private int billboardNum=0; //游戏次数
    private int billboardRightNum=0;//答对次数
    /**
     * Checkanswer compares billboardNum with this to decide between the next round and the
     * game-over seal.
     */
    private int  totalSubject = 10;//总题数
    /**
     * Frame list handed to MyAnimationEx for the background image view.
     */
    private	int[] bgImageID = {R.drawable.anim_bg1,R.drawable.anim_bg2,
            R.drawable.anim_bg3,R.drawable.anim_bg4, R.drawable.anim_bg5,
            R.drawable.anim_bg6,R.drawable.anim_bg7,R.drawable.anim_bg8,
            R.drawable.anim_bg9,R.drawable.anim_bg10,R.drawable.anim_bg11,
            R.drawable.anim_bg12,R.drawable.anim_bg13,R.drawable.anim_bg14,
            R.drawable.anim_bg15,R.drawable.anim_bg16,R.drawable.anim_bg17,
            R.drawable.anim_bg18,R.drawable.anim_bg19,R.drawable.anim_bg20,
            R.drawable.anim_bg21,R.drawable.anim_bg22,R.drawable.anim_bg23,
            R.drawable.anim_bg24,R.drawable.anim_bg25,R.drawable.anim_bg26,
            R.drawable.anim_bg27,R.drawable.anim_bg28,R.drawable.anim_bg29,
            R.drawable.anim_bg30,R.drawable.anim_bg31,R.drawable.anim_bg32};

    /**
     * Index 0–3 into cardContent for the card whose recording is played; redrawn every round.
     */
    private int correctCardLocation=0;//正确的卡片生成在那个位置
    MediaPlayer clickPlayer= null;//点击音效
    MediaPlayer mediaCard;//获取当前卡片的媒体对象
    MediaPlayer mediaCustom=null;//自定义音效
    MediaPlayer mediaResult;//对错结果反馈音效
    MediaPlayer mediaSeal;          //印章音效
    /**
     * Four card numbers counted from 1. Each number picks both the image c<n>.png and the
     * recordings a<n> and b<n> in the module's folders.
     */
    private int[] cardContent;//当前卡片的内容，读取的时候，动态生成资源名称，读取对应卡片

    private MediaPlayer bgmusicPlayer;//背景音乐播放
    AssetManager assetManager = null; //asset 资源管理类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testmode);

        rLayout=(RelativeLayout)findViewById(R.id.testmode);
        // The study id is read from stored settings and defaults to 1. Any id other than 1–10
        // leaves maxCount and the path fields at their defaults. Case 10 has no break and falls
        // into default, which only breaks.
        currentStudyId= SettingsValus.getValusInt(this,"studyid",1);
        switch (currentStudyId){
            case 1:
                maxCount=44;
                currentCardPath="pic/date1/";
                currentMediaPath="media/date1/";
                currentMediaFormat=".ogg";
                break;
            case 2:
                maxCount=44;
                currentCardPath="pic/date2/";
                currentMediaPath="media/date2/";
                currentMediaFormat=".ogg";
                break;
            case 3:
                maxCount=42;
                currentCardPath="pic/date3/";
                currentMediaPath="media/date3/";
                currentMediaFormat=".ogg";
                break;
            case 4:
                maxCount=47;
                currentCardPath="pic/date4/";
                currentMediaPath="media/date4/";
                currentMediaFormat=".ogg";
                break;
            case 5:
                maxCount=26;
                currentCardPath="pic/date5/";
                currentMediaPath="media/date5/";
                currentMediaFormat=".ogg";
                break;
            case 6:
                maxCount=108;
                currentCardPath="pic/date6/";
                currentMediaPath="media/date6/";
                currentMediaFormat=".mp3";
                break;
            case 7:
                maxCount=10;
                currentCardPath="pic/date7/";
                currentMediaPath="media/date7/";
                currentMediaFormat=".mp3";
                break;
            case 8:
                maxCount=20;
                currentCardPath="pic/date8/";
                currentMediaPath="media/date8/";
                currentMediaFormat=".mp3";
                break;
            case 9:
                maxCount=10;
                currentCardPath="pic/date9/";
                currentMediaPath="media/date9/";
                currentMediaFormat=".mp3";
                break;
            case 10:
                maxCount=58;
                currentCardPath="pic/date10/";
                currentMediaPath="media/date10/";
                currentMediaFormat=".mp3";
            default:
                break;
        }

        // The order of these calls matters. SetImgAnim needs the cloud views from initItems, and
        // the listeners below need the buttons and cards from initItems2 and initItemsText.
        initItems();//初始化背景
        initItems2();//初始化主界面
        initItemsText();//文字

        SetImgAnim();//动画

        //监听点击事件
        btn_restar.setOnClickListener(new MenuAction());
        btn_close.setOnClickListener(new MenuAction());
        btn_voice.setOnClickListener(new MenuAction());
        img_card1.setOnClickListener(new MenuAction());
        img_card2.setOnClickListener(new MenuAction());
        img_card3.setOnClickListener(new MenuAction());
        img_card4.setOnClickListener(new MenuAction());
        btn_sound.setOnClickListener(new MenuAction());

        txt_china.setOnClickListener(new MenuAction());
        txt_eng.setOnClickListener(new MenuAction());

        // mediaCard has to exist before setcardcontent runs, because that method calls
        // setDataSource on it directly.
        mediaCard = new MediaPlayer();//当前卡片的媒体对象
        mediaCard.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaResult= new MediaPlayer();       //结果反馈音效
        mediaResult.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The first round starts here, after the cards, billboard text, slide animations and
        // mediaCard are all ready.
        setcardcontent();//随机出现卡片

        // The players below are created here so that later code always has a non-null player.
        // playbgmusic, for example, only plays when bgmusicPlayer is not null.
        bgmusicPlayer= new MediaPlayer();
        bgmusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaCustom=new MediaPlayer();
        mediaCustom.setAudioStreamType(AudioManager.STREAM_MUSIC);

        clickPlayer = new MediaPlayer();
        clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaSeal=new MediaPlayer();
        mediaSeal.setAudioStreamType(AudioManager.STREAM_MUSIC);

        if(bgSoundState) playbgmusic();

        if(Constants.ENABLE_AD){
            new AdCSJ(this).useCSJAd();
        }
    }

    //卡片标准格式
    public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
        // Makes a same-size ARGB_8888 copy with rounded corners. It clears the canvas, fills an
        // opaque rounded rectangle whose corner radius is `pixels`, then draws the source with
        // SRC_IN. SRC_IN keeps source pixels only where that rectangle is opaque, so the corners
        // outside the radius stay transparent. The fill colour itself never shows.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF1 = new RectF(rect1);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF1, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect1, rect1, paint);

        return output;
    }

    private void setcardcontent(){//自动生成卡片,并且自动读取对应卡片上的音频内容
        // Returns early once the player has left, so the views and players are not touched after
        // the activity is finishing.
        if(gameStop) return;
        cardContent =new int[4];//记录卡片编号
        // Draws four numbers from 0 to maxCount−1 and shifts them to 1–maxCount, redrawing all
        // four until the six pairs differ. For example, with maxCount 10 an index of 3 selects
        // c4.png. The loop can end only when maxCount is at least 4; every module set in onCreate
        // has 10 or more.
        do{
            //随机抽取4个编号，直到互不相同
            for(int i=0;i<4;i++){
                Random random=new Random();
                int index=Math.abs(random.nextInt())%maxCount;
                cardContent[i]=index+1;//卡片文件编号从1开始，所以要+1
                Log.d("moon", "randomint  = "+index);
            }
        }while(cardContent[0] ==cardContent[1]||cardContent[0] ==cardContent[2]||cardContent[0] ==cardContent[3]||
                cardContent[2] ==cardContent[3]||cardContent[1] ==cardContent[3]||cardContent[1] ==cardContent[2]);
        ////////////////////读取卡片

        assetManager = getAssets();
        Bitmap bitmap1=null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize=1;
        try {
            InputStream is=assetManager.open(currentCardPath+"c"+ cardContent[0]+".png");
            bitmap1=BitmapFactory .decodeStream(is,null,opt).copy(Bitmap.Config.ARGB_8888, true);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        bitmap1=toRoundCornerImage(bitmap1,10);
        img_card1.setImageBitmap(bitmap1);
        img_card1.startAnimation(animleft);

        Bitmap bitmap2=null;
        try {
            InputStream is=assetManager.open(currentCardPath+"c"+ cardContent[1]+".png");
            bitmap2=BitmapFactory.decodeStream(is,null,opt).copy(Bitmap.Config.ARGB_8888, true);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap2= toRoundCornerImage(bitmap2, 10);
        img_card2.setImageBitmap(bitmap2);
        img_card2.startAnimation(animRight);

        Bitmap bitmap3=null;
        try {
            InputStream is=assetManager.open(currentCardPath+"c"+ cardContent[2]+".png");
            bitmap3=BitmapFactory.decodeStream(is,null,opt).copy(Bitmap.Config.ARGB_8888, true);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap3= toRoundCornerImage(bitmap3, 10);
        img_card3.setImageBitmap(bitmap3);
        img_card3.startAnimation(animleft);

        Bitmap bitmap4=null;
        try {
            InputStream is=assetManager.open(currentCardPath+"c"+ cardContent[3]+".png");
            bitmap4= BitmapFactory.decodeStream(is,null,opt).copy(Bitmap.Config.ARGB_8888, true);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap4=toRoundCornerImage(bitmap4, 10);
        img_card4.setImageBitmap(bitmap4);
        img_card4.startAnimation(animRight);

        /////////////////////////////////////////////

        Random random=new Random();
        // The correct card's slot is chosen separately from the card numbers, so the answer can
        // sit in any of the four positions.
        correctCardLocation = Math.abs(random.nextInt())%4;//随机从4个位置中抽取1个存放正确的卡片

        //设置计分板
        billboardNum+=1;
        // Refreshes the board so it shows the new round count before the prompt plays.
        UpdateBillboard();
        //读取正确卡片的语音内容
        String currentAudioFilename = null;

        // The file name is a prefix for the language, then the card number, then the module's
        // extension. For example, cards {7,3,12,5}, slot 2, mediaType 0 and module 6 give
        // media/date6/a12.mp3. mediaType 1 uses the b prefix.
        if (mediaType==0){
            currentAudioFilename="a"+String.valueOf( cardContent[correctCardLocation])+currentMediaFormat;
        }else if(mediaType ==1){
            currentAudioFilename="b"+String.valueOf( cardContent[correctCardLocation])+currentMediaFormat;
        }

        // reset returns mediaCard to its idle state so it can take a new data source. The same
        // object is reused for every prompt.
        if (mediaCard != null) {
            mediaCard.reset();
            if (mediaCard.isPlaying()) {
                mediaCard.stop();
                mediaCard.release();
                mediaCard = null;
            }
        }

        // The recording is read straight from the asset file's descriptor, using its offset and
        // length. prepare blocks until the player is ready, and start follows.
        AssetFileDescriptor afd= null;
        try {
            afd = getAssets().openFd(currentMediaPath+currentAudioFilename);
            mediaCard.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaCard.prepare();
        } catch (IOException e) {
            e.printStackTrace();

        }

        mediaCard.start();
        // This listener is what lifts the card lock set by Checkanswer. The lock is released only
        // after the new question has been heard in full.
        mediaCard.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                checkState=false;               //开始允许点击
            }
        });
    }

    /**
     * selectcard is the tapped slot, 0–3. It locks card taps, plays a fresh praise or error sound,
     * and updates the score when the answer is correct. The next step is posted to the handler
     * from that sound's completion callback.
     */
    private void Checkanswer(int selectcard){//检查答案
        checkState=true;//当检查答案的过程中，不允许点击卡片
        // Clears the old listener so that replaying the prompt with the answer button cannot lift
        // the lock before the next round's prompt.
        mediaCard.setOnCompletionListener(null);//本题语音播完不再解除禁止，等下一题的语音
        // The previous result player is stopped and released; a new one is built for each answer
        // from the sound that matches the outcome.
        if (mediaResult != null) {
            if (mediaResult.isPlaying()) {
                mediaResult.stop();
            }
            mediaResult.reset();
            mediaResult.release();
            mediaResult = null;
        }

        //答对
        //selectcard是用户点击的卡片位置，0,1,2,3
        if( correctCardLocation==selectcard){
            mediaResult = MediaPlayer.create(Testmode.this, R.raw.nizhenbang);
            billboardRightNum+=1;
            UpdateBillboard();
        }else {//答错
            mediaResult = MediaPlayer.create(Testmode.this, R.raw.nicuole);
        }
        mediaResult.start();
        //播放完毕之后的事件监听
        mediaResult.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // For example, after the tenth answer billboardNum is 10, equal to totalSubject.
                // The cards are then made unclickable and the game-over message is posted instead
                // of a new round.
                if(billboardNum<totalSubject){
                    handler.sendEmptyMessage(MSG_SET_CARD_CONTENT);
                }else if(billboardNum==totalSubject){
                    img_card1.setClickable(false);//禁止点击，题目已回答完毕
                    img_card2.setClickable(false);
                    img_card3.setClickable(false);
                    img_card4.setClickable(false);
                    handler.sendEmptyMessage(MSG_GMAGE_OVER);
                }
            }
        });
    }
    /**
     * Picks the seal from the correct count: 0–4 shows fail, 5–7 shows fine, and 8 or more shows
     * great. Six right answers, for example, give fine. It also shows the restart button and plays
     * the seal sound on a freshly created player.
     */
    private void GameOver(){//游戏结束
        if (billboardRightNum<5){
            img_seal.setImageResource(R.drawable.fail);
        }else if(billboardRightNum<8){
            img_seal.setImageResource(R.drawable.fine);
        }else {
            img_seal.setImageResource(R.drawable.great);
        }
        img_seal.setVisibility(View.VISIBLE);
        btn_restar.setVisibility(View.VISIBLE);
        if (mediaSeal != null) {
            if (mediaSeal.isPlaying()) {
                mediaSeal.stop();
            }
            mediaSeal.reset();
            mediaSeal.release();
            mediaSeal = null;
        }
        mediaSeal = MediaPlayer.create(Testmode.this, R.raw.gaizhang);

        mediaSeal.start();
    }
    /**
     * Re-enables the cards that Checkanswer disabled, zeroes both counters and hides the seal and
     * restart button. It then posts a round message, so setcardcontent runs next and the board
     * reads round 1.
     */
    private void RestarGame(){//重新开始游戏
        img_card1.setClickable(true);
        img_card2.setClickable(true);
        img_card3.setClickable(true);
        img_card4.setClickable(true);

        //重置分数
        billboardNum=0;
        billboardRightNum=0;
        img_seal.setVisibility(View.GONE);
        btn_restar.setVisibility(View.GONE);
        handler.sendEmptyMessage(MSG_SET_CARD_CONTENT);
    }
    /**
     * Each table row holds x, y, width and height in design units, a drawable and a view id.
     * Values are scaled by the display size over the design size, multiplying before the integer
     * division. For example, on a display twice the design width, a design width of 200 becomes
     * 400 pixels.
     */
    private void initItems() {//动画背景
        WindowManager winManager = getWindowManager();
        int displayWidth = winManager.getDefaultDisplay().getWidth();
        int displayHeight = winManager.getDefaultDisplay().getHeight();

        int length= Paramter.ANIMBACKGROUND_ICON.length;
        view= new ImageView[length];
        for(int i=0;i<length;i++){
            view[i] = new ImageView(this);
            MarginLayoutParams margin=new MarginLayoutParams(
                    Paramter.ANIMBACKGROUND_ICON[i][2] *displayWidth / Paramter.DEFAULT_WIDTH,
                    Paramter.ANIMBACKGROUND_ICON[i][3]*displayHeight / Paramter.DEFAULT_HEIGHT);
            margin.setMargins(Paramter.ANIMBACKGROUND_ICON[i][0] *displayWidth / Paramter.DEFAULT_WIDTH,
                    Paramter.ANIMBACKGROUND_ICON[i][1]*displayHeight / Paramter.DEFAULT_HEIGHT, 0, 0);
            view[i].setImageResource(Paramter.ANIMBACKGROUND_ICON[i][4]);
            RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(margin);
            view[i].setLayoutParams(layoutParams);
            view[i].setScaleType(ScaleType.FIT_XY);
            rLayout.addView(view[i]);

            // Paramter.SelectID is a shared static. Here it is only written and read back, so
            // afterwards it holds the last row's id.
            Paramter.SelectID=Paramter.ANIMBACKGROUND_ICON[i][5];
            view[i].setId(Paramter.SelectID);
        }

        // Row order in the background table decides the roles: row 0 is the animated background
        // and rows 1 and 2 are the clouds.
        img_bg=view[0];
        img_cloud1=view[1];
        img_cloud2=view[2];
        anim_bg = new MyAnimationEx(img_bg,bgImageID,500,1);
        anim_bg.play(0);

        // ImageView.setAlpha(int) takes 0–255, so 100 makes these views about 39% opaque.
        img_bg.setAlpha(100);
        img_cloud1.setAlpha(100);
        img_cloud2.setAlpha(100);
    }

    private void initItems2() {//测试界面
        WindowManager winManager = getWindowManager();
        int displayWidth = winManager.getDefaultDisplay().getWidth();
        int displayHeight = winManager.getDefaultDisplay().getHeight();

        int length= Paramter.TESTSCREEN_ICON.length;
        // Replaces the background array. The role assignments below depend on the row order of
        // Paramter.TESTSCREEN_ICON, and the ids set here must match the cases in
        // MenuAction.onClick.
        view= new ImageView[length];
        for(int i=0;i<length;i++){
            view[i] = new ImageView(this);
            MarginLayoutParams margin=new MarginLayoutParams(
                    Paramter.TESTSCREEN_ICON[i][2] *displayWidth / Paramter.DEFAULT_WIDTH,
                    Paramter.TESTSCREEN_ICON[i][3]*displayHeight / Paramter.DEFAULT_HEIGHT);
            margin.setMargins(Paramter.TESTSCREEN_ICON[i][0] *displayWidth / Paramter.DEFAULT_WIDTH,
                    Paramter.TESTSCREEN_ICON[i][1]*displayHeight / Paramter.DEFAULT_HEIGHT, 0, 0);
            view[i].setImageResource(Paramter.TESTSCREEN_ICON[i][4]);
            RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(margin);
            view[i].setLayoutParams(layoutParams);
            view[i].setScaleType(ScaleType.FIT_XY);
            rLayout.addView(view[i]);

            Paramter.SelectID=Paramter.TESTSCREEN_ICON[i][5];
            view[i].setId(Paramter.SelectID);
        }

        btn_restar=view[0];//再来一次
        btn_restar.setVisibility(View.GONE);
        btn_close=view[1];//关闭游戏
        btn_voice=view[2];//答案语音
        // The image row for the score board is hidden; the score is shown by the txt_billboard
        // text view instead.
        view[3].setVisibility(View.GONE);//分数板
        img_card1=view[4];//当前的卡片
        img_card2=view[5];
        img_card3=view[6];
        img_card4=view[7];
        img_seal=view[8];//印章
        btn_sound = view[9];//声音
        img_seal.setVisibility(View.GONE);

    }
    private void initItemsText() {//文字显示
        WindowManager winManager = getWindowManager();
        int displayWidth = winManager.getDefaultDisplay().getWidth();
        int displayHeight = winManager.getDefaultDisplay().getHeight();

        int length= Paramter.TESTSCREEN_TEXT.length;
        // Built the same way as the image rows, but the drawable becomes the text view's
        // background. Rows 0–2 become the score board and the two language toggles.
        Txtview= new TextView[length];
        for(int i=0;i<length;i++){
            Txtview[i] = new TextView(this);
            MarginLayoutParams margin=new MarginLayoutParams(
                    Paramter.TESTSCREEN_TEXT[i][2] *displayWidth / Paramter.DEFAULT_WIDTH,
                    Paramter.TESTSCREEN_TEXT[i][3]*displayHeight / Paramter.DEFAULT_HEIGHT);
            margin.setMargins(Paramter.TESTSCREEN_TEXT[i][0] *displayWidth / Paramter.DEFAULT_WIDTH,
                    Paramter.TESTSCREEN_TEXT[i][1]*displayHeight / Paramter.DEFAULT_HEIGHT, 0, 0);
            Txtview[i].setBackgroundDrawable(getResources().getDrawable( Paramter.TESTSCREEN_TEXT[i][4]));
            RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(margin);
            Txtview[i].setLayoutParams(layoutParams);
            rLayout.addView(Txtview[i]);

            Paramter.SelectID=Paramter.TESTSCREEN_TEXT[i][5];
            Txtview[i].setId(Paramter.SelectID);
        }

        txt_billboard=Txtview[0];//计分板的相对位置
        txt_china =Txtview[1];//显示中文和英文的文字
        txt_eng =Txtview[2];

        /////////
        if (currentStudyId==4 || currentStudyId==5 || currentStudyId==6){
            txt_eng.setVisibility(View.GONE);
            txt_china.setVisibility(View.GONE);
        }else {
            txt_eng.setVisibility(View.VISIBLE);
            txt_china.setVisibility(View.VISIBLE);
        }
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/shaoer.ttf");

        txt_china.setTypeface(typeFace);
        txt_china.setTextSize(textSize);
        txt_china.setTextColor(getResources().getColor(R.color.pinbule));//字体颜色
        txt_china.setGravity(Gravity.CENTER);
        txt_china.setText(R.string.txt_chinese);


        txt_eng.setTypeface(typeFace);
        txt_eng.setTextSize(textSize);
        txt_eng.setTextColor(getResources().getColor(R.color.color9));//字体颜色
        txt_eng.setGravity(Gravity.CENTER);
        txt_eng.setText(R.string.txt_english);
    }
    /**
     * Reloads the font and restyles the board on every call, then writes the round count and the
     * correct count between the three label strings.
     */
    private void UpdateBillboard() {//显示分数（累计，正确） 次数
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/shaoer.ttf");
        txt_billboard.setTypeface(typeFace);
        txt_billboard.setTextSize(textSize2);
        txt_billboard.setTextColor(getResources().getColor(R.color.white));//字体颜色
        txt_billboard.setGravity(Gravity.CENTER);
        txt_billboard.setPadding(0, 20, 0, 0);
        billboardText=getString(R.string.billboard_txt1)+String.valueOf(billboardNum)+getString(R.string.billboard_txt2)+" "+getString(R.string.billboard_txt3)+String.valueOf(billboardRightNum);
        txt_billboard.setText(billboardText);


    }
    private void SetImgAnim() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The two clouds cross the full display width in opposite directions. Each pass takes 6
        // seconds, and REVERSE with INFINITE repeats sends them back and forth for as long as the
        // view lives.
        anim_cloud = new TranslateAnimation(0, width, 0,0 );
        anim_cloud.setRepeatCount(Animation.INFINITE);
        anim_cloud.setRepeatMode(Animation.REVERSE);
        anim_cloud.setDuration(1000 *6);
        img_cloud1.startAnimation(anim_cloud);

        anim_cloud2 = new TranslateAnimation(width,0, 0,0 );
        anim_cloud2.setRepeatCount(Animation.INFINITE);
        anim_cloud2.setRepeatMode(Animation.REVERSE);
        anim_cloud2.setDuration(1000 *6);
        img_cloud2.startAnimation(anim_cloud2);


        // Loaded here because each accepted click in MenuAction plays it on the tapped view.
        anim_click = AnimationUtils.loadAnimation(this, R.anim.anim_click);

        //相对屏幕的动画
        animleft = AnimationUtils.loadAnimation(this,R.anim.slide_in_left);
        animRight = AnimationUtils. loadAnimation(this,R.anim.slide_in_right);
    }

    /**
     * Releases any earlier click sound and creates a new player, so a quick second tap cuts the
     * first sound off.
     */
    private void playclickmusic() {//点击音效
        if (clickPlayer != null) {
            if (clickPlayer.isPlaying()) {
                clickPlayer.stop();
            }
            clickPlayer.reset();
            clickPlayer.release();
            clickPlayer = null;
        }
        clickPlayer = MediaPlayer.create(Testmode.this, R.raw.click);
        clickPlayer.start();
    }

    /**
     * mid is a raw resource id. As with the click sound, the previous announcement is released and
     * replaced.
     */
    private void PlayCustomMedia(int mid){//切换语言自定义语音
        if (mediaCustom != null) {
            if (mediaCustom.isPlaying()) {
                mediaCustom.stop();
            }
            mediaCustom.reset();
            mediaCustom.release();
            mediaCustom = null;
        }
        mediaCustom = MediaPlayer.create(Testmode.this, mid);
        mediaCustom.start();//播放语言选择
    }

    /**
     * A single listener class for every button, card and language toggle. It dispatches on the
     * view ids assigned from the Paramter tables: 4 restart, 5 close, 6 replay, 8–11 the four card
     * slots, 13 music, and 15 and 16 the languages.
     */
    class MenuAction implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Only card taps are blocked while an answer is being judged; menu buttons and
            // language toggles stay active.
            if(checkState){//当答案反馈播放中，禁止用户点击卡片
                if(img_card1.getId() ==v.getId() || img_card2.getId() ==v.getId()||
                        img_card3.getId() ==v.getId() || img_card4.getId() ==v.getId()){
                    return;
                }
            }
            v.startAnimation(anim_click);
            playclickmusic();
            switch (v.getId()) {
                case (5)://退出
                    gameStop=true;
                    finish();
                    break;
                case (4)://再来一次
                    RestarGame();
                    break;
                case (6)://听答案
                    // Replays the current prompt with the current mediaType. After a language
                    // switch, this plays the other recording of the same card.
                    String currentAudioFilename = null;
                    if (mediaType==0){
                        currentAudioFilename="a"+String.valueOf( cardContent[correctCardLocation])+currentMediaFormat;
                    }else if(mediaType ==1){
                        currentAudioFilename="b"+String.valueOf( cardContent[correctCardLocation])+currentMediaFormat;
                    }

                    if (mediaCard != null) {
                        mediaCard.reset();
                        if (mediaCard.isPlaying()) {
                            mediaCard.stop();
                            mediaCard.release();
                            mediaCard = null;
                        }
                    }

                    AssetFileDescriptor afd= null;
                    try {
                        afd = getAssets().openFd(currentMediaPath+currentAudioFilename);
                        mediaCard.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        mediaCard.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaCard.start();
                    break;

                ///////////选卡片
                case (8):Checkanswer(0);break;
                case (9):Checkanswer(1);break;
                case (10):Checkanswer(2);break;
                case (11):Checkanswer(3);break;

                // Turning the music off stops the player without releasing it. Turning it back on
                // goes through playbgmusic, which rebuilds the player, because a stopped
                // MediaPlayer cannot start again without being prepared.
                case (13)://背景音乐
                    if(bgSoundState)
                    {
                        bgSoundState =false;
                        stopbgmusic();
                        btn_sound.setImageResource(R.drawable.sound_off);
                    }else if(!bgSoundState)
                    {
                        bgSoundState =true;
                        btn_sound.setImageResource(R.drawable.sound_on);
                        playbgmusic();
                    }
                    break;

                // Switching language only changes which recording later prompts and replays use;
                // the current prompt is not replayed.
                case (15):
                    mediaType=0;
                    PlayCustomMedia(R.raw.qiehuanzhongwen);//切换中文
                    break;
                case (16)://切换英文
                    mediaType=1;
                    PlayCustomMedia(R.raw.qiehuanyingyu);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Back sets gameStop before finishing, so any round message still queued does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://拦截返回键
                gameStop=true;
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Acts only when a player exists. It releases the old player and creates a new one for the
     * background track. The first completion restarts playback and turns on looping, so later
     * plays repeat without the callback.
     */
    private void playbgmusic() {//循环背景音乐
        if(bgmusicPlayer!=null){
            if(bgmusicPlayer.isPlaying())
            {
                bgmusicPlayer.stop();
            }
            bgmusicPlayer.reset();
            bgmusicPlayer.release();
            bgmusicPlayer = MediaPlayer.create(this,R.raw.gamebg);
            bgmusicPlayer.start();
            bgmusicPlayer.setOnCompletionListener(new OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    bgmusicPlayer.start();
                    bgmusicPlayer.setLooping(true);//循环播放，
                }
            });
        }
    }
    private void stopbgmusic() {//停止背景音乐
        if (bgmusicPlayer != null) {
            if (bgmusicPlayer.isPlaying()) {
                bgmusicPlayer.stop();
            }
        }
    }
    /**
     * Restarts the music when returning to the screen, unless the player has switched it off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bgmusicPlayer!=null && bgSoundState){
            bgmusicPlayer.start();
        }
    }
    @Override
    protected void onPause() {
        //暂停背景音乐
        super.onPause();
        if (bgmusicPlayer != null) {
            if (bgmusicPlayer.isPlaying()) {
                bgmusicPlayer.pause();
            }
        }
    }

    /**
     * Stops and releases every player that is still referenced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clickPlayer != null) {
            clickPlayer.stop();
            clickPlayer.release();
        }
        if (mediaCard != null) {
            mediaCard.stop();
            mediaCard.release();
        }
        if (mediaSeal != null) {
            mediaSeal.stop();
            mediaSeal.release();
        }
        if (mediaResult != null) {
            mediaResult.stop();
            mediaResult.release();
        }
        if (mediaCustom != null) {
            mediaCustom.stop();
            mediaCustom.release();
        }
        if (bgmusicPlayer != null) {
            bgmusicPlayer.stop();
            bgmusicPlayer.release();
        }
    }

    //处理完成随机图片的事件
    public final int MSG_SET_CARD_CONTENT=1;//当前测试卡片完毕，准备切换下一个
    public final int MSG_GMAGE_OVER=2;//游戏结束
    public final int MSG_RETAR_GAMEE=3;//重新开始游戏
    /**
     * Handles only the next-round and game-over codes; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_CARD_CONTENT:
                    setcardcontent();
                    break;
                case MSG_GMAGE_OVER:
                    GameOver();
                    break;
            }
        }
    };
}
