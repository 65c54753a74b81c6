/*
 * Shows one of several panels in a single screen, chosen by the "id" string that start() puts in
 * the launch intent. initView switches on the id that getIntentBundle stored to set the title,
 * make the matching hidden panel visible and fill it. Ids "1" and "2" show long text from string
 * resources, "4" shows the feedback form and "5" shows the about panel with the app version. The
 * feedback card only checks that both fields are non-empty and shows a toast; nothing is sent
 * anywhere.
 */
package com.solderio.kowns.jiaotong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.jessyan.autosize.internal.CancelAdapt;

public class CentextActivity extends BaseActivity implements CancelAdapt {
    /**
     * Selector copied from the intent's "id" extra; it must be non-null when initView runs, since
     * a switch on a null String throws NullPointerException.
     */
    private String id;
    @BindView(R.id.titleBar)
    CommonTitleBar titleBar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.yijian)
    LinearLayout yijian;
    @BindView(R.id.guanyu)
    LinearLayout guanyu;
    @BindView(R.id.edit_yj)
    EditText edit_yj;
    @BindView(R.id.edit_sj)
    EditText edit_sj;
    @BindView(R.id.from)
    CardView from;
    @BindView(R.id.banben_v)
    TextView banben_v;

    /**
     * The id passed here picks the panel, for example start(context, "5") opens the about panel.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CentextActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void getIntentBundle(Intent intent) {
        // A null intent leaves id unchanged.
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_centext;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Clears the fullscreen window flag so the status bar is shown on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button closes the screen; every other title bar action is ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        TextView centerTextView = titleBar.getCenterTextView();
        // An id that matches no case leaves every panel at its layout visibility and the title
        // untouched.
        switch (id) {
            case "1":
                centerTextView.setText("用户协议");
                text.setVisibility(View.VISIBLE);
                text.setText(getResources().getString(R.string.useragreement_content));
                break;
            case "2":
                centerTextView.setText("隐私政策");
                text.setVisibility(View.VISIBLE);
                text.setText(getResources().getString(R.string.privacy_content));
                break;
            case "4":
                yijian.setVisibility(View.VISIBLE);
                centerTextView.setText("意见反馈");
                break;
            case "5":
//                关于我们
                banben_v.setText(AppUtils.getAppVersionName());
                guanyu.setVisibility(View.VISIBLE);
                centerTextView.setText("关于我们");
                break;
        }
        // The listener is attached whatever the id; the checks run in order, so an empty opinion
        // field is reported before an empty contact field, and the success toast appears only when
        // both hold text.
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_yj.getText().toString().isEmpty()) {
                    Toast.makeText(CentextActivity.this, "意见内容不能为空。。。", Toast.LENGTH_SHORT).show();
                } else if (edit_sj.getText().toString().isEmpty()) {
                    Toast.makeText(CentextActivity.this, "联系方式不能为空。。。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CentextActivity.this, "您的宝贵意见提交成功,我们已经接收到!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
