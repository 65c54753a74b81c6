/*
 * Robolectric tests open the text screen with a string "id" extra that picks its page: "1"
 * agreement, "2" privacy, "4" feedback form and "5" about. Each call to open builds and sets up a
 * fresh activity, and the tests check the title bar's centre text, which section is visible, the
 * shown texts and the Toasts that the feedback form raises.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solderio.kowns.jiaotong.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CentextActivityTest {

    private CentextActivity open(String id) {
        // The extra is put as a String, so the screen's lookup must read a String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CentextActivity.class);
        intent.putExtra("id", id);
        ActivityController<CentextActivity> c = Robolectric.buildActivity(CentextActivity.class, intent);
        return c.setup().get();
    }

    private String title(CentextActivity a) {
        // Reads the title from the centre text view of the CommonTitleBar.
        return ((CommonTitleBar) a.findViewById(R.id.titleBar)).getCenterTextView().getText().toString();
    }

    @Test
    public void agreementAndPrivacyShowTheirTexts() {
        CentextActivity a = open("1");
        TextView text = a.findViewById(R.id.text);
        assertEquals("用户协议", title(a));
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(a.getString(R.string.useragreement_content), text.getText().toString());

        // Builds a second, separate activity; a now points to it.
        a = open("2");
        assertEquals("隐私政策", title(a));
        assertEquals(a.getString(R.string.privacy_content), ((TextView) a.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void feedbackChecksContentThenContact() {
        CentextActivity a = open("4");
        assertEquals(View.VISIBLE, a.findViewById(R.id.yijian).getVisibility());
        View submit = a.findViewById(R.id.from);
        // Submitting with both fields empty reports the missing content first, so content is
        // checked before contact.
        submit.performClick();
        // getTextOfLatestToast gives the most recent Toast, so each assertion sees only the last
        // submit's message.
        assertEquals("意见内容不能为空。。。", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_yj)).setText("好玩");
        submit.performClick();
        assertEquals("联系方式不能为空。。。", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_sj)).setText("123");
        // With both fields filled, the form reports success.
        submit.performClick();
        assertEquals("您的宝贵意见提交成功,我们已经接收到!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionNameAndBackCloses() {
        CentextActivity a = open("5");
        assertEquals(View.VISIBLE, a.findViewById(R.id.guanyu).getVisibility());
        // The about page shows the version text "1.0".
        assertEquals("1.0", ((TextView) a.findViewById(R.id.banben_v)).getText().toString());
        ViewGroup bar = a.findViewById(R.id.titleBar);
        // The title bar's first child is clicked as its left button and must finish the screen.
        bar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
