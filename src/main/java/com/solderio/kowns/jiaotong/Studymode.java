/*
 * Runs the flashcard study screen for one lesson. onCreate reads the lesson number from settings,
 * picks that lesson's card count, asset folders and audio extension, then builds the screen's
 * image and text views from the Paramter tables, scaled from a 480x800 reference layout. Moving to
 * another card, by fling or by the views with ids 8 and 9, wraps the index, plays a move sound,
 * loads the card image from assets, slides it in and plays the card's "a" audio. The card index is
 * saved per lesson in onPause and read back in onResume, which then reloads the card. State shared
 * across methods: currentId, the lesson paths and several MediaPlayers that are released and
 * rebuilt on each use.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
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

public class Studymode extends Activity{
	// UI组件
	public static final int DEFAULT_WIDTH = 480; // 定义默认宽度
	/**
	 * Reference screen size: every coordinate in the Paramter tables and in displayXYMedia is in
	 * these units and is scaled to the real display.
	 */
	public static final int DEFAULT_HEIGHT = 800;// 定义默认高度
	private ImageView btn_more;
	private ImageView btn_close;
	private ImageView btn_left,btn_right;
	private ImageView btn_sound;
	private ImageView img_bg;
	private ImageView img_cloud1,img_cloud2;
	private ImageView img_stycontent;  //学习卡片内容
	private TextView txt_china,txt_eng,txt_jieshao,txt_duanwen;
	/**
	 * Plays the bgImageID frames on img_bg and is started once in initItems.
	 */
	MyAnimationEx anim_bg;
	private TranslateAnimation anim_cloud,anim_cloud2;
	private Animation anim_click,anim_rotate;  //鼠标按下动画效果
	
	private int[] bgImageID =  //桌面背景动画
		{ R.drawable.anim_bg1, R.drawable.anim_bg2,
		  R.drawable.anim_bg3, R.drawable.anim_bg4,
		  R.drawable.anim_bg5, R.drawable.anim_bg6,
		  R.drawable.anim_bg7, R.drawable.anim_bg8,
		  R.drawable.anim_bg9, R.drawable.anim_bg10,
		  R.drawable.anim_bg11, R.drawable.anim_bg12,
		  R.drawable.anim_bg13, R.drawable.anim_bg14,
		  R.drawable.anim_bg15, R.drawable.anim_bg16,
		  R.drawable.anim_bg17, R.drawable.anim_bg18,
		  R.drawable.anim_bg19, R.drawable.anim_bg20,
		  R.drawable.anim_bg21, R.drawable.anim_bg22,
		  R.drawable.anim_bg23, R.drawable.anim_bg24,
		  R.drawable.anim_bg25, R.drawable.anim_bg26,
		  R.drawable.anim_bg27, R.drawable.anim_bg28,
		  R.drawable.anim_bg29, R.drawable.anim_bg30,
		  R.drawable.anim_bg31, R.drawable.anim_bg32
		};
	private RelativeLayout rLayout;

    /**
     * Reused: initItems fills it with the background views, then initItems2 replaces it with the
     * study screen views. The earlier views stay in the layout because they were already added.
     */
    private ImageView[] view;  //列表
	/**
	 * True at creation, so onCreate starts the music. The view with id 10 flips it, and onResume
	 * reads it to decide whether to resume the music.
	 */
	private boolean bgSoundState=true;  //默认背景音乐
	private MediaPlayer bgmusicPlayer; //背景音乐
	/**
	 * Recreated on every click sound by playclickmusic. The instance made in onCreate is only
	 * released by the first call.
	 */
	MediaPlayer clickPlayer = null; //按键音
	MediaPlayer cardMovePlayer = null; //卡片移动声音
	/**
	 * Plays the card audio for playMedia and displayXYMedia, and is reset before each new file.
	 */
	MediaPlayer contentMedia = null;  //卡片内容声音
	MediaPlayer cardContentPlayer;  //学习部分音乐
	AssetManager assetManager = null;
	private static int textSize = 26;//默认的字体大小
	
	/**
	 * Zero-based card index. Asset names use currentId+1, so index 0 loads a1.jpg and a1 audio.
	 */
	int currentId=0;  //当期的显示内容的卡片
	/**
	 * Number of cards in the lesson. currentId is kept in 0..Max_count-1 by wrapping in doResult
	 * and MenuAction.
	 */
	private int Max_count;  //最大值
	private GestureDetector gestureDetector;  //手势识别
	/**
	 * Values passed to doResult. RIGHT means the finger moved right, which shows the previous
	 * card.
	 */
	final int RIGHT = 0, LEFT = 1;
	private String Currt_Card_Path; //存放卡片路劲
	private String Currt_Meida_path;//存放音频文件路径
	private String Currt_Media_format;  //音频格式
	private int Currt_study_id; //当前第几课
	private TextView[] Txtview;

