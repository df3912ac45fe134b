/*
 * Checks that ServiceGridAdapter pads three services to four cells, with the fourth cell left
 * blank.
 */
package com.drabetro.cloud.adapters;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.drabetro.cloud.entities.ServiceListEntity;
import com.wondertek.cj_yun.R;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceGridAdapterTest {
    @Test
    public void oddCountGetsOneEmptyPaddingCell() {
        ServiceListEntity service = new ServiceListEntity();
        service.setName("Bus");
        ServiceGridAdapter adapter = new ServiceGridAdapter(RuntimeEnvironment.getApplication(),
                Collections.nCopies(3, service));
        assertEquals(4, adapter.getCount());
        // The blank cell is built on top of filled cell 2's view, so reuse must hide the image and
        // clear the title.
        View cell = adapter.getView(3, adapter.getView(2, null, null), null);
        assertEquals(View.GONE, cell.findViewById(R.id.gd_iv).getVisibility());
        assertEquals("", ((TextView) cell.findViewById(R.id.gd_title)).getText().toString());
    }
}
