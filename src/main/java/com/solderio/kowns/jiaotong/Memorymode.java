/*
 * Runs a pair-matching card game on one screen whose background, buttons, sixteen cards and timer
 * label are built from coordinate tables scaled to the display. startGame picks eight content
 * numbers, duplicates them and scatters the sixteen values over the card positions. A card click
 * shows that card's asset image and plays its sound; the second distinct click schedules
 * compareCard one second later. compareCard either removes the pair or turns both cards back, and
 * the eighth removed pair calls gameOver. A worker thread counts seconds and posts to the
 * main-thread handler, and the shared isGamePlaying flag stops it.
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
import android.view.ViewGroup;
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

/**
 * Game state (selection, matched-pair count, card contents, elapsed seconds) is set up once in
 * onCreate via startGame; replaying starts a new instance of this activity instead of resetting
 * these fields.
 */
public class Memorymode extends Activity
{

	private ImageView btn_close,btn_sound,btn_playgame,img_bg,img_sheep,img_cloud1,img_cloud2,img_gameover,card_view[];
	private ImageView FirstSelctCard;  //翻开的第一张扑克牌
	/**
	 * isFirstSelct is true while waiting for the first card of a pair; compare_state is true from
	 * the second click until compareCard runs, and card clicks are ignored meanwhile.
	 */
	private boolean isFirstSelct = true,compare_state=false;
	private TranslateAnimation anim_cloud,anim_cloud2;
	MyAnimation sheepAnim;
	MyOnceAnimation sheepfaileAnim,sheeppassAnim;
	Animation anim_click = null;  //鼠标点击时的一般动画
	Animation anim_gameover = null; //游戏结束时动画
	Animation animleft,animRight,anim_fangpai_back,anim_fangpai_front;
	private int img_animsheepDurations = 80,img_animsheepDurations2=110,img_animsheepDurations3=150;
	/**
	 * Number of pairs removed so far; it reaching 8 (all sixteen cards gone) ends the game.
	 */
	private int PASS_SETP_NUM = 0;
	private int[] animsheepID1 = {
			R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,
			R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_1,R.drawable.frame_2,
			R.drawable.frame_1,R.drawable.frame_2
	} ;  //羊眨眼动画
	AssetManager assetManager =null;
	private int[] animsheepfaileId = {
			R.drawable.faile_1,R.drawable.faile_2,R.drawable.faile_3,R.drawable.faile_4,R.drawable.faile_5,R.drawable.faile_6
	};
	private int[] animsheeppassId = {
			R.drawable.pass1,R.drawable.pass2,R.drawable.pass3,R.drawable.pass2,R.drawable.pass3,R.drawable.pass2,
			R.drawable.pass3,R.drawable.pass4
	};
	private int[] animsheepoverId = {
			R.drawable.over_1,R.drawable.over_2
	};
	
	private int[] bgImageID ={  
			R.drawable.anim_bg1,R.drawable.anim_bg2,R.drawable.anim_bg3,R.drawable.anim_bg4,R.drawable.anim_bg5,R.drawable.anim_bg6,
			R.drawable.anim_bg7,R.drawable.anim_bg8,R.drawable.anim_bg9,R.drawable.anim_bg10,R.drawable.anim_bg11,R.drawable.anim_bg12,
			R.drawable.anim_bg13,R.drawable.anim_bg14,R.drawable.anim_bg15,R.drawable.anim_bg16,R.drawable.anim_bg17,R.drawable.anim_bg18,
			R.drawable.anim_bg19,R.drawable.anim_bg20,R.drawable.anim_bg21,R.drawable.anim_bg22,R.drawable.anim_bg23,R.drawable.anim_bg24,
			R.drawable.anim_bg25,R.drawable.anim_bg26,R.drawable.anim_bg27,R.drawable.anim_bg28,R.drawable.anim_bg29,R.drawable.anim_bg30,
			R.drawable.anim_bg31,R.drawable.anim_bg32 
	};
	
	private RelativeLayout rLayout;
	private ImageView[] view;
	MyAnimationEx anim_bg; //背景跑动动画
	
	/**
	 * 播放一般背景音乐的mediaplayer ， <code> bgmusicPlayer </code>
	 */
	MediaPlayer clickPlayer = null,mediaCard = null,mediaCustom = null;
	private MediaPlayer bgmusicPlayer;	
	
	//背景音乐开关状态
	private boolean bgSoundState = true;
	
	private ExplosionField mExplosionField;
	
