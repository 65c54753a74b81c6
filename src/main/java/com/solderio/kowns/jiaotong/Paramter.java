/*
 * Holds fixed layout tables in which each row places one control in design-screen pixels, plus one
 * helper that scales a rectangle from the 1080x1920 design to the real display. The older tables
 * use the 480x800 design with six columns: {x, y, width, height, drawable, control ID}. The
 * AlikeActivity, DifferAcitivity and CubeActivity tables use 1080x1920 with five columns and no
 * drawable. SelectID is public, static and writable, and starts at -1.
 */
package com.solderio.kowns.jiaotong;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class Paramter {
	/*屏幕设置*/
	public final static int DEFAULT_WIDTH =480;//设计屏幕的宽度
	public final static int DEFAULT_HEIGHT=800;//设计屏幕的高度
	public static int SelectID=-1; //当前选择ID
	/*每个控件数组有6个参数，数组如下
	 * 0  控件起始x
	 * 1  控件起始y
	 * 2  控件起始宽度
	 * 3  控件起始高度
	 * 4  控件显示图片资源ID
	 * 5  控件指示ID号
	 */
	/*MainMenu*/
	public final static int MAINMENU_ICON[][] = {
		{0,0,480,800,R.drawable.anim_bg1,0},
		{0,0,140,128,R.drawable.cor_branco,1},
		{0,94,100,91,R.drawable.cor_branco,2},
		{88,53,305,88,R.drawable.logo,3},
	};
	/**
	 * The first three rows of MAINMENU_ICON, without the logo row.
	 */
	public final static int ANIMBACKGROUND_ICON[][] = {
		{0,0,480,800,R.drawable.anim_bg1,0},
		{0,0,140,128,R.drawable.cor_branco,1},
		{0,94,100,91,R.drawable.cor_branco,2},
	};
	
	/**
	 * Control IDs run from 4 to 10 here and continue from 11 to 15 in STUDYSCREEN_TEXT.
	 */
	public final static int STUDYSCREEN_ICON[][] = {
		{220,78,60,60,R.drawable.btn_more,4},
		{412,78,60,60,R.drawable.btn_close,5},
		{68,172,347,520,R.drawable.study_a1,6},
		{56,161,367,550,R.drawable.study_frame,7},
		{3,342,51,51,R.drawable.btn_left,8},
		{427,342,51,51,R.drawable.btn_right,9},
		{8,78,60,60,R.drawable.sound_on,10},
	};
	/**
	 * Four 100x50 labels sit at y 720, spaced 123 apart (x 0, 123, 246, 369); the fifth row, ID
	 * 15, is a 300x42 prompt near the top.
	 */
	public final static int STUDYSCREEN_TEXT[][] = {
		{0,720,100,50,R.drawable.study_china,11},
		{123,720,100,50,R.drawable.study_eng,12},
		{246,720,100,50,R.drawable.study_china,13},
		{369,720,100,50,R.drawable.study_eng,14},
		{100,131,300,42,R.drawable.prompt,15},
	};
	
	/**
	 * The four 208x208 cards, IDs 8 to 11, form a 2x2 grid at x 12 and 255 and y 325 and 548; the
	 * lower row ends at y 756.
	 */
	public final static int TESTSCREEN_ICON[][] = {
		{210,280,60,60,R.drawable.btn_restar,4},
		{412,88,60,60,R.drawable.btn_close,5},
		{210,200,60,60,R.drawable.btn_voice,6},
		{0,180,480,487,R.drawable.texstcard_bg,7},
		{12,325,208,208,R.drawable.c1,8},
		{255,325,208,208,R.drawable.c1,9},
		{12,548,208,208,R.drawable.c1,10},
		{255,548,208,208,R.drawable.c1,11},
		{163,408,128,128,R.drawable.great,12},
		{8,88,60,60,R.drawable.sound_on,13},
		
	};
	/**
	 * IDs 14 to 16 continue after TESTSCREEN_ICON's 4 to 13.
	 */
	public final static int TESTSCREEN_TEXT[][] = {
		{138,81,200,90,R.drawable.billboard,14},
		{61,245,138,47,R.drawable.study_china,15},
		{288,245,138,47,R.drawable.study_eng,16},
	};
	
	
	/**
	 * The 16 cards, IDs 7 to 22, form a 4x4 grid of 105x105 cells at x 12, 131, 246, 362 and y
	 * 170, 296, 415, 544; the gameover and playgame rows overlay that area.
	 */
	public final static int FINDSAME_ICON[][] = {
		{8,88,60,60,R.drawable.sound_on,4},
		{412,88,60,60,R.drawable.btn_close,5},
		{169,668,135,112,R.drawable.frame_1,6},
		{12,170,105,105,R.drawable.c1,7},
		{131,170,105,105,R.drawable.c1,8},
		{246,170,105,105,R.drawable.c1,9},
		{362,170,105,105,R.drawable.c1,10},
		{12,296,105,105,R.drawable.c1,11},
		{131,296,105,105,R.drawable.c1,12},
		{246,296,105,105,R.drawable.c1,13},
		{362,296,105,105,R.drawable.c1,14},
		{12,415,105,105,R.drawable.c1,15},
		{131,415,105,105,R.drawable.c1,16},
		{246,415,105,105,R.drawable.c1,17},
		{362,415,105,105,R.drawable.c1,18},
		{12,544,105,105,R.drawable.c1,19},
		{131,544,105,105,R.drawable.c1,20},
		{246,544,105,105,R.drawable.c1,21},
		{362,544,105,105,R.drawable.c1,22},
		{115,220,250,150,R.drawable.gameover,23},
		{174,505,136,68,R.drawable.playgame,24},
		
	};
	/**
	 * ID 25 continues after FINDSAME_ICON's last ID, 24.
	 */
	public final static int FINDSMAE_TEXT[][] = {
		{175,81,130,72,R.drawable.billboard,25},
	};
	
	/**
	 * Six cards, IDs 7 to 12, sit in two columns at x 327 and 49, in rows at y 203, 377 and 556.
	 * ID 15 is a 68x136 turnright image between the columns.
	 */
	public final static int DRAFT_ICON[][] = {
		{8,88,60,60,R.drawable.sound_on,4},
		{412,88,60,60,R.drawable.btn_close,5},
		{169,668,135,112,R.drawable.frame_1,6},
		{327,203,105,105,R.drawable.c1,7},
		{327,377,105,105,R.drawable.c1,8},
		{327,556,105,105,R.drawable.c1,9},
		{49,203,105,105,R.drawable.c1,10},
		{49,377,105,105,R.drawable.c1,11},
		{49,556,105,105,R.drawable.c1,12},
		{115,220,250,150,R.drawable.gameover,13},
		{174,505,136,68,R.drawable.playgame,14},
		{211,205,68,136,R.drawable.turnright,15},
		
	};
	
	/**
	 * A single 480-wide, 73-high strip at y 730 in the 480x800 design; it has only four columns.
	 */
	public final static int BAIDU[][] = {
		{0,730,480,73},
	};
	
	/*AlikeActivity 的五组为 1080x1920 设计稿，每行 {x, y, 宽, 高, 控件ID}*/
	/**
	 * AlikeActivity：0 标题，1 返回，2、3 关卡两位数字，4..6 “/06”，7 放大镜，8 五个找到格的 LinearLayout，
	 * 9 时间条，10 时间条底框，11 提示底图，12 提示次数
	 */
	public final static int ALIKE_ACTIVITY[][] = {
		{0,0,1080,330,0},
		{30,50,140,140,1},
		{380,70,80,110,2},
		{460,70,80,110,3},
		{540,70,60,110,4},
		{600,70,80,110,5},
		{680,70,80,110,6},
		{900,50,140,140,7},
		{297,210,486,86,8},
		{210,1690,660,50,9},
		{190,1670,700,90,10},
		{860,200,200,90,11},
		{1000,205,50,80,12},
	};
	/**
	 * AlikeActivity 图片区（alike_bottom 里）：0 底板，1、2 两张图（各 900x600）
	 */
	public final static int ALIKE_ACTIVITY_BOTTOM[][] = {
		{40,340,1000,1300,0},
		{90,370,900,600,1},
		{90,1010,900,600,2},
	};
	/**
	 * AlikeActivity 过关面板：0 旋转光圈，1 底图，2 空星，3 星级，4 回首页，5 再玩一次，6 下一关
	 */
	public final static int ALIKE_ACTIVITY_CARRYS[][] = {
		{90,260,900,900,0},
		{140,460,800,700,1},
		{240,620,600,200,2},
		{240,620,600,200,3},
		{100,1300,260,150,4},
		{410,1300,260,150,5},
		{720,1300,260,150,6},
	};
	/**
	 * AlikeActivity 超时面板：0 旋转光圈，1 底图，2 回首页，3 重新开始
	 */
	public final static int ALIKE_ACTIVITY_TIMENONE[][] = {
		{90,260,900,900,0},
		{140,460,800,700,1},
		{180,1300,320,160,2},
		{580,1300,320,160,3},
	};
	/**
	 * AlikeActivity 五个找到格：只用宽、高和控件ID（21..25，不与 ALIKE_ACTIVITY 的 0..12 重复）
	 */
	public final static int ALIKE_ACTIVITY_LL[][] = {
		{0,0,86,86,21},
		{0,0,86,86,22},
		{0,0,86,86,23},
		{0,0,86,86,24},
		{0,0,86,86,25},
	};
	
	/*以下三组为 1080x1920 设计稿，每行 {x, y, 宽, 高, 控件ID}*/
	/**
	 * DifferAcitivity：0 标题，1 九宫格容器，2 底栏，3 最好成绩，4 当前成绩，5 退出，6 重玩，7、8 秒数两位数字（3、4 高 340，放得下 60sp 的数字）
	 */
	public final static int DIFFER_ACTIVITY[][] = {
		{190,60,700,200,0},
		{100,420,880,880,1},
		{140,1380,800,280,2},
		{235,0,280,340,3},
		{565,0,280,340,4},
		{40,1700,200,140,5},
		{840,1700,200,140,6},
		{400,1430,130,180,7},
		{550,1430,130,180,8},
	};
	/**
	 * DifferAcitivity 结果面板：0 旋转光圈，1 底图，2 最好成绩，3 本次成绩，4 回首页，5 再玩一次
	 */
	public final static int DIFFER_ACTIVITY_CARRY[][] = {
		{90,260,900,900,0},
		{140,510,800,700,1},
		{340,620,400,220,2},
		{340,900,400,160,3},
		{180,1300,320,160,4},
		{580,1300,320,160,5},
	};
	/**
	 * CubeActivity 结果面板：0 底图，1 最好成绩，2 本次得分，3 回首页，4 再玩一次
	 */
	public final static int CUBE_ACTIVITY_CARRY[][] = {
		{140,460,800,800,0},
		{340,620,400,220,1},
		{340,900,400,160,2},
		{180,1300,320,160,3},
		{580,1300,320,160,4},
	};
	
	/*1080x1920 设计屏幕（activity 包里的新页面）*/
	public final static int DESIGN_WIDTH = 1080;
	/**
	 * setViews divides by these two values; it does not use DEFAULT_WIDTH or DEFAULT_HEIGHT.
	 */
	public final static int DESIGN_HEIGHT = 1920;

	/**
	 * 按 1080x1920 设计稿缩放到屏幕：宽 w、高 h，左、上边距 x、y
	 */
	public static void setViews(Context context, View view, int x, int y, int w, int h) {
		// x and width scale by widthPixels/1080, and y and height by heightPixels/1920, each on
		// its own, so proportions follow the screen. On a 720x1280 screen, a 140x140 view at (30,
		// 50) becomes 93x93 with margins (20, 33).
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Multiplying before the integer division keeps precision, and the result is truncated
		// toward zero.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				w * dm.widthPixels / DESIGN_WIDTH, h * dm.heightPixels / DESIGN_HEIGHT);
		// Only the left and top margins place the view. These are RelativeLayout params, so the
		// view's parent must be a RelativeLayout for them to apply as built.
		params.setMargins(x * dm.widthPixels / DESIGN_WIDTH, y * dm.heightPixels / DESIGN_HEIGHT, 0, 0);
		view.setLayoutParams(params);
	}
}
