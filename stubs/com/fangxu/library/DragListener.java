// Stand-in for the DragFooterView library (com.fangxu.library): the listener DragContainer calls.
package com.fangxu.library;

public interface DragListener {
    void onDragEvent();
}
