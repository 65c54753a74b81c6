/*
 * Runs a drag-and-match card round. Three distinct cards are chosen at random from the asset set
 * picked by the stored study id. They are shown as draggable cards and again, shuffled, as drop
 * targets. onCreate builds the layout from Paramter's design tables and startGame loads and rounds
 * the card images. onTouch moves a card with the finger, and on release checkDraftResult either
 * snaps it into its matching target or sends it home, while PASS_SETP_NUM counts matches until
 * gameOver shows a replay button that relaunches the activity. Four MediaPlayer fields carry
 * background music, click, card audio and effect sounds, and the activity lifecycle pauses,
 * resumes and releases them.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Serves as touch listener for the three draggable cards only; initItems2 attaches it to those
 * views.
 */
public class Draftmode extends Activity implements View.OnTouchListener {
	/**
	 * Holds the views built by the latest init pass: initItems fills it from ANIMBACKGROUND_ICON,
	 * then initItems2 replaces it with the DRAFT_ICON views, so later index lookups refer to the
	 * second table.
	 */
	private ImageView[] view;
	private RelativeLayout rLayout;
	private ImageView img_bg, img_cloud1, img_cloud2,btn_sound, btn_close,img_sheep,img_gameover,btn_playgame,img_turnright;
	/**
	 * DraftView are the three draggable cards and RecoveryView the three drop targets; slot i of
	 * each matches slot i of cardcontent and cardcontent2 respectively.
	 */
	private ImageView[] DraftView,RecoveryView;
	MyAnimation sheepAnim;
	MyOnceAnimation sheepfaileAnim;
	MyOnceAnimation sheeppassAnim;
	Animation anim_click, anim_gameover,animleft,animRight,anim_swingX;
	MyAnimationEx anim_bg;
	private TranslateAnimation anim_cloud,anim_cloud2;
	/**
	 * cardcontent holds the card numbers (1..Max_count) of the draggable cards, and cardcontent2
	 * holds the same three numbers in target order.
	 */
	private int[]cardcontent,cardcontent2;
	/**
	 * Idle frame list passed with img_animsheepDurations to MyAnimation for the sheep view;
	 * frame_1 repeats eleven times before frame_2 appears.
	 */
	private int animsheepID1[] = { R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_1, R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_1, R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_1, R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_2, R.drawable.frame_1, R.drawable.frame_2 };
	private int animsheepfaileId[] = { R.drawable.faile_1, R.drawable.faile_2,
			R.drawable.faile_3, R.drawable.faile_4, R.drawable.faile_5,
			R.drawable.faile_6 };
	private int animsheeppassId[] = { R.drawable.pass1, R.drawable.pass2,
			R.drawable.pass3, R.drawable.pass2, R.drawable.pass3,
			R.drawable.pass2, R.drawable.pass3, R.drawable.pass4 };
	private int animsheepoverId[] = { R.drawable.over_1, R.drawable.over_2 };
	private int img_animsheepDurations = 80;
	private int img_animsheepDurations2 = 110;
	private int img_animsheepDurations3 = 150;
	/**
	 * Thirty-two background frames handed to MyAnimationEx in initItems.
	 */
	private int bgImageID[] = { R.drawable.anim_bg1, R.drawable.anim_bg2,
			R.drawable.anim_bg3, R.drawable.anim_bg4, R.drawable.anim_bg5,
			R.drawable.anim_bg6, R.drawable.anim_bg7, R.drawable.anim_bg8,
			R.drawable.anim_bg9, R.drawable.anim_bg10, R.drawable.anim_bg11,
			R.drawable.anim_bg12, R.drawable.anim_bg13, R.drawable.anim_bg14,
			R.drawable.anim_bg15, R.drawable.anim_bg16, R.drawable.anim_bg17,
			R.drawable.anim_bg18, R.drawable.anim_bg19, R.drawable.anim_bg20,
			R.drawable.anim_bg21, R.drawable.anim_bg22, R.drawable.anim_bg23,
			R.drawable.anim_bg24, R.drawable.anim_bg25, R.drawable.anim_bg26,
			R.drawable.anim_bg27, R.drawable.anim_bg28, R.drawable.anim_bg29,
			R.drawable.anim_bg30, R.drawable.anim_bg31, R.drawable.anim_bg32 };

