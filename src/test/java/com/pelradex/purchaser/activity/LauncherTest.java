package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Starts the app as the launcher does, against the backend stand-in. It is also the README's start
 * command (mvn -B test -Dtest=LauncherTest), so it prints what the main screen shows once the home
page's data is in, on a phone screen tall enough to show every section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LauncherTest {

    @Test
    public void launcherOpensTheMainScreenWithFourTabs() throws Exception {
        TestBackend.start();
        TestBackend.grantPermissions();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // the system's part: it reports a connected network to the receiver the main screen registers
        TestBackend.connect();
        // the home page's futures rows and goods from the stand-in
        TestBackend.idleUntil(() -> shownTexts(activity).containsAll(Arrays.asList("PTA", "锦纶短纤 毛型")));

        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.id_main_bottom_navigation_view)).getMenu();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            tabs.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals("[首页, 商城, 采购单, 我的]", tabs.toString());

        System.out.println("Started " + activity.getClass().getName() + "; it shows: " + shownTexts(activity));
    }

    private static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
