/*
 * Shows a grid of other learning games over a looping frame-animated background. Tapping a cell
 * plays a click, speaks that game's name and opens a menu dialog for it. Each of the six mode
 * buttons starts one play-mode activity and then cancels the dialog. The grid position picks a
 * study ID from 1 upward, and GameMenuDialog writes it under the key "studyid" through
 * SettingsValus before any button can start a mode. Two MediaPlayer fields, one for clicks and one
 * for spoken names, are released and recreated on every play and released again in onDestroy.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class MoreProducts extends Activity {
	/**
	 * Fetched in onCreate before init() attaches the adapter, because getView inflates every cell
	 * with it.
	 */
	private LayoutInflater inflater;
	private MyAdapter adapter;
	 /**
	  * The dialog that is open or was shown last; GameMenuDialog checks it so a second menu is not
	  * opened while one is still showing.
	  */
	 private GameMenuDialog gameMenuDialog;
	 private ImageView img_close;

	private ImageView img_bg;
	/**
	 * Thirty-two background frames, which anim_bg shows in order and loops.
	 */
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
	MyAnimationEx anim_bg;

	/**
	 * One icon per grid cell; its length is the grid's item count, and nameIds is read at the same
	 * position, so it needs at least as many entries.
	 */
	int[] imgIds = new int[] { R.drawable.share1, R.drawable.share2,
			R.drawable.share3};

	int[] nameIds = new int[] { R.string.gametitle1, R.string.gametitle2,
			R.string.gametitle3};

	GridView mGridView;
	private Animation scale_Animaition = null;
	/**
	 * Loaded in onCreate and started on every tapped view: the close button, the grid cells and
	 * the dialog buttons.
	 */
	protected Animation animation_button;
	
	 /**
	  * Each call to playClickMedia or PlayMediaName releases and replaces these players, including
	  * the ones created in onCreate.
	  */
	 MediaPlayer clickPlayer = null;
	 MediaPlayer mediaPlayername = null;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.moreproducts);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
		
		clickPlayer=new MediaPlayer();
     	clickPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);   
		mediaPlayername=new MediaPlayer();
     	mediaPlayername.setAudioStreamType(AudioManager.STREAM_MUSIC);   
     
     	 animation_button = AnimationUtils.loadAnimation(this,R.anim.my_scale_action_card); 
   	    
		img_bg = (ImageView) findViewById(R.id.img_bg);
		img_close=(ImageView) findViewById(R.id.mclose);
		// Type 1 loops, so with 32 frames at 500 ms each, one full cycle of the background takes
		// 16 seconds.
		anim_bg = new MyAnimationEx(img_bg, bgImageID, 500,1);
		anim_bg.play(0);
		// The int form of setAlpha takes 0 to 255, so 100 draws the background at about 39%
		// opacity.
		img_bg.setAlpha(100);
	
		 img_close.setOnClickListener(new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) {  
	           
	            	// finish() is called right after the animation and the click start; onDestroy
	            	// then stops and releases both players.
	            	v.startAnimation(animation_button);
	            	playClickMedia();
		            finish();
		        	
	            }
	        }); 
	}
	
	/**
	 * Supplies one cell per entry of imgIds. getItem returns the drawable ID at that position and
	 * getItemId returns the position itself.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return imgIds.length;
		}

		@Override
		public Object getItem(int position) {
			return imgIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new grid_item view is inflated on every call and filled from imgIds and nameIds at
			// the same index.
			View view = inflater.inflate(R.layout.grid_item, null);

			ImageView iv = (ImageView) view
					.findViewById(R.id.iv_gridview_item);
			TextView tv = (TextView) view.findViewById(R.id.tv_gridview_item);
			// Decodes at full size (sample size 1) in ARGB_8888. inPurgeable and inInputShareable
			// are legacy decoding hints.
			Options opts = new Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			opts.inSampleSize = 1;
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					imgIds[position], opts);
			// copy() returns a new mutable ARGB_8888 bitmap, and that copy is what the cell shows.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			iv.setImageBitmap(bitmap);
			tv.setText(nameIds[position]);

			return view;
		}

	}

	private void init() {

		// A 600 ms scale from 1.0 to 1.3 about the view's own centre (pivot 0.5, 0.5).
		scale_Animaition = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale_Animaition.setDuration(600);
		mGridView = (GridView) findViewById(R.id.gridview);
		adapter = new MyAdapter();
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Position n from 0 to 9 opens the menu for study ID n + 1 and speaks that game's
				// name. For example, position 2 gives ID 3 and the xuejiaotong sound. Any other
				// position only animates and clicks.
				arg1.startAnimation(animation_button);
				playClickMedia();   
				switch (position) {
				case 0:
					// When a menu is already showing, GameMenuDialog returns at once, but the name
					// sound on the next line still plays.
					GameMenuDialog(1);
					PlayMediaName(R.raw.xueshuguo);
					break;
				case 1:
					GameMenuDialog(2);
					PlayMediaName(R.raw.xuedongwu);
					break;
				case 2:
					GameMenuDialog(3);
					PlayMediaName(R.raw.xuejiaotong);
					break;
				case 3:
					GameMenuDialog(4);
					PlayMediaName(R.raw.xuepinyin);
					break;
				case 4:
					GameMenuDialog(5);
					PlayMediaName(R.raw.xuezimu);
					break;
				case 5:
					GameMenuDialog(6);
					PlayMediaName(R.raw.xuehanzi);
					break;
				case 6:
					GameMenuDialog(7);
					PlayMediaName(R.raw.xueyanse);
					break;
				case 7:
					GameMenuDialog(8);
					PlayMediaName(R.raw.xueshuzi);
					break;
				case 8:
					GameMenuDialog(9);
					PlayMediaName(R.raw.xuexingzhuan);
					break;
				case 9:
					GameMenuDialog(10);
					PlayMediaName(R.raw.xuechebiao);
					break;

				default:
					break;
				}

			}
		});
	}

	 /**
	  * Returns without changes while an earlier dialog is still showing. Otherwise it builds a new
	  * dialog, saves ID as "studyid", sets the title for IDs 1 to 10 (any other ID keeps the
	  * dialog's own title) and wires six mode buttons plus an exit button.
	  */
	 private void GameMenuDialog(int ID) {
			if (gameMenuDialog != null){
		         if(gameMenuDialog.isShowing()){
		             return;
		         }
		     }
			 gameMenuDialog = new GameMenuDialog(this, R.style.dialog);
			 Window dialogWindow = gameMenuDialog.getWindow();
			 // Removes the dimming normally drawn behind a dialog; the blur flag is set on the
			 // activity's window further down.
			 dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			 dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
			 // Written before any button listener exists, so every mode activity started from this
			 // dialog is launched after the value is stored.
			 SettingsValus.setValusInt(MoreProducts.this, "studyid", ID);
			 switch (ID) {
		        case 1: 	 gameMenuDialog.setDialogTitle(R.string.gametitle1);break;
		        case 2: 	 gameMenuDialog.setDialogTitle(R.string.gametitle2);break;
		        case 3: 	 gameMenuDialog.setDialogTitle(R.string.gametitle3);break;
		        case 4: 	 gameMenuDialog.setDialogTitle(R.string.gametitle4);break;
		        case 5: 	 gameMenuDialog.setDialogTitle(R.string.gametitle5);break;
		        case 6: 	 gameMenuDialog.setDialogTitle(R.string.gametitle6);break;
		        case 7: 	 gameMenuDialog.setDialogTitle(R.string.gametitle7);break;
		        case 8: 	 gameMenuDialog.setDialogTitle(R.string.gametitle8);break;
		        case 9: 	 gameMenuDialog.setDialogTitle(R.string.gametitle9);break;
		        case 10: 	 gameMenuDialog.setDialogTitle(R.string.gametitle10);break;
			  }

			 // Buttons 1 to 6 follow one pattern: animate, click, speak the mode's sound, start
			 // the mode activity with the popup transition, then cancel the dialog so the next tap
			 // can open a fresh one.
			 gameMenuDialog.setButton1(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		            	 playClickMedia();
		            	 PlayMediaName(R.raw.gamemenu1);
		            	 Intent intent=new Intent(MoreProducts.this,Studymode.class); 
		                 startActivity(intent);
		                 overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 gameMenuDialog.setButton2(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		            	 playClickMedia();
		            	 PlayMediaName(R.raw.gamemenu2);
		            	 Intent intent=new Intent(MoreProducts.this,Testmode.class); 
		                 startActivity(intent);
		                 overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 gameMenuDialog.setButton3(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		            	 playClickMedia();
		            	 PlayMediaName(R.raw.gamemenu3);
		            	 Intent intent=new Intent(MoreProducts.this,FindSamemode.class); 
		                 startActivity(intent);
		                 overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 gameMenuDialog.setButton4(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		            	 playClickMedia();
		            	 PlayMediaName(R.raw.gamemenu4);
		            	 Intent intent=new Intent(MoreProducts.this,Memorymode.class); 
		                 startActivity(intent);
		                 overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 gameMenuDialog.setButton5(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		      		     playClickMedia();
		      		     PlayMediaName(R.raw.gamemenu5);
		            	 Intent intent=new Intent(MoreProducts.this,Categoremode.class); 
		                 startActivity(intent);
		                 overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 gameMenuDialog.setButton6(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		            	 playClickMedia();
		            	 PlayMediaName(R.raw.gamemenu6);
		            	 Intent intent=new Intent(MoreProducts.this,Draftmode.class); 
		                 startActivity(intent);
		                 overridePendingTransition(R.anim.popup_enter,R.anim.popup_exit);
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 // The exit button only closes the dialog, so the grid stays on screen.
			 gameMenuDialog.setBuutonExit(new OnClickListener() {
		             @Override
		             public void onClick(View v) {
		            	 v.startAnimation(animation_button);
		            	 playClickMedia();
		            	 
		                 gameMenuDialog.cancel();
		                 
		             }
		         });
			 // The dialog's attributes are read and written back unchanged; FLAG_BLUR_BEHIND goes
			 // on the activity's window, not on the dialog's.
			 LayoutParams lp = gameMenuDialog.getWindow().getAttributes();
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
			 		    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	         gameMenuDialog.getWindow().setAttributes(lp);
	         // Back presses and outside touches don't close the dialog, so it closes only through
	         // one of its buttons.
	         gameMenuDialog.setCanceledOnTouchOutside(false);
	         gameMenuDialog.setCancelable(false);
	         gameMenuDialog.show();

		}
	 
	 
		
		/**
		 * Stops and releases any earlier name player before creating one for id, so only one name
		 * sound plays at a time and a new tap cuts the previous one off.
		 */
		private void PlayMediaName(int id)
		{
			if(mediaPlayername!=null )
			   {
				  if(mediaPlayername.isPlaying())
				   {
					   mediaPlayername.stop();
				   }
				   mediaPlayername.release();
				   mediaPlayername=null;
			   }
			// MediaPlayer.create returns a player that is already prepared, which is why start can
			// follow directly.
			mediaPlayername = MediaPlayer.create(MoreProducts.this,id);
			mediaPlayername.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayername.start();
		} 
		/**
		 * Follows the same release-and-recreate pattern with the fixed box_click sound, so a quick
		 * second tap restarts the click from the beginning.
		 */
		private void playClickMedia()
		{
			if(clickPlayer!=null )
			   {
				  if(clickPlayer.isPlaying())
				   {
					   clickPlayer.stop();
				   }
				   clickPlayer.release();
				   clickPlayer=null;
			   }
			clickPlayer = MediaPlayer.create(MoreProducts.this,R.raw.box_click);
		    clickPlayer.start();
		}
		 
		 /**
		  * Stops and releases whichever of the two players is currently held.
		  */
		 @Override
			protected void onDestroy() {
				super.onDestroy();
				   if(mediaPlayername!=null)
				   {
					   mediaPlayername.stop();
					   mediaPlayername.release();
				   }
				   if(clickPlayer!=null)   
				   {
					   clickPlayer.stop();
					   clickPlayer.release();
				   }
				  
			}
		
}
