/*
 * Shows every card image of the chosen study category in a grid, read from bundled assets.
 * onCreate reads the category number from the "data" preferences and picks that category's card
 * count and asset folder, then init wires the exit button and the grid. The adapter builds each
 * cell by decoding the matching asset image. Tapping a cell saves its position under a
 * per-category key, opens Studymode and closes this screen.
 */
package com.solderio.kowns.jiaotong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class ShowAll extends Activity {

	private LinearLayout lin_showall;
	private MyAdapter adapter;
	private LayoutInflater inflater;
	GridView mGridView;
	/**
	 * Number of grid cells. It stays 0 for an unknown category, which leaves the grid empty.
	 */
	int Max_count = 0;
	int currentId = 0;
	/* 选择卡片//////////// */
	private String Currt_Card_Path; // 路径
	private String Currt_Card_format; // 文件格式
	private String Currt_Card_name; // 文件名字
	private int Currt_study_id; // 学习类别
	private ImageView btn_exit;
	AssetManager assetManager = null;
	
	MediaPlayer mediaPlayer_button; // 音效
	protected Animation animation_button; // 动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏
		setContentView(R.layout.showall);

		// Categories 1 to 10 each map to a folder pic/dateN/ and a fixed card count. Any other
		// stored value hits default, which leaves the path null and Max_count 0.
		Currt_study_id = SettingsValus.getValusInt(this, "studyid", 1);
		switch (Currt_study_id) {
		case 1:
			Max_count = 44;
			Currt_Card_Path = "pic/date1/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 2:
			Max_count = 44;
			Currt_Card_Path = "pic/date2/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 3:
			Max_count = 42;
			Currt_Card_Path = "pic/date3/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 4:
			Max_count = 47;
			Currt_Card_Path = "pic/date4/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 5:
			Max_count = 26;
			Currt_Card_Path = "pic/date5/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 6:
			Max_count = 108;
			Currt_Card_Path = "pic/date6/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 7:
			Max_count = 10;
			Currt_Card_Path = "pic/date7/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 8:
			Max_count = 20;
			Currt_Card_Path = "pic/date8/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 9:
			Max_count = 10;
			Currt_Card_Path = "pic/date9/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		case 10:
			Max_count = 58;
			Currt_Card_Path = "pic/date10/";
			Currt_Card_name = "c";
			Currt_Card_format = ".png";
			break;
		default:
			break;
		}

		animation_button = AnimationUtils.loadAnimation(this,
				R.anim.anim_click); // 动画
		// The inflater must exist before init sets the adapter, since getView uses it for every
		// cell.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	/**
	 * Releases any earlier player before building a new one from the click resource, so at most
	 * one player is held across taps. Both caught exceptions are only logged, and start runs after
	 * the try either way.
	 */
	private void playClickMedia() {
		try {
			if (mediaPlayer_button != null) {
				mediaPlayer_button.release();
			}
			mediaPlayer_button = new MediaPlayer();
			mediaPlayer_button
					.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer_button.reset();
			mediaPlayer_button.release();
			mediaPlayer_button = MediaPlayer.create(this,
					R.raw.click);
			mediaPlayer_button.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer_button.start();
	}

	private void init() {
		btn_exit = (ImageView) findViewById(R.id.exit);
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(animation_button);
				playClickMedia();
				// The screen closes right after the click animation and sound are started.
				ShowAll.this.finish();
			}
		});

		mGridView = (GridView) findViewById(R.id.gridview);
		adapter = new MyAdapter();
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.startAnimation(animation_button);
				playClickMedia();
				// Stores the zero-based tapped position under "index" plus the category number.
				// For example, the third cell in category 3 gives index3 = 2. The default case
				// stores nothing.
				switch (Currt_study_id) {
				case 1:
					SettingsValus.setValusInt(ShowAll.this, "index1", position);
					break;
				case 2:
					SettingsValus.setValusInt(ShowAll.this, "index2", position);
					break;
				case 3:
					SettingsValus.setValusInt(ShowAll.this, "index3", position);
					break;
				case 4:
					SettingsValus.setValusInt(ShowAll.this, "index4", position);
					break;
				case 5:
					SettingsValus.setValusInt(ShowAll.this, "index5", position);
					break;
				case 6:
					SettingsValus.setValusInt(ShowAll.this, "index6", position);
					break;
				case 7:
					SettingsValus.setValusInt(ShowAll.this, "index7", position);
					break;
				case 8:
					SettingsValus.setValusInt(ShowAll.this, "index8", position);
					break;
				case 9:
					SettingsValus.setValusInt(ShowAll.this, "index9", position);
					break;
				case 10:
					SettingsValus
							.setValusInt(ShowAll.this, "index10", position);
					break;
				default:
					break;
				}
				Intent intent = new Intent(ShowAll.this, Studymode.class);
				startActivity(intent);
				overridePendingTransition(R.anim.scale_dialog_enter,
						R.anim.scale_dialog_out);
				// Finishing here takes this grid out of the back stack, so going back from
				// Studymode does not return to it.
				ShowAll.this.finish();
			}
		});
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return Max_count;
		}

		@Override
		public Object getItem(int position) {
			// No item object is kept; each cell is defined by its position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.grid_item2, null);
			ImageView iv_gridview_item = (ImageView) view
					.findViewById(R.id.iv_gridview_item);
			Bitmap bitmap = null;
			assetManager = ShowAll.this.getAssets();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 设置像素单位大小
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = 1; // 设置缩放比例
			try {
				// Asset names count from 1 while positions count from 0. For example, category 3
				// at position 0 opens pic/date3/c1.png.
				InputStream is = assetManager.open(Currt_Card_Path+ Currt_Card_name + (position+1)+ Currt_Card_format);
				// copy with mutable true returns a separate ARGB_8888 bitmap built from the
				// decoded one.
				bitmap = BitmapFactory.decodeStream(is, null, options).copy(Bitmap.Config.ARGB_8888,true);
				is.close();
			} catch (IOException e) {
				// When the asset cannot be opened, the bitmap stays null and the cell is shown
				// with no image.
				e.printStackTrace();
			}
			iv_gridview_item.setImageBitmap(bitmap);
			return view;
		}

	}
}