//====================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studymode);
		rLayout = (RelativeLayout)findViewById(R.id.studemode);//获取布局元素	
		// Falls back to lesson 1 when no lesson number has been stored.
		Currt_study_id=SettingsValus.getValusInt(this, "studyid", 1);
        // Each lesson has its own card count, picture folder, audio folder and audio extension.
        // Lessons 1-5 use .ogg and 6-10 use .mp3. Any other number leaves the paths null and
        // Max_count at 0.
        switch (Currt_study_id) {
		case 1:
			Max_count=44;
			Currt_Card_Path="pic/date1/";
			Currt_Meida_path="media/date1/";
			Currt_Media_format = ".ogg";
			break;
			
        case 2:
        	Max_count=44;
        	Currt_Card_Path="pic/date2/";
        	Currt_Meida_path="media/date2/";
        	Currt_Media_format = ".ogg";
        	break;
        	
        case 3:
        	Max_count=42;
        	Currt_Card_Path="pic/date3/";
        	Currt_Meida_path="media/date3/";
        	Currt_Media_format = ".ogg";
        	break;
        	
        case 4:
        	Max_count=47;
        	Currt_Card_Path="pic/date4/";
        	Currt_Meida_path="media/date4/";
        	Currt_Media_format = ".ogg";
        	break;

        case 5:
        	Max_count=26;
        	Currt_Card_Path="pic/date5/";
        	Currt_Meida_path="media/date5/";
        	Currt_Media_format = ".ogg";
        	break;

        case 6:
        	Max_count=108;
        	Currt_Card_Path="pic/date6/";
        	Currt_Meida_path="media/date6/";
        	Currt_Media_format = ".mp3";
        	break;
        
        case 7:
	    	Max_count=10;
	    	Currt_Card_Path="pic/date7/";
	    	Currt_Meida_path="media/date7/";
	    	Currt_Media_format = ".mp3";
	    	break;
	    
        case 8:
	        Max_count=20;
	        Currt_Card_Path="pic/date8/";
	        Currt_Meida_path="media/date8/";
	        Currt_Media_format = ".mp3";
	        break;
		    
        case 9:
           Max_count=10;
           Currt_Card_Path="pic/date9/";
           Currt_Meida_path="media/date9/";
           Currt_Media_format = ".mp3";
           break;
            
        case 10:
           Max_count=58;
           Currt_Card_Path="pic/date10/";
           Currt_Meida_path="media/date10/";
           Currt_Media_format = ".mp3";
           break;  
		default:
			break;
		}
		// Order matters: initItems binds the cloud views that SetImgAnim animates, and initItems2
		// binds img_stycontent, which setContent draws into.
		initItems();		
		initItems2();
		initItemsText();
		SetImgAnim();
		// Card 0 is shown first. onResume runs right after onCreate and replaces it with the saved
		// page for this lesson.
		setContent(currentId);      //默认显示第1页
		
		gestureDetector = new GestureDetector(this, onGestureListener);
		cardContentPlayer = new MediaPlayer();
		cardContentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		// Every clickable view gets its own MenuAction, which dispatches on the view id assigned
		// from the Paramter tables.
		btn_more.setOnClickListener(new MenuAction());
		btn_close.setOnClickListener(new MenuAction());
		btn_left.setOnClickListener(new MenuAction());
		btn_right.setOnClickListener(new MenuAction());
		txt_china.setOnClickListener(new MenuAction());
		txt_eng.setOnClickListener(new MenuAction());
		txt_jieshao.setOnClickListener(new MenuAction());
		txt_duanwen.setOnClickListener(new MenuAction());
		img_stycontent.setOnClickListener(new MenuAction());
		btn_sound.setOnClickListener(new MenuAction());
	
		
		//背景音乐
		bgmusicPlayer = new MediaPlayer();	
		bgmusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		//卡片移动声音
		  cardMovePlayer = new MediaPlayer();  //移动卡片音乐
		  cardMovePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		 //按键音乐
		  clickPlayer = new MediaPlayer();
          clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    //let's do play card's content now	
          contentMedia = new MediaPlayer(); 
          contentMedia.setAudioStreamType(AudioManager.STREAM_MUSIC);
          if (bgSoundState) {
        	    playbgmusic();
  			}
          
          // The ad is set up only when the Constants flag is on.
          if (Constants.ENABLE_AD) {
        	  new AdCSJ(this).useCSJAd();	
			}
	}

