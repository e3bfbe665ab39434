/*
 * Runs the plugin's single screen, which offers its theme to a target app. onCreate logs the
 * launch, caches the target's installed version and a first-launch flag, and shows a promo panel
 * only when the target is new enough and this is not the first launch. A click broadcasts the
 * plugin data to the target, opens a store listing with a referrer, or closes or follows the
 * promo. The waiting overlay shown on click stays up until onResume hides it.
 */
package com.brinedor.solitaireplugin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppInstallHelper;
import unnamed.PluginDataBuilder;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private View partAdView;
    /**
     * 点击进入主应用时显示的等待遮罩，onResume 时隐藏
     */
    private View waitingView = null;
    /**
     * Shared by each logEvent call; it is filled in onCreate, so click handling relies on onCreate
     * having run first.
     */
    private Map<String, String> pluginParams = new HashMap<>();
    /**
     * Cached once in onCreate, so onClick decides from the version seen at creation; a negative
     * value is logged as "not installed".
     */
    private int installedAppVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences preferences = getSharedPreferences("app_data", MODE_PRIVATE);
        // The flag is read before it is cleared, so only the very first run sees true; commit
        // writes synchronously.
        boolean isFirstLaunch = preferences.getBoolean("isFirstLaunch", true);
        preferences.edit().putBoolean("isFirstLaunch", false).commit();

        waitingView = findViewById(R.id.waiting_view);
        waitingView.setVisibility(View.GONE);
        pluginParams.put("plugin", BuildConfig.APPLICATION_ID);
        pluginParams.put("target_app", BuildConfig.TARGET_APP);
        AnalyticsTracker.logEvent("启动插件", pluginParams);

        // 显示推荐应用
        partAdView = findViewById(R.id.part_ad);
        installedAppVersion = AppInstallHelper.getInstalledVersion(this, BuildConfig.TARGET_APP);
        // With a minimum of 47, version 47 on a second launch shows the promo, while the same
        // version on the first launch keeps it hidden.
        if (installedAppVersion >= BuildConfig.TARGET_APP_MIN_VER && !isFirstLaunch) {
            partAdView.setVisibility(View.VISIBLE);
            AnalyticsTracker.logEventWithParam("展示推广广告", "plugin", BuildConfig.APPLICATION_ID);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_install) { // 进入主应用
            // The overlay stays visible until this activity resumes, for example after the user
            // returns from the target app or the store.
            waitingView.setVisibility(View.VISIBLE);
            if (installedAppVersion >= BuildConfig.TARGET_APP_MIN_VER) {
                AnalyticsTracker.logEvent("启动主应用", pluginParams);
                if (AppInstallHelper.isInstalled(this, BuildConfig.TARGET_APP)) {
                    sendPluginApply();
                } else {
                    AppInstallHelper.installApp(BuildConfig.TARGET_APP, this);
                    // 延迟一秒后发送插件应用广播
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendPluginApply();
                        }
                    }, 1000);
                }
            } else {
                // A negative version is logged as not installed; 0 to 46 is logged as too low.
                // Both paths then open the store.
                if (installedAppVersion < 0) {
                    AnalyticsTracker.logEvent("主应用未安装", pluginParams);
                } else {
                    AnalyticsTracker.logEvent("主应用版本过低", pluginParams);
                }
                // The referrer is URL-encoded, e.g.
                // "com.brinedor.solitaire&referrer=utm_source%3DPlugin_Party".
                AppInstallHelper.openMarket(this, BuildConfig.TARGET_APP + "&referrer=" + "utm_source%3D" + BuildConfig.Flavor_name);
                AnalyticsTracker.logEvent("进入应用市场", pluginParams);
            }
        } else if (v.getId() == R.id.ad_btn_close) {
            partAdView.setVisibility(View.GONE);
            AnalyticsTracker.logEventWithParam("关闭推广广告", "plugin", BuildConfig.APPLICATION_ID);
        } else {
            // Any other clicked view is treated as the promo body.
            AppInstallHelper.openMarket(this, BuildConfig.AD_APP + "&referrer=" + "utm_source%3D"+BuildConfig.AD_Flavor_name);
            AnalyticsTracker.logEventWithParam("点击推广广告", "plugin", BuildConfig.APPLICATION_ID);
            partAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an implicit broadcast with the JSON theme payload and this package's name, so any
     * receiver registered for the action gets it.
     */
    private void sendPluginApply() {
        Intent intent = new Intent();
        intent.putExtra("plugin_data", PluginDataBuilder.buildPluginData(this) );
        intent.putExtra("packageName", getPackageName());
        intent.setAction("com.brinedor.solitaire.plugin_apply");
        sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, BuildConfig.FLURRY_ID);
    }

    @Override
    protected void onResume() {
        waitingView.setVisibility(View.GONE);
        super.onResume();
        FlurryAgent.onPageView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