	AssetManager assetManager = null;
	/**
	 * Number of cards matched in this round; startGame clears it, viewRecovery raises it, and
	 * reaching 3 ends the round.
	 */
	private int PASS_SETP_NUM = 0;
	
	
	/**
	 * Also the modulus for card picks, so card numbers run 1..Max_count and must have matching
	 * c<n>.png and a<n> assets.
	 */
	private int Max_count;// max study count
	private int Currt_study_id;// study date mode
	private String Currt_Card_Path;// cards bitamp source path
	private String Currt_Meida_path;// study date mode media path
	private String Currt_Media_format;// study date mode media format
	int screenWidth;
	int screenHeight;
	/**
	 * Raw screen coordinates of the previous touch event, so each ACTION_MOVE shifts the card by
	 * the finger's delta since the last event.
	 */
	int lastX,lastY;
	// music
	private MediaPlayer bgmusicPlayer;
	/**
	 * Whether background music is wanted; starts true on each launch and is toggled by the sound
	 * button.
	 */
	private boolean bgSoundState =true;
	MediaPlayer clickPlayer = null;
	MediaPlayer mediaCard = null;
	MediaPlayer mediaCustom = null;
	/**
	 * Order matters here: initItems2 must run after initItems because it reuses the view field,
	 * SetImgAnim needs the cloud and sheep views, and startGame needs anim_click and the card
	 * arrays.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draftmode);

		rLayout = (RelativeLayout) this.findViewById(R.id.draftmode);
		
		// Defaults to set 1 when no study id is stored; the switch maps ids 1..10 to a card count,
		// asset folders and audio extension.
		Currt_study_id  = SettingsValus.getValusInt(this, "studyid", 1);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		switch (Currt_study_id) {
		case 1:	
			Max_count = 44;
			Currt_Card_Path = "pic/date1/";
			Currt_Meida_path = "media/date1/";
			Currt_Media_format = ".ogg";
			break;
		case 2:	
			Max_count = 44;
			Currt_Card_Path = "pic/date2/";
			Currt_Meida_path = "media/date2/";
			Currt_Media_format = ".ogg";
			break;
		case 3:	
			Max_count = 42;
			Currt_Card_Path = "pic/date3/";
			Currt_Meida_path = "media/date3/";
			Currt_Media_format = ".ogg";
			break;
		case 4:	
			Max_count = 47;
			Currt_Card_Path = "pic/date4/";
			Currt_Meida_path = "media/date4/";
			Currt_Media_format = ".ogg";
			break;
		case 5:	
			Max_count = 26;
			Currt_Card_Path = "pic/date5/";
			Currt_Meida_path = "media/date5/";
			Currt_Media_format = ".ogg";
			break;	
		case 6:	
			Max_count = 108;
			Currt_Card_Path = "pic/date6/";
			Currt_Meida_path = "media/date6/";
			Currt_Media_format = ".mp3";
			break;
		case 7:	
			Max_count = 10;
			Currt_Card_Path = "pic/date7/";
			Currt_Meida_path = "media/date7/";
			Currt_Media_format = ".mp3";
			break;
		case 8:	
			Max_count = 20;
			Currt_Card_Path = "pic/date8/";
			Currt_Meida_path = "media/date8/";
			Currt_Media_format = ".mp3";
			break;
		case 9:	
			Max_count = 10;
			Currt_Card_Path = "pic/date9/";
			Currt_Meida_path = "media/date9/";
			Currt_Media_format = ".mp3";
			break;
		case 10:	
			Max_count = 58;
			Currt_Card_Path = "pic/date10/";
			Currt_Meida_path = "media/date10/";
			Currt_Media_format = ".mp3";
			break;
			
		}
	
		initItems();//init backgournd and clouds
		initItems2();//init menu and activity view
		SetImgAnim();
		startGame();//init game
		
		// The players are created after startGame; playbgmusic only rebuilds a non-null
		// bgmusicPlayer, so this instance must exist before the call below.
		bgmusicPlayer = new MediaPlayer();
		bgmusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);	
		mediaCard = new MediaPlayer();
		mediaCard.setAudioStreamType(AudioManager.STREAM_MUSIC);
		clickPlayer = new MediaPlayer();
		clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaCustom = new MediaPlayer();
		mediaCustom.setAudioStreamType(AudioManager.STREAM_MUSIC);
		if(bgSoundState){
			playbgmusic();
		}
		btn_close.setOnClickListener(new MenuAction());
		btn_sound.setOnClickListener(new MenuAction());
		btn_playgame.setOnClickListener(new MenuAction());
		
		// Ads are set up only when Constants.ENABLE_AD is on.
		if (Constants.ENABLE_AD) {
			new AdCSJ(this).useCSJAd();
		}
	}
	
	

	/**
	 * Reads each ANIMBACKGROUND_ICON row as x, y, width and height in design units, then drawable
	 * and view id. Sizes and margins are scaled by screen size over the default size with integer
	 * division, so a design width of 100 on a screen twice DEFAULT_WIDTH becomes 200.
	 */
	private void initItems() {
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int count1 = Paramter.ANIMBACKGROUND_ICON.length;
		view = new ImageView[count1];
		for (int i = 0; i < count1; ++i) {
			view[i] = new ImageView(this);
			// set parameter
			MarginLayoutParams wrapParams = new MarginLayoutParams(
					((Paramter.ANIMBACKGROUND_ICON[i][2] * width) / Paramter.DEFAULT_WIDTH),
					(Paramter.ANIMBACKGROUND_ICON[i][3] * height) / Paramter.DEFAULT_HEIGHT);
			wrapParams.setMargins(
					(Paramter.ANIMBACKGROUND_ICON[i][0] * width) / Paramter.DEFAULT_WIDTH,
					(Paramter.ANIMBACKGROUND_ICON[i][1] * height) / Paramter.DEFAULT_HEIGHT, 0, 0);
			// set view for img
			view[i].setImageResource(Paramter.ANIMBACKGROUND_ICON[i][4]);
			// set layout
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(wrapParams));
			view[i].setScaleType(ScaleType.FIT_XY);
			rLayout.addView(view[i]);
			// Paramter.SelectID is shared static state, left holding the id of the last view
			// built.
			Paramter.SelectID = Paramter.ANIMBACKGROUND_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}
		img_bg = view[0];
		img_cloud1 = view[1];
		img_cloud2 = view[2];
		
