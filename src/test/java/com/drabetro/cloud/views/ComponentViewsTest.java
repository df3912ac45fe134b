/*
 * Tests two home-page component views hosted in a plain Activity: ShortVideoComponentView, which
 * opens the player or the full list and hides its more button when show_more is 0, and
 * TopComponentView, whose rows follow the bound list and which hides itself when the list is null.
 * Click results are read as started intents from the activity's shadow.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import com.drabetro.cloud.activities.*;
import com.drabetro.cloud.entities.*;
import com.wondertek.cj_yun.R;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ComponentViewsTest {
    /**
     * A plain Activity is enough as a host; each startActivity from a clicked view is recorded on
     * its shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Takes the next recorded start and fails unless it targets the given screen.
     */
    private Intent started(Class<?> screen) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void shortVideoComponent() {
        IndividuationListEntity c = new IndividuationListEntity();
        c.setTitle("Videos");
        c.setListid(7);
        c.setShow_more(1);
        c.setLists(Collections.nCopies(3, new NewItem()));
        ShortVideoComponentView view = new ShortVideoComponentView(activity);
        activity.setContentView(view);
        view.bindData(c);
        // Running the main looper lets the RecyclerView lay out its three children before the
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = view.findViewById(R.id.rvVideo);
        assertEquals(3, rv.getChildCount());
        rv.getChildAt(1).performClick();
        Intent player = started(TikTokShortVideoActivity.class);
        // The position of the tapped child travels as "pos", and the component's items travel as
        // "list".
        assertEquals(1, player.getIntExtra("pos", -1));
        assertNotNull(player.getSerializableExtra("list"));

        View more = view.findViewById(R.id.rl_more);
        more.performClick();
        Intent list = started(ShortVideoActivity.class);
        assertEquals("Videos", list.getStringExtra("title"));
        // The int list id 7 is passed as the string "7".
        assertEquals("7", list.getStringExtra("list_id"));
        assertEquals(View.VISIBLE, more.getVisibility());
        c.setShow_more(0);
        view.bindData(c);
        // show_more 0 gives INVISIBLE rather than GONE, so the more button keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, more.getVisibility());
    }

    @Test
    public void topComponent() {
        TopComponentView view = new TopComponentView(activity);
        // The rows live in the view's first child.
        ViewGroup rows = (ViewGroup) view.getChildAt(0);
        TopEntity top = new TopEntity();
        top.setList(Collections.nCopies(3, new NewItem()));
        view.bindData(top);
        top.setList(Collections.nCopies(2, new NewItem()));
        view.bindData(top);
        // Binding 3 items and then 2 must leave 2 rows, so a rebind removes the surplus rows.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        started(NewsDetailActivity.class);
        top.setList(null);
        view.bindData(top);
        // A null list hides the whole component.
        assertEquals(View.GONE, view.getVisibility());
    }
}
