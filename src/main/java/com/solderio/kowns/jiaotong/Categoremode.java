/*
 * Runs a find-the-matching-pictures round on a 4×4 grid. The saved "studyid" setting picks one
 * picture category, and four to seven grid cells show pictures from that category while the rest
 * show decoys from another category folder. onCreate fills the category fields, builds every view
 * from scaled coordinate tables, creates the media players and then calls startGame; that order
 * must hold because startGame and the click handlers read the views, paths and players set up
 * before it. A tap on a cell is checked against the randomly chosen correct positions: correct
 * taps explode the cell and count towards gameOver, which reveals a replay button that relaunches
 * the activity. Sound effects get a fresh MediaPlayer on each call, while background music pauses
 * and resumes with the activity lifecycle.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.Intent;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solderio.kowns.jiaotong.view.ExplosionField;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Categoremode extends Activity{

	private ImageView img_bg;
	private ImageView img_cloud1;
	private ImageView img_cloud2;
	private ImageView btn_close;
	private ImageView btn_sound;
	/**
	 * Reused array: initItems fills it with the background views, then initItems2 replaces it with
	 * the button, sheep, card and overlay views, so only the second set stays reachable through
	 * it.
	 */
	private ImageView[] view;
	private ImageView img_sheep;// 生成羊的皮肤
	private ImageView btn_playgame;// 开始游戏按钮
	private ImageView img_gameover;//游戏结束动画
	private ImageView[] card_view =new ImageView[16];// 获取4*4方块数

	private TextView txt_billboard;
	private static int textSize2 = 15;
	private TextView[] Txtview;
	private ImageView FirstSelctCard;
	/**
	 * Number of correct cells in the current round, 4 to 7, set by startGame.
	 */
	private int correct_num;
	
	/**
	 * Distinct grid positions 0 to 15 that hold correct pictures; CardCickAction compares a tapped
	 * card's id minus 7 against them.
	 */
	private int[] reand_correctsite;
	/**
	 * Picture numbers 1 to Max_count for the correct cells, consumed in ascending grid order;
	 * repeats are possible because each is drawn independently.
	 */
	private int[] cardcontent;
	
	private TranslateAnimation anim_cloud;
	private TranslateAnimation anim_cloud2;
	MyAnimation sheepAnim;// 声明我的动画序列
	MyOnceAnimation sheepfaileAnim;
	MyOnceAnimation sheeppassAnim;
	MyAnimationEx  anim_bg;
	Animation anim_click;//按钮点击动画
	Animation anim_gameover;//游戏结束动画
	Animation animleft;// 布告栏向左
	Animation animRight;// 布告栏向右
	
	private ExplosionField mExplosionField;//爆炸动画
	
	private RelativeLayout rLayout;
	private boolean isFirstSelct = true;// 是否为第一次选择卡片
	
	private MediaPlayer bgmusicPlayer;
	private String billboard_text;
	private String Currt_Card_Path ;//当前题库的图片路径
	private String Currt_Meida_path ;//当前题库的语音路径
	private String Currt_Media_format;//媒体文件的格式
	private int Billboard_StringId;//布告栏字符串ID
	private int CurrTitleMediaId;// 标题语音文件
	private int Currt_study_id; //当前学习的ID
	private int Max_count;//当前题库的最大值
	
	private int[] animsheepID1 = { // 羊在走动动画
	R.drawable.frame_1,R.drawable.frame_1,
	R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,
	R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1, R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_2,R.drawable.frame_1,R.drawable.frame_2};
	private int[] animsheepfaileId = {	R.drawable.faile_1,R.drawable.faile_2,R.drawable.faile_3,
	R.drawable.faile_4, R.drawable.faile_5,R.drawable.faile_6};
	private int[] animsheeppassId = 	{R.drawable.pass1, R.drawable.pass2,R.drawable.pass3,
	                                	 R.drawable.pass2,R.drawable.pass3,
	                                	 R.drawable.pass2,R.drawable.pass3,R.drawable.pass4};
	private int[] animsheepoverId = 	{ R.drawable.over_1, R.drawable.over_2 };
	private int img_animsheepDurations = 80;// 定义羊的动画速度
	private int img_animsheepDurations2 = 110;
	private int img_animsheepDurations3 = 150;
	/**
	 * Counts correct cards found this round; reaching correct_num ends the round.
	 */
	private int PASS_SETP_NUM = 0;// 计算通过关数
	
	
	  
 	AssetManager assetManager = null;
 	private int[] bgImageID = { R.drawable.anim_bg1, R.drawable.anim_bg2,R.drawable.anim_bg3, 
 			R.drawable.anim_bg4,R.drawable.anim_bg5, R.drawable.anim_bg6,R.drawable.anim_bg7,
 			R.drawable.anim_bg8,R.drawable.anim_bg9, R.drawable.anim_bg10,R.drawable.anim_bg11, 
 			R.drawable.anim_bg12,R.drawable.anim_bg13, R.drawable.anim_bg14,R.drawable.anim_bg15,
 			R.drawable.anim_bg16,R.drawable.anim_bg17, R.drawable.anim_bg18,R.drawable.anim_bg19, 
 			R.drawable.anim_bg20,R.drawable.anim_bg21, R.drawable.anim_bg22,R.drawable.anim_bg23,
 			R.drawable.anim_bg24,R.drawable.anim_bg25, R.drawable.anim_bg26,R.drawable.anim_bg27,
 			R.drawable.anim_bg28,R.drawable.anim_bg29, R.drawable.anim_bg30,R.drawable.anim_bg31,
 			R.drawable.anim_bg32};
 
 	/**
 	 * Decoy folders; startGame never picks the one equal to Currt_Card_Path, so categories 1 to 3
 	 * use only the other two, while categories 4 to 10 can use all three.
 	 */
 	private String[] incorrect_Card_Path={"pic/date1/","pic/date2/","pic/date3/"};
	MediaPlayer clickPlayer = null;
	MediaPlayer mediaCard = null;// 卡片音效
	MediaPlayer mediaCustom = null;// 卡片音效
	
	/** 开启和关闭背景音乐 */
	private boolean bgSoundState = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView(R.layout.categoremode);
	rLayout = (RelativeLayout) findViewById(R.id.categoremode);
	
	// Category id from saved settings, default 1; ids 1 to 10 each set the asset folders, card
	// count, audio extension, billboard text and title sound. Any other id leaves these fields at
	// their Java defaults.
	Currt_study_id = SettingsValus.getValusInt(Categoremode.this,"studyid",1);
	switch (Currt_study_id) {
	case 1:
		Max_count=44;
		Currt_Card_Path = "pic/date1/";
		Currt_Meida_path ="media/date1/";
		Currt_Media_format =".ogg";
		Billboard_StringId =R.string.find_suguo;
		CurrTitleMediaId = R.raw.findshuguo;
		break;
	case 2:
		Max_count=44;
		Currt_Card_Path = "pic/date2/";
		Currt_Meida_path ="media/date2/";
		Currt_Media_format =".ogg";
		Billboard_StringId =R.string.find_dongwu;
		CurrTitleMediaId = R.raw.finddongwu;
		break;
	case 3:
		Max_count=42;
		Currt_Card_Path = "pic/date3/";
		Currt_Meida_path ="media/date3/";
		Currt_Media_format =".ogg";
		Billboard_StringId =R.string.find_jiaotong;
		CurrTitleMediaId = R.raw.findjiaotong;
		break;
		
	case 4:
		Max_count=47;
		Currt_Card_Path = "pic/date4/";
		Currt_Meida_path ="media/date4/";
		Currt_Media_format =".ogg";
		Billboard_StringId =R.string.find_pinying;
		CurrTitleMediaId = R.raw.findpinying;
		break;
	case 5:
		Max_count=26;
		Currt_Card_Path = "pic/date5/";
		Currt_Meida_path ="media/date5/";
		Currt_Media_format =".ogg";
		Billboard_StringId =R.string.find_zimu;
		CurrTitleMediaId = R.raw.findzimu;
		break;
	case 6:
		Max_count=108;
		Currt_Card_Path = "pic/date6/";
		Currt_Meida_path ="media/date6/";
		Currt_Media_format =".mp3";
		Billboard_StringId =R.string.find_hangzi;
		CurrTitleMediaId = R.raw.findhangzi;
		break;
	case 7:
		Max_count=10;
		Currt_Card_Path = "pic/date7/";
		Currt_Meida_path ="media/date7/";
		Currt_Media_format =".mp3";
		Billboard_StringId =R.string.find_yanse;
		CurrTitleMediaId = R.raw.findyanse;
		break;
	case 8:
		Max_count=20;
		Currt_Card_Path = "pic/date8/";
		Currt_Meida_path ="media/date8/";
		Currt_Media_format =".mp3";
		Billboard_StringId =R.string.find_shuzi;
		CurrTitleMediaId = R.raw.findshuzi;
		break;
	case 9:
		Max_count=10;
		Currt_Card_Path = "pic/date9/";
		Currt_Meida_path ="media/date9/";
		Currt_Media_format =".mp3";
		Billboard_StringId =R.string.find_xingzhuan;
		CurrTitleMediaId = R.raw.findxingzhuan;
		break;
	case 10:
		Max_count=58;
		Currt_Card_Path = "pic/date10/";
		Currt_Meida_path ="media/date10/";
		Currt_Media_format =".mp3";
		Billboard_StringId =R.string.find_chebiao;
		CurrTitleMediaId = R.raw.findchebiao;
		break;

	default:
		break;
	}
	
	
	// Order matters: initItems2 overwrites view, initItemsText must set txt_billboard before
	// SetBillboard reads it, and SetImgAnim needs the cloud and sheep views already assigned.
	initItems();
	initItems2();
	initItemsText();
	SetImgAnim();
	SetBillboard(Billboard_StringId);
	btn_close.setOnClickListener(new MenuAction());
	btn_sound.setOnClickListener(new MenuAction());
	btn_playgame.setOnClickListener(new MenuAction());
	
	// PlayCustomMedia and playclickmusic release these players and create their own; playbgmusic
	// does nothing unless bgmusicPlayer is non-null, so it must be created before the call below.
	mediaCard = new MediaPlayer();
	mediaCard.setAudioStreamType(AudioManager.STREAM_MUSIC);
	mediaCustom = new MediaPlayer();
	mediaCustom.setAudioStreamType(AudioManager.STREAM_MUSIC);
	
	bgmusicPlayer = new MediaPlayer();
	bgmusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	clickPlayer = new MediaPlayer();
	clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	// Attached before the first round so that correct card taps can explode.
	mExplosionField = ExplosionField.attach2Window(this);
	if (bgSoundState){
		playbgmusic();
		}
	startGame();
	if (Constants.ENABLE_AD) {
		new AdCSJ(this).useCSJAd();
	}
	
	
	
	}
	/**********通过坐标加载游戏界面*********/

	private void initItems() {
		// Each table row is [x, y, width, height, drawable, id] in design pixels, scaled by screen
		// size over DEFAULT_WIDTH/HEIGHT; multiplying first means integer division loses less.
		// Example: a width entry of 100 on a screen twice the design width becomes 200.
		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();

		view = new ImageView[Paramter.ANIMBACKGROUND_ICON.length];
		for (int i = 0; i < view.length; i++) {
		view[i] = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		Paramter.ANIMBACKGROUND_ICON[i][2] * width / Paramter.DEFAULT_WIDTH,
		Paramter.ANIMBACKGROUND_ICON[i][3] * height / Paramter.DEFAULT_HEIGHT);
		// x,y坐标
		params.setMargins(Paramter.ANIMBACKGROUND_ICON[i][0] * width / Paramter.DEFAULT_WIDTH,
		Paramter.ANIMBACKGROUND_ICON[i][1] * height / Paramter.DEFAULT_HEIGHT,
		0, 0);
		view[i].setImageResource(Paramter.ANIMBACKGROUND_ICON[i][4]);
		view[i].setLayoutParams(params);
		view[i].setScaleType(ImageView.ScaleType.FIT_XY);

		rLayout.addView(view[i]);
		// Paramter.SelectID is a shared static that only carries the id from column 5; MenuAction
		// and CardCickAction switch on these ids.
		Paramter.SelectID = Paramter.ANIMBACKGROUND_ICON[i][5];
		view[i].setId(Paramter.SelectID);

		}
		img_bg = view[0];
		img_cloud1 = view[1];
		img_cloud2 = view[2];
		// Constructed with the 32 bgImageID frames and started at once with play(0).
		anim_bg= new MyAnimationEx(img_bg, bgImageID, 500,1);
		anim_bg.play(0);
		// The int setAlpha takes 0 to 255, so 100 leaves these layers about 40% opaque.
		img_bg.setAlpha(100);
		img_cloud1.setAlpha(100);
		img_cloud2.setAlpha(100);
	}
	private void initItems2() {
		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		
		// Same row layout as in initItems; the fixed indexes below need at least 21 rows, with the
		// cards at rows 3 to 18.
		view = new ImageView[Paramter.FINDSAME_ICON.length];
		for (int i = 0; i < view.length; i++) {
			view[i] = new ImageView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					Paramter.FINDSAME_ICON[i][2] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSAME_ICON[i][3] * height / Paramter.DEFAULT_HEIGHT);
			// x,y坐标
			params.setMargins(Paramter.FINDSAME_ICON[i][0] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSAME_ICON[i][1] * height / Paramter.DEFAULT_HEIGHT, 0, 0);
			view[i].setImageResource(Paramter.FINDSAME_ICON[i][4]);
			view[i].setLayoutParams(params);
			view[i].setScaleType(ImageView.ScaleType.FIT_XY);
			rLayout.addView(view[i]);
			Paramter.SelectID = Paramter.FINDSAME_ICON[i][5];
			view[i].setId(Paramter.SelectID);
			
		}
		btn_sound = view[0];
		btn_close = view[1];
		img_sheep = view[2];// 生成羊的皮肤
		img_gameover = view[19];//游戏结束动画
		btn_playgame = view[20];// 开始游戏按钮
		// card_view[i] is grid cell i, so the table's row order decides which on-screen position
		// startGame fills for index i.
		for (int i = 0; i < 16; i++) {
			card_view[i] = view[i + 3];// 获取4*4方块数
			card_view[i].setOnClickListener(new CardCickAction());
		}
	}
	
	private void initItemsText(){
		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		Txtview = new TextView[Paramter.FINDSMAE_TEXT.length];
		for (int i = 0; i < Txtview.length; i++) {
			Txtview[i] = new TextView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					Paramter.FINDSMAE_TEXT[i][2] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSMAE_TEXT[i][3] * height / Paramter.DEFAULT_HEIGHT);
			// x,y坐标
			params.setMargins(Paramter.FINDSMAE_TEXT[i][0] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSMAE_TEXT[i][1] * height / Paramter.DEFAULT_HEIGHT, 0, 0);
			Txtview[i].setBackgroundDrawable(getResources().getDrawable(
					Paramter.FINDSMAE_TEXT[i][4]));
			Txtview[i].setLayoutParams(params);
			rLayout.addView(Txtview[i]);
			Paramter.SelectID = Paramter.FINDSMAE_TEXT[i][5];
			Txtview[i].setId(Paramter.SelectID);
		}
		// Only the first text row is kept as a named field; it becomes the billboard.
		txt_billboard = Txtview[0];// 布告栏控制变量
		
	}
	/************初始化云朵和平羊的动画************/
	private void SetImgAnim() {
		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		// Cloud 1 slides right by a full screen width in 6 s and back again, forever; cloud 2 runs
		// the mirror path, so the two cross.
		anim_cloud = new TranslateAnimation(0f, width, 0f, 0f);
		anim_cloud.setRepeatCount(Animation.INFINITE);// 设置重复次数
		anim_cloud.setRepeatMode(Animation.REVERSE);// 设置反方向执行
		anim_cloud.setDuration(6000);
		img_cloud1.startAnimation(anim_cloud);
		anim_cloud2 = new TranslateAnimation(width, 0f, 0f, 0f);
		anim_cloud2.setRepeatCount(Animation.INFINITE);// 设置重复次数
		anim_cloud2.setRepeatMode(Animation.REVERSE);// 设置反方向执行
		anim_cloud2.setDuration(6000);
		img_cloud2.startAnimation(anim_cloud2);
		sheepAnim = new MyAnimation(img_sheep, animsheepID1,img_animsheepDurations);
		// Loaded once and reused by every button tap and by the game-over reveal.
		anim_click =AnimationUtils.loadAnimation(Categoremode.this,R.anim.anim_click);
		anim_gameover =AnimationUtils.loadAnimation(Categoremode.this,R.anim.anim_gameover);
		animleft = AnimationUtils.loadAnimation(Categoremode.this,R.anim.slide_in_left);
		animRight = AnimationUtils.loadAnimation(Categoremode.this,R.anim.slide_in_right);
		}
	
	/**
	 * 设置布告栏
	 */
	private void SetBillboard(int Index) {
		// 设置字体类型
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/shaoer.ttf");
		// Styling is reapplied on each call: the asset font is loaded again, then 15 sp white
		// text, centred, with 20 px top padding; Index is a string resource id.
		txt_billboard.setTypeface(typeFace);
		// 字体大小
		txt_billboard.setTextSize(textSize2);
		txt_billboard.setTextColor(this.getResources().getColor(R.color.white));// 布告栏文字颜色
		txt_billboard.setGravity(Gravity.CENTER);
		txt_billboard.setPadding(0, 20, 0, 0);
		billboard_text = this.getString(Index);
		txt_billboard.setText(billboard_text);
		
		}


	class MenuAction implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			playclickmusic();
			// Ids come from column 5 of FINDSAME_ICON: 4 is the sound button, 5 is close and 24 is
			// replay. Every tap plays the click sound first.
			switch (v.getId()) {
			case 4:// 控制背景音乐
				v.startAnimation(anim_click);
				if (bgSoundState) {
					bgSoundState = false;
					stopbgmusic();
					btn_sound.setImageResource(R.drawable.sound_off);
				} else if (!bgSoundState) {
					bgSoundState = true;
					btn_sound.setImageResource(R.drawable.sound_on);
					playbgmusic();
				}
				break;
			case 5:// 退出系统
				v.startAnimation(anim_click);
				finish();
				break;
			case 24:// 开始游戏
				// Replay starts a fresh instance of this activity and finishes the current one, so
				// the whole setup, including a new read of studyid, runs again rather than just
				// startGame.
				Intent intent = new Intent(Categoremode.this,Categoremode.class);
				startActivity(intent);
				//设置动画
				overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
				Categoremode.this.finish();
				break;
				
			default:
				break;
			}
		}
	}
