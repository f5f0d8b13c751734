/*
 * Shows the exit screen's recommended apps: a rounded background image, a title, Exit and Cancel
 * buttons, and six item slots laid out in two rows of three. setRecommendAppData stores the list
 * in a static field and fills the slots. A package-added receiver, registered on creation and
 * again on attach if needed, moves a newly installed app to the end of that list and refills the
 * slots. Detaching unregisters the receiver and clears the manager's exit-or-splash-showing flag;
 * clearRecommendApps empties and drops the shared list.
 */
package com.dalsaria.euthenia.ui.style.exitad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ant.downloader.DownloadManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.style.exitad.widget.RecommendItemView;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.LayoutAdapter;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用view
 */
public class RecommendAdView extends AdBaseView {

    /**
     * Ids assigned to the two buttons in initViews.
     */
    public static final int BTN_EXIT_ID = 0;
    public static final int BTN_CANCEL_ID = 0x111111;
    public static final int ITEM_COUNT = 6;
    /**
     * These spacings are scaled once, when the class loads, so LayoutAdapter must be ready before
     * this class is first used.
     */
    public static final int SPACING_SMALL = LayoutAdapter.getInstance().scale(45);
    public static final int SPACING_MEDIUM = LayoutAdapter.getInstance().scale(70);
    public static final int SPACING_TOP = LayoutAdapter.getInstance().scale(24);

    public TextView titleText;
    public ImageView bgImage;

    public TextView btExit;
    public TextView btCancel;

    public List<RecommendItemView> items = new ArrayList<RecommendItemView>();
    /**
     * Static, so every instance and every receiver share one list, and the last
     * setRecommendAppData call wins.
     */
    public static List<AppInfo> recommendApps;

    public int selectedIndex = -1;
    public Drawable bgDrawable;
    public PackageAddedReceiver packageReceiver;
    public FrameLayout itemContainer;
    public RecommendItemView currentItem;
    public FrameLayout.LayoutParams itemParams;
    /**
     * Tracks registration so that attach does not register twice and detach does not unregister a
     * receiver that is not registered, which would throw.
     */
    private boolean receiverRegistered;


    public RecommendAdView(Context context) {
        this(context, null);
    }

    public RecommendAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        try {
            // On failure the error is logged and bgDrawable stays null.
            bgDrawable = Drawable.createFromStream(context.getAssets().open("app_recom_ad_bg.png"), "app_recom_ad_bg.png");
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }

        // 预先初始化下载管理器
        DownloadManager.getInstance(getContext());
        // 背景图片
        bgImage = new ImageView(context);
        setBackgroundColor(0xcc000000); // 半透明黑色背景

        // Same 960x540 box at (480, 200) as the ad image in ExitAdView2, centred horizontally.
        RelativeLayout.LayoutParams bgImageParams = LayoutAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        bgImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bgImage.setLayoutParams(bgImageParams);

        loadBgImage();
        addView(bgImage);

        // 标题
        titleText = new TextView(context);
        RelativeLayout.LayoutParams textLaParams = LayoutAdapter.getInstance().createLayoutParams(824, 226, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(textLaParams);
        titleText.setTextSize(LayoutAdapter.getInstance().scaleText(34));
        titleText.setTextColor(Color.WHITE);
        titleText.setText("为您推荐以下应用");
        addView(titleText);

        btExit = createButton(LayoutAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        btExit.setId(BTN_EXIT_ID);
        addView(btExit);

        btCancel = createButton(LayoutAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        btCancel.setId(BTN_CANCEL_ID);
        addView(btCancel);


        itemContainer = new FrameLayout(getContext());

        // The slot frame is 960x424 starting at y 282, inside the background box, with
        // SPACING_MEDIUM (scaled 70) padding on each side.
        RelativeLayout.LayoutParams frameParams = LayoutAdapter.getInstance().createLayoutParams(480, 282, 960, 424);
        itemContainer.setLayoutParams(frameParams);
        itemContainer.setPadding(SPACING_MEDIUM, 0, SPACING_MEDIUM, 0);
        addView(itemContainer);
        for (int i = 0; i < ITEM_COUNT; i++) {
            //设置子项
            itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            currentItem = new RecommendItemView(getContext());
            // Each column steps by 2*45 + 190 = 280 (before scaling), so the left margins are
            // about 45, 325 and 605 in both rows. The second row is pushed down by 24 + 200 = 224.
            // Slot i and slot i+3 share a column.
            if (i < 3) {
                itemParams.setMargins(SPACING_SMALL + (SPACING_SMALL * 2 + LayoutAdapter.getInstance().scale(190)) * i, 0, 0, 0);
            } else {
                itemParams.setMargins(SPACING_SMALL + (i - 3) * (SPACING_SMALL * 2 + LayoutAdapter.getInstance().scale(190)), SPACING_TOP + LayoutAdapter.getInstance().scale(200), 0, 0);
            }
            currentItem.setLayoutParams(itemParams);
            itemContainer.addView(currentItem);
            // items keeps slot order, and fillItems indexes it 0 to 5 against the same positions
            // in the app list.
            items.add(i, currentItem);
        }
        // Registering in the constructor with the application context keeps the receiver alive
        // until onDetachedFromWindow unregisters it.
        packageReceiver = new PackageAddedReceiver();
        registerPackageReceiver(packageReceiver);//注册安装包广播接收器  

    }

    private ColorStateList buildTextColors() {
        final int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};

        states[1] = new int[]{android.R.attr.state_focused};

        states[2] = new int[0];

        final int[] colors = new int[3];
        colors[0] = 0xff000000;
        colors[1] = 0xff000000;
        colors[2] = 0x99ffffff;

        return new ColorStateList(states, colors);
    }

    public void loadBgImage() {
        if (bgImage == null) {
            return;
        }
        try {
            // On failure the error is logged and the background stays empty.
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), getContext().getAssets().open("app_recom_ad_bg.png"));
            //6为圆角弧度
            roundedBitmapDrawable.setCornerRadius(LayoutAdapter.getInstance().scale(6));
            roundedBitmapDrawable.setAntiAlias(true);
            bgImage.setImageDrawable(roundedBitmapDrawable);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(buildTextColors());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(LayoutAdapter.getInstance().scaleText(32));
        textView.setGravity(Gravity.CENTER);

        int outerStrokeWidth = 8;
        int innerStrokeGap = 4;
        int cornerRadius = LayoutAdapter.getInstance().scale(40);

        textView.setBackgroundDrawable(DrawableUtils.createStateDrawable(
                DrawableUtils.createBorderDrawable(getContext(), 0xff000000, outerStrokeWidth, 0xffffffff, innerStrokeGap, 0xffffffff, cornerRadius),
                DrawableUtils.createRoundedDrawable(0xff3c4046, cornerRadius)
        ));

        return textView;
    }

