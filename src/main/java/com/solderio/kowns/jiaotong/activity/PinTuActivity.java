/*
 * Runs a nine-piece drag-and-drop picture puzzle in which pieces from a shuffled tray are dragged
 * onto nine slots, and a piece only sticks on the slot with its own index. The puzzle list loaded
 * from a raw resource drives a ViewPager of hint pages and an image tab strip; choosing a puzzle
 * by swipe or tab calls setBoxImg, which resets the slots, counters and tray. Touching a piece
 * records its index and starts a system drag, and onDrag routes a drop to ifImgBitMap, which
 * either places the piece through showAsImg and refills the tray or sends it back with a failure
 * sound. After the ninth placement a card animates while a narration clip plays, then the next
 * puzzle loads, wrapping to the first. Each short sound effect gets its own MediaPlayer, which the
 * activity releases when playback completes.
 */
package com.solderio.kowns.jiaotong.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnTouch;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.adpter.PinTuPagerAdapter;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.bean.PinTuBean;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.view.MyDragShadowBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Acts as the drag listener for all nine slots and as the completion listener that frees each
 * sound-effect player.
 */
public class PinTuActivity extends BaseActivity implements View.OnDragListener, MediaPlayer.OnCompletionListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pintu_magic)
    MagicIndicator magicIndicator;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.pt_box)
    RelativeLayout pt_box;
    /**
     * Overlay holding the completion card; it is shown from the ninth placement until the delayed
     * step after the narration ends.
     */
    @BindView(R.id.kapian_box)
    RelativeLayout kapian_box;
    @BindView(R.id.kapian)
    ImageView kapian;


    private Animation animation;

    /**
     * a1 to a9 are the drop slots; slot aN accepts only piece imgN and then shows segment N-1.
     */
    @BindView(R.id.a1)
    ImageView a1;
    @BindView(R.id.a2)
    ImageView a2;
    @BindView(R.id.a3)
    ImageView a3;
    @BindView(R.id.a4)
    ImageView a4;
    @BindView(R.id.a5)
    ImageView a5;
    @BindView(R.id.a6)
    ImageView a6;
    @BindView(R.id.a7)
    ImageView a7;
    @BindView(R.id.a8)
    ImageView a8;
    @BindView(R.id.a9)
    ImageView a9;
    /**
     * Shared by all nine slots for one drag. It is cleared at drag start and set by a drop on any
     * slot, so the failure sound at drag end plays only when the piece landed on none of them; the
     * first slot to play it sets it too, so it plays once.
     */
    private boolean isHandled = false;

    /**
     * img1 to img9 are the draggable pieces; imgN carries segment N-1 of the current puzzle, and a
     * piece is on screen only once it has been added to grid.
     */
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    @BindView(R.id.img8)
    ImageView img8;
    @BindView(R.id.img9)
    ImageView img9;
    /**
     * Tray holding the pieces in shuffled order, three visible at a time until the order runs out.
     */
    @BindView(R.id.grid)
    LinearLayout grid;


    private ImageView dragImg;
    /**
     * Index (0 to 8) of the piece last touched, read by ifImgBitMap after a wrong drop.
     */
    private int item_index;
    /**
     * Count of correct drops on the current board; 9 completes the puzzle.
     */
    private int placed = 0;
    private List<PinTuBean> listPinTu;
    @BindView(R.id.pintu_bg)
    ConstraintLayout pintu_bg;
    @BindView(R.id.pttt1)
    LinearLayout pttt1;
    @BindView(R.id.pintu_title4)
    RelativeLayout pintu_title4;
    @BindView(R.id.tishi)
    ImageView tishi;
    /**
     * Position in str of the next piece to add to the tray; it starts at 3 because setBoxImg
     * already adds the first three.
     */
    private int strs = 3;
    private int[] str;
    /**
     * Latest sound-effect player; earlier ones are still released by onCompletion.
     */
    private MediaPlayer ptmp;
    /**
     * Narration player for a completed puzzle, held so it can be released before the next one
     * starts.
     */
    private MediaPlayer mp;
    private int raw_select;
    private int raw_comp_faile;
    private int raw_comp_pass;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pintu;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Everything below indexes this list by pager position, so it must be loaded before the
        // adapter and navigator are built.
        listPinTu = MyData.getPinTuBaen(this, R.raw.pintu);
        raw_select = R.raw.select;
        raw_comp_faile = R.raw.comp_faile;
        raw_comp_pass = R.raw.comp_pass;
        pintu_bg.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "pintu_bgz.png")));
        pttt1.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "pintu_title1z.png")));
        pt_box.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "pintu_title2z.png")));
        magicIndicator.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "pintu_title3z.png")));
        pintu_title4.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "pintu_title4z.png")));

        viewPager.setAdapter(new PinTuPagerAdapter(listPinTu));

        back.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "backz.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final CommonNavigator commonNavigator = new CommonNavigator(this);

        // With adjust mode off, the tabs keep their own width and the strip scrolls instead of
        // dividing the width among them.
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listPinTu.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View ve = LayoutInflater.from(PinTuActivity.this).inflate(R.layout.view_navigator_pt, null);
                ImageView img = ve.findViewById(R.id.navigator_img);
                img.setImageBitmap(ImageFromAssets.getImageFromAssets(context, listPinTu.get(index).getImg_act()));

                commonPagerTitleView.setContentView(ve);


                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCurrentItem fires the page listener below only when the page changes,
                        // so the direct setBoxImg call is what rebuilds the board when the tapped
                        // tab is already shown, restarting that puzzle.
                        viewPager.setCurrentItem(index);
                        setBoxImg(index);
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                    }
                });


                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {


                // Returning null leaves the strip without an indicator.
                return null;
            }
        });


        magicIndicator.setNavigator(commonNavigator);

        // Forwards pager scroll and selection events to the tab strip so it follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Swiping the hint pager rebuilds the board for that puzzle, as a title tap does.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setBoxImg(position);
            }
        });

        viewPager.setCurrentItem(0);

        // Builds the first board directly instead of relying on the page listener.
        setBoxImg(0);

        // One listener serves all nine slots; onDrag tells them apart by view id.
        a1.setOnDragListener(this);
        a2.setOnDragListener(this);
        a3.setOnDragListener(this);
        a4.setOnDragListener(this);
        a5.setOnDragListener(this);
        a6.setOnDragListener(this);
        a7.setOnDragListener(this);
        a8.setOnDragListener(this);
        a9.setOnDragListener(this);



        if (Constants.ENABLE_AD) {
            new AdCSJ(this).useCSJAd();
        }

    }

    /**
     * Resets the board for the given puzzle: clears every slot, zeroes placed, shows every piece
     * with its segment and fills the tray with the first three pieces of a new order. It runs on
     * every puzzle change and after each completed puzzle, so any progress on the board is
     * discarded.
     */
    private void setBoxImg(int index) {
        // Keeps the tab strip in step when the board is rebuilt from paths other than the pager,
        // such as the completion step.
        magicIndicator.onPageSelected(index);
        magicIndicator.onPageScrolled(index, 0, 0);
        placed = 0;


        tishi.setImageBitmap(ImageFromAssets.getImageFromAssets(this, listPinTu.get(index).getImg_tishi()));

        // Detaching the pieces from the previous round is required, because addView throws for a
        // view that still has a parent.
        grid.removeAllViews();

        // Pieces in segment order, so listImg.get(k) is the piece for segment k; the values in str
        // index into this list.
        listImg = new ArrayList<>();
        listImg.add(img1);
        listImg.add(img2);
        listImg.add(img3);
        listImg.add(img4);
        listImg.add(img5);
        listImg.add(img6);
        listImg.add(img7);
        listImg.add(img8);
        listImg.add(img9);

        a1.setImageBitmap(null);
        a2.setImageBitmap(null);
        a3.setImageBitmap(null);
        a4.setImageBitmap(null);
        a5.setImageBitmap(null);
        a6.setImageBitmap(null);
        a7.setImageBitmap(null);
        a8.setImageBitmap(null);
        a9.setImageBitmap(null);

        strs = 3;
        // str must hold exactly nine distinct values from 0 to 8: the loop reads listImg.get(i)
        // for each entry, ifImgBitMap later adds str[3] to str[8], and a repeated piece would
        // still have a parent when added.
        str = MyData.testA(9, 9);

        for (int i = 0; i < str.length; i++) {


            // Piece i always gets segment i, and only the tray order is shuffled, so the correct
            // slot for a piece never changes.
            listImg.get(i).setImageBitmap(ImageFromAssets.getImageFromAssets(this, listPinTu.get(index).getPintu()[i]));

            // Brings back pieces hidden during the previous round.
            listImg.get(str[i]).setVisibility(View.VISIBLE);
            // For example, if str began 4, 0, 7, the tray shows img5, img1 and img8, and strs = 3
            // points at the next piece to add.
            if (i < 3)
                grid.addView(listImg.get(str[i]));

        }
    }


    private List<ImageView> listImg;

    /**
     * Butter Knife routes touches on all nine pieces here. Only ACTION_DOWN is consumed; a piece
     * with no drawable, as showAsImg leaves it after placing, plays no sound and starts no drag
     * but still records item_index.
     */
    @OnTouch({R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9})
    public boolean OnTouch(View view, MotionEvent event) {


        switch (view.getId()) {
            case R.id.img1:
                dragImg = a1;
                break;
            case R.id.img2:
                dragImg = a2;
                break;
            case R.id.img3:
                dragImg = a3;
                break;
            case R.id.img4:
                dragImg = a4;
                break;
            case R.id.img5:
                dragImg = a5;
                break;
            case R.id.img6:
                dragImg = a6;
                break;
            case R.id.img7:
                dragImg = a7;
                break;
            case R.id.img8:
                dragImg = a8;
                break;
            case R.id.img9:
                dragImg = a9;
                break;
        }

        ImageView piece = (ImageView) view;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (piece.getDrawable() != null) {
                ptmp = MediaPlayer.create(this, raw_select);
                ptmp.start();
                ptmp.setOnCompletionListener(this);
                MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);
                // The touched piece is passed as the local state, which is how onDrag and
                // ifImgBitMap learn which piece was dropped.
                view.startDrag(null, shadowBuilder, view, 0);
            }
            switch (view.getId()) {
                case R.id.img1:
                    item_index = 0;
                    break;
                case R.id.img2:
                    item_index = 1;
                    break;
                case R.id.img3:
                    item_index = 2;
                    break;
                case R.id.img4:
                    item_index = 3;
                    break;
                case R.id.img5:
                    item_index = 4;
                    break;
                case R.id.img6:
                    item_index = 5;
                    break;
                case R.id.img7:
                    item_index = 6;
                    break;
                case R.id.img8:
                    item_index = 7;
                    break;
                case R.id.img9:
                    item_index = 8;
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called on each slot for every drag event. Returning true for ACTION_DRAG_STARTED keeps the
     * slot receiving the rest of the drag, including ACTION_DRAG_ENDED, which every slot receives.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        ImageView image = (ImageView) event.getLocalState();


        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:
                isHandled = false;
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_EXITED:

                break;
            // A drop counts as handled even on the wrong slot, because ifImgBitMap plays its own
            // failure sound there; this keeps the drag-end branch silent.
            case DragEvent.ACTION_DROP:
                isHandled = true;
                // Slot aN is paired with piece imgN and segment index N-1.
                switch (v.getId()) {
                    case R.id.a1:
                        ifImgBitMap(image, img1, a1, 0);
                        break;
                    case R.id.a2:
                        ifImgBitMap(image, img2, a2, 1);
                        break;
                    case R.id.a3:
                        ifImgBitMap(image, img3, a3, 2);
                        break;
                    case R.id.a4:
                        ifImgBitMap(image, img4, a4, 3);
                        break;
                    case R.id.a5:
                        ifImgBitMap(image, img5, a5, 4);
                        break;
                    case R.id.a6:
                        ifImgBitMap(image, img6, a6, 5);
                        break;
                    case R.id.a7:
                        ifImgBitMap(image, img7, a7, 6);
                        break;
                    case R.id.a8:
                        ifImgBitMap(image, img8, a8, 7);
                        break;
                    case R.id.a9:
                        ifImgBitMap(image, img9, a9, 8);
                        break;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // 未放下到任何目标时播放失败音效；九个格子都会收到此事件，只由第一个播放
                if (!isHandled) {
                    isHandled = true;
                    ptmp = MediaPlayer.create(this, raw_comp_faile);
                    ptmp.start();
                    ptmp.setOnCompletionListener(this);
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Compares the dropped piece with the piece that belongs to the slot, by view id. On a match
     * the piece leaves the tray, the next piece in str joins the tray while any remain, and
     * showAsImg fills the slot; otherwise the failure sound plays and the piece stays in the tray.
     */
    private void ifImgBitMap(ImageView image, ImageView i1, ImageView i2, int imgIndex) {

        if (image.getId() == i1.getId()) {
            image.setVisibility(View.GONE);
            // strs runs from 3 to 9: each of the first six correct drops adds one of str[3] to
            // str[8], so three pieces stay visible; the last three drops then empty the tray.
            if (strs < 9) {
                grid.addView(listImg.get(str[strs]));
                strs++;
            }
            ptmp = MediaPlayer.create(PinTuActivity.this, raw_comp_pass);
            ptmp.start();
            ptmp.setOnCompletionListener(this);
            showAsImg(image, i2, imgIndex);
        } else {

            ptmp = MediaPlayer.create(PinTuActivity.this, raw_comp_faile);
            ptmp.start();
            ptmp.setOnCompletionListener(this);
            // Sets the piece's own segment again, using item_index from the touch and the puzzle
            // the pager currently shows.
            image.setImageBitmap(ImageFromAssets.getImageFromAssets(PinTuActivity.this, listPinTu.get(viewPager.getCurrentItem()).getPintu()[item_index]));
        }
    }

    /**
     * 拼图块放置成功，显示到目标位置
     */
    private void showAsImg(ImageView image, ImageView i2, int imgIndex) {

        // Only setBoxImg resets this count.
        placed++;
        i2.setImageBitmap(ImageFromAssets.getImageFromAssets(this, listPinTu.get(viewPager.getCurrentItem()).getPintu()[imgIndex]));
        // Clearing the drawable makes OnTouch refuse to drag this piece again until setBoxImg
        // reloads it.
        image.setImageDrawable(null);
        image.setVisibility(View.GONE);

        if (placed == 9) {
            kapian_box.setVisibility(View.VISIBLE);
            kapian.setImageBitmap(ImageFromAssets.getImageFromAssets(this, listPinTu.get(viewPager.getCurrentItem()).getKapian()));

            animation = AnimationUtils.loadAnimation(this, R.anim.pintu_view);
            // Stops and releases the narration player from an earlier puzzle before creating the
            // next one, so at most one is held.
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.reset();
                mp.release();
                mp = null;
            }
            // FRUIT_CH is indexed by pager position, so a puzzle at position 10 or later would
            // throw ArrayIndexOutOfBoundsException here.
            mp =  MediaPlayer.create(PinTuActivity.this, FRUIT_CH[viewPager.getCurrentItem()]);
            mp.start();

            // The duration set in code overrides the one in the animation resource.
            animation.setDuration(1500);
            kapian.startAnimation(animation);
            // The next puzzle loads one second after the narration ends, not when the card
            // animation ends.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    final Handler handler =new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            kapian_box.setVisibility(View.GONE);
                            // Moves on to the next puzzle, or after the last one back to the
                            // first; setBoxImg rebuilds the board for it.
                            if (viewPager.getCurrentItem() < listPinTu.size()-1) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                setBoxImg(viewPager.getCurrentItem());
                            }
                            else {
                                viewPager.setCurrentItem(0);
                                setBoxImg(0);
                            }
                                }
                    },1000);
                }
            });
        }
    }

    /**
     * Narration clip per puzzle position; entry k plays when puzzle k is completed.
     */
    private static int[] FRUIT_CH = {R.raw.a24, R.raw.a41, R.raw.a9, R.raw.a33, R.raw.a27, R.raw.a7, R.raw.a32, R.raw.a10, R.raw.a35, R.raw.a36};

    /**
     * Frees each sound-effect player when it finishes, using the player passed in rather than
     * ptmp, so a player already replaced by a newer effect is still released.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        mp.release();
    }


    /**
     * Removes every value below 0 or above 100 by moving the last element into its place and
     * shrinking the array by one, so the kept values lose their order. The first removal writes
     * into the caller's array before copying; later ones change only the copies. Example: [5, -1,
     * 200, 7] gives [5, 7, 200] after -1 is replaced, then 200 is removed, returning [5, 7].
     */
    public int[] getThree(int[] j) {
        for (int i = 0; i < j.length; i++) {
            if ((j[i] < 0) || (j[i] > 100)) {
                int k = j[j.length - 1];
                j[i] = k;
                j = Arrays.copyOf(j, j.length - 1);
                // 移入的值也要再检查一次
                i--;
            }
        }
        return j;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; each report here is paired with the one in onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
