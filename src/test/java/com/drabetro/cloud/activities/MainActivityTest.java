/*
 * Launches MainActivity through the package's launcher intent against CmsServer. It checks the
 * home components, and the push saved for the launcher being opened once.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.views.*;
import com.drabetro.ctmediacloud.CmsServer;
import com.wondertek.cj_yun.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        CmsServer.start();
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    @Test
    public void launcherShowsHomeComponents() {
        MainActivity activity = launch();
        ViewGroup home = activity.findViewById(R.id.ll_components);
        // The home container fills once the server answers. The short-video component with its
        // title comes first, then a top component whose first child has content. Without a saved
        // push, no other screen starts.
        CmsServer.await(() -> home.getChildCount() == 2);
        ShortVideoComponentView video = (ShortVideoComponentView) home.getChildAt(0);
        assertEquals("Short videos", ((TextView) video.findViewById(R.id.tv_component_title)).getText().toString());
        assertTrue(((ViewGroup) ((TopComponentView) home.getChildAt(1)).getChildAt(0)).getChildCount() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launcherOpensThePushSavedForIt() {
        XmlUtils xml = XmlUtils.getInstance(app);
        // A push saved under "pushnotification" is opened at launch, and its title and url go to
        // the detail screen.
        xml.saveKey("pushnotification", "{\"contentid\":\"8801\",\"appid\":3,\"modelid\":1,"
                + "\"title\":\"Ferry strike ends tonight\",\"url\":\"http://news.example/push/8801.html\"}");
        Intent next = shadowOf(launch()).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        TitleView title = detail.findViewById(R.id.title_view);
        // In TitleView, child 1 is the title text and child 0 is the back control.
        assertEquals("Ferry strike ends tonight", ((TextView) title.getChildAt(1)).getText().toString());
        assertEquals("http://news.example/push/8801.html",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // The saved push is cleared after it is opened, so the next launch won't open it again.
        assertEquals("", xml.getKeyStringValue("pushnotification", ""));
    }
}