	/**
	 * Read by the timer thread's loop and written on the main thread; clearing it lets the thread
	 * exit after its current sleep.
	 */
	private boolean isGamePlaying=true;  //游戏正在进行中？
	private int Max_count;    //当前项目的卡片数量
	/**
	 * cardcontent holds the eight drawn numbers, cardcontent2 the same eight twice, and
	 * cardcontentTotal the value shown at each card position, indexed by card id minus 7.
	 */
	private int[] cardcontent ,cardcontent2 ,cardcontentTotal ; //16卡片内容 
	
	//计时文字
	private TextView txt_billboard,Txtview[];
	/**
	 * Seconds elapsed, incremented by the timer thread and read by UpdateBillboard on the main
	 * thread.
	 */
	private int billboard_time = 0;
	private static int textSize2 = 20;
	Thread Timerthread;
	private String billboard_text;
	
	private int Currt_study_id;
	private String Currt_Media_format,Currt_Card_Path,Currt_Meida_path;
	
	/**
	 * Message codes handled by handler: 1 refreshes the seconds label, 2 stops the timer thread.
	 */
	public final int MSG_UPDATE_TIMER = 1;
	public final int MSG_STOP_TIMER = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorymode);
		
		rLayout = (RelativeLayout) this.findViewById(R.id.memorymode);
		// 根据学习项目设置卡片数量和资源路径
		Currt_study_id = SettingsValus.getValusInt(this, "studyid", 1);
		// Chooses how many content numbers the study id offers and the asset folders and audio
		// extension they live in. Any other id leaves Max_count at 0 and the paths null, so
		// startGame's modulo by Max_count throws ArithmeticException.
		switch (Currt_study_id)
		{
			case 1:
				Max_count = 44;
				Currt_Card_Path = "pic/date1/";
				Currt_Meida_path = "media/date1/";
				Currt_Media_format = ".ogg" ;
				break ;
			case 2:
				Max_count   = 44;
				Currt_Card_Path = "pic/date2/";
				Currt_Meida_path = "media/date2/";
				Currt_Media_format = ".ogg" ;
				break ;
			case 3:
				Max_count   = 42;
				Currt_Card_Path = "pic/date3/";
				Currt_Meida_path = "media/date3/";
				Currt_Media_format = ".ogg" ;
				break ;
			case 4:
				Max_count   = 47;
				Currt_Card_Path = "pic/date4/";
				Currt_Meida_path = "media/date4/";
				Currt_Media_format = ".ogg" ;
				break ;
			case 5:
				Max_count   = 26;
				Currt_Card_Path = "pic/date5/";
				Currt_Meida_path = "media/date5/";
				Currt_Media_format = ".ogg" ;
				break ;
			case 6:
				Max_count   = 108;
				Currt_Card_Path = "pic/date6/";
				Currt_Meida_path = "media/date6/";
				Currt_Media_format = ".mp3" ;
				break;
			case 7:
				Max_count = 10;
				Currt_Card_Path = "pic/date7/";
				Currt_Meida_path = "media/date7/";
				Currt_Media_format = ".mp3" ;
				break ;
			case 8:
				Max_count   = 20;
				Currt_Card_Path = "pic/date8/";
				Currt_Meida_path = "media/date8/";
				Currt_Media_format = ".mp3" ;
				break;
			case 9:
				Max_count   = 10;
				Currt_Card_Path = "pic/date9/";
				Currt_Meida_path = "media/date9/";
				Currt_Media_format = ".mp3" ;
				break ;
			case 10:
				Max_count   = 58;
				Currt_Card_Path = "pic/date10/";
				Currt_Meida_path = "media/date10/";
				Currt_Media_format = ".mp3" ;
				break;
			default:
				break;
		}
		
		//初始化各个控件、动画
		initItems();
		// Order matters: initItems2 creates btn_*, img_sheep and card_view, initItemsText creates
		// txt_billboard, and SetImgAnim and UpdateBillboard use those views.
		initItems2();
		initItemsText();
		SetImgAnim();
		UpdateBillboard();  //显示初始的秒钟
		
		btn_close.setOnClickListener(new MenuAction());  
		btn_sound.setOnClickListener(new MenuAction());
		btn_playgame.setOnClickListener(new MenuAction());
		
		//startGame
		startGame();
		
		// The four players are created after startGame because that method plays nothing.
		// playMediaCard reuses mediaCard, while the other players are released and recreated each
		// time they play.
		mediaCard = new MediaPlayer();
		mediaCard.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaCustom = new MediaPlayer();
		mediaCustom.setAudioStreamType(AudioManager.STREAM_MUSIC);
		//play  background music
		bgmusicPlayer = new MediaPlayer();
		bgmusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		clickPlayer = new MediaPlayer();
		clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		

		//粉碎特效
		  mExplosionField = ExplosionField.attach2Window(this);  		
		
		if (bgSoundState==true )
		{
			playbgmusic();   //播放背景音乐
		}

		if (Constants.ENABLE_AD)
		{
			new AdCSJ(this).useCSJAd();
		}
	}
	
	 
	//初始化背景控件
	private void initItems()
	{
		WindowManager manager = getWindowManager();
		// The display size scales every table entry from the design size (DEFAULT_WIDTH ×
		// DEFAULT_HEIGHT) to this screen. Multiplying before dividing keeps integer precision: a
		// width of 100 on a screen twice the design width becomes 100*2W/W = 200.
		int screen_width = manager.getDefaultDisplay().getWidth();
		int screen_height = manager.getDefaultDisplay().getHeight();
		
	   //动态添加背景图片控件
		view = new ImageView[Paramter.ANIMBACKGROUND_ICON.length ] ;
		
		// Each table row is read as x, y, width, height, drawable and view id; x and y become left
		// and top margins inside the RelativeLayout.
		for (int i = 0; i < Paramter.ANIMBACKGROUND_ICON.length; i++)
		{			
			view[i] = new ImageView(this);
			//ImageView控件参数，宽、高、x、y
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					Paramter.ANIMBACKGROUND_ICON[i][2] * screen_width / Paramter.DEFAULT_WIDTH,
					Paramter.ANIMBACKGROUND_ICON[i][3] * screen_height / Paramter.DEFAULT_HEIGHT);
			margin.setMargins(Paramter.ANIMBACKGROUND_ICON[i][0] * screen_width / Paramter.DEFAULT_WIDTH,
					Paramter.ANIMBACKGROUND_ICON[i][1] * screen_height / Paramter.DEFAULT_HEIGHT,
					0,
					0
					 );
			
			view[i].setImageResource(Paramter.ANIMBACKGROUND_ICON[i][4]);
			//ImageView控件设置布局
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin);
			view[i].setLayoutParams(params);
			//图片拉伸
			view[i].setScaleType(ImageView.ScaleType.FIT_XY);
			rLayout.addView(view[i]);
			//设置ImageView控件id
			Paramter.SelectID = Paramter.ANIMBACKGROUND_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}

		// The first three rows are the animated background and the two clouds. These references
		// outlive the array, which initItems2 replaces, while the views stay in the layout.
		img_bg = view[0];
		img_cloud1 = view[1];
		img_cloud2 = view[2];
	    anim_bg = new MyAnimationEx(img_bg,bgImageID,500,1);
	    anim_bg.play(0);  //背景动画
	    //设置背景图片的透明度
	    img_bg.setAlpha(100);
	    img_cloud1.setAlpha(100);
	    img_cloud2.setAlpha(100);
		
	}

	//初始化控件
	private void initItems2()
	{
		WindowManager manager = getWindowManager();
		int screen_width = manager.getDefaultDisplay().getWidth();
		int screen_height = manager.getDefaultDisplay().getHeight();
		
		// Reuses the view field for the game controls; row order fixes roles: 0 sound, 1 close, 2
		// sheep, 3–18 cards, 19 game-over image, 20 replay button.
		view = new ImageView[Paramter.FINDSAME_ICON.length ] ;
		
		for (int i = 0; i < Paramter.FINDSAME_ICON.length; i++)
		{
			view[i] = new ImageView(this);
			//参数
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					Paramter.FINDSAME_ICON[i][2] * screen_width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSAME_ICON[i][3] * screen_height / Paramter.DEFAULT_HEIGHT);
			//x，y
			margin.setMargins(Paramter.FINDSAME_ICON[i][0] * screen_width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSAME_ICON[i][1] * screen_height / Paramter.DEFAULT_HEIGHT,
					0,
					0);
			
			view[i].setImageResource(Paramter.FINDSAME_ICON[i][4]);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin);
			view[i].setLayoutParams(params);
			view[i].setScaleType(ImageView.ScaleType.FIT_XY);
			rLayout.addView(view[i]);
			//控件添加id
			Paramter.SelectID = Paramter.FINDSAME_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}
		//初始化btn
		btn_sound = view[0];
		btn_close = view[1];
		btn_playgame = view[20];
		img_sheep =  view[2];
		img_gameover = view[19];
		
		//初始化 ，显示卡片 ，用于翻转动画
		card_view = new ImageView[16];
		// Card views are rows 3 to 18. Click handling and content lookup use getId()-7 as the card
		// index, so the table must give these rows ids 7 to 22 in the same order.
		for (int i = 0; i < 16; i++)
		{
			card_view[i] = view[i+3];
			//初始化卡片点击事件
			card_view[i].setOnClickListener(new CardCickAction()); 
		}
	}
	
	//初始化文字控件
	private void initItemsText()
	{
		WindowManager manager = getWindowManager();
		int screen_width = manager.getDefaultDisplay().getWidth();
		int screen_height = manager.getDefaultDisplay().getHeight();
			
       // Text rows use the same layout columns, except column 4 is used as a background drawable;
       // row 0 becomes the seconds label.
       Txtview = new TextView[Paramter.FINDSMAE_TEXT.length] ;
		
		for (int i = 0; i < Paramter.FINDSMAE_TEXT.length; i++)
		{
			Txtview[i] = new TextView(this);
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					Paramter.FINDSMAE_TEXT[i][2] * screen_width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSMAE_TEXT[i][3] * screen_height / Paramter.DEFAULT_HEIGHT);
			margin.setMargins(Paramter.FINDSMAE_TEXT[i][0] * screen_width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSMAE_TEXT[i][1] * screen_height / Paramter.DEFAULT_HEIGHT,
					0,
					0
					);				
			Txtview[i].setBackgroundDrawable(getResources().getDrawable(Paramter.FINDSMAE_TEXT[i][4]));

			Txtview[i].setLayoutParams(new RelativeLayout.LayoutParams( margin));
			rLayout.addView(Txtview[i]);
			Paramter.SelectID = Paramter.FINDSMAE_TEXT[i][5];
			Txtview[i].setId(Paramter.SelectID);
		}
		
		txt_billboard = Txtview[0];
	}
	
	
	//加载动画资源
	private void SetImgAnim()
	{
		//云朵移动动画
		int screen_width = getWindowManager(  ).getDefaultDisplay(  ).getWidth(  ); 
		// Cloud 1 slides from its place one screen width right and back, and cloud 2 does the
		// reverse. Each leg takes 6000 ms and repeats forever.
		anim_cloud = new TranslateAnimation(0.0f, screen_width, 0.0f, 0.0f);
		anim_cloud.setRepeatCount(Animation.INFINITE);
		anim_cloud.setRepeatMode(Animation.REVERSE);
		anim_cloud.setDuration(6000);
		img_cloud1.startAnimation(anim_cloud);
		
		//云朵2移动动画
		anim_cloud2 = new TranslateAnimation(screen_width, 0.0f, 0.0f, 0.0f);
		anim_cloud2.setRepeatCount(Animation.INFINITE);
		anim_cloud2.setRepeatMode(Animation.REVERSE);
		anim_cloud2.setDuration(6000);
		img_cloud2.startAnimation(anim_cloud2);
		
		//眨眼动画
		sheepAnim = new MyAnimation(img_sheep, animsheepID1, img_animsheepDurations);  //小羊动画
		anim_click = AnimationUtils.loadAnimation(this, R.anim.anim_click);  //鼠标点击动画
		anim_gameover = AnimationUtils.loadAnimation(this,R.anim.anim_gameover);  //游戏结束动画
		//翻页动画
		animleft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);  //左进动画
		animRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);  //右进动画
		anim_fangpai_back = AnimationUtils.loadAnimation(this, R.anim.fangpai_back);  //翻牌- 卡片 越来越小
		anim_fangpai_front = AnimationUtils.loadAnimation(this, R.anim.fangpai_front);  //翻牌 ，卡片越来越大，相反
		
	}
	
	//更新计时显示，MSG发送后调用
	private void UpdateBillboard()
	{
		// Runs once at start and on each MSG_UPDATE_TIMER, reloading the font and restyling the
		// label every second before setting text such as "12 " plus the seconds string.
		Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/shaoer.ttf");
		//设置字体
        txt_billboard.setTypeface(mFace);        
        txt_billboard.setTextSize(textSize2);
        txt_billboard.setTextColor(getResources().getColor(R.color.white));
        
        txt_billboard.setGravity(Gravity.CENTER);
        txt_billboard.setPadding(0, 20, 0, 0);
        billboard_text = String.valueOf(billboard_time)+" "+getString(R.string.billboard_miao);
		txt_billboard.setText(billboard_text);
	}
	
	//翻卡播放声音，参数为卡片内容编号
	private void playMediaCard(int selectid)
	{
		//按照id播放音乐		
		  String nameM = "a"+String.valueOf(selectid)+ Currt_Media_format ; 
		  
		//播放media用mediaplayer .first release原来 mediaplayer，防止多个同时播放
		if(mediaCard!=null){
		      // reset returns the shared player to its idle state so a new data source can be set
		      // for this card.
		      mediaCard.reset();      //重置MediaPlayer
		      if(mediaCard.isPlaying())
		      {
		    	  mediaCard.stop();
		    	  mediaCard.release();
		    	  mediaCard = null;
		      }	      		      
		}	

		//获取音乐	
		try {
			AssetManager assetManager = getAssets();
		       // openFd gives an offset and length inside the package file, so only assets stored
		       // uncompressed can be opened this way. For content 12 in study 1 the path is
		       // media/date1/a12.ogg.
		       AssetFileDescriptor  fileDescriptor = assetManager.openFd(Currt_Meida_path+nameM);
			 mediaCard.setDataSource(fileDescriptor.getFileDescriptor(),
					 fileDescriptor.getStartOffset(),
					 fileDescriptor.getLength());
			 fileDescriptor.close();
			 mediaCard.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaCard.start(); //点击后播放声音         
	}

	
	//比较选中的两张卡片内容是否相同
	private void compareCard(ImageView fist,ImageView second)
	{
		   // Both cards' positions (id minus 7) are looked up in cardcontentTotal; equal numbers
		   // make a pair. The eight numbers are drawn independently, so cards from two different
		   // pairs can also match.
		   if(cardcontentTotal[fist.getId() -7 ] == cardcontentTotal[second.getId() -7 ])
		   {
			   //remove two cards,清除
			   sheepAnim.stop();
			   //init sheep pass animation
                sheeppassAnim = new MyOnceAnimation(this.img_sheep,animsheeppassId,img_animsheepDurations2);
                PlayCustomMedia(R.raw.comp_pass);
                
			   // Matched cards become GONE so they take no further clicks before the explosion
			   // effect runs on them. The count is then incremented and checked against 8.
			   fist.setVisibility(View.GONE);
			   second.setVisibility(View.GONE);
			   
			   //explod fist card and second card
			   mExplosionField.explode(fist);
			   mExplosionField.explode(second);
			   
			   //判断pass step
			   if (++PASS_SETP_NUM==8) 
			   {
				   gameOver();  //游戏结束 
			 }
		   }else {
			   //显示卡片内容 ，问号
			   cardShowQuestionMark(fist, second);
			   PlayCustomMedia(R.raw.comp_faile);
		   }
		   //恢复选牌状态
		  isFirstSelct=true;  
		  // Runs on both outcomes, so the next click starts a new pair.
		  compare_state = false;
	}

	/**
	 * Puts the question-mark face back on two unmatched cards with the flip animation, and swaps
	 * the sheep's blink for the fail animation.
	 */
	private void cardShowQuestionMark(ImageView fist,ImageView second)
	{////置问号
		assetManager =getAssets();
		BitmapFactory.Options bOptions = new  BitmapFactory.Options();
		bOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bOptions.inPurgeable = true;	
		bOptions.inInputShareable = true;
		bOptions.inSampleSize = 1;
		Bitmap bm = BitmapFactory.decodeResource(getApplication().getResources(),
				R.drawable.question_mark);
		// One rounded bitmap is shared by both cards since neither view changes it.
		bm = toRoundCornerImage(bm, 10);  //由于图片的矩形效果，重现为圆角图片
		fist.setImageBitmap(bm);
		second.setImageBitmap(bm);
		        // 开启翻牌动画
	        fist.startAnimation(anim_fangpai_front);
	        second.startAnimation(anim_fangpai_front);
	        sheepAnim.stop();
	        sheepfaileAnim = new MyOnceAnimation(img_sheep,animsheepfaileId, img_animsheepDurations2);		
	}

	private void gameOver()
	{
		// Clearing the flag here already ends the timer loop; the message also interrupts the
		// thread's sleep so it exits without waiting up to a second.
		isGamePlaying = false;
    	 handler.sendEmptyMessage(MSG_STOP_TIMER);  //停止计时
    	 
    	//播放游戏结束声音
    	 PlayCustomMedia(R.raw.gemeover);
    	//show gameover
         img_gameover.setVisibility(View.VISIBLE);
         img_gameover.startAnimation(anim_gameover);
         btn_playgame.setVisibility(View.VISIBLE);
	}
	
	//playclick sound
	private void playclickmusic()
	{		
	     //播放media用mediaplayer .first release原来 mediaplayer，防止多个同时播放
		if(clickPlayer!=null){
		      // The previous click sound is cut off and its player released before a new one is
		      // made from R.raw.click, so one click player exists at a time.
		      if(clickPlayer.isPlaying())
		      {
		    	  clickPlayer.stop();
		      }
		      clickPlayer.reset();      //重置MediaPlayer
		      clickPlayer.release();
		      clickPlayer = null;
		}	
		clickPlayer  = MediaPlayer.create(Memorymode.this, R.raw.click);			
		clickPlayer.start();         
	}
	
	
	private void startGame()
	{
		 img_gameover.setVisibility(View.GONE);
		 btn_playgame.setVisibility(View.GONE);
		 PASS_SETP_NUM = 0;
		 isGamePlaying = true;
		 billboard_time = 0;
         
		 // Eight content numbers are drawn; adding 1 makes them start at 1, matching asset names
		 // c<n>.png and a<n> plus the audio extension.
		 cardcontent =new int[8] ;
		 cardcontent2 =new int[16] ;
		 cardcontentTotal =new int[16] ;
		for(int i=0;i<8;i++){
			int randomint = Math.abs(new Random().nextInt())%Max_count;
			cardcontent[i] = randomint + 1;
			Log.d("moon", "randomint  = "+cardcontent[i] );
		}
		// A shuffled order of positions 0–15. Entry i and entry i+8 receive the same number, so
		// each number lands on two positions: with perm[0]=5 and perm[8]=12, cardcontent[0] goes
		// to positions 5 and 12.
		int[] cardpositionTotal =  Memorymode.randomArray(0, 15, 16);
		
		for (int i = 0; i < 16; i++)
		{
			if(i<8)
			{
				cardcontent2[i] = cardcontent[i];
			}else {
				cardcontent2[i] = cardcontent[i-8];
			}
			//置随机位置
			cardcontentTotal[cardpositionTotal[i]] = cardcontent2[i];
				
		}
		
		//置问号
		assetManager =getAssets();
		BitmapFactory.Options bOptions = new  BitmapFactory.Options();
		bOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bOptions.inPurgeable = true;	
		bOptions.inInputShareable = true;
		bOptions.inSampleSize = 1;
		//16张卡片显示问号
		for (int i = 0; i < 16; i++)
		{
			// A fresh question-mark bitmap is decoded and rounded for each of the sixteen cards,
			// and every card is made visible again.
			Bitmap bm = BitmapFactory.decodeResource(getApplication().getResources(),
					R.drawable.question_mark);
			bm = toRoundCornerImage(bm, 10);  //由于图片的矩形效果，重现为圆角图片
			card_view[i].setVisibility(View.VISIBLE);
			card_view[i].setImageBitmap(bm);	
			}

		// The timer starts only after the board is dealt, counting from the billboard_time reset
		// above.
		recordtimer();
	}
	
	
    private void recordtimer()
    {
    	Timerthread =  new Thread(new Runnable() {
    		
			@Override
			public void run()
			{
				 // Sleeps one second, adds a second and posts an update. Views are only touched by
				 // the handler on the main thread.
				 while (isGamePlaying)
				{
					  try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt skips the increment and goes back to the loop test, which
						// exits once isGamePlaying is false.
						continue;
					}
					  
					  billboard_time ++; //时间加一秒
				
				  //更新view
					  handler.sendEmptyMessage(MSG_UPDATE_TIMER);
				}
			}
		});
    	
    	Timerthread.start();
    }
	
       //自定义处理函数
   	Handler handler = new Handler(  )
   	{ 

   		// The Handler is created in a field initializer while the activity is built on the main
   		// thread, so these messages run there and may update views.
   		@Override
   		public void handleMessage( Message msg )
   		{
   			super.handleMessage( msg );
   			
   			switch (msg.what)
   			{
   				case MSG_UPDATE_TIMER:
   					//更新时间显示
   					UpdateBillboard();
   				break;
   				case MSG_STOP_TIMER:
   	    			// Also sent from onDestroy, so a game left unfinished stops counting.
   	    			isGamePlaying = false;
   	    			Timerthread.interrupt();
   					break;
   				default:
   					break;
   			}

   		};
   	};

	
	/**
	 * Returns a new ARGB_8888 bitmap the size of the input with corners of radius pixels cut away;
	 * the input is only read.
	 */
	public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels)
	{
		// 创建一个指定宽高的bitmap对象,Bitmap.Config为bitmap的图片参数
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// 创建一个画布,它的background是这个output对象
		Canvas canvas = new Canvas(output);
		// 创建画笔
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// 这个类在处理图像时非常有用,我们可以通过这个类来去对一张bitmap进行圆角化
		RectF rectF = new RectF(rect);
		// 设置圆角的半径数
		float roundPixels = pixels;
		// An opaque rounded rectangle is drawn first as a mask; only its alpha matters for the
		// next step, not its grey colour.
		paint.setAntiAlias(true);// 抗锯齿
		// 这是背景
		canvas.drawARGB(0, 0, 0, 0);
		// 通过画布把paint画进去,画什么形状图
		paint.setColor(0xff424242);
		// 把paint画到canvas中去，并且保存其中的颜色及信息
		canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
		// SRC_IN keeps source pixels only where the mask is opaque, so the image fills the rounded
		// shape and the cut corners stay transparent (radius 10 trims a 10-pixel arc at each
		// corner).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 把画笔画入到我们创建的bitmap中去
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	
	/**
	 * 获得指定范围内的不重复的随机数
	 * 
	 * @param min
	 *            范围最小值
	 * @param max
	 *            范围最大值
	 * @param n
	 *            随机数的个数
	 * @return 存放随机数的数组
	 */
	public static int[] randomArray(int min, int max, int n) {
		// Returns n distinct values from min..max, or null if the range is reversed or n exceeds
		// its size. startGame calls it with 0, 15, 16 to get a full shuffle of 0–15.
		int len = max - min + 1;  //长度
		
		//检查输入数值
		if (max < min || n > len) {
			return null;
		}
		
		// 初始化给定范围的待选数组
		int[] source = new int[len];
		// Each pick takes a random slot among the first len entries and moves the last live entry
		// into it, then shrinks len. With source [0,1,2,3], picking index 1 yields 1 and leaves
		// [0,3,2] live.
		for (int i = min; i < min + len; i++) {
			source[i - min] = i;
		}
		
		int[] result = new int[n];
		Random rd = new Random();

		for (int i = 0; i < result.length; i++) {
			// The remainder lies between -(len-1) and len-1, so its absolute value is a valid
			// index 0..len-1.
			int index = Math.abs(rd.nextInt()%len);
			result[i] = source[index];
			source[index] = source[len - 1];
			len--;
		}
		return result;
	}
	/**
	 * Same release-and-recreate pattern as the click sound, for the match, mismatch and game-over
	 * sounds; a new sound cuts off the previous one.
	 */
	private void PlayCustomMedia(int id)
	{
		if(mediaCustom!=null){
		      if(mediaCustom.isPlaying())
		      {
		    	  mediaCustom.stop();
		      }
			mediaCustom.reset();      //重置MediaPlayer
		      mediaCustom.release();
		      mediaCustom = null;
		}	
		mediaCustom  = MediaPlayer.create(Memorymode.this, id);			
		mediaCustom.start();
	}
		
	//button Action
	class MenuAction implements View.OnClickListener
	{
		public void onClick(View v)
		{
			//播放点击音乐			
			playclickmusic();
			
			// Dispatch uses the view ids from the icon table: 5 is expected on the close view, 4
			// on the sound toggle and 24 on the replay button. The click sound plays for every
			// button.
			switch (v.getId())
			{
				case 5:
					v.startAnimation(anim_click);
					finish();
					break;					

				//背景音乐开关
				case 4:
					v.startAnimation(anim_click);
					// The flag and icon change together. Turning sound on goes through
					// playbgmusic, which replaces the stopped player with a new one.
					if (bgSoundState == true)
					{
						bgSoundState = false ;
						stopbgmusic();
						btn_sound.setImageResource(R.drawable.sound_off);   //图标改变
					} else if (bgSoundState==false)
					{
						bgSoundState = true ;
						btn_sound.setImageResource(R.drawable.sound_on);
						playbgmusic();
					}
					break;
					
				// Replay opens a new instance of this activity and finishes this one, so onCreate
				// deals a fresh board with all state reset.
				case 24:
					Intent it2 = new Intent(Memorymode.this, Memorymode.class);
					startActivity(it2);
					overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
					finish();
					break;
				
				default:
					break;
			}
		}
	}

	
	//点击卡片动作，翻开卡片并播放声音，选中两张后延时比较
	class  CardCickAction  implements View.OnClickListener{

		/**
		 * Shows the clicked card's face and plays its sound, then either records it as the first
		 * pick or schedules the comparison.
		 */
		@Override
		public void onClick(View arg0) {
			//check if now compare , two cards contiainer
			if(compare_state) return;
			
			final ImageView img_view = (ImageView)arg0;
	        assetManager =getAssets();
			BitmapFactory.Options bOptions = new  BitmapFactory.Options();
			bOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bOptions.inPurgeable = true;	
			bOptions.inInputShareable = true;
			bOptions.inSampleSize = 1;
			Bitmap bm = null ; 
			try
			{
				  // The card index is getId()-7. Content 7 in study 1 loads pic/date1/c7.png,
				  // which is copied as a mutable ARGB_8888 bitmap before rounding.
				  InputStream is = assetManager.open(Currt_Card_Path+"c"+cardcontentTotal[arg0.getId()-7]+".png");
				  bm = BitmapFactory.decodeStream(is
								,null, bOptions).copy(Bitmap.Config.ARGB_8888, true);
				  is.close();
				
			} catch (IOException e)
 
			{
				e.printStackTrace();
			}
			bm = toRoundCornerImage(bm, 10);  //由于图片的矩形效果，重现为圆角图片
			// Indexing card_view by the same id reaches the clicked view itself.
			card_view[img_view.getId() -7 ].setImageBitmap(bm);
			   // 开启翻牌动画
			card_view[img_view.getId() -7 ].startAnimation(anim_fangpai_front);
			//播放语音，应该是内容
			playMediaCard(cardcontentTotal[img_view.getId() -7 ]);
			
			
			//compare
			if(isFirstSelct)
			{
				FirstSelctCard = img_view;
				isFirstSelct=false;
			}else {
				// Clicking the first card again only reshows it and replays its sound, and it
				// stays the first pick.
				if(FirstSelctCard.getId() != img_view.getId())  //防止两次点击同一张卡片
				{
					
					// The one-second delay leaves the second card visible before compareCard
					// removes the pair or turns both cards back.
					Handler handler = new Handler();

					handler.postDelayed(new Runnable() {
					   @Override
					   public void run()
					   {
						   compareCard(FirstSelctCard,img_view);
						   
						}					
					}, 1000);
					// Set right after posting, so further card clicks are ignored until
					// compareCard clears it.
					compare_state = true;
					
				}

			}
			
		}
		
		
	}

	/**
	 * 播放一般背景音乐。
	 * 
	 **/
	private void playbgmusic()
	{

		// onCreate creates this player before the first call, so the block runs each time music is
		// turned on.
		if(bgmusicPlayer!=null){
		      if(bgmusicPlayer.isPlaying())
		      {
		    	  bgmusicPlayer.stop();
		      }
			bgmusicPlayer.reset();      //重置MediaPlayer
		      bgmusicPlayer.release();
		    	  
		    	  // A new player is created from R.raw.gamebg each time music is turned on. After
		    	  // stopbgmusic the old player is only stopped, and this releases and replaces it.
		    	  bgmusicPlayer  = MediaPlayer.create(Memorymode.this, R.raw.gamebg);			
				  bgmusicPlayer.start();
		      
		       // The first time the track ends it is restarted and set to loop, so later plays
		       // repeat without further completion callbacks.
		       bgmusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				 
				 @Override
				 public void onCompletion(MediaPlayer mp) {
					 bgmusicPlayer.start();
					 bgmusicPlayer.setLooping(true);
				 }
			 });
		}
	
	}
	
	   /**
	    * 停止背景音乐
	    **/
	    private void stopbgmusic(){
	                                 // Only stops the player; playbgmusic later releases it and
	                                 // creates a new one.
	                                 if(null != bgmusicPlayer){
	                    	          if(bgmusicPlayer.isPlaying()){
	                                            bgmusicPlayer.stop();                                 
	                                 }
	      }
	    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Resumes music paused by onPause only when the sound toggle is on.
		if (bgmusicPlayer != null && bgSoundState)
		{
			bgmusicPlayer.start();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (bgmusicPlayer != null&&bgmusicPlayer.isPlaying())
		{
			bgmusicPlayer.pause();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.sendEmptyMessage(MSG_STOP_TIMER);  //未完成的游戏也停止计时
		//click
		if (null != clickPlayer)
		{
			// Each player still held is stopped and released so audio does not outlive the
			// activity.
			clickPlayer.stop();
			clickPlayer.release();
		}
		//mediacard 
		if (null != mediaCard)
		{
			mediaCard.stop();
			mediaCard.release();
		}
		//custom
		if (null != mediaCustom)
		{
			mediaCustom.stop();
			mediaCustom.release();
		}

		//backgound music
		if (bgmusicPlayer != null)
		{
			bgmusicPlayer.stop();
			bgmusicPlayer.release();
		}

	}	


}
