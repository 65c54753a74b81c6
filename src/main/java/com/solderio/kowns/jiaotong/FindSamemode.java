/*
 * Runs a pair-matching card game: sixteen cards show eight randomly drawn pictures, each placed
 * twice, from an asset folder chosen by the saved study id. onCreate builds every view from
 * Paramter coordinate tables scaled to the screen. startGame then deals the cards and starts a
 * one-second timer thread, whose messages the handler turns into billboard updates on the UI
 * thread. Card clicks play the card's sound and hold the first pick until a second, different card
 * arrives; compareCard then hides a matched pair or clears the borders, and the eighth match calls
 * gameOver, which stops the timer. Separate MediaPlayers handle card sounds, effects, clicks and
 * looping background music, which pauses and resumes with the activity.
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

public class FindSamemode extends Activity {
	private RelativeLayout rLayout;
	private static int textSize2 = 20;
	private ImageView img_bg;
	private ImageView img_cloud1;
	private ImageView img_cloud2;
	private TranslateAnimation anim_cloud;
	private TranslateAnimation anim_cloud2;

	private ImageView img_sheep;

	private ImageView img_gameover;

	private ImageView btn_close;

	private ImageView btn_sound;
	private ImageView btn_playgame;
	private ImageView[] card_view;
	private TextView[] Txtview;
	/**
	 * Eight picture numbers drawn for this round, each in 1..Max_count; two draws can give the
	 * same number.
	 */
	private int[] cardcontent;

	/**
	 * cardcontent written out twice in a row (indexes 0-7 and 8-15) before shuffling.
	 */
	private int[] cardcontent2;

	/**
	 * Picture number shown by each of the 16 card slots; card_view[i] shows cardcontentTotal[i],
	 * and click handlers reach the same entry through the view id minus 7.
	 */
	private int[] cardcontentTotal;


	private ImageView FirstSelctCard;
	/**
	 * True while waiting for the first card of a pair; compareCard sets it back after every
	 * comparison.
	 */
	private boolean isFirstSelct = true;
	MyAnimation sheepAnim;
	MyOnceAnimation sheeppassAnim;
	MyOnceAnimation sheepfaileAnim;
	Animation anim_click;
	Animation animleft, animRight;
	Animation anim_gameover;
	private int[] animsheepID1 = { R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_1, R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_1, R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_1, R.drawable.frame_1, R.drawable.frame_1,
			R.drawable.frame_2, R.drawable.frame_1, R.drawable.frame_2 };
	private int[] animsheepfaileId = { R.drawable.faile_1, R.drawable.faile_2,
			R.drawable.faile_3, R.drawable.faile_4, R.drawable.faile_5,
			R.drawable.faile_6 };
	private int[] animsheeppassId = { R.drawable.pass1, R.drawable.pass2,
			R.drawable.pass3, R.drawable.pass2, R.drawable.pass3,
			R.drawable.pass2, R.drawable.pass3, R.drawable.pass4 };
	private int[] animsheepoverId = { R.drawable.over_1, R.drawable.over_2, };
	private int img_animsheepDurations = 80;
	private int img_animsheepDurations2 = 110;
	private int img_animsheepDurations3 = 150;
	/**
	 * Matched pairs so far; reaching 8 means all sixteen cards are cleared.
	 */
	private int PASS_SETP_NUM = 0;

	// 》》》》》》》》》》》》》》》动画与声音


	AssetManager assetManager = null;
	MyAnimationEx anim_bg;
	private int[] bgImageID = { R.drawable.anim_bg1, R.drawable.anim_bg2,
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
	// 》》》》》》》》》》》》》》背景动画


	MediaPlayer clickPlayer = null;
	MediaPlayer mediaCard = null;
	MediaPlayer mediaCustom = null;
	private MediaPlayer bgmusicPlayer;
	private boolean bgSoundState = true;
	private boolean isGamePlaying = true;
	private ExplosionField mExplosionField;
	private ImageView view[];
	private String Currt_Card_Path;
	private String Currt_Meida_path;
	private String Currt_Media_format;
	// 全局线程处理UI线程
	public final int MSG_UPDATE_TIMER = 1; // 更新时间标记
	public final int MSG_STOP_TIMER = 2;
	private String billboard_text; // 文字显示
	/**
	 * Seconds elapsed, incremented by the timer thread and read by UpdateBillboard on the main
	 * thread.
	 */
	private int billboard_time = 0; // 时间
	private TextView txt_billboard;
	private int Max_count;
	private int Currt_study_id;
	Thread Timerthread;

	/**
	 * Runs on the thread that created the activity, so the timer thread posts messages here
	 * instead of touching views itself.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 更新时间
			case MSG_UPDATE_TIMER:
				UpdateBillboard();
				break;
			case MSG_STOP_TIMER:
				// Clearing the flag before interrupting matters: the interrupted sleep throws, the
				// loop continues, then sees isGamePlaying false and exits.
				isGamePlaying = false;
				Timerthread.interrupt();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.samemode);

		rLayout = (RelativeLayout) findViewById(R.id.samemode);
		Currt_study_id = SettingsValus.getValusInt(this,
				"studyid", 1);
		// Each study id picks how many pictures its folder offers and where pictures and sounds
		// live; for example, id 6 draws from 1..108 and plays .mp3 files. Other ids fall to
		// default and set nothing.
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
		default:
			break;
		}

		// Order matters: SetImgAnim needs the cloud and sheep views, UpdateBillboard needs
		// txt_billboard, the listeners need the buttons, and startGame needs card_view and
		// Max_count.
		initItems();
		initItems2();
		initItemsText();
		SetImgAnim();
		UpdateBillboard();
		// 点击按钮事件
		btn_close.setOnClickListener(new MenuAction());
		btn_sound.setOnClickListener(new MenuAction());
		btn_playgame.setOnClickListener(new MenuAction());
		startGame();
		// ------------init
		mediaCard = new MediaPlayer();
		mediaCard.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaCustom = new MediaPlayer();
		mediaCustom.setAudioStreamType(AudioManager.STREAM_MUSIC);
		bgmusicPlayer = new MediaPlayer();
		bgmusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		clickPlayer = new MediaPlayer();
		clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// ----------attachview卡片爆炸
		mExplosionField = ExplosionField.attach2Window(this);
		// 播放背景
		if (bgSoundState) {
			playbgmusic();
		}
		if (Constants.ENABLE_AD) {
			new AdCSJ(this).useCSJAd();
		}
	}

	// 初始化前端数据
	private void initItems() {
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.MarginLayoutParams margin;
		int view_count = Paramter.ANIMBACKGROUND_ICON.length;
		view = new ImageView[view_count];
		for (int i = 0; i < view_count; i++) {
			view[i] = new ImageView(this); // 定义
			// Each ANIMBACKGROUND_ICON row is read as x, y, width, height, drawable and id in
			// design units; multiplying before dividing by DEFAULT_WIDTH/HEIGHT scales them to the
			// screen, so 100 design px becomes 200 on a screen twice as wide.
			margin = new ViewGroup.MarginLayoutParams(
					Paramter.ANIMBACKGROUND_ICON[i][2] * width / Paramter.DEFAULT_WIDTH,
					Paramter.ANIMBACKGROUND_ICON[i][3] * height / Paramter.DEFAULT_HEIGHT);
			margin.setMargins(Paramter.ANIMBACKGROUND_ICON[i][0] * width / Paramter.DEFAULT_WIDTH,
					Paramter.ANIMBACKGROUND_ICON[i][1] * height / Paramter.DEFAULT_HEIGHT, 0, 0);
			view[i].setImageResource(Paramter.ANIMBACKGROUND_ICON[i][4]); // 图片
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(margin)); // 位置
			view[i].setScaleType(ImageView.ScaleType.FIT_XY); // 缩放
			rLayout.addView(view[i]); // 添加到父布局，即在哪显示
			// Paramter.SelectID is overwritten on each pass and keeps the last row's id
			// afterwards.
			Paramter.SelectID = Paramter.ANIMBACKGROUND_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}
		// The fields keep the first three views because initItems2 reassigns the view array; the
		// views stay in the layout either way.
		img_bg = view[0];
		img_cloud1 = view[1];
		img_cloud2 = view[2];
		anim_bg = new MyAnimationEx(img_bg, bgImageID, 500, 1);
		anim_bg.play(0);
		// setAlpha(int) takes 0-255, so 100 leaves these layers about 39% opaque.
		img_bg.setAlpha(100);
		img_cloud1.setAlpha(100);
		img_cloud2.setAlpha(100);

	}

	private void initItems2() {
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.MarginLayoutParams margin;
		int view_count = Paramter.FINDSAME_ICON.length;
		view = new ImageView[view_count];
		for (int i = 0; i < view_count; i++) {
			view[i] = new ImageView(this); // 定义
			margin = new ViewGroup.MarginLayoutParams(
					Paramter.FINDSAME_ICON[i][2] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSAME_ICON[i][3] * height / Paramter.DEFAULT_HEIGHT);
			margin.setMargins(Paramter.FINDSAME_ICON[i][0] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSAME_ICON[i][1] * height / Paramter.DEFAULT_HEIGHT, 0, 0);
			view[i].setImageResource(Paramter.FINDSAME_ICON[i][4]); // 图片
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(margin)); // 位置
			view[i].setScaleType(ImageView.ScaleType.FIT_XY); // 缩放
			rLayout.addView(view[i]); // 添加到父布局，即在哪显示
			Paramter.SelectID = Paramter.FINDSAME_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}
		// Positions in FINDSAME_ICON fix the roles: 0-2 are sound, close and sheep; 3-18 are the
		// cards; 19 is game-over; 20 is replay. The table therefore needs at least 21 rows.
		btn_sound = view[0];
		btn_close = view[1];
		img_sheep = view[2];
		img_gameover = view[19];
		btn_playgame = view[20];

		// Card i gets view i+3; their ids must then run 7..22 in the same order for the id-minus-7
		// lookups to hit the matching slot.
		card_view = new ImageView[16];
		for (int i = 0; i < 16; i++) {
			card_view[i] = view[i + 3];
			card_view[i].setOnClickListener(new CardCickAction());
		}

	}

	private void initItemsText() {
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.MarginLayoutParams margin;
		int view_count = Paramter.FINDSMAE_TEXT.length;
		Txtview = new TextView[view_count];

		for (int i = 0; i < view_count; i++) {
			Txtview[i] = new TextView(this); // 定义
			margin = new ViewGroup.MarginLayoutParams(
					Paramter.FINDSMAE_TEXT[i][2] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSMAE_TEXT[i][3] * height / Paramter.DEFAULT_HEIGHT);
			margin.setMargins(Paramter.FINDSMAE_TEXT[i][0] * width / Paramter.DEFAULT_WIDTH,
					Paramter.FINDSMAE_TEXT[i][1] * height / Paramter.DEFAULT_HEIGHT, 0, 0);
			Txtview[i].setBackgroundDrawable(getResources().getDrawable(
					Paramter.FINDSMAE_TEXT[i][4])); // 图片
			Txtview[i].setLayoutParams(new RelativeLayout.LayoutParams(margin)); // 位置
			rLayout.addView(Txtview[i]); // 添加到父布局，即在哪显示
			Paramter.SelectID = Paramter.FINDSMAE_TEXT[i][5];
			Txtview[i].setId(Paramter.SelectID);
		}
		// Only the first text view is used, as the timer billboard.
		txt_billboard = Txtview[0];
	}

	private void SetImgAnim() { // 云动画
		int mDisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Cloud 1 slides from offset 0 to the full screen width and back, cloud 2 the opposite
		// way, each leg lasting 6 s, without end.
		anim_cloud = new TranslateAnimation(0, mDisplayWidth, 0, 0);
		anim_cloud.setRepeatCount(Animation.INFINITE);
		anim_cloud.setRepeatMode(Animation.REVERSE);
		anim_cloud.setDuration(6000);
		img_cloud1.startAnimation(anim_cloud);
		anim_cloud2 = new TranslateAnimation(mDisplayWidth, 0, 0, 0);
		anim_cloud2.setRepeatCount(Animation.INFINITE);
		anim_cloud2.setRepeatMode(Animation.REVERSE);
		anim_cloud2.setDuration(6000);
		img_cloud2.startAnimation(anim_cloud2);
		sheepAnim = new MyAnimation(img_sheep, animsheepID1,
				img_animsheepDurations);
		anim_click = AnimationUtils.loadAnimation(this, R.anim.anim_click);
		anim_gameover = AnimationUtils.loadAnimation(this, R.anim.anim_gameover);
		animleft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		animRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
	}

	// 》》》》》》》》》》》》》》游戏方法
	/**
	 * 更新屏幕的计时文字
	 */
	private void UpdateBillboard() {
		// Called once per second; it reloads the font asset and restyles the view each time before
		// writing, for example, "15 " plus the seconds label.
		Typeface type = Typeface.createFromAsset(getAssets(),
				"fonts/shaoer.ttf");
		txt_billboard.setTypeface(type);
		txt_billboard.setTextSize(textSize2);
		txt_billboard.setTextColor(getResources().getColor(R.color.white));
		txt_billboard.setGravity(Gravity.CENTER);
		txt_billboard.setPadding(0, 20, 0, 0);
		billboard_text = String.valueOf(billboard_time) + " "
				+ getString(R.string.billboard_miao);
		txt_billboard.setText(billboard_text);
	}

	private void playMediaCard(int pos) {
		// For example, pos 12 under study id 6 opens media/date6/a12.mp3 from assets.
		String tmpfilename = "a" + String.valueOf(pos) + Currt_Media_format;
		if (mediaCard != null) {
			// reset returns the player to the idle state, the only state in which setDataSource is
			// accepted.
			mediaCard.reset();
			if (mediaCard.isPlaying()) {
				mediaCard.stop();
				mediaCard.release();
				mediaCard = null;
			}
		}
		try {
			AssetFileDescriptor fd = getAssets().openFd(Currt_Meida_path
					+ tmpfilename);
			mediaCard.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			fd.close();
			mediaCard.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaCard.start();
	}

	private void compareCard(ImageView cardview1, ImageView cardview2) {

		// Looks up each card's picture number by view id minus 7; equal numbers count as a match
		// even between slots holding a repeated draw.
		if (cardcontentTotal[cardview1.getId() - 7] == cardcontentTotal[cardview2
				.getId() - 7]) { // 判断是否两个相等
			// Views set to GONE receive no clicks, so a matched pair can't be picked again.
			cardview1.setVisibility(View.GONE);
			cardview2.setVisibility(View.GONE);
			mExplosionField.explode(cardview1);
			mExplosionField.explode(cardview2);
			// 小羊动画、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、
			sheepAnim.stop();
			sheeppassAnim = new MyOnceAnimation(img_sheep, animsheeppassId,
					img_animsheepDurations2);
			PlayCustomMedia(R.raw.comp_pass);
			// 》》》》》》》》》》》》》游戏结束判断、、、、、、、、、、
			PASS_SETP_NUM += 1;
			if (PASS_SETP_NUM == 8) {
				gameOver();
			}
		} else {
			// Removes the border added in CardCickAction so both cards look unselected again.
			cardview1.setBackgroundResource(0);// 解除边框
			cardview2.setBackgroundResource(0);
			// 小羊动画、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、
			sheepAnim.stop();
			sheepfaileAnim = new MyOnceAnimation(img_sheep, animsheepfaileId,
					img_animsheepDurations2);
			PlayCustomMedia(R.raw.comp_faile);
		}
		isFirstSelct = true;
	}

	// 》》》》》》》》》》》》》》》》》》游戏结束时
	private void gameOver() {
		isGamePlaying = false;
		// The timer stops through the handler, so the interrupt happens on a later main-thread
		// pass.
		handler.sendEmptyMessage(MSG_STOP_TIMER);
		PlayCustomMedia(R.raw.gemeover);
		img_gameover.setVisibility(View.VISIBLE);
		img_gameover.startAnimation(anim_gameover);
		btn_playgame.setVisibility(View.VISIBLE);
	}

	// 》》》》》》》》》》》》》》》》》》按钮点击动画播放声音
	private void playclickmusic() {
		// Each click releases the previous player and builds a new one, so a fresh click cuts off
		// an unfinished one.
		if (clickPlayer != null) {
			if (clickPlayer.isPlaying()) {
				clickPlayer.stop();
			}
			clickPlayer.reset();
			clickPlayer.release();
			clickPlayer = null;
		}
		clickPlayer = MediaPlayer.create(this, R.raw.click);
		clickPlayer.start();
	}

	// 》》》》》》》》》》》重新游戏
	private void startGame() {
		img_gameover.setVisibility(View.GONE);
		btn_playgame.setVisibility(View.GONE);
		PASS_SETP_NUM = 0;
		isGamePlaying = true;
		billboard_time = 0;
		cardcontent = new int[8];
		cardcontent2 = new int[16];
		cardcontentTotal = new int[16];
		for (int i = 0; i < 8; i++) {
			// abs of nextInt modulo Max_count gives 0..Max_count-1, and adding 1 gives
			// 1..Max_count; with Max_count 44, files c1.png to c44.png are reachable.
			int randomint = Math.abs(new Random().nextInt()) % Max_count;// 范围
			cardcontent[i] = randomint + 1;
			Log.d("moon", "randomint  = " + cardcontent[i]);
		}
		// 生成随机数组
		int[] cardpositionTotal = randomArray(0, 15, 16);
		// Values i and i+8 are the same picture, so each picture lands in two slots: if
		// cardpositionTotal is 3 at i=0 and 12 at i=8, slots 3 and 12 both hold cardcontent[0].
		for (int i = 0; i < 16; i++) {
			if (i < 8) {
				cardcontent2[i] = cardcontent[i];
			} else {
				cardcontent2[i] = cardcontent[i - 8];
			}
			cardcontentTotal[cardpositionTotal[i]] = cardcontent2[i];
		}
		// 根据随机数显示图片 1》》》》》》图片》》》》》》》》》、、、、
		assetManager = getAssets();
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 下面两个字段需要组合使用
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		for (int i = 0; i < 16; i++) {
			try {
				InputStream is = assetManager.open(Currt_Card_Path + "c"
						+ cardcontentTotal[i] + ".png");
				// copy makes a mutable ARGB_8888 bitmap from the decoded one.
				bitmap = BitmapFactory.decodeStream(is, null, options)
						.copy(Bitmap.Config.ARGB_8888, true);
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Rounds the corners with a 10 px radius; the bitmap variable is shared across loop
			// passes, so a slot whose open throws shows the previous slot's picture.
			bitmap = toRoundCornerImage(bitmap, 10);
			card_view[i].setBackgroundResource(0);
			card_view[i].setVisibility(View.VISIBLE);
			card_view[i].setImageBitmap(bitmap);
		}
		// 》》》》》》》计时
		recordtimer();
	}

	// 》》》》》》》》》》计时
	private void recordtimer() {
		// Ticks once per second while isGamePlaying is true, bumping billboard_time and asking the
		// handler to redraw; each startGame call starts a new thread.
		Timerthread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isGamePlaying) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// An interrupt skips the tick and returns to the loop test, which ends the
						// thread once MSG_STOP_TIMER has cleared the flag.
						continue;
					}
					billboard_time += 1;
					handler.sendEmptyMessage(MSG_UPDATE_TIMER);
				}
			}
		});
		Timerthread.start();
	}

	// 点击图片监听事件
	class CardCickAction implements View.OnClickListener {
		public void onClick(View v) {
			// 给卡片添加边框
			ImageView cardview = (ImageView) v;
			// The padding makes room for the border drawable to show around the picture.
			cardview.setPadding(5, 5, 5, 5);
			cardview.setBackgroundResource(R.drawable.img_border);
			// 播放声音
			playMediaCard(cardcontentTotal[cardview.getId() - 7]);
			if (isFirstSelct) { // 第一次点击
				FirstSelctCard = cardview;
				isFirstSelct = false;
			} else {
				// Clicking the first card again is ignored and keeps it as the pending pick.
				if (FirstSelctCard.getId() != cardview.getId()) {
					compareCard(FirstSelctCard, cardview);
				}
			}
		}
	}

	class MenuAction implements View.OnClickListener {
		public void onClick(View v) {
			playclickmusic();
			// Ids come from the Paramter tables: 5 closes, 4 toggles background music, and 24
			// relaunches this activity for a fresh round.
			int id = v.getId();
			switch (id) {
			case 5:
				v.startAnimation(anim_click);
				finish();
				break;
			case 4: {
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
			}
				break;
			case 24: {
				// A restart starts a new instance and finishes this one, whose onDestroy then
				// stops the old timer and players.
				Intent intent = new Intent(FindSamemode.this, FindSamemode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter,
						R.anim.popup_exit);
				finish();
			}
				break;
			default:
				break;
			}

		}

	}

	// 绘制圆角图片方法j。。。、、、、、、、、、、、、、、、、、、、、、、、、、、、、
	public static Bitmap toRoundCornerImage(Bitmap bitmap, int pixels) {
		// Draws an opaque rounded rectangle as a mask, then paints the source with SRC_IN, which
		// keeps source pixels only where the mask exists and leaves the corners transparent; the
		// mask colour itself never shows. pixels is the corner radius.
		Bitmap roundCornerImage = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundCornerImage);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rect_F = new RectF(rect);
		float round_Pixels = pixels;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rect_F, round_Pixels, round_Pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundCornerImage;
	}

	// 根据范围内随机N个不重复的数据 》》》》》》》》》》》

	public static int[] randomArray(int min, int max, int n) {
		// Returns n distinct values from min..max, or null when the range is reversed or holds
		// fewer than n values.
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
		// Partial Fisher-Yates: pick an index among the len remaining entries, take that value,
		// then move the last remaining entry into its place and shrink len. For 0..15, if the
		// first pick is index 4, the result takes 4, source[4] becomes 15, and the next pick draws
		// from 15 entries.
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

	/**
	 * As in playclickmusic, each effect releases the previous player, so a new result sound cuts
	 * off the last one.
	 */
	private void PlayCustomMedia(int rawid) {
		if (mediaCustom != null) {
			if (mediaCustom.isPlaying()) {
				mediaCustom.stop();
			}
			mediaCustom.reset();
			mediaCustom.release();
			mediaCustom = null;
		}
		mediaCustom = MediaPlayer.create(this, rawid);
		mediaCustom.start();
	}

	// ——————————————————————音乐播放 开启
	private void playbgmusic() {
		// Acts only when a player exists; the player is released and recreated each time, because
		// a stopped MediaPlayer must be prepared again before start.
		if (bgmusicPlayer != null) {
			if (bgmusicPlayer.isPlaying()) {
				bgmusicPlayer.stop();
			}
			bgmusicPlayer.reset();// 把各项参数恢复到初始状态
			bgmusicPlayer.release();
			bgmusicPlayer = MediaPlayer.create(this, R.raw.gamebg);
			bgmusicPlayer.start();
			bgmusicPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							bgmusicPlayer.start();
							bgmusicPlayer.setLooping(true);
						}
					});
		}
	}

	/**
	 * Stops without releasing, so playbgmusic still finds a non-null player to rebuild.
	 */
	private void stopbgmusic() {
		if (bgmusicPlayer != null) {
			if (bgmusicPlayer.isPlaying()) {
				bgmusicPlayer.stop();
			}
		}
	}

	// ——————————————————————音乐播放 结束
	// 》》》》》》》》》》》生命周期》》》》》》》》》》》》》》》》》》》》》》》》》》》
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts music only when the user left it on; a player stopped by stopbgmusic stays
		// stopped because bgSoundState is then false.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent through the handler, so the timer thread is stopped on a later main-thread pass
		// after this method returns.
		handler.sendEmptyMessage(MSG_STOP_TIMER);// 未完成的游戏也停止计时线程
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
