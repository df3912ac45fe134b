package com.drabetro.cloud.activities;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import com.drabetro.cloud.views.*;
import com.drabetro.ctmediacloud.CmsServer;
import com.wondertek.cj_yun.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsHomeComponents() {
        CmsServer.start();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ViewGroup home = activity.findViewById(R.id.ll_components);
        CmsServer.await(() -> home.getChildCount() == 2);
        ShortVideoComponentView video = (ShortVideoComponentView) home.getChildAt(0);
        assertEquals("Short videos", ((TextView) video.findViewById(R.id.tv_component_title)).getText().toString());
        assertTrue(((ViewGroup) ((TopComponentView) home.getChildAt(1)).getChildAt(0)).getChildCount() > 0);
    }
}
