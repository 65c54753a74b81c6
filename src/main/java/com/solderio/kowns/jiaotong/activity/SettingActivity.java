/*
 * Lets the user turn the background music on or off and opens the content pages. The starting
 * state of the switch comes from the "id" extra. An activity result holding "data" is set at once
 * and again after every toggle, so whichever way the page closes, the caller gets the last state.
 */
package com.solderio.kowns.jiaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.solderio.kowns.jiaotong.tools.ImageFromAssets;

/**
 * 设置页：HomeActivity 用 "id" 传入音乐状态（"0" 播放中，"1" 未播放），
 * 返回时结果里的 "data" 是用户选的状态（"0" 开，"1" 关）
 */
public class SettingActivity extends BaseActivity {
    private Switch setting_music;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setting_music = findViewById(R.id.setting_music);
        // The switch starts on only when "id" is exactly "0". A missing extra or any other value
        // starts it off.
        setting_music.setChecked("0".equals(getIntent().getStringExtra("id")));
        // HomeActivity 读结果时不判空，所以一进来就先给出结果，每次切换再更新
        setMusicResult();
        setting_music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMusicResult();
            }
        });
        // One shared listener chooses the CentextActivity code from the id of the tapped row. An
        // id with no case does nothing.
        View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.setting_xieyi:
                        CentextActivity.start(SettingActivity.this, "1");
                        break;
                    case R.id.setting_yinsi:
                        CentextActivity.start(SettingActivity.this, "2");
                        break;
                    case R.id.setting_yijian:
                        CentextActivity.start(SettingActivity.this, "4");
                        break;
                    case R.id.setting_guanyu:
                        CentextActivity.start(SettingActivity.this, "5");
                        break;
                }
            }
        };
        findViewById(R.id.setting_xieyi).setOnClickListener(rowClick);
        findViewById(R.id.setting_yinsi).setOnClickListener(rowClick);
        findViewById(R.id.setting_yijian).setOnClickListener(rowClick);
        findViewById(R.id.setting_guanyu).setOnClickListener(rowClick);
        ImageView back = findViewById(R.id.back);
        back.setImageBitmap(ImageFromAssets.getImageFromAssets(this, "backz.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The result is rebuilt from the switch every time. For example, with the switch on, "data" is
     * "0"; turn it off and "data" becomes "1".
     */
    private void setMusicResult() {
        Intent data = new Intent();
        data.putExtra("data", setting_music.isChecked() ? "0" : "1");
        // Calling setResult again replaces the earlier result, so the value returned is the one
        // set last before the activity closes.
        setResult(RESULT_OK, data);
    }
}
