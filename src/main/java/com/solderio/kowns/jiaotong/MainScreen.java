/*
 * Runs the app's main menu screen: onCreate lays out scaled background images from the Paramter
 * table, starts the cloud, logo and frame animations and the background music, and wires up the
 * agreement, privacy and feedback dialogs. Clicks on the seven menu buttons go through MenuAction,
 * which plays a click sound and animation, opens the matching activity and then speaks its name,
 * while ShareAction opens a market page for one of six package names. The three MediaPlayer fields
 * are rebuilt per sound and released in onDestroy, and the music pauses and resumes with onPause
 * and onResume. A reward-video section loads an ad through AdLoadListener, which holds one loaded
 * ad until showAd plays and clears it, and a Handler task can reload ads on a fixed delay.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;

public class MainScreen extends Activity {
	/**
	 * Indexed by ShareAction: the view more1 opens entry 0, more2 entry 1, and so on up to more6
	 * with entry 5, so the order here must match the six more buttons.
	 */
	String[] package_names = { "com.moon.ertong.pinying",
			"com.moon.babykowns.englishalphabet",
			"com.example.babykownchinesecharacter",
			"com.moon.baby.kown.english", 
			"com.moon.matc",
			"com.xiao.xiadan.game.android"};
	
	/**
	 * Frame sequence that initShowbg hands to MyAnimationEx to cycle on the background view
	 * img_bg; adding or removing a drawable here changes the sequence with no other edit.
	 */
	private int[] bgImageID = { R.drawable.anim_bg1,
			R.drawable.anim_bg2, R.drawable.anim_bg3,
			R.drawable.anim_bg4, R.drawable.anim_bg5,
			R.drawable.anim_bg6, R.drawable.anim_bg7,
			R.drawable.anim_bg8, R.drawable.anim_bg9,
			R.drawable.anim_bg10, R.drawable.anim_bg11,
			R.drawable.anim_bg12, R.drawable.anim_bg13,
			R.drawable.anim_bg14, R.drawable.anim_bg15,
			R.drawable.anim_bg16, R.drawable.anim_bg17,
			R.drawable.anim_bg18, R.drawable.anim_bg19,
			R.drawable.anim_bg20, R.drawable.anim_bg21,
			R.drawable.anim_bg22, R.drawable.anim_bg23,
			R.drawable.anim_bg24, R.drawable.anim_bg25,
			R.drawable.anim_bg26, R.drawable.anim_bg27,
			R.drawable.anim_bg28, R.drawable.anim_bg29,
			R.drawable.anim_bg30, R.drawable.anim_bg31,
			R.drawable.anim_bg32 };
	private RelativeLayout rLayout;
	/**
	 * Filled by initItems with one view per MAINMENU_ICON row; indices 0 to 3 are then read as
	 * background, two clouds and logo, so the table needs at least four rows in that order.
	 */
	private ImageView[] view;
	private static final String TAG = "RewardVideoActivity";
	private LinearLayout useprivacy_scroll;
	private ImageView img_bg, img_logo, img_cloud1, img_cloud2;
	private ImageView btuseragreement, btprivacy, btfeedback;
	private LinearLayout linfeedback,Lin_scroll,more_scroll;
	private ImageView img_menu1,img_menu2,img_menu3,img_menu4,img_menu5,img_menu6, img_menu7;
	private ImageView img_share1,img_share2,img_share3,img_share4,img_share5,img_share6;
	private Animation anim_logo, anim_menu, anim_click;
	private TranslateAnimation anim_cloud;
	private TranslateAnimation anim_cloud2;
	MyAnimationEx anim_bg;
	private ScrollView rLayoutscrollmenu;
	/**
	 * Both are created in onCreate, then replaced by a fresh MediaPlayer.create on every click in
	 * playclickmusic and PlayMediaName; onDestroy releases whichever instance is current.
	 */
	MediaPlayer clickPlayer = null,mediaPlayername=null;
	private MediaPlayer musicPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initItems and the findViewById calls below, or every
		// lookup returns null.
		setContentView(R.layout.main_screen);
		//请别改动
		SettingsValus.setValusInt(this, "studyid", 3);
		// initItems assigns img_bg, img_cloud1, img_cloud2, img_logo and rLayoutscrollmenu, which
		// initShowbg and SetImgAnim use at once, so this call has to stay first of the three.
		initItems();// 初始化菜单
		initShowbg();
		SetImgAnim();
		playbgmusic();
		mediaPlayername = new MediaPlayer();
		mediaPlayername.setAudioStreamType(AudioManager.STREAM_MUSIC);
		clickPlayer = new MediaPlayer();
		clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// 用户协议
		
		useprivacy_scroll = (LinearLayout) this
				.findViewById(R.id.useragreementandprivacy);
		// Moves the strip to the end of its parent's child order, so it is drawn above, and gets
		// touches ahead of, sibling views such as image views added at runtime.
		useprivacy_scroll.bringToFront();
		btuseragreement = (ImageView) findViewById(R.id.btuseragreement);
		btprivacy = (ImageView) findViewById(R.id.btprivacy);
		btuseragreement.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				showUseragreementDialog();
			}
		});
		btprivacy.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPrivacyDialog();
			}
		});
		
		linfeedback = (LinearLayout) this.findViewById(R.id.lin_feedback);
		linfeedback.bringToFront();
		btfeedback = (ImageView) findViewById(R.id.btfeedback);
		btfeedback.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				showfeedback();
			}
		});
		
		
		
		// Analytics is started only when Constants.ENABLE_AD is set; AUTO page mode lets the
		// library record activity visits without per-screen calls.
		if(Constants.ENABLE_AD){
			UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);//友盟SDK初始化
		    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO); //Activity统计
		}
	}
	

	/**
	 * Inflates the layout shared with the privacy dialog, fills title and body from string
	 * resources and shows it, then sizes the window to screen width minus 50 px by two thirds of
	 * screen height; on a 1080 x 1920 screen that gives 1030 x 1280. Only the OK button stays
	 * visible and it cancels the dialog, while outside taps don't close it.
	 */
	private void showUseragreementDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.dialog_xieyi_yinsi_style, null);
		TextView et_content = (TextView) textEntryView
				.findViewById(R.id.tv_content);
		TextView et_title = (TextView) textEntryView
				.findViewById(R.id.tv_title);
		
		et_title.setText(getString(R.string.title_useragreement));
		et_content.setText(getString(R.string.useragreement_content));
		
		
		   Dialog noticeDialog = new AlertDialog.Builder(MainScreen.this).setView(textEntryView).show();
      
		   DisplayMetrics dm = new DisplayMetrics(); 
		   getWindowManager().getDefaultDisplay().getMetrics(dm);
		   int screenWidth = dm.widthPixels;
		   int screenHeigh = dm.heightPixels;
          
		   WindowManager.LayoutParams params = noticeDialog.getWindow().getAttributes();
		   params.width=screenWidth-50;
		   params.height=screenHeigh*2/3;
		   noticeDialog.getWindow().setAttributes(params);
		   noticeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		   noticeDialog.setCanceledOnTouchOutside(false);
		
		
		Button cancle = (Button) textEntryView
				.findViewById(R.id.tv_cancle);
		Button ok = (Button) textEntryView
				.findViewById(R.id.tv_ok);
		cancle.setVisibility(View.GONE);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// noticeDialog is captured by this listener, so the local must stay effectively
				// final.
				noticeDialog.cancel();
			}
		});
		LinearLayout bottom_tx=(LinearLayout) textEntryView.findViewById(R.id.bottom_tx);
		bottom_tx.setVisibility(View.GONE);

		
	}
	
	/**
	 * Same steps and sizing as showUseragreementDialog with the privacy strings, so a layout or
	 * size change in one should be mirrored in the other.
	 */
	private void showPrivacyDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.dialog_xieyi_yinsi_style, null);
		TextView et_content = (TextView) textEntryView
				.findViewById(R.id.tv_content);
		TextView et_title = (TextView) textEntryView
				.findViewById(R.id.tv_title);
		
		et_title.setText(getString(R.string.title_privacy));
		et_content.setText(getString(R.string.privacy_content));
		
		
		   Dialog noticeDialog = new AlertDialog.Builder(MainScreen.this).setView(textEntryView).show();
      
		   DisplayMetrics dm = new DisplayMetrics(); 
		   getWindowManager().getDefaultDisplay().getMetrics(dm);
		   int screenWidth = dm.widthPixels;
		   int screenHeigh = dm.heightPixels;
          
		   WindowManager.LayoutParams params = noticeDialog.getWindow().getAttributes();
		   params.width=screenWidth-50;
		   params.height=screenHeigh*2/3;
		   noticeDialog.getWindow().setAttributes(params);
		   noticeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		   noticeDialog.setCanceledOnTouchOutside(false);
		
		
		Button cancle = (Button) textEntryView
				.findViewById(R.id.tv_cancle);
		Button ok = (Button) textEntryView
				.findViewById(R.id.tv_ok);
		cancle.setVisibility(View.GONE);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.cancel();
			}
		});
		LinearLayout bottom_tx=(LinearLayout) textEntryView.findViewById(R.id.bottom_tx);
		bottom_tx.setVisibility(View.GONE);
		
		
	}
	
	
	/**
	 * Shows the feedback layout at the same size as the other dialogs but without
	 * setCanceledOnTouchOutside(false), so an outside tap closes it. The button only cancels the
	 * dialog and shows a thank-you toast; the shown code reads nothing from the layout.
	 */
	private void showfeedback() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.feedbackdialog, null);
		Dialog noticeDialog = new AlertDialog.Builder(MainScreen.this).setView(textEntryView).show();
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		WindowManager.LayoutParams params = noticeDialog.getWindow().getAttributes();
		params.width=screenWidth-50;
		params.height=screenHeigh*2/3;
		noticeDialog.getWindow().setAttributes(params);
		noticeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		Button exit_ok = (Button) textEntryView
				.findViewById(R.id.but_feedback);
		exit_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.cancel();
				Toast.makeText(MainScreen.this, "感谢您的反馈,我们会尽快处理您的意见。",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		
	}
	
	/**
	 * Each MAINMENU_ICON row holds x, y, width and height in a design space of DEFAULT_WIDTH by
	 * DEFAULT_HEIGHT, then an image resource and a view id. Every value is scaled by multiplying
	 * by the real screen size before dividing by the design size, so integer division truncates
	 * only once; if DEFAULT_WIDTH were 800 on a 1080-pixel screen, a width of 200 becomes 200 *
	 * 1080 / 800 = 270.
	 */
	@SuppressWarnings("deprecation")
	private void initItems() {
		
		// 背景图初始化
		rLayout = (RelativeLayout) findViewById(R.id.mainmenu);
		WindowManager wm = this.getWindowManager();
		// 屏幕实际宽高
		int screenwidth = wm.getDefaultDisplay().getWidth();
		int screen_high = wm.getDefaultDisplay().getHeight();
		int imagecount = Paramter.MAINMENU_ICON.length;

		view = new ImageView[imagecount];
		for (int i = 0; i < imagecount; i++) {
			this.view[i] = new ImageView(this);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					(screenwidth * Paramter.MAINMENU_ICON[i][2])/Paramter.DEFAULT_WIDTH, (screen_high * Paramter.MAINMENU_ICON[i][3])/ Paramter.DEFAULT_HEIGHT);

			// Only left and top margins are set, so every view is placed by its top-left corner
			// relative to rLayout.
			layoutParams.setMargins((screenwidth * Paramter.MAINMENU_ICON[i][0])/Paramter.DEFAULT_WIDTH,
					(screen_high * Paramter.MAINMENU_ICON[i][1])/Paramter.DEFAULT_HEIGHT, 0, 0);
			view[i].setImageResource(Paramter.MAINMENU_ICON[i][4]);
			// Wrapping the MarginLayoutParams in RelativeLayout.LayoutParams keeps the width,
			// height and margins computed above in the form rLayout expects.
			view[i].setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
			view[i].setScaleType(ImageView.ScaleType.FIT_XY);
			rLayout.addView(view[i]);
			// The static SelectID is overwritten on each pass, so after the loop it holds the id
			// of the last row.
			Paramter.SelectID = Paramter.MAINMENU_ICON[i][5];
			view[i].setId(Paramter.SelectID);
		}

		// These aliases depend on the table's row order; reordering MAINMENU_ICON changes which
		// view gets the background frames, the clouds and the logo.
		img_bg = view[0];
		img_cloud1 = view[1];
		img_cloud2 = view[2];
		img_logo = view[3];

		rLayoutscrollmenu = (ScrollView) findViewById(R.id.scroll_menu);

		Lin_scroll = (LinearLayout)findViewById(R.id.lin_scroll);
		Lin_scroll.bringToFront();
		
		img_menu1 = (ImageView) findViewById(R.id.btn_menu1);
		img_menu2 = (ImageView) findViewById(R.id.btn_menu2);
		img_menu3 = (ImageView) findViewById(R.id.btn_menu3);
		img_menu4 = (ImageView) findViewById(R.id.btn_menu4);
		img_menu5 = (ImageView) findViewById(R.id.btn_menu5);
		img_menu6 = (ImageView) findViewById(R.id.btn_menu6);
		img_menu7 = (ImageView) findViewById(R.id.btn_menu7);
		// Every button gets its own MenuAction, and the listener picks the target screen from the
		// view's id, not from the instance.
		img_menu1.setOnClickListener(new MenuAction());
		img_menu2.setOnClickListener(new MenuAction());
		img_menu3.setOnClickListener(new MenuAction());
		img_menu4.setOnClickListener(new MenuAction());
		img_menu5.setOnClickListener(new MenuAction());
		img_menu6.setOnClickListener(new MenuAction());
		img_menu7.setOnClickListener(new MenuAction());
		
		more_scroll = (LinearLayout)findViewById(R.id.more_scroll);
		more_scroll.bringToFront();
		
		// Constants.SHOW_MORE_GAME decides whether the strip of six market links is shown; GONE
		// also removes it from layout.
		if (Constants.SHOW_MORE_GAME) {
			more_scroll.setVisibility(View.VISIBLE);
		} else {
			more_scroll.setVisibility(View.GONE);
		}		

		img_share1 = (ImageView) findViewById(R.id.more1);
		img_share2 = (ImageView) findViewById(R.id.more2);
		img_share3 = (ImageView) findViewById(R.id.more3);
		img_share4 = (ImageView) findViewById(R.id.more4);
		img_share5 = (ImageView) findViewById(R.id.more5);
		img_share6 = (ImageView) findViewById(R.id.more6);
		img_share1.setOnClickListener(new ShareAction());
		img_share2.setOnClickListener(new ShareAction());
		img_share3.setOnClickListener(new ShareAction());
		img_share4.setOnClickListener(new ShareAction());
		img_share5.setOnClickListener(new ShareAction());
		img_share6.setOnClickListener(new ShareAction());
		
	}

	/**
	 * Cloud 1 slides right by one full screen width and cloud 2 slides in from one screen width to
	 * the left of that, 6000 ms per pass; REVERSE makes each repeat run backwards, so the clouds
	 * drift back and forth with no jump.
	 */
	private void initShowbg() {
		
		int screenwidth = this.getWindowManager().getDefaultDisplay().getWidth();
		
		anim_cloud = new TranslateAnimation(0, screenwidth, 0, 0);
		anim_cloud.setRepeatCount(Animation.INFINITE);//无限循环
		anim_cloud.setRepeatMode(Animation.REVERSE);//逆向播放
		anim_cloud.setDuration(6000);
		img_cloud1.startAnimation(anim_cloud);
		
		
		anim_cloud2 = new TranslateAnimation(screenwidth, 0, 0, 0);
		anim_cloud2.setRepeatCount(Animation.INFINITE);//无限循环
		anim_cloud2.setRepeatMode(Animation.REVERSE);//逆向播放
		anim_cloud2.setDuration(6000);//速度
		img_cloud2.startAnimation(anim_cloud2);

		
		// Starts the frame cycle of bgImageID on the background view; its timing and looping are
		// handled inside MyAnimationEx.
		anim_bg = new MyAnimationEx(img_bg, bgImageID, 500, 1);
		anim_bg.play(0);

	}

	/**
	 * Logo and menu animations start right away, while anim_click is only loaded here and later
	 * shared by every MenuAction and ShareAction click, so it must exist before the first tap.
	 */
	private void SetImgAnim() {
		// Logo动画
		anim_logo = AnimationUtils.loadAnimation(this, R.anim.anim_logo);
		img_logo.startAnimation(anim_logo);

		// 菜单动画
		anim_menu = AnimationUtils.loadAnimation(this, R.anim.anim_menu);
		rLayoutscrollmenu.startAnimation(anim_menu);

		// 点击动画
		anim_click = AnimationUtils.loadAnimation(this, R.anim.anim_click);
	}

	// 播放背景音乐
	private void playbgmusic() {
		musicPlayer = new MediaPlayer();
		musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		musicPlayer.reset();
		musicPlayer.release();
		// MediaPlayer.create returns an already prepared player, which is why start can follow
		// directly.
		musicPlayer = MediaPlayer.create(this, R.raw.mainmenubg);
		musicPlayer.start();
		// After the first play ends, the listener restarts the track and turns on looping, so
		// later plays repeat without another completion callback.
		musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				musicPlayer.start();
				musicPlayer.setLooping(true);
			}
		});
	}


	/**
	 * Stops and releases the previous voice player before creating a new one for the given raw
	 * resource, so a new tap cuts off a name still being spoken and only one voice player is held
	 * at a time.
	 */
	private void PlayMediaName(int filename) {
		// 录音播放器设置
		if (mediaPlayername != null) {
			if (mediaPlayername.isPlaying()) {
				mediaPlayername.stop();
			}
			mediaPlayername.reset();
			mediaPlayername.release();
			mediaPlayername = null;
		}

		mediaPlayername = MediaPlayer.create(this, filename);
		mediaPlayername.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayername.start();
	}

	/**
	 * Same release-then-create pattern as PlayMediaName, using the click sound; rapid taps restart
	 * the sound instead of layering it.
	 */
	private void playclickmusic() {
		// 音符播放器设置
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

	/**
	 * For each button the order is click sound, press animation, start the target activity, set
	 * the popup transition and then speak the menu name; overridePendingTransition has to follow
	 * startActivity directly to apply. For example btn_menu3 opens FindSamemode and plays
	 * gamemenu3, and an unknown id does nothing beyond the sound and animation.
	 */
	class MenuAction implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			
			playclickmusic();
			v.startAnimation(anim_click);
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_menu1:
				intent = new Intent(MainScreen.this, Studymode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu1);
				break;
			case R.id.btn_menu2:
				intent = new Intent(MainScreen.this, Testmode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu2);
				break;
			case R.id.btn_menu3:
				intent = new Intent(MainScreen.this, FindSamemode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu3);
				break;
			case R.id.btn_menu4:
				intent = new Intent(MainScreen.this, Memorymode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu4);
				break;
				
			
			case R.id.btn_menu5:
				intent = new Intent(MainScreen.this, Categoremode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu5);
				break;	
				
			
			case R.id.btn_menu6:
				intent = new Intent(MainScreen.this, Draftmode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu6);
				break;	
				
			case R.id.btn_menu7:
				intent = new Intent(MainScreen.this, MoreProducts.class);
				startActivity(intent);
				overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
				PlayMediaName(R.raw.gamemenu7);
				break;	
				
				
				
			default:
				break;
			}
		}
	}
	
	class ShareAction implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			    playclickmusic();
				v.startAnimation(anim_click);
			    Intent intent  = new Intent("android.intent.action.VIEW");
				switch (v.getId()) {
				case R.id.more1:
					intent.setData(Uri.parse("market://details?id="+package_names[0]));
				    break;
				case R.id.more2:
					intent.setData(Uri.parse("market://details?id="+package_names[1]));
					break;
				case R.id.more3:
					intent.setData(Uri.parse("market://details?id="+package_names[2]));
				    break;
				case R.id.more4:
					intent.setData(Uri.parse("market://details?id="+package_names[3]));
				    break;
				case R.id.more5:
					intent.setData(Uri.parse("market://details?id="+package_names[4]));
					break;
				case R.id.more6:
					intent.setData(Uri.parse("market://details?id="+package_names[5]));
				    break;	
					
				
				default:
					break;
				}
				// When no installed app handles the market URI, the exception is caught and the
				// tap ends after the sound and animation.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// 没有能打开应用市场链接的应用
				}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Writes the same value as onCreate each time the menu returns to the foreground.
		SettingsValus.setValusInt(this, "studyid", 3);
		// start on a paused player resumes from the pause point; on the first resume right after
		// onCreate the music is already playing.
		if (musicPlayer != null)
			musicPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (musicPlayer != null && musicPlayer.isPlaying())
			musicPlayer.pause();
	}


	/**
	 * Stops and releases the background, voice and click players in turn so no audio outlives the
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
		}
		if (mediaPlayername != null) {
			mediaPlayername.stop();
			mediaPlayername.release();
		}
		if (clickPlayer != null) {
			clickPlayer.stop();
			clickPlayer.release();
		}
	}
	
	
	
	/**
	 * Removing any pending callback first keeps at most one scheduled run, and taskRunnable calls
	 * startTask again, which turns one call into a chain repeating every DelayTime until stopTask
	 * is called.
	 */
	private void startTask() {
		// 首先先cancel
		stopTask();
		// 开启延时任务, 每2分钟执行一次
		handler.postDelayed(taskRunnable, DelayTime);
	}

	/** 停止定时任务 */
	private void stopTask() {
		handler.removeCallbacks(taskRunnable);
	}
	
	/**
	 * 2 * 60 * 1000 = 120000 ms, which is two minutes between runs.
	 */
	private long DelayTime = 2 * 60 * 1000;
	/**
	 * Created as the activity is built, so the Handler posts to the looper of the thread that
	 * builds the activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Each run reloads a reward ad only when Constants.ENABLE_AD is set, then schedules the next
	 * run in either case.
	 */
	private Runnable taskRunnable = new Runnable() {
		@Override
		public void run() {
			if(Constants.ENABLE_AD){
				CSJRewardVideoInit();
			}
			startTask();
		}
	};

	
	/**
	 * Yes closes the prompt and calls showAd, which plays an ad only if one has loaded; No just
	 * closes it.
	 */
	private void showRVDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("是否通过观看一段视频来解锁该功能？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel(); 
						showAd();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	// 激励广告
	private TTAdNative mTTAdNative;
	/**
	 * Set to true when an ad finishes caching and back to false once one is shown.
	 */
	private boolean IsRVLoad = false;
	private AdLoadListener mAdLoadListener;
	/**
	 * Each call builds a new TTAdNative from the shared holder and starts a load, and loadAd
	 * replaces mAdLoadListener, so an ad held by an earlier listener is dropped.
	 */
	public void CSJRewardVideoInit() {
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this.getApplicationContext());
		loadRewardVideoAd();
	}


	private void loadRewardVideoAd() {
		loadAd("YOUR_REWARD_VIDEO_CODE_ID");
	}
	private void loadAd(String codeId) {

		// Requests a reward video with a reward amount of 3 under the name set here; the ad code
		// id comes from loadRewardVideoAd.
		AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(3)
                .setRewardName("金币")
                .build();


		// A fresh listener is made per load, so showAd always goes through the listener of the
		// most recent request.
		mAdLoadListener = new AdLoadListener(this);
		mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);

	}
	
	/**
	 * With no load started yet, the listener is null and the call does nothing.
	 */
	private void showAd() {
		if (mAdLoadListener == null) {
			return;
		}

		mAdLoadListener.showAd();
	}
	
	/**
	 * Holds at most one loaded ad: both the load and cached callbacks pass the ad to handleAd,
	 * which keeps only the first one and ignores the rest until showAd plays it and clears mAd.
	 */
	private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
		private final Activity mActivity;
		private TTRewardVideoAd mAd;

		public AdLoadListener(Activity activity) {
			mActivity = activity;
		}

		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			Log.e(TAG, "Callback --> onRewardVideoAdLoad");
			handleAd(ad);
		}

		@Override
		public void onRewardVideoCached(TTRewardVideoAd ad) {
			Log.e(TAG, "Callback --> onRewardVideoCached");
			IsRVLoad = true;
			handleAd(ad);
		}

		@Override
		public void onRewardVideoCached() {

		}

		/**
		 * Wires the kept ad to a lifecycle listener, a play-again listener, a play-again
		 * controller sharing that same play-again listener so it can hand over the next count, and
		 * a download logger.
		 */
		public void handleAd(TTRewardVideoAd ad) {
			if (mAd != null) {
				return;
			}

			mAd = ad;
			mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
			PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
			mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
			PlayAgainController playAgainController = new PlayAgainController();
			playAgainController.setPlayAgainAdLifeListener(playAgainAdLifeListener);
			mAd.setRewardPlayAgainController(playAgainController);
			mAd.setDownloadListener(new DownloadStatusListener());
		}

		@Override
		public void onError(int code, String message) {
			Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
			TToast.show(mActivity, message);
		}


		/**
		 * Without a loaded ad this shows a toast and returns; after a show mAd is cleared, so
		 * another video needs a new load.
		 */
		public void showAd() {
			if (mAd == null) {
				TToast.show(mActivity, "当前广告未加载好，请先点击加载广告");
				return;
			}

			mAd.showRewardVideoAd(mActivity);
			mAd = null;
			IsRVLoad = false;
		}

		/**
		 * The SDK asks this controller before a play-again: the answer allows it, names the reward
		 * and sets the amount text from the count, e.g. "2个" for playAgainCount 2, and passes that
		 * count on to the play-again listener.
		 */
		private class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
			private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

			public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
				mPlayAgainAdLifeListener = playAgainAdLifeListener;
			}

			@Override
			public void getPlayAgainCondition(int playAgainCount, Callback callback) {
				Bundle playAgainCondition = new Bundle();
				// 复写默认配置
				playAgainCondition.putBoolean("play_again_allow", true);
				playAgainCondition.putString("play_again_reward_name", "金币");
				// 第几次再看，需要 x 个金币
				playAgainCondition.putString("play_again_reward_amount", playAgainCount + "个");
				if (mPlayAgainAdLifeListener != null) {
					mPlayAgainAdLifeListener.setNextPlayAgainCount(playAgainCount);
				}
				callback.onConditionReturn(playAgainCondition);
			}
		}

		/**
		 * Only logs download progress under the tag DML.
		 */
		private class DownloadStatusListener implements TTAppDownloadListener {

			@Override
			public void onDownloadActive(long totalBytes, long currBytes,
					String fileName, String appName) {

				Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes
						+ ",currBytes=" + currBytes + ",fileName=" + fileName
						+ ",appName=" + appName);

			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes,
					String fileName, String appName) {
				Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes
						+ ",currBytes=" + currBytes + ",fileName=" + fileName
						+ ",appName=" + appName);
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes,
					String fileName, String appName) {

				Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes
						+ ",currBytes=" + currBytes + ",fileName=" + fileName
						+ ",appName=" + appName);
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName,
					String appName) {

				Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes
						+ ",fileName=" + fileName + ",appName=" + appName);

			}

			@Override
			public void onInstalled(String fileName, String appName) {

				Log.d("DML", "onInstalled==" + ",fileName=" + fileName
						+ ",appName=" + appName);
			}

			@Override
			public void onIdle() {

			}
		}
	}


	/**
	 * Holds the context through a WeakReference so the SDK holding this listener doesn't keep the
	 * activity alive; get() can return null once the activity is collected, and that value goes to
	 * TToast.show as is.
	 */
	private static class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
		private final WeakReference<Context> mContextRef;

		public AdLifeListener(Context context) {
			mContextRef = new WeakReference<>(context);
		}

		@Override
		public void onAdShow() {
			Log.d(TAG, "Callback --> rewardVideoAd show");
			TToast.show(mContextRef.get(), "rewardVideoAd show");
		}

		@Override
		public void onAdVideoBarClick() {
			Log.d(TAG, "Callback --> rewardVideoAd bar click");
			TToast.show(mContextRef.get(), "rewardVideoAd bar click");
		}

		@Override
		public void onAdClose() {
			Log.d(TAG, "Callback --> rewardVideoAd close");
			TToast.show(mContextRef.get(), "rewardVideoAd close");
		}

		@Override
		public void onVideoComplete() {
			Log.d(TAG, "Callback --> rewardVideoAd complete");
			TToast.show(mContextRef.get(), "rewardVideoAd complete");
		}

		@Override
		public void onVideoError() {
			Log.e(TAG, "Callback --> rewardVideoAd error");
			TToast.show(mContextRef.get(), "rewardVideoAd error");
		}

		@Override
		public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
		}

		/**
		 * Logs the reward details and shows a toast with the server error code; an invalid reward
		 * returns early after logging the server message, and a type 0 reward is only logged,
		 * since no reward is granted here.
		 */
		@Override
		public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

			RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
			Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " +
					"\n奖励是否有效：" + isRewardValid +
					"\n奖励类型：" + rewardType +
					"\n奖励名称：" + rewardBundleModel.getRewardName() +
					"\n奖励数量：" + rewardBundleModel.getRewardAmount() +
					"\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
			TToast.show(mContextRef.get(), "ad onRewardArrived valid:" + isRewardValid + " type:" + rewardType + " errorCode:" + rewardBundleModel.getServerErrorCode());

			if (!isRewardValid) {
				Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
				return;
			}


			if (rewardType == 0) {
				// 普通奖励发放
				Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());

			}

		}

		@Override
		public void onSkippedVideo() {
			Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
			TToast.show(mContextRef.get(), "rewardVideoAd has onSkippedVideo");
		}
	}

	/**
	 * The controller stores the next play-again count through setNextPlayAgainCount, and onAdShow
	 * copies it into mNowPlayAgainCount so every later callback of that play logs the right
	 * number; e.g. a condition request for count 2 sets next to 2, and the following show logs "第
	 * 2 次".
	 */
	private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
		private final WeakReference<Context> mContextRef;
		// 现在是第几次播放
		// 这里假设是第一次基础奖励
		private int mNowPlayAgainCount = 0;
		// 下一次是第几次，根据配置获取，这里随便写一个
		private int mNextPlayAgainCount = 1;

		public PlayAgainAdLifeListener(Context context) {
			mContextRef = new WeakReference<>(context);
		}

		@Override
		public void onAdShow() {
			// 同步下next次数
			mNowPlayAgainCount = mNextPlayAgainCount;
			Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
			TToast.show(mContextRef.get(), "rewardVideoAd show");
		}

		@Override
		public void onAdVideoBarClick() {
			Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
			TToast.show(mContextRef.get(), "rewardVideoAd bar click");
		}


		@Override
		public void onVideoComplete() {
			Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
			TToast.show(mContextRef.get(), "rewardVideoAd complete");
		}

		@Override
		public void onVideoError() {
			Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
			TToast.show(mContextRef.get(), "rewardVideoAd error");
		}

		@Override
		public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
		}

		@Override
		public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

			RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
			Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
					"\n奖励是否有效：" + isRewardValid +
					"\n奖励类型：" + rewardType +
					"\n奖励名称：" + rewardBundleModel.getRewardName() +
					"\n奖励数量：" + rewardBundleModel.getRewardAmount() +
					"\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
			TToast.show(mContextRef.get(), "ad again" + mNowPlayAgainCount + " onRewardArrived valid:" + isRewardValid + " type:" + rewardType + " errorCode:" + rewardBundleModel.getServerErrorCode());

			if (rewardType == 0) {
				// 再看一个普通奖励发放
				Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());

			}
		}

		@Override
		public void onSkippedVideo() {
			Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
			TToast.show(mContextRef.get(), "rewardVideoAd has onSkippedVideo");
		}

		@Override
		public void onAdClose() {

		}

		/**
		 * Called from PlayAgainController.getPlayAgainCondition before the play-again is shown.
		 */
		public void setNextPlayAgainCount(int playAgainCount) {
			mNextPlayAgainCount = playAgainCount;
		}
	}	
	


	}
