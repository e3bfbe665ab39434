package com.brinedor.solitaireplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /**
     * Calling again replaces the version, which the tests use to drop a ready target to 46.
     */
    private void installTarget(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = BuildConfig.TARGET_APP;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Each pass builds a new activity and only the last controller is kept, so later helpers act
     * on the newest one while earlier launches still count toward behaviour tied to the launch
     * number.
     */
    private void launch(int launches) {
        for (int i = 0; i < launches; i++) controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    private boolean visible(int id) {
        return controller.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Prefix match because the stub appends the parameter map after the event name; callers may
     * pass just the event or also the opening of its parameters.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(item -> item.msg.startsWith("logEvent " + event));
    }

    /**
     * Takes the next started activity off the shadow's queue and compares action and data as one
     * string, so a failure shows both.
     */
    private void assertMarketOpened(String query) {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + query, intent.getAction() + " " + intent.getDataString());
    }

    /**
     * Expects exactly one broadcast, whose extra holds a JSON array with one config for this
     * package, a nested theme named Party of type local, and version 1.
     */
    private void assertPluginApplied() {
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        Intent intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.brinedor.solitaire.plugin_apply " + BuildConfig.APPLICATION_ID,
                intent.getAction() + " " + intent.getStringExtra("packageName"));
        assertTrue(intent.getStringExtra("plugin_data").matches("\\[\\{\"packageName\":\"" + BuildConfig.APPLICATION_ID
                + "\",\"iconUrl\":.*\"name\":\"Party\".*\"type\":\"local\"},\"version\":1}]"));
    }

    @Test
    public void launchShowsEnterButtonAndLogsStart() {
        launch(1);
        assertEquals("Apply theme", ((Button) controller.get().findViewById(R.id.btn_install)).getText().toString());
        assertFalse(visible(R.id.waiting_view) || visible(R.id.part_ad));
        assertTrue(logged("启动插件 {plugin=" + BuildConfig.APPLICATION_ID + ", target_app=" + BuildConfig.TARGET_APP));
    }

    @Test
    public void promoShowsFromSecondLaunchWithTargetReady() {
        installTarget(47);
        launch(1);
        assertFalse(visible(R.id.part_ad));
        // The promo needs both a ready target and a second launch; after the drop to 46 the next
        // launch hides it.
        launch(1);
        assertTrue(visible(R.id.part_ad) && logged("展示推广广告"));
        installTarget(46);
        launch(1);
        assertFalse(visible(R.id.part_ad));
    }

    @Test
    public void enterWithTargetReadySendsPluginApply() {
        installTarget(47);
        launch(1);
        click(R.id.btn_install);
        assertTrue(visible(R.id.waiting_view) && logged("启动主应用"));
        assertPluginApplied();
        controller.pause().resume();
        assertFalse(visible(R.id.waiting_view));
    }

    @Test
    public void enterWithTargetRemovedOpensMarketThenApplies() {
        installTarget(47);
        launch(1);
        shadowOf(app.getPackageManager()).removePackage(BuildConfig.TARGET_APP);
        click(R.id.btn_install);
        assertMarketOpened(BuildConfig.TARGET_APP);
        // The apply broadcast is delayed on the main looper: nothing after 999 ms, one after the
        // 1000th.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertPluginApplied();
    }

    @Test
    public void enterWithTargetMissingOrOldOpensMarket() {
        // The first pass has no target installed; the second installs version 46, and both expect
        // the same referrer-tagged store query.
        for (String event : new String[] {"主应用未安装", "主应用版本过低"}) {
            launch(1);
            click(R.id.btn_install);
            assertMarketOpened("com.brinedor.solitaire&referrer=utm_source%3DPlugin_Party");
            assertTrue(logged(event) && logged("进入应用市场"));
            installTarget(46);
        }
    }

    @Test
    public void closeHidesPromo() {
        installTarget(47);
        launch(2);
        click(R.id.ad_btn_close);
        assertFalse(visible(R.id.part_ad));
        assertTrue(logged("关闭推广广告"));
    }

    @Test
    public void promoClickOpensAdMarket() {
        installTarget(47);
        launch(2);
        click(R.id.part_ad);
        assertMarketOpened("com.fgames.spider.solitairepro&referrer=utm_source%3DSpider_in_Plugin_Party");
        assertFalse(visible(R.id.part_ad));
        assertTrue(logged("点击推广广告"));
    }
}
