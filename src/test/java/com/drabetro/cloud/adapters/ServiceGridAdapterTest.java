package com.drabetro.cloud.adapters;

import static org.junit.Assert.*;

import android.view.View;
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
        ServiceGridAdapter adapter = new ServiceGridAdapter(RuntimeEnvironment.getApplication(),
                Collections.nCopies(3, new ServiceListEntity()));
        assertEquals(4, adapter.getCount());
        View cell = adapter.getView(2, null, null);
        assertEquals(View.GONE, adapter.getView(3, cell, null).findViewById(R.id.gd_iv).getVisibility());
    }
}