//========================================
	/**
	 * 生成主界面
	 */
	private void initItems() {		
		// Each table row holds left, top, width and height in 480x800 units, then a drawable id,
		// then a view id. Multiplying before dividing keeps precision: a left of 240 on a
		// 1080-wide screen gives 240*1080/480 = 540.
		WindowManager wm = getWindowManager();// 得到屏幕的高度和宽度				
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int num =Paramter.ANIMBACKGROUND_ICON.length;		
		view=  new ImageView[num];
		for (int i = 0; i < view.length; i++) {
			view[i] = new ImageView(Studymode.this);  
			MarginLayoutParams margin =new MarginLayoutParams(
					Paramter.ANIMBACKGROUND_ICON[i][2]*width/DEFAULT_WIDTH,
					Paramter.ANIMBACKGROUND_ICON[i][3]*height/DEFAULT_HEIGHT);// 设置控件的宽和高
			// 设置控件坐标
			margin.setMargins(Paramter.ANIMBACKGROUND_ICON[i][0]*width/DEFAULT_WIDTH,
							Paramter.ANIMBACKGROUND_ICON[i][1]*height/DEFAULT_HEIGHT, 0, 0);// 设置控件的左和上
			view[i].setImageResource(Paramter.ANIMBACKGROUND_ICON[i][4]);// 设置控件默认显示的图片
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(margin));// 设置控件的宽和高及在父控件中所处的坐标
			view[i].setScaleType(ScaleType.FIT_XY);  //设置自动适应大小
			rLayout.addView(view[i]);// 将控件添加到布局中
			// 将配置中的控件ID赋给Paramter.SelectID静态变量
		    Paramter.SelectID=Paramter.ANIMBACKGROUND_ICON[i][5];
		    // 设置控件的ID
			view[i].setId(Paramter.SelectID);
		
		}	
		// The first three table rows must be the background and the two clouds, in that order.
		img_bg=view[0];img_cloud1=view[1];img_cloud2=view[2];	
		anim_bg = new MyAnimationEx(img_bg, bgImageID, 500, 1);
		anim_bg.play(0);  //播放动画
		// The int form of setAlpha uses 0-255, so 100 is about 40% opacity.
		img_bg.setAlpha(100);
		img_cloud1.setAlpha(100);
		img_cloud2.setAlpha(100);
		
	}
		
	/**
	 * 学习界面控件
	 */
	private void initItems2() {		
		WindowManager wm = getWindowManager();// 得到屏幕的高度和宽度
		
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int num =Paramter.STUDYSCREEN_ICON.length;
		view=  new ImageView[num];
		for (int i = 0; i < view.length; i++) {
			view[i] = new ImageView(Studymode.this);  
			MarginLayoutParams margin =new MarginLayoutParams(
					Paramter.STUDYSCREEN_ICON[i][2]*width/DEFAULT_WIDTH,
					Paramter.STUDYSCREEN_ICON[i][3]*height/DEFAULT_HEIGHT);// 设置控件的宽和高
			// 设置控件坐标
			margin.setMargins(Paramter.STUDYSCREEN_ICON[i][0]*width/DEFAULT_WIDTH,
							Paramter.STUDYSCREEN_ICON[i][1]*height/DEFAULT_HEIGHT, 0, 0);// 设置控件的左和上
			view[i].setImageResource(Paramter.STUDYSCREEN_ICON[i][4]);// 设置控件默认显示的图片
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(margin));// 设置控件的宽和高及在父控件中所处的坐标
			view[i].setScaleType(ScaleType.FIT_XY);  //设置自动适应大小
			rLayout.addView(view[i]);// 将控件添加到布局中
			// 将配置中的控件ID赋给Paramter.SelectID静态变量
		    Paramter.SelectID=Paramter.STUDYSCREEN_ICON[i][5];
		    // 设置控件的ID
			view[i].setId(Paramter.SelectID);		
		}
	    // 将对应控件引用赋给相应自定义变量
		btn_more=view[0];
		btn_close=view[1];
		img_stycontent=view[2];
		btn_left=view[4];
		btn_right=view[5];
		// With the arrow views hidden, flinging is the visible way to change cards.
		btn_left.setVisibility(View.GONE); //隐藏左右按钮
		btn_right.setVisibility(View.GONE);
		btn_sound=view[6];
	}
	//2.函数说明：初始化文本内容
		private void initItemsText() {	
			WindowManager wm = getWindowManager();// 得到屏幕的高度和宽度	
			
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			int num =Paramter.STUDYSCREEN_TEXT.length;	
			Txtview=  new TextView[num];
			for (int i = 0; i < Txtview.length; i++) {
				Txtview[i] = new TextView(Studymode.this);  
				MarginLayoutParams margin =new MarginLayoutParams(
						Paramter.STUDYSCREEN_TEXT[i][2]*width/DEFAULT_WIDTH,
						Paramter.STUDYSCREEN_TEXT[i][3]*height/DEFAULT_HEIGHT);// 设置控件的宽和高
				// 设置控件坐标
				margin.setMargins(Paramter.STUDYSCREEN_TEXT[i][0]*width/DEFAULT_WIDTH,
						Paramter.STUDYSCREEN_TEXT[i][1]*height/DEFAULT_HEIGHT, 0, 0);// 设置控件的左和上
				// Text views use the table's drawable as a background, not as an image.
				Txtview[i].setBackgroundDrawable(getResources().getDrawable(Paramter.STUDYSCREEN_TEXT[i][4]));// 设置控件默认显示的图片
				Txtview[i].setLayoutParams(new RelativeLayout.LayoutParams(margin));// 设置控件的宽和高及在父控件中所处的坐标
				view[i].setScaleType(ScaleType.FIT_XY); //设置自动适应大小
				rLayout.addView(Txtview[i]);// 将控件添加到布局中
				// 将配置中的控件ID赋给Paramter.SelectID静态变量
			    Paramter.SelectID=Paramter.STUDYSCREEN_TEXT[i][5];
			    // 设置控件的ID
			    Txtview[i].setId(Paramter.SelectID);
			}	
		   	txt_china=Txtview[0];
			txt_eng=Txtview[1];
			txt_jieshao=Txtview[2];
			txt_duanwen=Txtview[3];

			// Lessons 4, 5 and 6 hide the Chinese and English labels. All other lessons show both.
			switch (Currt_study_id) {
			case 4:
			case 5:
			case 6:
				txt_eng.setVisibility(View.GONE);
				txt_china.setVisibility(View.GONE);
				break;
	
			default:
				txt_eng.setVisibility(View.VISIBLE);
				txt_china.setVisibility(View.VISIBLE);
				break;
			}
			
			
			// One typeface is loaded from assets and shared by all four labels. setTextSize(float)
			// takes sp units.
			Typeface face = Typeface.createFromAsset(getAssets(), "fonts/shaoer.ttf");   
			txt_china.setTypeface(face);  
			txt_china.setTextSize(textSize);		
			txt_china.setTextColor(getResources().getColor(R.color.pinbule));
			txt_china.setGravity(Gravity.CENTER); //居中显示
			txt_china.setText(R.string.txt_chinese);
		
	        
			txt_eng.setTypeface(face);  
			txt_eng.setTextSize(textSize);
			txt_eng.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
			txt_eng.setGravity(Gravity.CENTER);
			txt_eng.setText(R.string.txt_english);
		
			txt_jieshao.setTypeface(face);  
			txt_jieshao.setTextSize(textSize);
			txt_jieshao.setTextColor(getResources().getColor(R.color.slateblue));
			txt_jieshao.setGravity(Gravity.CENTER);
			txt_jieshao.setText(R.string.txt_jieshao);
		
			txt_duanwen.setTypeface(face);  
			txt_duanwen.setTextSize(textSize);
			txt_duanwen.setTextColor(getResources().getColor(R.color.color9));
			txt_duanwen.setGravity(Gravity.CENTER);
			txt_duanwen.setText(R.string.txt_duanwen);
		}
		
		
		
		/**
		 * SetImgAnim:设置动画
		 */
		 private void SetImgAnim(){
				//实例化一个WindowManager管理类
			    WindowManager wm = getWindowManager();// 得到屏幕的宽度		
				int width = wm.getDefaultDisplay().getWidth();
		     //下面两个表示云移动：
				//动画开始后，x坐标在初始基础上向右移动width,即一个左右的移动
			  anim_cloud=new TranslateAnimation(0f, width, 
					  0f, 0f);
			  anim_cloud.setRepeatCount(Animation.INFINITE);// 重复播放
			  anim_cloud.setRepeatMode(Animation.REVERSE);// 回绕
			  anim_cloud.setDuration(6000);// 动画持续的时间为6s
			  img_cloud1.startAnimation(anim_cloud); // 给云加载动画
			  
			  anim_cloud2=new TranslateAnimation(width, 0f, 
					  0f, 0f);
			  anim_cloud2.setRepeatCount(Animation.INFINITE);// 重复播放
			  anim_cloud2.setRepeatMode(Animation.REVERSE);// 回绕
			  anim_cloud2.setDuration(6000);// 动画持续的时间为6s
			  img_cloud2.startAnimation(anim_cloud2); // 给云加载动画

			  // 鼠标按下效果
			  anim_click = AnimationUtils.loadAnimation(this, R.anim.anim_click);	
		}	
	
	/**
	 * Releases any earlier click player and creates a new one from the raw resource. A fast second
	 * click therefore restarts the sound instead of being ignored. MediaPlayer.create returns an
	 * already prepared player, so start can follow directly.
	 */
	private void playclickmusic() {    //点击按键
		if(clickPlayer!=null){
			if(clickPlayer.isPlaying()){
				clickPlayer.stop();
				}
			clickPlayer.release();
			clickPlayer = null;
			}
		clickPlayer = MediaPlayer.create(this, R.raw.click);
		clickPlayer.start(); 		
		}
		
	/**
	 * Same rebuild-per-play pattern as playclickmusic, for the card move sound.
	 */
	private void playcardmovemusic() {    //卡片移动声音
		if(cardMovePlayer!=null){
			if(cardMovePlayer.isPlaying()){
				cardMovePlayer.stop();
				}
			cardMovePlayer.release();
			cardMovePlayer = null;
			}
		cardMovePlayer = MediaPlayer.create(this, R.raw.cardmove);
		cardMovePlayer.start(); 		
		}

	/**
	 * Decodes the card image from assets at Currt_Card_Path + "a" + (id+1) + ".jpg"; for example,
	 * lesson 2 with id 5 gives pic/date2/a6.jpg. inSampleSize 1 decodes at full size.
	 */
	private void setContent(int id) {  //设置卡片显示的内容
		//设置卡片内容，
		BitmapFactory.Options options=new BitmapFactory.Options();  
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	 	options.inPurgeable = true;
	 	options.inInputShareable = true;
	    options.inSampleSize = 1;
	    Bitmap img = null;
	    assetManager = getAssets();
	    InputStream inputStream;
		try {
			inputStream = assetManager.open(Currt_Card_Path+"a"
					+ String.valueOf(id+1)+".jpg");
		img=BitmapFactory.decodeStream(inputStream, null, options); 
		inputStream.close();
		// copy returns a new mutable ARGB_8888 bitmap.
		img = img.copy(Bitmap.Config.ARGB_8888, true); 
		} catch (IOException e) {	
			e.printStackTrace();
		}	
		// If opening the asset throws, img is still null here and the card image is cleared.
		img_stycontent.setImageBitmap(img);		
	}
	
	//======================
