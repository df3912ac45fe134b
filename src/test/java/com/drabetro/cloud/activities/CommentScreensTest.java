/*
 * Drives the comment screens in Robolectric against CmsServer. It covers the popup comment list
 * for a short video, the reply editor that publishes through the server, and the floor list that
 * shows what was published. Each test starts and resets the server, opens a screen from an intent
 * built by open, and uses CmsServer.await to wait for answers that arrive on the main thread.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.CommentItem;
import com.drabetro.cloud.utils.DisplayUtils;
import com.drabetro.ctmediacloud.CmsServer;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    @Before
    public void server() {
        CmsServer.start();
        CmsServer.reset();
    }

    /**
     * idKey differs per screen (topicSourceId or content_id), while the other extras are shared.
     * That is why app_id 11 is what the reply intent must carry on.
     */
    private <A extends Activity> A open(Class<A> cls, String idKey, String contentId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(idKey, contentId)
                .putExtra("app_id", 11).putExtra("title", "Short video 1").putExtra("share_site_id", "10");
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CommentItem, ?> comments(Activity a) {
        return (BaseQuickAdapter<CommentItem, ?>) ((RecyclerView) a.findViewById(R.id.comment_list)).getAdapter();
    }

    @Test
    public void popupShowsServerCommentsAndBarOpensReply() {
        ShortVideoCommentActivity a = open(ShortVideoCommentActivity.class, "topicSourceId", "1001");
        assertEquals(View.VISIBLE, a.findViewById(R.id.popup_header).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.normal_header).getVisibility());
        // The popup window is three quarters of the screen height, with the division done first. A
        // 1920 px screen gives 1920 / 4 * 3 = 1440.
        assertEquals(DisplayUtils.getScreenHeight(a) / 4 * 3, a.getWindow().getAttributes().height);
        CmsServer.await(() -> comments(a).getItemCount() == 3);
        assertEquals("Great shot of the river.", comments(a).getData().get(0).getContent());

        // Tapping the comment bar must start the reply screen with the same content id and app id,
        // rather than replying in place.
        a.findViewById(R.id.rl_video_comment).performClick();
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1001", reply.getStringExtra("content_id"));
        assertEquals(11, reply.getIntExtra("app_id", 0));

        a.findViewById(R.id.back_view).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void replyReachesServerAndRaisesLocalCount() {
        ReplyCommentActivity a = open(ReplyCommentActivity.class, "content_id", "1002");
        ((EditText) a.findViewById(R.id.reply_edit)).setText("Nice");
        a.findViewById(R.id.reply_send).performClick();
        CmsServer.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The local count lives under "comment" + member id + content id; for member id 7 that key
        // would be comment71002. One reply raises it from 0 to 1.
        String key = "comment" + AccountUtils.getMemberId(a) + "1002";
        assertEquals(1, XmlUtils.getInstance(a).getKeyIntValue(key, 0));

        // The floor list for the same content then shows the published text, which proves the
        // reply reached the server and not only the local count. The check relies on content 1002
        // holding no other comment after the reset.
        CommentFloorListFourActivity list = open(CommentFloorListFourActivity.class, "topicSourceId", "1002");
        CmsServer.await(() -> comments(list).getItemCount() == 1);
        assertEquals("Nice", comments(list).getData().get(0).getContent());
    }

    @Test
    public void emptyReplyIsRefused() {
        ReplyCommentActivity a = open(ReplyCommentActivity.class, "content_id", "1002");
        ((EditText) a.findViewById(R.id.reply_edit)).setText("  ");
        a.findViewById(R.id.reply_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