/** 4*4 方块查找图片 */
	class CardCickAction implements View.OnClickListener {
		public void onClick(View v) {
			// The border is drawn on every tap; a wrong tap clears it again below, but the 5 px
			// padding stays.
			v.setPadding(5, 5, 5, 5);
			v.setBackgroundResource(R.drawable.img_border);
		int matched =0;
		// Cards carry ids 7 to 22, so id minus 7 is the grid position. Example: a tap on the card
		// with id 12 matches if position 5 is in reand_correctsite.
		for (int i = 0; i < correct_num; i++) {
			if (v.getId() - 7 == reand_correctsite[i]) {
				matched =1;
				}
		}
		if(matched ==1){
			// Hidden before exploding, and a GONE view gets no more taps, so each correct card
			// counts once and PASS_SETP_NUM cannot pass correct_num.
			v.setVisibility(View.GONE);
			mExplosionField.explode(v);//爆炸动画
			PlayCustomMedia(R.raw.comp_pass);
			PASS_SETP_NUM=PASS_SETP_NUM+1;
			if (PASS_SETP_NUM == correct_num) {
				gameOver();
				}
		}else {
			v.setBackgroundResource(0);
			PlayCustomMedia(R.raw.comp_faile);
		}
	}
}
	private void compareCard(ImageView imageView, ImageView imageView2) {

	}
	private void playMediaCard(int mediaid) {
		// File name is "a" plus the number plus the category extension; for example, 3 in category
		// 6 gives media/date6/a3.mp3.
		String mCurrMedia = "a"+String.valueOf(mediaid)
				+ Currt_Media_format;
		if (mediaCard != null) {
			mediaCard.reset();
			if (mediaCard.isPlaying()) {
				mediaCard.stop();
				mediaCard.release();
				mediaCard = null;}
		}

		try {
			AssetFileDescriptor descriptor = getAssets().openFd(Currt_Meida_path + mCurrMedia);
			mediaCard.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
			mediaCard.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mediaCard.start();
		}

	private void gameOver() {
		// Hides all 16 cells, not just the found ones, then shows the game-over image and the
		// replay button that startGame hid.
		PlayCustomMedia(R.raw.gemeover);
		for (int i = 0; i < 16; i++) {
			card_view[i].setVisibility(View.GONE);
		}
		img_gameover.setVisibility(View.VISIBLE);
		img_gameover.startAnimation(anim_gameover);
		btn_playgame.setVisibility(View.VISIBLE);

	}

	private void playclickmusic() {
		// Each click frees the previous player and creates a new one from R.raw.click, so a quick
		// second tap cuts off the first sound.
		if (clickPlayer != null) {

			if (clickPlayer.isPlaying()) {
				clickPlayer.stop();
			}
			clickPlayer.reset();
			clickPlayer.release();
			clickPlayer = null;
		}
		clickPlayer = MediaPlayer.create(Categoremode.this, R.raw.click);
		clickPlayer.start();
	}

/*******************随机加载16张图片*********************************/
	@SuppressWarnings("resource")
	private void startGame() {
		// Resets round state: overlay and replay button hidden, found count zero.
		img_gameover.setVisibility(View.GONE);
		btn_playgame.setVisibility(View.GONE);
		PASS_SETP_NUM = 0;// 游戏关数记录为0
		Random rand = new Random();
		int randomint = 0;
		// abs(nextInt()) % 4 gives 0 to 3, and adding 4 gives 4 to 7 correct cells; for example,
		// nextInt = -10 gives 10 % 4 = 2, so 6.
		correct_num = Math.abs(rand.nextInt()) % 4;
		correct_num = correct_num + 4;
		Log.d("moon","correct_num  = " + correct_num);
		cardcontent=new int[correct_num];
		for (int i = 0; i < correct_num; i++) {
		    // Picture number 1 to Max_count; for example, with Max_count 44, a drawn 43 becomes
		    // c44.png.
		    randomint = Math.abs(new Random().nextInt())% Max_count;
		    cardcontent[i] =randomint+1;
		    Log.d("moon", "randomint  = " + cardcontent[i]);
		}
		// Positions are distinct, so no cell is counted twice.
		reand_correctsite = randomArray(0, 15, correct_num);
		InputStream istr = null;
		Bitmap mBitmap = null;
		assetManager = getAssets();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The same options are used for all 16 decodes; copy(..., true) below yields a mutable
		// ARGB_8888 bitmap.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		int corr = 0;
		// Cells are filled in grid order and corr advances only on correct cells, so the k-th
		// correct position in ascending order gets cardcontent[k].
		for (int i = 0; i < 16; i++) {
			boolean bRet = false;// 该方块位置是否是正确方块位置：是否执行从assets加载正确图案
			for (int j = 0; j < correct_num; j++) {
				if (i == reand_correctsite[j]) {
					bRet = true;
				}
			}
			if (bRet) {//正确方块位置，从assets加载正确图案
				try {
					istr = assetManager.open(Currt_Card_Path+"c"+cardcontent[corr++]+".png");
					mBitmap = BitmapFactory.decodeStream(istr, null, options).copy(Bitmap.Config.ARGB_8888, true);
					istr.close();
					} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else {
				// Decoys use picture numbers 1 to 42, whichever decoy folder is chosen.
				int curtype = Math.abs(rand.nextInt()) % 42 + 1;// 随机选择的错误方块图案
				int incoreectsite =Math.abs(rand.nextInt())%3;
			    // Redraws while the chosen folder is the current category, so decoys always come
			    // from a different folder.
			    while(Currt_Card_Path.equals(incorrect_Card_Path[incoreectsite])){
			    	incoreectsite =Math.abs(rand.nextInt())%3;
			    } 
			    Log.d("moon", "Currt_Card_Path="+Currt_Card_Path);
			    Log.d("moon", "incorrect_Card_Path[incoreectsite]="+incorrect_Card_Path[incoreectsite]);
				try {
					istr = assetManager.open(incorrect_Card_Path[incoreectsite]+"c" + curtype + ".png");
					mBitmap = BitmapFactory.decodeStream(istr, null, options).copy(Bitmap.Config.ARGB_8888, true);
					istr.close();
					Log.d("moon", "incorrect_Card_Path[incoreectsite]="+incorrect_Card_Path[incoreectsite]);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			// Every cell gets 10 px rounded corners; clearing the background drops any border left
			// over from the previous round.
			mBitmap = toRoundCornerImage(mBitmap, 10);
			card_view[i].setBackgroundResource(0);
			card_view[i].setVisibility(View.VISIBLE);
			card_view[i].setImageBitmap(mBitmap);
		}
		PlayCustomMedia(CurrTitleMediaId);
	}
	
	public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
		// Draws an opaque rounded rectangle on a transparent canvas, then draws the source with
		// SRC_IN, which keeps source pixels only where the rectangle is, so the corners end up
		// transparent; a new bitmap is returned and the input is not drawn on.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);//Canvas(output) 把指定的位图进行绘制,透明背景的Bitmap，新建一个bitmap
		final int color = 0xff424242;// 矩形色
		final Paint paint = new Paint();//定义画笔
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//定义一个矩形
		final RectF rectF = new RectF(rect);//定义一个将被空心矩形,再加入矩形特征
		final float roundPx = pixels;// 圆角半径
		paint.setAntiAlias(true);// 抗锯齿
		canvas.drawARGB(0, 0, 0, 0);//用特定的颜色完成画布的颜色填充ARGB(透明度，红色值，绿色值，蓝色值)一般定义为0
		paint.setColor(color);//设定画笔的颜色
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//按照设定的指定矩形区域绘制一个圆角矩形
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//参数mode指“提交到源位图时使用的xfermode对象
		canvas.drawBitmap(bitmap, rect, rect, paint);//按矩形区域画出位图
		return output;
	}
	
	/****************随机选取不重复的正确卡片位置*/
	public static int[] randomArray(int min, int max, int size) {
		// Partial Fisher-Yates draw: pick a random slot among the first count entries, move the
		// last entry into it and shrink count, so values never repeat. Example: min 0, max 15,
		// size 4 starts with count 16; order 5 gives result[0] = 5, slot 5 takes 15, and count
		// becomes 15.
		int count = max - min + 1;// 产生的随机数的范围
		// Returns null when the range is inverted or when more values are asked for than it holds.
		if (max >= min && size <= count) {
		//用一个辅助数组
		int[] initialArray = new int[count];
		for (int i = min; i < min + count; i++) {
			initialArray[i - min] = i;
		    }
		int[] result = new int[size];
		Random random = new Random();
		for (int i = 0; i < size; i++) {
			int tmp = random.nextInt();
			// tmp % count lies between -(count-1) and count-1, so abs keeps order inside the
			// remaining slots.
			int order = Math.abs(tmp % count);//将负数改成正整数保证数组索引正确
			result[i] = initialArray[order];
			initialArray[order] = initialArray[count - 1];
			count--;
		}
		return result;
		} else {
			return null;
		}
	}
	
	private void PlayCustomMedia(int soundid) {
		if (mediaCustom != null) {
		// The previous sound is stopped and its player released; each call then plays the given
		// raw resource in a fresh player.
		if (mediaCustom.isPlaying()) {
		mediaCustom.stop();
		}
		mediaCustom.reset();
		mediaCustom.release();
		mediaCustom = null;
		}
		mediaCustom = MediaPlayer.create(Categoremode.this, soundid);
		mediaCustom.start();
		}
	
/** 开启背景音乐 */
	private void playbgmusic() {
		// Does nothing when bgmusicPlayer is null; otherwise it always replaces the player with a
		// new one, which is why stopbgmusic can stop without preparing again.
		if (bgmusicPlayer != null) {
			if (bgmusicPlayer.isPlaying()) {
				bgmusicPlayer.stop();
			}
			bgmusicPlayer.reset();
			bgmusicPlayer.release();
			bgmusicPlayer = null;

			bgmusicPlayer = MediaPlayer.create(Categoremode.this,
					R.raw.gamebg);
			bgmusicPlayer.start();
			// After the first play-through the listener restarts playback and turns on looping, so
			// later repeats come from looping.
			bgmusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					bgmusicPlayer.start();
					bgmusicPlayer.setLooping(true);
				}
			});

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes music paused in onPause, but only while the sound toggle is on.
		if (bgmusicPlayer != null && bgSoundState) {
			bgmusicPlayer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bgmusicPlayer != null && bgmusicPlayer.isPlaying()) {
			bgmusicPlayer.pause();
		}
	}
	
	private void stopbgmusic() {
		// Only stops the player; it stays non-null, so playbgmusic can rebuild it on the next
		// toggle.
		if (bgmusicPlayer != null && bgmusicPlayer.isPlaying()) {
			bgmusicPlayer.stop();
		}
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Releases all four players when the activity is destroyed.
		if (clickPlayer != null) {
		clickPlayer.stop();
		clickPlayer.release();
		}
		if (mediaCard != null) {
		mediaCard.stop();
		mediaCard.release();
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
	
	 Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==MSG_STOP_TIMER){
					Timerthread.interrupt();
				}
				
			}
	    };
	  
	  Thread Timerthread;
	    public final int MSG_UPDATE_TIMER=1;
	    public final int MSG_STOP_TIMER=2;
}
