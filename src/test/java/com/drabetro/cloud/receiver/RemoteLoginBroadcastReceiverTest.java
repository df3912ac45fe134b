/*
 * Checks that RemoteLoginBroadcastReceiver clears the stored member id and posts events only for
 * code 401, while any other code leaves the account alone.
 */
package com.drabetro.cloud.receiver;

import static org.junit.Assert.*;

import android.content.*;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.ClearLoginInfoEntity;
import com.drabetro.ctmediacloud.entity.BaseEntity;
import de.greenrobot.event.EventBus;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoginBroadcastReceiverTest {
    /**
     * EventBus calls a registered onEvent method for every posted event, so an onEvent(Object)
     * subscriber records all of them; Vector keeps the adds synchronized.
     */
    public static class Events {
        public final List<Object> got = new Vector<>();

        public void onEvent(Object event) {
            got.add(event);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The member id is set to "42" on each call, so a 200 followed by a 401 checks both keeping
     * and clearing the account.
     */
    private List<Object> receive(int code) {
        XmlUtils.getInstance(app).saveKey("memberId", "42");
        Events events = new Events();
        EventBus.getDefault().register(events);
        BaseEntity entity = new BaseEntity();
        entity.setCode(code);
        // The events are read right after onReceive returns, so they must be posted during that
        // call.
        new RemoteLoginBroadcastReceiver().onReceive(app, new Intent().putExtra("RemoteLoginBroadcastReceiver", entity));
        EventBus.getDefault().unregister(events);
        return events.got;
    }

    @Test
    public void only401LogsOut() {
        assertTrue(receive(200).isEmpty());
        assertEquals("42", AccountUtils.getMemberId(app));
        List<Object> got = receive(401);
        assertEquals("", AccountUtils.getMemberId(app));
        // Traced order: the received entity itself comes first, then a ClearLoginInfoEntity.
        assertEquals(401, ((BaseEntity) got.get(0)).getCode());
        assertTrue(got.get(1) instanceof ClearLoginInfoEntity);
    }
}