		anim_bg = new MyAnimationEx(img_bg, bgImageID, 500, 1);
		anim_bg.play(0);
		// setAlpha(int) takes 0..255, so 100 leaves the background and clouds at about 40%
		// opacity.
		img_bg.setAlpha(100);
		img_cloud1.setAlpha(100);
		img_cloud2.setAlpha(100);
	}

	/**
	 * Sets up one round: hides the replay and game-over views, resets the match count, shows all
	 * six card views, then picks cards and loads their images.
	 */
	private void startGame(){
		btn_playgame.setVisibility(View.GONE);
		img_gameover.setVisibility(View.GONE);
		
		img_turnright.startAnimation(anim_click);
		PASS_SETP_NUM = 0;
		for (int i = 0; i < 3; i++) {
			DraftView[i].setVisibility(View.VISIBLE);
			RecoveryView[i].setVisibility(View.VISIBLE);
		}
		cardcontent = new int[3];
		cardcontent2 = new int[3];
		// Redraws all three picks until they are pairwise distinct; e.g. with Max_count 44 a draw
		// of 45 gives 45 % 44 + 1 = 2.
		do {	
			for (int j = 0; j < 3; j++) {
				int randomint = Math.abs(new Random().nextInt())%Max_count;
				cardcontent[j] = randomint + 1;
				Log.d("moon", "randomint  = "+cardcontent[j]);
			}	
		} while (cardcontent[0] == cardcontent[1] || cardcontent[0] == cardcontent[2] || cardcontent[1] == cardcontent[2]);
		
		// A random permutation of 0..2 places card k at target slot cardposition[k], so the targets
		// show the same three cards shuffled.
		int[] cardposition = Draftmode.randomArray(0, 2, 3);
		// With cardcontent {5,12,30} and cardposition {2,0,1}, the targets become {12,30,5}.
		for (int k = 0; k < 3; k++) {
			cardcontent2[cardposition[k]] = cardcontent[k];
		}
		
		assetManager = getAssets();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		Bitmap bitmap = null;
		// Decodes each image as a mutable ARGB_8888 copy and rounds its corners with a 10 px
		// radius. Passes i 0..2 fill the targets from cardcontent2 and i 3..5 the cards from
		// cardcontent; e.g. card 2 of set 1 reads pic/date1/c2.png.
		for (int i = 0; i < 6; i++) {
			if (i < 3) {
				try {
					InputStream dataSource = assetManager.open(Currt_Card_Path +"c"+ cardcontent2[i] + ".png");
					bitmap = BitmapFactory.decodeStream(dataSource, null, options).copy( Config.ARGB_8888,true);
					dataSource.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
				bitmap = toRoundCornerImage(bitmap, 10);
				RecoveryView[i].setImageBitmap(bitmap);
			} else {		
				try {
					InputStream dataSource = assetManager.open(Currt_Card_Path +"c"+ cardcontent[i - 3] + ".png");
					bitmap = BitmapFactory.decodeStream(dataSource, null, options).copy( Config.ARGB_8888,true);
					dataSource.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
				bitmap = toRoundCornerImage(bitmap, 10);
				DraftView[i - 3].setImageBitmap(bitmap);
			}
		}	
	}

	/**
	 * 转换图片成圆角
	 * 
	 * @param bitmap
	 *            传入Bitmap对象
	 * @param pixels
	 *            图片圆角的弧度(单位:像素(px))
	 * @return 带有圆角的图片(Bitmap 对象)
	 */
	public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
		// Draws an opaque rounded rectangle on a transparent canvas, then draws the source with
		// SRC_IN, which keeps source pixels only where the rectangle painted, so the corners stay
		// transparent; the paint colour matters only for its alpha.
		Bitmap roundCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(roundCornerBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);// 包含矩形各顶点的浮点矩形对象
		float roundPx = pixels;// 圆角的弧度
		paint.setAntiAlias(true);// 设置画笔无锯齿
		canvas.drawARGB(0, 0, 0, 0);// 填充整个Canvas

		// 使用已经定义好的画笔画出圆角矩形
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// 取两层绘制的交集。显示上层。
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);//按原图尺寸绘制在roundCornerBitMap尺寸上
		return roundCornerBitmap;
	}

	/**
	 * Plays the game-over sound and shows the banner and the replay button; the matched cards stay
	 * as they are.
	 */
	private void gameOver() {
		PlayCustomMedia(R.raw.gemeover);
		img_gameover.setVisibility(View.VISIBLE);
		img_gameover.startAnimation(anim_gameover);
		btn_playgame.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the DRAFT_ICON views with the same row format and scaling as initItems; rows 0..2
	 * become sound, close and sheep, and rows 9..11 the game-over banner, replay button and drag
	 * hint.
	 */
	private void initItems2() {
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int count1 = Paramter.DRAFT_ICON.length;
		view = new ImageView[count1];
		for (int i = 0; i < count1; ++i) {
			view[i] = new ImageView(this);
			// set parameter
			MarginLayoutParams wrapParams = new MarginLayoutParams(
					((Paramter.DRAFT_ICON[i][2] * width) / Paramter.DEFAULT_WIDTH),
					(Paramter.DRAFT_ICON[i][3] * height) / Paramter.DEFAULT_HEIGHT);
			wrapParams.setMargins(
					(Paramter.DRAFT_ICON[i][0] * width) / Paramter.DEFAULT_WIDTH,
					(Paramter.DRAFT_ICON[i][1] * height) / Paramter.DEFAULT_HEIGHT, 0, 0);
			// set view for img
			view[i].setImageResource(Paramter.DRAFT_ICON[i][4]);
			// set layout
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(wrapParams));
			view[i].setScaleType(ScaleType.FIT_XY);
			rLayout.addView(view[i]);
			Paramter.SelectID = Paramter.DRAFT_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}

		btn_sound = view[0];
		btn_close = view[1];
		img_sheep = view[2];
		
		img_gameover = view[9];
		btn_playgame = view[10];
		img_turnright = view[11];
		img_turnright.setVisibility(View.VISIBLE);
		
		// views 3..5 are the targets, views 6..8 the draggable cards
		DraftView = new ImageView[3];
		RecoveryView = new ImageView[3];
		for (int i = 3; i < 9; i++) {
			if(i<6){
				RecoveryView[i-3] = view[i];
			}else {
				// setClickable makes the card consume the gesture, so it keeps receiving events
				// through ACTION_UP even though onTouch returns false.
				view[i].setClickable(true);
				view[i].setOnTouchListener(this);
				DraftView[i-6] = view[i];
			}
		}
	
	}

	/**
	 * Creates the sheep frame animation and starts the two clouds sliding across the screen width
	 * in opposite directions, reversing every 6 s without end, then loads the XML animations for
	 * clicks, drops and game over.
	 */
	private void SetImgAnim() {
		sheepAnim = new MyAnimation(img_sheep, animsheepID1,
				img_animsheepDurations);

		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		anim_cloud = new TranslateAnimation(0, width, 0, 0);
		anim_cloud.setRepeatCount(Animation.INFINITE);
		anim_cloud.setRepeatMode(Animation.REVERSE);
		anim_cloud.setDuration(6000);
		img_cloud1.startAnimation(anim_cloud);

		anim_cloud2 = new TranslateAnimation(width, 0, 0, 0);
		anim_cloud2.setRepeatCount(Animation.INFINITE);
		anim_cloud2.setRepeatMode(Animation.REVERSE);
		anim_cloud2.setDuration(6000);
		img_cloud2.startAnimation(anim_cloud2);
		
		anim_click = AnimationUtils.loadAnimation(this, R.anim.anim_click);
		anim_gameover = AnimationUtils.loadAnimation(this, R.anim.anim_gameover);
		animleft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		animRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		anim_swingX = AnimationUtils.loadAnimation(this, R.anim.shake_x);
	}

	/**
	 * Dispatches on view id: 4 toggles music and its icon, 5 closes, and 14 restarts; every click
	 * first plays the click sound.
	 */
	class MenuAction implements OnClickListener {

		@Override
		public void onClick(View v) {
			playclickmusic();
			switch (v.getId()) {
			case 4:
				v.startAnimation(anim_click);	
				if (bgSoundState) {
					bgSoundState = false;
					stopbgmusic();
					btn_sound.setImageResource(R.drawable.sound_off);
				}else if(!bgSoundState){
					bgSoundState = true;
					btn_sound.setImageResource(R.drawable.sound_on);
					playbgmusic();				
				}
				break;
				
			case 5:
				v.startAnimation(anim_click);
				Draftmode.this.finish();
				break;
			// Restarts by launching a new instance of this activity and finishing the current one,
			// so onCreate rebuilds all state.
			case 14:	
				Intent mIntent = new Intent(Draftmode.this,Draftmode.class);	
				Draftmode.this.startActivity(mIntent);
				Draftmode.this.overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				Draftmode.this.finish();
				break;
			
			}
		}
	}
	/**
	 * The card's id minus 10 indexes cardcontent, so card ids run 10..12. Because cardcontent2 is
	 * a permutation of cardcontent, exactly one branch matches. With cards {5,12,30} and targets
	 * {12,30,5}, card id 10 (number 5) must land on RecoveryView[2], or it snaps back.
	 */
	private void checkDraftResult(View view,MotionEvent ev){
		if(cardcontent[view.getId()-10] == cardcontent2[0]){
			if (inRangeOfView(RecoveryView[0], ev)) {
				viewRecovery(RecoveryView[0], view);		
				playMediaCard(cardcontent2[0]);
			}else {
				viewGoBack(view);
			}
		}else if (cardcontent[view.getId()-10] == cardcontent2[1]) {
			if (inRangeOfView(RecoveryView[1], ev)) {
				viewRecovery(RecoveryView[1], view);		
				playMediaCard(cardcontent2[1]);
			}else {
				viewGoBack(view);
			}
		}else if (cardcontent[view.getId()-10] == cardcontent2[2]) {
			if (inRangeOfView(RecoveryView[2], ev)) {
				viewRecovery(RecoveryView[2], view);		
				playMediaCard(cardcontent2[2]);
			}else {
				viewGoBack(view);
			}
		}
		
		// Checked after every release, so the third successful drop ends the round.
		if(PASS_SETP_NUM == 3){
			gameOver();
		}
	}
	
	/**
	 * Tests the release point against the view's on-screen rectangle, edges included;
	 * getLocationOnScreen and getRawX/getRawY share screen coordinates.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev){
	    int[] location = new int[2];
	    view.getLocationOnScreen(location);
	    int x = location[0];
	    int y = location[1];
	    Log.d("moon", "x="+x);
	    Log.d("moon", "y="+y);
	    Log.d("moon", "ev.getX()="+ev.getRawX());
	    Log.d("moon", "ev.getY()="+ev.getRawY());
	    if(ev.getRawX() < x  || ev.getRawX() > (x +view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y +view.getHeight())){
	    	Log.d("moon", "false");
	        return false;
	    }else {
	    	Log.d("moon", "true");
	    	return true;
		}
	}
	
	/**
	 * Handles a correct drop: hides the card so it no longer takes touches, shakes the target,
	 * plays the pass sound and counts the match.
	 */
	private void viewRecovery(View recoveryView,View targetView){
		// Puts the target back at its scaled design position; the target with id 7 uses DRAFT_ICON
		// row 3, so design x 327 on a 1080-wide screen becomes 735.
		int l = screenWidth*(Paramter.DRAFT_ICON[recoveryView.getId()-4][0])/Paramter.DEFAULT_WIDTH;
		int t = screenHeight*(Paramter.DRAFT_ICON[recoveryView.getId()-4][1])/Paramter.DEFAULT_HEIGHT; 
		int r = l + recoveryView.getWidth();
		int b = t + recoveryView.getHeight();
		targetView.setVisibility(View.INVISIBLE);
		recoveryView.layout(l, t, r, b);
		recoveryView.startAnimation(anim_swingX);
		PlayCustomMedia(R.raw.comp_pass);
		PASS_SETP_NUM++;
	}
	
	/**
	 * Snaps a wrongly dropped card home: card ids 10..12 minus 4 select DRAFT_ICON rows 6..8, the
	 * rows the cards were built from, scaled as in initItems2.
	 */
	private void viewGoBack(View targetView){
		int l = screenWidth*(Paramter.DRAFT_ICON[targetView.getId()-4][0])/Paramter.DEFAULT_WIDTH;
		int t = screenHeight*(Paramter.DRAFT_ICON[targetView.getId()-4][1])/Paramter.DEFAULT_HEIGHT; 
		int r = l + targetView.getWidth();
		int b = t + targetView.getHeight();
		PlayCustomMedia(R.raw.comp_faile);
		targetView.layout(l, t, r, b);
	}
	
	/**
	 * Returns n distinct values from min..max in random order. Each pick takes a random index of
	 * the shrinking pool and moves the pool's last value into the gap. For (0,2,3) with picks
	 * 0,1,0, pool {0,1,2} gives 0, then {2,1} gives 1, then {2} gives 2. Returns null when max <
	 * min or n exceeds the range size.
	 */
	public static int[] randomArray(int min, int max, int n) {
		int len = max - min + 1;
		if (max < min || n > len) {
			return null;
		}
		// 初始化给定范围的待选数组
		int[] source = new int[len];
		for (int i = min; i < min + len; i++) {
			source[i - min] = i;
		}

		int[] result = new int[n];
		Random rd = new Random();
		int index = 0;
		for (int i = 0; i < result.length; i++) {
			// 待选数组0到(len-1)随机一个下标
			index = Math.abs(rd.nextInt() % len--);
			// 将随机到的数放入结果集
			result[i] = source[index];
			// 将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
			source[index] = source[len];
		}
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		Log.i("moon", "Touch:"+action);

		// Any touch on a card hides the drag hint for the rest of the round.
		img_turnright.setVisibility(View.GONE);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int)event.getRawX();//触控点相对屏幕的距离
			lastY = (int)event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves the card by the finger's delta and clamps it inside the screen; e.g. with
			// screenWidth 1080, width 200, left 870 and dx 20, right 1090 is clamped to 1080 and
			// left to 880. Positions go through layout() directly, so a later layout pass of the
			// parent can put views back at their margins.
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			if (right > screenWidth) {
				right = screenWidth;
				left = right - v.getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}
			if (bottom > screenHeight) {
				bottom = screenHeight;
				top = bottom - v.getHeight();
			}
			v.layout(left, top, right, bottom);	
			Log.i("moon", "position"+left+", "+top+", "+ right+", "+ bottom);
			//记录触控点位置
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Release decides whether the drop matched.
			checkDraftResult(v, event);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Plays the spoken audio for a card from the set's media folder, e.g. card 12 of set 6 reads
	 * media/date6/a12.mp3. Assets are opened by descriptor with offset and length because they sit
	 * inside the package file, and reset returns the player to idle so a new source can be set.
	 */
	private void playMediaCard(int cardNumber) {
		String MediaNmae = "a" + String.valueOf(cardNumber) + Currt_Media_format;
		if (mediaCard != null) {
			mediaCard.reset();
			if (mediaCard.isPlaying()) {
				mediaCard.stop();
				mediaCard.release();
				mediaCard = null;
			}
		}
		try {
			AssetFileDescriptor fd = getAssets().openFd(
					Currt_Meida_path + MediaNmae);
			mediaCard.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());
			fd.close();
			mediaCard.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaCard.start();
	}

	/**
	 * Replaces the background player with a fresh one from R.raw.gamebg on each call, since a
	 * stopped player cannot simply be restarted; looping is switched on after the first
	 * completion.
	 */
	private void playbgmusic() {
		if (bgmusicPlayer != null) {
			if (bgmusicPlayer.isPlaying()) {
				bgmusicPlayer.stop();
			}
			bgmusicPlayer.reset();
			bgmusicPlayer.release();
			bgmusicPlayer = null;
			bgmusicPlayer = MediaPlayer.create(Draftmode.this, R.raw.gamebg);
			bgmusicPlayer.start();
			bgmusicPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer player) {
							bgmusicPlayer.start();
							bgmusicPlayer.setLooping(true);
						}
					});
		}
	}
	/**
	 * Sound effects share one player that is released and recreated per call, so a new effect cuts
	 * off the previous one; MediaPlayer.create returns an already prepared player.
	 */
	private void PlayCustomMedia(int src){
		if (mediaCustom != null) {
			if (mediaCustom.isPlaying()) {
				mediaCustom.stop();
			}
			mediaCustom.reset();
			mediaCustom.release();
			mediaCustom = null;
		}
		mediaCustom = MediaPlayer.create(Draftmode.this, src);
		mediaCustom.start();
	}
	@Override
	protected void onResume() {
		// Resumes music only when sound is on, pairing with the pause in onPause.
		super.onResume();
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

	/**
	 * Leaves the player stopped, not released; turning sound back on goes through playbgmusic,
	 * which rebuilds it.
	 */
	private void stopbgmusic() {
		if (bgmusicPlayer != null && bgmusicPlayer.isPlaying()) {
			bgmusicPlayer.stop();
		}
	}

	/**
	 * The click sound uses the same release-and-recreate pattern as PlayCustomMedia.
	 */
	private void playclickmusic() {
		if (clickPlayer != null) {
			if (clickPlayer.isPlaying()) {
				clickPlayer.stop();
			}
			clickPlayer.reset();
			clickPlayer.release();
			clickPlayer = null;
		}
		clickPlayer = MediaPlayer.create(Draftmode.this, R.raw.click);
		clickPlayer.start();
	}

	@Override
	protected void onDestroy() {
		// Stops and releases every player still held when the activity is destroyed.
		super.onDestroy();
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
}
