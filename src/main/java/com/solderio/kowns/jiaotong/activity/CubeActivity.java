/*
 * Hosts a CubeView game and a result overlay whose views are built in code from a parameter table,
 * and plays looping background music. show(score) and play() are the callbacks of the CubeView
 * listener interfaces it implements: play starts a random track, and show reveals the overlay,
 * pauses the music and keeps a best score in shared preferences. The overlay view with id 3 closes
 * the screen, and the one with id 4 hides the overlay and restarts the game through startMessage.
 * The lifecycle methods pause, resume and release the single MediaPlayer.
 */
package com.solderio.kowns.jiaotong.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solderio.kowns.jiaotong.AdCSJ;
import com.solderio.kowns.jiaotong.Constants;
import com.solderio.kowns.jiaotong.Paramter;
import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;
import com.solderio.kowns.jiaotong.tools.SPUtils;
import com.solderio.kowns.jiaotong.view.CubeView;
import com.umeng.analytics.MobclickAgent;

public class CubeActivity extends BaseActivity implements CubeView.OnTListener, CubeView.OnStarMp {
    /**
     * Set once onPause has paused an existing player and never cleared, so from then on every
     * onResume restarts the track.
     */
    private boolean onHide = false;
    @BindView(R.id.cubeView)
    CubeView cubeView;
    @BindView(R.id.cube_rl)
    RelativeLayout cube_rl;
    private TextView carry_tv1;
    private TextView carry_tv2;
    private MediaPlayer mp;
    /**
     * play() picks one entry at random; the index (int)(Math.random() * 4) is always 0 to 3.
     */
    private int[] mp_raw = {R.raw.cube_mp2, R.raw.cube_mp2, R.raw.cube_mp2, R.raw.cube_mp2};
    /**
     * Asset file names indexed by row of the carry table, not by view id; rows that become
     * TextViews ignore their entry.
     */
    private String[] carry_str = {"cube_outz.png", "", "", "btn_homez.png", "replaysz.png"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cube;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        cubeView.setActivity(this);
        cubeView.startMessage();
        initCarryViews();

        if (Constants.ENABLE_AD) {
            new AdCSJ(this).useCSJAd();
        }
    }

    @SuppressLint("ResourceType")
    private void initCarryViews() {
        View[] carryViews = new View[Paramter.CUBE_ACTIVITY_CARRY.length];
        for (int i = 0; i < carryViews.length; i++) {
            // Column 4 is both the view id and the type switch: ids 1 and 2 become centred white
            // 50sp TextViews for the scores, and every other id, including 0, becomes a stretched
            // image loaded from carry_str.
            if (Paramter.CUBE_ACTIVITY_CARRY[i][4] == 0 || Paramter.CUBE_ACTIVITY_CARRY[i][4] > 2) {
                carryViews[i] = new ImageView(this);
                ((ImageView) carryViews[i]).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView) carryViews[i]).setImageBitmap(ImageFromAssets.getImageFromAssets(this, carry_str[i]));
            } else {
                carryViews[i] = new TextView(this);
                ((TextView) carryViews[i]).setGravity(Gravity.CENTER);
                ((TextView) carryViews[i]).setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                ((TextView) carryViews[i]).setTextColor(getResources().getColor(R.color.white));
            }
            // Columns 0 to 3 of the row go to Paramter.setViews together with the new view.
            Paramter.setViews(this, carryViews[i], Paramter.CUBE_ACTIVITY_CARRY[i][0], Paramter.CUBE_ACTIVITY_CARRY[i][1], Paramter.CUBE_ACTIVITY_CARRY[i][2], Paramter.CUBE_ACTIVITY_CARRY[i][3]);
            cube_rl.addView(carryViews[i]);
            // findViewById below looks views up by this id, so the table needs ids 1 and 2 on
            // TextView rows and ids 3 and 4 on some row, or the casts or listener calls fail.
            carryViews[i].setId(Paramter.CUBE_ACTIVITY_CARRY[i][4]);
        }


        carry_tv1 = (TextView) cube_rl.findViewById(1);
        carry_tv2 = (TextView) cube_rl.findViewById(2);

        cube_rl.findViewById(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cube_rl.findViewById(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay restarts the game and then hides the overlay.
                cubeView.startMessage();
                cube_rl.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void show(int score) {
        cube_rl.setVisibility(View.VISIBLE);
//        分数
        mp.pause();
        // The best score is kept under "cube_jf" with default 0. Example: stored 120 and score 90
        // show 120 and 90; score 150 stores 150 and shows 150 twice; a tie rewrites the same
        // value.
        int cube_jf = (int) SPUtils.get(this, "cube_jf", 0);
        if (cube_jf > score) {
            carry_tv1.setText(String.valueOf(cube_jf));
        } else {
            SPUtils.put(this, "cube_jf", score);
            carry_tv1.setText(String.valueOf(score));
        }
        carry_tv2.setText(String.valueOf(score));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and nulled so that no later callback touches a freed instance.
        if (mp != null) {
            mp.pause();
            mp.reset();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a player that onPause has paused at least once.
        if (mp != null && onHide) {
            mp.start();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null) {
            mp.pause();
            onHide = true;
        }
        MobclickAgent.onPause(this);

    }

    @Override
    public void play() {
        // Any previous player is fully released before a new one is made, so at most one exists at
        // a time.
        if (mp != null) {
            mp.pause();
            mp.reset();
            mp.release();
            mp = null;
        }
        mp = MediaPlayer.create(this, mp_raw[(int) (Math.random() * mp_raw.length)]);
        // The track loops until show or onPause pauses it.
        mp.setLooping(true);
        mp.start();
    }
}
