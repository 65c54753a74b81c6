/*
 * Builds a game menu popup that shows itself as soon as it is constructed, installs the game_menu
 * layout, and styles six text entries and a title with a font loaded from assets. The constructor
 * finds the views and applies text, size and colour in one pass. Callers then attach click
 * handlers to each entry through the setter methods and may set a title afterwards. Because
 * construction already shows the dialog, these setters change a dialog that is already visible.
 */
package com.solderio.kowns.jiaotong;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GameMenuDialog extends AlertDialog {
    private TextView tv_title;//标题
    private Button btn_exit;
    private TextView btn_menu1;
    private TextView btn_menu2;
    private TextView btn_menu3;
    private TextView btn_menu4;
    private TextView btn_menu5;
    private TextView btn_menu6;
    /**
     * Shared by every instance, and setTextSize reads it as scaled pixels, so changing it affects
     * the menu entries and title of all dialogs styled afterwards.
     */
    private static int textSize=22;

    /**
     * Protected, so only classes in this package or subclasses can create the dialog.
     */
    protected GameMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        // show() runs before setContentView so the dialog is already created when the custom
        // layout is installed. The findViewById lookups below rely on that layout being set, and
        // they return null otherwise, which would make the styling and the setters fail.
        show();
        setContentView(R.layout.game_menu);
        btn_menu1=findViewById(R.id.btn_menu1);
        btn_menu2=findViewById(R.id.btn_menu2);
        btn_menu3=findViewById(R.id.btn_menu3);
        btn_menu4=findViewById(R.id.btn_menu4);
        btn_menu5=findViewById(R.id.btn_menu5);
        btn_menu6=findViewById(R.id.btn_menu6);
        btn_exit=findViewById(R.id.btn_exit);
        tv_title=findViewById(R.id.dialogtitle);
        setgamebtnContent();
    }
    /**
     * Entries 1 to 3 get one colour and entries 4 to 6 another, splitting the menu into two groups
     * of three. All six share the same font and textSize.
     */
    private void setgamebtnContent(){
        Typeface mtypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/shaoer.ttf");
        btn_menu1.setTypeface(mtypeface);
        btn_menu1.setTextSize(textSize);
        btn_menu1.setTextColor(getContext().getResources().getColor(R.color.pinbule));
        btn_menu1.setText(R.string.gamemenu1);
        btn_menu2.setTypeface(mtypeface);
        btn_menu2.setTextSize(textSize);
        btn_menu2.setTextColor(getContext().getResources().getColor(R.color.pinbule));
        btn_menu2.setText(R.string.gamemenu2);
        btn_menu3.setTypeface(mtypeface);
        btn_menu3.setTextSize(textSize);
        btn_menu3.setTextColor(getContext().getResources().getColor(R.color.pinbule));
        btn_menu3.setText(R.string.gamemenu3);
        btn_menu4.setTypeface(mtypeface);
        btn_menu4.setTextSize(textSize);
        btn_menu4.setTextColor(getContext().getResources().getColor(R.color.mediumpurple));
        btn_menu4.setText(R.string.gamemenu4);
        btn_menu5.setTypeface(mtypeface);
        btn_menu5.setTextSize(textSize);
        btn_menu5.setTextColor(getContext().getResources().getColor(R.color.mediumpurple));
        btn_menu5.setText(R.string.gamemenu5);
        btn_menu6.setTypeface(mtypeface);
        btn_menu6.setTextSize(textSize);
        btn_menu6.setTextColor(getContext().getResources().getColor(R.color.mediumpurple));
        btn_menu6.setText(R.string.gamemenu6);
    }
    public void setDialogTitle(int resId){
        // The font is loaded from assets again on each call rather than reused from the
        // constructor.
        Typeface mtypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/shaoer.ttf");
        tv_title.setTypeface(mtypeface);
        tv_title.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        tv_title.setTextSize(textSize);
        tv_title.setText(resId);
    }
    /**
     * A null listener is ignored, so these setters can replace a handler but never clear one. The
     * same holds for every button setter below.
     */
    public void setButton1 (View.OnClickListener listener) {
        if(listener!=null){
            btn_menu1.setOnClickListener(listener);
        }
    }
    public void setButton2 (View.OnClickListener listener) {
        if(listener!=null){
            btn_menu2.setOnClickListener(listener);
        }
    }
    public void setButton3 (View.OnClickListener listener) {
        if(listener!=null){
            btn_menu3.setOnClickListener(listener);
        }
    }
    public void setButton4 (View.OnClickListener listener) {
        if(listener!=null){
            btn_menu4.setOnClickListener(listener);
        }
    }
    public void setButton5 (View.OnClickListener listener) {
        if(listener!=null){
            btn_menu5.setOnClickListener(listener);
        }
    }
    public void setButton6 (View.OnClickListener listener) {
        if(listener!=null){
            btn_menu6.setOnClickListener(listener);
        }
    }
    public void setBuutonExit (View.OnClickListener listener) {
        if(listener!=null){
            btn_exit.setOnClickListener(listener);
        }
    }
    @Override
    public void setView(View view) {
        super.setView(view);
    }
}