//====================手指滑动功能		
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only touches that no child view consumes reach the gesture detector, and through it
			// onFling.
			return gestureDetector.onTouchEvent(event);
		}

		/**
		 * Wraps the index in both directions: for lesson 1 (Max_count 44), going right from card 0
		 * gives -1, which becomes 43, and going left from 43 gives 0. The card image is set before
		 * the slide animation starts, so the new card is the one that slides in.
		 */
		public void doResult(int action) {		
			switch (action) {
			case RIGHT:   //向右滑动
				System.out.println("go right");
				currentId--;
				if (currentId < 0) 
					currentId =Max_count-1;  //循环滑动
				playcardmovemusic(); //卡片移动声音
				setContent(currentId);  //更新卡片内容
				CardMoveSlide(R.anim.slide_in_left);//卡片慢慢翻开
				playMedia(currentId, 0);
				break;
			case LEFT:  //向左滑动
				System.out.println("go left");
				currentId++;
				if (currentId > Max_count-1) 
				currentId = 0;   //循环滑动
				playcardmovemusic(); //卡片移动声音
				setContent(currentId);  //更新卡片内容
				CardMoveSlide(R.anim.slide_in_right);//卡片慢慢翻开
				playMedia(currentId, 0);
				break;
			default:			
				break;
			}
		}

		private OnGestureListener onGestureListener = new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				// Only the sign of the horizontal distance decides the direction. The vertical
				// distance is computed but never checked, and a fling with no horizontal movement
				// changes nothing.
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();
				if (x > 0) {
					doResult(RIGHT);
				} else if (x < 0) {
					doResult(LEFT);
				}
				// Returns true even when the fling changed nothing.
				return true;
			}
		};

		 @Override
		 public  boolean dispatchTouchEvent(MotionEvent event){  
		         // Logs where each touch starts, then lets the normal dispatch continue unchanged.
		         if(event.getAction() == MotionEvent.ACTION_DOWN){  
		            Log.d("moon","event.getX() ="+ event.getX());  
		            Log.d("moon","event.getY() ="+ event.getY());  
		        }  
		        return super.dispatchTouchEvent(event);  
		    }  
		 
		/* 功能：实现鼠标点击事件
		 * 
		 */
		    class MenuAction implements OnClickListener {
				@Override
				public void onClick(View v) {
					Intent intent;
					// The ids compared here are the values in column 5 of the Paramter tables, set
					// with setId in the init methods.
					switch (v.getId()) {
					case 4: // 显示全部
						 playclickmusic();
						 v.startAnimation(anim_click);
					     intent = new Intent(Studymode.this, ShowAll.class);
					     startActivity(intent);
					     overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
						break;
					case 5: // 返回
						 playclickmusic();
						 v.startAnimation(anim_click);
						 finish();  //直接转到前一个窗体 
						break;
					case 6: // 播放当前卡片内容
						 // Replays the card audio without the click sound or the press animation.
						 playMedia(currentId, 0);
						break;
					case 8: // 左移
						 playclickmusic();
						 v.startAnimation(anim_click);
						 currentId--;
						 if (currentId < 0)
									currentId = Max_count-1;
						 playcardmovemusic(); //卡片移动声音
						 setContent(currentId);  //更新卡片内容
			
					     playMedia(currentId, 0);
						 CardMoveSlide(R.anim.slide_in_left);//卡片慢慢翻开
						break;
					case 9: // 右移
						 playclickmusic();
						 v.startAnimation(anim_click);
						 currentId++;
						 if (currentId > Max_count-1)
							    currentId = 0;
						 playcardmovemusic(); //卡片移动声音
						 setContent(currentId);  //更新卡片内容
						 playMedia(currentId, 0);
						 CardMoveSlide(R.anim.slide_in_right);//卡片慢慢翻开
						break;
					case 10: // 声音开关
						 playclickmusic();
						 v.startAnimation(anim_click);
						 if (bgSoundState) {
							bgSoundState = false;
							stopbgmusic();
							btn_sound.setImageResource(R.drawable.sound_off); //设置背景        
						 }else if (!bgSoundState) {
							bgSoundState = true;	
							btn_sound.setImageResource(R.drawable.sound_on);//设置背景
							playbgmusic();  //播放背景音乐
						} 
						break;	
					case 11: // 播放全部内容
						 playclickmusic();
						 v.startAnimation(anim_click);
						 playMedia(currentId, 0);
						 break;
					// Values 1, 2 and 3 select the b, c and d audio files of the current card.
					case 12: // 播放b音频
						 playclickmusic();
						 v.startAnimation(anim_click);
						 playMedia(currentId, 1);
						 break;
					case 13: // 播放c音频
						 playclickmusic();
						 v.startAnimation(anim_click);
						 playMedia(currentId, 2);
						 break;
					case 14: // 播放d音频
						 playclickmusic();
						 v.startAnimation(anim_click);
						 playMedia(currentId, 3);
						 break;						
					default:
						 break;
					}
				}
			}
	
