/*
 * Runs a five-round picture-matching game: each round fills rl_box with a grid of cards in which
 * every picture appears exactly twice, and the player taps two cards that match. initView loads
 * the backgrounds and sounds and calls setData, which builds the grid for the round held in pages.
 * ImgClick counts taps but judges a pair only when the click sound ends, and isClick stays false
 * meanwhile, so taps are handled one at a time. A match hides both cards and starts an
 * ExplosionField burst; when the burst ends, either the next round is built or, after round five,
 * showYH plays a reward that closes the activity.
 */
package com.solderio.kowns.jiaotong.activity;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.ImgHelper;
import com.solderio.kowns.jiaotong.tools.MyAnimationEx;
import com.solderio.kowns.jiaotong.tools.MyData;
import com.solderio.kowns.jiaotong.view.ExplosionField;
import com.blankj.utilcode.util.ConvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SameActivity extends BaseActivity {

    @BindView(R.id.same_bg)
    ConstraintLayout same_bg;
    @BindView(R.id.yhbox)
    ConstraintLayout yhbox;
    @BindView(R.id.out_yh1)
    ImageView out_yh1;
    @BindView(R.id.out_yh2)
    ImageView out_yh2;
    @BindView(R.id.out_yh3)
    ImageView out_yh3;
    @BindView(R.id.rl_box)
    LinearLayout rl_box;
    @BindView(R.id.back)
    ImageView back;


    private List<ImageView> listImg;
    /**
     * Frames for the reward animation, filled by showYH.
     */
    private List<Bitmap> listBitmap;
    /**
     * listSrc holds the asset name and listInt the name sound of each card, and a card's tag is
     * its index in both; the match branch plays listInt.get(cu) for listSrc.get(cu), so it relies
     * on shuffle1 keeping the two lists aligned.
     */
    private List<String> listSrc;
    private List<Integer> listInt;
    private int carry;//当前关多少对
    /**
     * Round number, from 1 to 5; setData's switch knows only these values.
     */
    private int pages = 1;
    /**
     * Pool of 42 card pictures; setData picks indices into it through MyData.testA(num,
     * src.length) and uses the same index into MyData.mp_a for the sound.
     */
    private String[] src = new String[]{"same_dw1z.png", "same_dw2z.png", "same_dw3z.png", "same_dw4z.png",
            "same_dw5z.png", "same_dw6z.png", "same_dw7z.png", "same_dw8z.png", "same_dw9z.png",
            "same_dw10z.png", "same_dw11z.png", "same_dw12z.png", "same_dw13z.png", "same_dw14z.png",
            "same_dw15z.png", "same_dw16z.png", "same_dw17z.png", "same_dw18z.png", "same_dw19z.png",
            "same_dw20z.png", "same_dw21z.png", "same_dw22z.png", "same_dw23z.png", "same_dw24z.png",
            "same_dw25z.png", "same_dw26z.png", "same_dw27z.png", "same_dw28z.png", "same_dw29z.png",
            "same_dw30z.png", "same_dw31z.png", "same_dw32z.png", "same_dw33z.png", "same_dw34z.png",
            "same_dw35z.png", "same_dw36z.png", "same_dw37z.png", "same_dw38z.png", "same_dw39z.png",
            "same_dw40z.png", "same_dw41z.png", "same_dw42z.png"};
    /**
     * Taps counted toward the current judgement: 1 after a first card or after a mismatch, 2 when
     * a pair is judged, 0 after a match or a new round.
     */
    private int click_count;
    private int current;//当前已配对几组
    /**
     * wrong_mp holds whichever judgement sound played last, pass or fail; name_mp holds the
     * matched picture's name sound.
     */
    private MediaPlayer click_mp, wrong_mp, name_mp, hands_mp;
    /**
     * Tap gate: false from a tap until its click sound ends, and after a match until the burst
     * ends.
     */
    private boolean isClick = true;
    /**
     * Tag of the pending first card, which is its index in listSrc. first_img holds the view for
     * that card.
     */
    private int last_int = 0;
    private ImageView first_img;
    private ExplosionField mExplosionField;
    /**
     * Reward sound; its completion closes the activity.
     */
    private MediaPlayer mp;
    /**
     * 16 frames shared by the three reward image views.
     */
    private String[] src_yh = new String[]{"same_yh1z.png", "same_yh2z.png", "same_yh3z.png", "same_yh4z.png",
            "same_yh5z.png", "same_yh6z.png", "same_yh7z.png", "same_yh8z.png", "same_yh9z.png",
            "same_yh10z.png", "same_yh11z.png", "same_yh12z.png", "same_yh13z.png", "same_yh14z.png",
            "same_yh15z.png", "same_yh16z.png"};

    @Override
    protected int getLayoutId() {

        return R.layout.activity_same;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Backgrounds are decoded from assets rather than taken from resources.
        same_bg.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "same_bgz.png")));
        rl_box.setBackground(ImgHelper.getDrawbleFormBitmap(this, ImageFromAssets.getImageFromAssets(this, "same_boxz.png")));
        back.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "backz.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Click and round-change players are made once and reused; the other players are created
        // per event.
        click_mp = MediaPlayer.create(this, R.raw.same_click);
        hands_mp = MediaPlayer.create(this, R.raw.same_hands);
        setData();
        // Ads are shown only when Constants.ENABLE_AD is on.
        if (Constants.ENABLE_AD) {
            new AdCSJ(SameActivity.this).useCSJAd();
        }
    }

    /**
     * Rebuilds the grid for the current pages value and resets the pair and tap counters;
     * first_img, last_int and isClick keep their values.
     */
    private void setData() {
        current = 0;
        rl_box.removeAllViews();
        listImg = new ArrayList<>();
        click_count = 0;
        int page = 0; //卡片总数

        int row = 0;//多少行
        int two = 0;//一行多少图片
        // Round table of cards and layout: 1 gives 4 cards in 2 rows of 2, 2 gives 6 in 3 rows of
        // 2, 3 gives 8 in 4 rows of 2, 4 gives 12 in 3 rows of 4, 5 gives 16 in 4 rows of 4; any
        // other value leaves row and two at 0, so no cards are built.
        switch (pages) {
            case 1:
                page = 2 * 2;
                row = 2;
                two = 2;
                break;
            case 2:
                page = 3 * 2;
                row = 3;
                two = 2;
                break;
            case 3:
                page = 2 * 4;
                row = 4;
                two = 2;
                break;
            case 4:
                page = 3 * 4;
                row = 3;
                two = 4;
                break;
            case 5:
                page = 4 * 4;
                row = 4;
                two = 4;
                break;
        }
        // Pairs in this round, for example 12 / 2 = 6 in round 4, which is also the target for
        // current.
        int num = page / 2;
        int[] array = MyData.testA(num, src.length);
        carry = num;//当前关多少对
        listSrc = new ArrayList<>();
        listInt = new ArrayList<>();
        // Adding every chosen index twice gives each picture exactly two cards: round 4's 6
        // indices become 12 entries before the shuffle.
        for (int k = 0; k < 2; k++) {
            for (int i = 0; i < array.length; i++) {
                listSrc.add(src[array[i]]);
                listInt.add(MyData.mp_a[array[i]]);
            }
        }

        MyData.shuffle1(listSrc, listInt);
        // k1 walks the shuffled lists in row order; row times two equals page in every case of the
        // table, so each entry gets exactly one view.
        int k1 = 0;
        for (int i = 0; i < row; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setClipToPadding(false);
            ll.setGravity(Gravity.CENTER);
            ll.setClipChildren(false);
            ll.setHorizontalGravity(Gravity.NO_GRAVITY);
            // Zero height with weight 1 splits rl_box's height evenly among the rows.
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            for (int j = 0; j < two; j++) {
                View view = View.inflate(this, R.layout.same_img, null);
                ImageView same_img = view.findViewById(R.id.same_img);
                // Zero width with weight 1 splits each row evenly among its cards, with 10dp of
                // margin on each side.
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams
                        (0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                ll_params.setMargins(ConvertUtils.dp2px(10f), 0, ConvertUtils.dp2px(10f), 0);
                same_img.setLayoutParams(ll_params);
                same_img.setImageBitmap(ImageFromAssets.getImageFromAssets(this, listSrc.get(k1)));
                // The tag is the card's index into listSrc and listInt, read back in ImgClick.
                same_img.setTag(k1);
                same_img.setOnClickListener(new ImgClick());
                listImg.add(same_img);
                k1++;
                ll.addView(view);
            }
            rl_box.addView(ll);
        }

    }

    /**
     * Shows the reward box and plays the same frame list on all three reward views at once; the
     * activity finishes only when the jiangbei sound completes.
     */
    private void showYH() {
        yhbox.setVisibility(View.VISIBLE);
        listBitmap = new ArrayList<>();
        for (String s : src_yh) {
            listBitmap.add(ImageFromAssets.getImageFromAssets(this, s));
        }
        new MyAnimationEx(listBitmap, out_yh1, 1).play(0, 200, 0);
        new MyAnimationEx(listBitmap, out_yh2, 1).play(0, 200, 0);
        new MyAnimationEx(listBitmap, out_yh3, 1).play(0, 200, 0);
        //声音播放完后销毁当前页面
        mp = MediaPlayer.create(this, R.raw.jiangbei);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });
    }

    /**
     * Each tap plays the click sound and defers all logic to its completion callback, which sees
     * that tap's view and index.
     */
    private class ImgClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!isClick) {
                return;
            }
            // Index into listSrc and listInt set in setData.
            int cu = (int) v.getTag();
            ImageView img = (ImageView) v;
            // A matched card has image alpha 0, so taps on it are ignored.
            if (img.getImageAlpha() == 0) return;//已配对消失的卡片不再响应
            img.startAnimation(AnimationUtils.loadAnimation(SameActivity.this, R.anim.same_img));
            isClick = false;
            click_count++;
            click_mp.start();
            // The listener is replaced on each tap, so only the latest tap's callback runs when
            // the sound ends.
            click_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (click_count == 2) {//点了两次做判断
                        // The last judgement's sound is replaced in both branches below.
                        if (wrong_mp != null) {
                            wrong_mp.release();
                        }
                        // A match needs a pending card that is a different view with the same
                        // picture: with listSrc = [a, b, b, a], tapping card 0 then card 3
                        // compares a with a and matches, while tapping one card twice fails on
                        // first_img != img.
                        if (first_img != null && first_img != img && listSrc.get(cu).equals(listSrc.get(last_int))) {

                            wrong_mp = MediaPlayer.create(SameActivity.this, R.raw.comp_pass);
                            wrong_mp.start();
                            // A name still playing from the last match is replaced here.
                            if (name_mp != null) {
                                name_mp.release();
                            }
                            // The name sound is taken from this card's entry in listInt; its own
                            // completion callback releases it and sets the field to null.
                            name_mp = MediaPlayer.create(SameActivity.this, listInt.get(cu));
                            name_mp.start();
                            name_mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if (name_mp != null) {
                                        name_mp.pause();
                                        name_mp.reset();
                                        name_mp.release();
                                        name_mp = null;
                                    }
                                }
                            });
                            // Taps stay blocked until the burst's end callback sets isClick back
                            // to true.
                            isClick = false;
                            current++;
                            // A new ExplosionField is attached for every match and the field is
                            // overwritten, so onDestroy reaches only the latest one.
                            mExplosionField = ExplosionField.attach2Window(SameActivity.this);
                            mExplosionField.explode(v);
                            mExplosionField.explode(first_img);
                            mExplosionField.mListener = new ExplosionField.PageOnChangeListener() {
                                @Override
                                public void onAnimationEnd(Animator animator1) {
                                    isClick = true;
                                    // All pairs are found when current reaches carry, for example
                                    // 3 in round 2; round 5 then shows the reward, and earlier
                                    // rounds play the hands sound, advance pages and rebuild the
                                    // grid.
                                    if (current == carry) {
                                        if (pages == 5) {
                                            showYH();
                                            v.clearAnimation();
                                            click_count = 0;
                                            first_img.setAlpha(0);
                                            img.setAlpha(0);
                                        } else {
                                            hands_mp.start();
                                            pages++;
                                            setData();
                                        }
                                    }
                                }
                            };

                            // Both cards are hidden at once by image alpha, which the alpha check
                            // above then uses to ignore them, and click_count is reset so the next
                            // tap starts a new pair.
                            v.clearAnimation();
                            click_count = 0;
                            first_img.setAlpha(0);
                            img.setAlpha(0);
                        } else {
                            wrong_mp = MediaPlayer.create(SameActivity.this, R.raw.comp_faile);
                            wrong_mp.start();
                            isClick = true;
                            click_count = 1;
                            last_int = cu;
                            // Tapping the pending card again keeps it pending and skips clearing
                            // its animation.
                            if (first_img == img) {
                                return;
                            }
                            first_img.clearAnimation();
                            first_img = img;
                        }
                    } else {
                        // First tap of a pair: this card becomes the pending one.
                        isClick = true;
                        first_img = img;
                        last_int = cu;
                    }
                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A burst still running would start hands_mp or the reward after the players are released.
        if (mExplosionField != null) {
            // The listener is removed first; otherwise a burst that ends after this point would
            // start hands_mp or rebuild the grid using released players.
            mExplosionField.mListener = null;
        }
        // Players that were never created are null and are skipped; name_mp is also null once its
        // own completion callback has released it.
        for (MediaPlayer p : new MediaPlayer[]{click_mp, hands_mp, wrong_mp, name_mp, mp}) {
            if (p != null) {
                p.release();
            }
        }
    }

}