    /**
     * The package scheme is needed because PACKAGE_ADDED intents carry a package: data URI;
     * without it the filter would not match them.
     */
    public void registerPackageReceiver(PackageAddedReceiver localReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        DalsariaAdManager.getInstance().getApplicationContext().registerReceiver(localReceiver, filter);
        receiverRegistered = true;
    }


    class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String packageName_s = intent.getDataString();
                // The data string has the form package:<name>, so everything after the first colon
                // is the bare name; for example, package:com.example.app gives com.example.app.
                packageName_s = packageName_s.substring(packageName_s.indexOf(":") + 1);
                if (recommendApps != null && recommendApps.size() > 0) {
                    // On a match, the download entry is deleted, the app is moved to the end so
                    // installed apps trail, and the slots are refilled. The break is needed
                    // because the list has just been modified while it is being iterated.
                    for (AppInfo ai : recommendApps) {
                        if (ai.getPackageName().equals(packageName_s)) {
                            DownloadManager.getInstance(getContext()).deleteDownloadEntry(true, ai.getDownloadId());
                            recommendApps.remove(ai);
                            recommendApps.add(ai);
                            refreshItems(RecommendAdView.this);
                            break;
                        }
                    }
                }
            }
        }
    }

    public TextView getBtCancel() {
        return btCancel;
    }

    public TextView getBtExit() {
        return btExit;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again when the view is re-attached after a detach.
        if (!receiverRegistered) {
            registerPackageReceiver(packageReceiver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            DalsariaAdManager.getInstance().getApplicationContext().unregisterReceiver(packageReceiver);
            receiverRegistered = false;
        }
        // Detaching records that no exit or splash ad is showing any more.
        DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
    }

    /**
     * Slots without an app are hidden; extra apps are not shown.
     */
    private void fillItems() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            // Example: with 4 apps, slots 0 to 3 show apps 0 to 3 and slots 4 and 5 are GONE; with
            // 8 apps, only the first 6 appear. The list must be non-null here.
            if (i < recommendApps.size()) {
                items.get(i).setVisibility(VISIBLE);
                items.get(i).setData(recommendApps.get(i));
            } else {
                items.get(i).setVisibility(GONE);
            }
        }
    }

    /**
     * The list is kept by reference, so later changes to it, such as those made by the receiver,
     * show on the next refill.
     */
    public void setRecommendAppData(List<AppInfo> data) {
        this.recommendApps = data;
        this.fillItems();
    }

    /**
     * This empties the list object itself, which is the same list ExitAdTarget2 took from
     * ExitAdData. It then drops the static reference, so the receiver no longer finds matches.
     */
    public void clearRecommendApps() {
        if (recommendApps != null) {
            recommendApps.clear();
            recommendApps = null;
        }
    }

    /**
     * Static entry point that the receiver uses to refill the given view.
     */
    public static void refreshItems(RecommendAdView recommendAdView) {
        recommendAdView.fillItems();
    }
}
