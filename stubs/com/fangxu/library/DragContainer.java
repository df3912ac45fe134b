// Stand-in for the DragFooterView library (com.fangxu.library): wraps one child; dragging it past its
// end draws the footer drawer and, released past the drawer's width, calls the drag listener.
package com.fangxu.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.fangxu.library.footer.BaseFooterDrawer;

public class DragContainer extends FrameLayout {
    private BaseFooterDrawer footerDrawer;
    private DragListener dragListener;
    private final int touchSlop;
    private float downX;
    private float dragDistance;

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setFooterDrawer(BaseFooterDrawer footerDrawer) {
        this.footerDrawer = footerDrawer;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Take over once the child is at its end and the finger keeps pulling left.
            return downX - ev.getX() > touchSlop && !getChildAt(0).canScrollHorizontally(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                dragDistance = Math.max(0, downX - ev.getX());
                child.setTranslationX(-dragDistance);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragListener != null && footerDrawer != null
                        && footerDrawer.shouldTriggerEvent(dragDistance)) {
                    dragListener.onDragEvent();
                }
                dragDistance = 0;
                child.setTranslationX(0);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (footerDrawer != null && dragDistance > 0) {
            footerDrawer.drawFooter(canvas, getWidth() - dragDistance, 0, getWidth(), getHeight());
        }
    }
}