//===================================
		
		/**
		 * displayXYMedia:根据x,y坐标值看定位在哪部分显示
		 * @param x 横坐标
		 * @param y 纵坐标
		 */
		private void displayXYMedia(float x,float y){
			//实例化一个WindowManager管理类
		    WindowManager wm = getWindowManager();// 得到屏幕的高度和宽度		
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			float tmp_X,tmp_Y;
			// Converts the touch back to 480x800 units. For example, a touch at (540, 400) on a
			// 1080x1920 screen becomes (240, 166.7), which falls in the first band and plays
			// b<currentId+1>.
			tmp_X=x*DEFAULT_WIDTH/width;
			tmp_Y=y*DEFAULT_HEIGHT/height;
			// Bands from top to bottom: y 120-223 plays b, 223-500 plays c, and below 500 the left
			// column plays a and the right column plays d.
			if (tmp_X>85 &&  tmp_Y>120  &&
				tmp_X<406 && tmp_Y<223) {  //尾行
					//播放b1.ogg
			    String s=("b"+String.valueOf(currentId+1));
			    try{
			    	AssetFileDescriptor fd = getAssets().openFd(
							Currt_Meida_path+s+Currt_Media_format);
			    	if(contentMedia!=null){
			    		// reset puts the player back in its idle state so setDataSource can be
			    		// called again.
			    		contentMedia.reset();
			    		if(contentMedia.isPlaying()){
			    			contentMedia.stop();
			    			contentMedia.release();
			    			contentMedia=null;
			    		}
			    	}  // fd.getStartOffset():声音的开始位置 
					contentMedia.setDataSource( 
							fd.getFileDescriptor(), 
							fd.getStartOffset(), 
							fd.getLength());  
					contentMedia.prepare();  
					contentMedia.start(); 
					contentMedia.setOnCompletionListener(new OnCompletionListener() {				
						@Override
						public void onCompletion(MediaPlayer arg0) {
							
						}
					});			    
					
			    }catch (IllegalArgumentException e) {  
					e.printStackTrace();  
				} catch (IllegalStateException e) {  
					e.printStackTrace();  
				} catch (IOException e) { 
					e.printStackTrace(); 
				}
		    	
				}else if(tmp_X>87 &&  tmp_Y>223  &&
						 tmp_X<406 && tmp_Y<500) {  //翻译行
					//播放c1.ogg
					String s=("c"+String.valueOf(currentId+1));
				    try{
				    	AssetFileDescriptor fd = getAssets().openFd(
				    			Currt_Meida_path+s+Currt_Media_format);
				    	
				    	if(contentMedia!=null){
				    		contentMedia.reset();
				    		if(contentMedia.isPlaying()){
				    			contentMedia.stop();
				    			contentMedia.release();
				    		    contentMedia=null;
				    		}
				    	}
				    			contentMedia.setDataSource( 
								fd.getFileDescriptor(), 
								fd.getStartOffset(), 
								fd.getLength());  
						contentMedia.prepare();  
						contentMedia.start(); 
					contentMedia.setOnCompletionListener(
						new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {								
						}
					}); 
				}catch (IllegalArgumentException e) {  
						e.printStackTrace();  
				} catch (IllegalStateException e) {  
						e.printStackTrace();  
				} catch (IOException e) { 
						e.printStackTrace(); 
				}
		    }
			
			
			else if(tmp_X>85 &&  tmp_Y>500  &&
					tmp_X<237 && tmp_Y<624) {  //第1列
						//播放a1.ogg
				    String s=("a"+String.valueOf(currentId+1));
				    try{
				    	AssetFileDescriptor fd = getAssets().openFd(
				    			Currt_Meida_path+s+Currt_Media_format);				
				    	if(contentMedia!=null){
				    		contentMedia.reset();
				    		if(contentMedia.isPlaying()){
				    			contentMedia.stop();
				    			contentMedia.release();
				    			contentMedia=null;
				    		}
				    	}  // fd.getStartOffset():声音的开始位置 
				    	
						contentMedia.setDataSource( 
								fd.getFileDescriptor(), 
								fd.getStartOffset(), 
								fd.getLength());  
						contentMedia.prepare();  
						contentMedia.start(); 
						contentMedia.setOnCompletionListener(new OnCompletionListener() {					
							@Override
							public void onCompletion(MediaPlayer arg0) {					
							}
						});			    
				    }catch (IllegalArgumentException e) {  
						e.printStackTrace();  
					} catch (IllegalStateException e) {  
						e.printStackTrace();  
					} catch (IOException e) { 
						e.printStackTrace(); 
					}
			    }else if(tmp_X>237 &&  tmp_Y>500  &&
				tmp_X<407 && tmp_Y<625) {  //第2列
				//播放d1.ogg
				String s=("d"+String.valueOf(currentId+1));
			    try{
			    	AssetFileDescriptor fd = getAssets().openFd(
			    			Currt_Meida_path+s+Currt_Media_format);
			    	
			    	if(contentMedia!=null){
			    		contentMedia.reset();
			    		if(contentMedia.isPlaying()){
			    			contentMedia.stop();
			    			contentMedia.release();
			    			contentMedia=null;	
			    		}
			    	} 
			    	 // fd.getStartOffset():声音的开始位置 	
			    	
					contentMedia.setDataSource( 
							fd.getFileDescriptor(), 
							fd.getStartOffset(), 
							fd.getLength());  
					contentMedia.prepare();  
					contentMedia.start(); 
					contentMedia.setOnCompletionListener(new OnCompletionListener() {					
						@Override
						public void onCompletion(MediaPlayer arg0) {					
						}
					});			    
			    }catch (IllegalArgumentException e) {  
					e.printStackTrace();  
				} catch (IllegalStateException e) {  
					e.printStackTrace();  
				} catch (IOException e) { 
					e.printStackTrace(); 
				}
		    }		
        }

	//=====================卡片从右往左滑动翻出来，或从左往右
	private void CardMoveSlide(int Direct){	
		// Direct is an animation resource id such as slide_in_left or slide_in_right.
		Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				Direct);
		// Keeps the card where the animation ends instead of snapping it back.
		slideAnimation.setFillAfter(true);
		img_stycontent.startAnimation(slideAnimation);	
	};
	
	
	@Override
	protected void onPause() {
			super.onPause();	
			// Saves the page under "index" plus the lesson number, so each lesson keeps its own
			// place. Unknown lessons save nothing.
			switch (Currt_study_id) {
			case 1: //实时保存页码
				SettingsValus.setValusInt(this, "index1", currentId);
				break;
			case 2:
				SettingsValus.setValusInt(this, "index2", currentId);
				break;
			case 3:
				SettingsValus.setValusInt(this, "index3", currentId);
				break;	
			case 4:
				SettingsValus.setValusInt(this, "index4", currentId);
				break;
			case 5:
				SettingsValus.setValusInt(this, "index5", currentId);
				break;
			case 6:
				SettingsValus.setValusInt(this, "index6", currentId);
				break;
			case 7:
				SettingsValus.setValusInt(this, "index7", currentId);
				break;
				
			case 8: //实时保存页码
				SettingsValus.setValusInt(this, "index8", currentId);
				break;
			case 9:
				SettingsValus.setValusInt(this, "index9", currentId);
				break;
			case 10:
				SettingsValus.setValusInt(this, "index10", currentId);
				break;
				
			 default:
				break;
			}	
			// Only pauses, leaving bgSoundState unchanged, so onResume resumes the music when
			// sound is on.
			if(bgmusicPlayer != null&&bgmusicPlayer.isPlaying()){
	    		   bgmusicPlayer.pause();
		    	}
	 }
		@Override
		protected void onResume() {
		super.onResume();	
		// Reads the page saved by onPause, or 0 when none exists. This also runs right after
		// onCreate, so reopening a lesson returns to its last card.
		switch (Currt_study_id) {
		case 1: //获取保存页码
			currentId=SettingsValus.getValusInt(this, "index1", 0);
			break;
		 case 2:
			 currentId=SettingsValus.getValusInt(this, "index2", 0);
		 break;
		 case 3:
			 currentId=SettingsValus.getValusInt(this, "index3", 0);
		 break;	
		 case 4:
			 currentId=SettingsValus.getValusInt(this, "index4", 0);
		 break;
		 case 5:
			 currentId=SettingsValus.getValusInt(this, "index5", 0);
		 break;
		 case 6:
			 currentId=SettingsValus.getValusInt(this, "index6", 0);
		 break;
		 case 7:
			 currentId=SettingsValus.getValusInt(this, "index7", 0);
		 break;
		 case 8:
			 currentId=SettingsValus.getValusInt(this, "index8", 0);
		 break;
		 case 9:
			 currentId=SettingsValus.getValusInt(this, "index9", 0);
		 break;
		 case 10:
			 currentId=SettingsValus.getValusInt(this, "index10", 0);
		 break;
		 
		 default:
			break;
		}
		
		setContent(currentId);  //更新卡片内容 
		// Each time the screen returns, the card's "a" audio plays again.
		playMedia(currentId,0); //读取音频文件
		if(bgmusicPlayer != null && bgSoundState){
   		   bgmusicPlayer.start();
       	}
	}	
	
	
		  /*
		   * num:    0：a音频文件（全部内容）；
		   *         1：b音频文件；
		   *         2：c音频文件；
		   *         3：d音频文件；
		   */
		private void playMedia(int ID, int num) 
		  { 
			  // num 0-3 picks the file prefix a-d. For example, lesson 6 with ID 0 and num 2 opens
			  // media/date6/c1.mp3.
			  String s=null;
			  AssetFileDescriptor fd; 
				  try{                                        
					  	   	if(num==0){
					  	  s=("a"+String.valueOf(ID+1)+Currt_Media_format);
							}else if(num==1){
					   	  s=("b"+String.valueOf(ID+1)+Currt_Media_format);
							}else if(num==2){
					   	  s=("c"+String.valueOf(ID+1)+Currt_Media_format);
							}else if(num==3){
					   	  s=("d"+String.valueOf(ID+1)+Currt_Media_format);
							}
					  	 
					  	 // openFd gives a descriptor for the whole asset package plus the asset's
					  	 // offset and length, which is why the three-argument setDataSource is
					  	 // used.
					  	 fd = getAssets().openFd(
								Currt_Meida_path+s);	
					  	if(contentMedia!=null){
						  	contentMedia.reset();
						  	if(contentMedia.isPlaying()){
						  		contentMedia.stop();
							    contentMedia.release();
								contentMedia=null;		
								}
						  	} 
					contentMedia.setDataSource( 
							fd.getFileDescriptor(), 
							fd.getStartOffset(), 
							fd.getLength()); 
					// The descriptor is closed once setDataSource has taken it. prepare then loads
					// the audio synchronously before start.
					fd.close();
				   	contentMedia.prepare();  
				    } catch (IllegalArgumentException e) {  
					e.printStackTrace();  
				  } catch (IllegalStateException e) {  
					e.printStackTrace();  
				  } catch (IOException e) { 
					e.printStackTrace(); 
				  } 
				  contentMedia.start(); 	  
		} 
		
	/**
	 * 播放背景音乐
	 */
		private void playbgmusic(){
			   if(bgmusicPlayer!=null){
		    		if(bgmusicPlayer.isPlaying()){
		    			bgmusicPlayer.stop();
		    		}
		    		bgmusicPlayer.release();
		    		bgmusicPlayer=null;
		    		bgmusicPlayer=MediaPlayer.create(Studymode.this, R.raw.gamebg);
		    		bgmusicPlayer.start();	    		
		    		// When the first pass ends, the completion handler restarts the track and sets
		    		// looping, so later passes repeat without another callback.
		    		bgmusicPlayer.setOnCompletionListener(new OnCompletionListener() {
					
						@Override
						public void onCompletion(MediaPlayer arg0) {
							
							bgmusicPlayer.start();
							bgmusicPlayer.setLooping(true);
					}
				});
			}
		}
		/**
		 * Stops without releasing. playbgmusic later releases this instance and builds a new one.
		 */
		private void stopbgmusic(){
			 if(bgmusicPlayer != null&&bgmusicPlayer.isPlaying()){
      		   bgmusicPlayer.stop();
		    }
		}
		@Override
		protected void onDestroy() {
			// Stops and releases each player that is not null, so their native resources are freed
			// when the screen closes.
			super.onDestroy();
			if(clickPlayer!=null){
				clickPlayer.stop();
				clickPlayer.release();
			}
			if(cardMovePlayer!=null){
				cardMovePlayer.stop();
				cardMovePlayer.release();
			}
			if(cardContentPlayer!=null){
				cardContentPlayer.stop();
				cardContentPlayer.release();
			}
			if(bgmusicPlayer!=null){
				bgmusicPlayer.stop();
		    	bgmusicPlayer.release();
			}
			if(contentMedia != null){
				contentMedia.stop();
				contentMedia.release();
			}
		}		
		
}
