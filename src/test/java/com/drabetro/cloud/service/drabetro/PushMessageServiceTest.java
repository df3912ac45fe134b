/*
 * Drives PushMessageService.onNotifyMessageOpened with raw notification extras. Valid JSON with a
 * contentid is saved under "pushnotification" and posted as a NewsItemEntity while MainActivity is
 * launched; extras that are not JSON post no event, and JSON without a contentid only launches
 * MainActivity.
 */
package com.drabetro.cloud.service.drabetro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import cn.jpush.android.api.NotificationMessage;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.MainActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.receiver.RemoteLoginBroadcastReceiverTest.Events;
import com.drabetro.ctmediacloud.CmsServer;
import de.greenrobot.event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The service is created through Robolectric and passed to its own callback as the context.
     */
    private void open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        message.notificationContent = "news";
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        service.onNotifyMessageOpened(service, message);
    }

    /**
     * Waits until a start is recorded, checks that it targets MainActivity, then returns the saved
     * push text, or "" if none was saved.
     */
    private String launched() {
        CmsServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return XmlUtils.getInstance(app).getKeyStringValue("pushnotification", "");
    }

    @Test
    public void openedNotification() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        open("not json");
        // The pause leaves time for an event that might be posted late, so an empty list means
        // that nothing was posted.
        Thread.sleep(300);
        assertTrue(events.got.isEmpty());

        open("{\"contentid\":\"9\",\"appid\":1,\"modelid\":2}");
        assertTrue(launched().contains("\"contentid\":\"9\""));
        EventBus.getDefault().unregister(events);
        // Traced: the posted entity wraps a single item whose content id is "9", taken from the
        // extras.
        assertEquals("9", ((NewsItemEntity) events.got.get(0)).getLists().get(0).getContentid());
    }

    @Test
    public void withoutContentIdOnlyLaunches() {
        open("{\"appid\":1,\"modelid\":2}");
        // No content id means nothing is saved, so the "" default comes back.
        assertEquals("", launched());
    }
}
