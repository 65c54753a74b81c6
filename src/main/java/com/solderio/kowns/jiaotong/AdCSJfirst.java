/*
 * Loads a template banner ad through the ad SDK and shows it in a full-width strip pinned to the
 * bottom of the host activity's content. useCSJAd builds that strip and adds it to the activity,
 * initCSJAd requests up to three banners and renders the first, and the render-success callback
 * stores the rendered view in bannerView. Show and hide requests go through showBannerAD, which
 * posts a message to an AdHandler running on the thread that built this object; handleMessage then
 * calls showBannerAd to attach or detach bannerView. initCSJAd clears mBannerContainer straight
 * away, so useCSJAd, which creates the container first, is the entry point.
 */
package com.solderio.kowns.jiaotong;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdCSJfirst {
    /**
     * Host activity; it supplies the window size, the content view to attach the strip to, and the
     * context for toasts and ad views.
     */
    Activity context;
    /**
     * Bottom strip holding the rendered banner; it is emptied on a load error, on a dislike choice
     * and before each successful render is added.
     */
    FrameLayout mBannerContainer;
    /**
     * Rendered banner view; it stays null until the first onRenderSuccess, and showBannerAd does
     * nothing while it is null.
     */
    View bannerView;
    private TTAdNative mTTAdNative;
    /**
     * Each successful load appends the one ad it renders here.
     */
    private List<TTNativeExpressAd> mTTAdList;

    /**
     * Only stores the activity; no ad work starts until useCSJAd is called.
     */
    public AdCSJfirst(Activity context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void initCSJAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        mTTAdList = new ArrayList<>();
        mBannerContainer.removeAllViews();
        Point displaySize = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(displaySize);
        // Accepted template size in dp; 350 / 55 is about 6.36, close to the 6.4 width-to-height
        // ratio the strip uses.
        float expressViewWidth = 350;
        float expressViewHeight = 55;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("935182332")
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a failed load the toast shows the SDK's code and message, and the strip is
                // left empty.
                TToast.show(context, "load error : " + code + ", " + message);
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the strip unchanged and starts no render.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Up to three ads may come back, but only the first is kept, bound and rendered.
                TTNativeExpressAd mTTAd = ads.get(0);

                mTTAdList.add(mTTAd);
                mTTAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔 ms,不调用则不进行轮播展示
                bindAdListener(mTTAd);
                // Marks the render start so the render callbacks can log the elapsed milliseconds.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Built along with this object, so its messages are handled on the looper of the thread that
     * constructed AdCSJfirst.
     */
    AdHandler myHandler = new AdHandler();
    /**
     * Packs the action name "showAction" and the flag into a Bundle and posts it, so the view
     * change runs on the handler's thread whichever thread calls this; a null flag fails when it
     * is unboxed for putBoolean.
     */
    public void showBannerAD(Boolean flag) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("action", "showAction");
        bundle.putBoolean("isShow", flag);
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    public void useCSJAd() {
        // The container has to exist before initCSJAd, which calls removeAllViews on it.
        mBannerContainer = new FrameLayout(context);
        initCSJAd();
        WindowManager wm = this.context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The strip spans the display width and is width / 6.4 tall; a 1080 px width gives
        // round(168.75) = 169 px.
        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
        laParams.gravity = Gravity.BOTTOM;
        context.addContentView(mBannerContainer, laParams);
    }


    /**
     * Each double goes through its decimal string, so BigDecimal divides the printed value (0.1
     * rather than its binary expansion), and the quotient is rounded to 10 places with HALF_DOWN;
     * divide(1, 3) gives 0.3333333333, and v2 of 0 throws ArithmeticException.
     */
    public static double divide(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal result = b1.divide(b2, 10, BigDecimal.ROUND_HALF_DOWN);
        return result.doubleValue();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    void showBannerAd(Boolean flag) {
        System.out.println("showBannerAd flag " + flag);
        if (bannerView == null) {
            return;
        }
        if (!flag) {
            // The child check makes both branches idempotent, so repeated hide or show calls
            // change nothing.
            if (mBannerContainer.indexOfChild(bannerView) >= 0) {
                mBannerContainer.removeView(bannerView);
                System.out.println("remove ");
            }
        } else if (flag) {
            if (mBannerContainer.indexOfChild(bannerView) >= 0) {
                return;
            }
            Point size = new Point();
            context.getWindowManager().getDefaultDisplay().getSize(size);
            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(size.y, Math.round(size.y / 6.4f));
            // The banner is attached at display width by width / 6.4; a 1080 px display gives 1080
            // x 169 px.
            mBannerContainer.addView(bannerView, new ViewGroup.LayoutParams(size.x, Math.round(size.x / 6.4f)));
            System.out.println("add ");
        }
    }

    float xD, yD;

    /**
     * Routes messages by msg.what and by the "action" string in their Bundle.
     */
    class AdHandler extends Handler {
        public AdHandler() {
        }

        public AdHandler(Looper L) {
            super(L);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 2 detaches bannerView directly, without reading any Bundle.
            if (msg.what == 2) {
                System.out.println("remove baidu view");
                mBannerContainer.removeView(bannerView);
                return;
            }
            Bundle b = msg.getData();
            // Any other message must carry an "action" string, since contains is called on it
            // directly; matching by contains means any action text that includes a known name
            // takes that branch.
            String action = b.getString("action");
            if (action.contains("showAction")) {
                if (b.getBoolean("isShow")) {
                    showBannerAd(true);
                } else {
                    showBannerAd(false);
                }
            } else if (action.contains("positionAction")) {
                // The positionAction and chapingAction branches do the same thing: both multiply x
                // and y by xD before moving bannerView.
                int x = b.getInt("x");
                int y = b.getInt("y");
                bannerView.setX((int) (x * xD));
                bannerView.setY((int) (y * xD));
            } else if (action.contains("chapingAction")) {
                int x = b.getInt("x");
                int y = b.getInt("y");
                bannerView.setX((int) (x * xD));
                bannerView.setY((int) (y * xD));
            }
        }
    }

    /**
     * Set just before render() and read by the render callbacks to log how long rendering took.
     */
    private long startTime = 0;
    /**
     * Registers the interaction callbacks and the default dislike handling, and for ads of
     * interaction type 4 also a download listener; onNativeExpressAdLoad calls it before render().
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                TToast.show(context, "广告被点击");

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                TToast.show(context, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mBannerContainer.removeAllViews();
                bannerView = new View(context);
                bannerView = view;
                mBannerContainer.addView(bannerView);
                Point size = new Point();
                context.getWindowManager().getDefaultDisplay().getSize(size);
                bannerView.setX(size.x);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4: 下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Only download-type ads get here; every other type returned just above.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is never reset in this class, so the downloading toast appears at most
                // once per instance.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(context, "下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TToast.show(context, "下载暂停，点击继续", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private boolean mHasShowDownloadActive = false;

    /**
     * customStyle true uses a DislikeDialog built from the ad's filter words, and false uses the
     * SDK's default dislike popup; bindAdListener always passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without dislike info or filter words, no custom dialog is attached and the ad keeps
            // no dislike handling.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    TToast.show(context, "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                TToast.show(context, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mBannerContainer.removeAllViews();
                // enforce only adds a second toast; the strip is emptied either way.
                if (enforce) {
                    TToast.show(context, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                TToast.show(context, "点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
    }
}
