package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * description:刷新footer
 */

public class CustomTextFooter extends ClassicsFooter {

    public CustomTextFooter(Context context) {
        super(context);
    }

    public CustomTextFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.j refreshLayout, RefreshState oldState, RefreshState newState) {
        // While u is true, every state change is ignored; in this class only c(boolean) sets u.
        if (!u) {
            switch (newState) {
                case None:
                    i.setVisibility(VISIBLE);
                    break;
                case PullUpToLoad:
                    break;
                case Loading:
                case LoadReleased:
                    i.setVisibility(GONE);
                    h.setText("内容加载中");
                    return;
                case ReleaseToLoad:
                    h.setText(ClassicsFooter.b);
                    i.animate().rotation(0);
                    return;
                case Refreshing:
                    h.setText(ClassicsFooter.d);
                    j.setVisibility(GONE);
                    i.setVisibility(GONE);
                    return;
                default:
                    return;
            }
            // Only None and PullUpToLoad reach these lines, through break; every other state
            // returns inside the switch.
            h.setText(ClassicsFooter.a_5);
            i.animate().rotation(180);
        }
    }

    @Override
    public boolean c(boolean success) {
        // Acts only when the value changes, so repeated calls with the same value do nothing, yet
        // it always returns true.
        if (u != success) {
            u = success;
            if (success) {
                h.setText("已经全部加载完毕");
                i.setVisibility(GONE);
            } else {
                h.setText(ClassicsFooter.a_5);
                i.setVisibility(VISIBLE);
            }
            // Read once into a local so the null check and stop() use the same reference.
            a_2 spinner = l;
            if (spinner != null) {
                spinner.stop();
            } else {
                j.animate().rotation(0).setDuration(300);
            }
            j.setVisibility(GONE);
        }
        return true;
    }

}
