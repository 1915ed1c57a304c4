/*
 * Resizes the activity's content by hand when the window is full screen and adjustResize does
 * nothing. init finds the first child of the content FrameLayout and hooks a global-layout
 * listener on it. On each layout pass resizeContentChild compares the visible frame with the root
 * view's height and either shrinks the child to the visible height or gives it back MATCH_PARENT.
 * getInstance keeps one shared instance per activity. init must run after the content view is set,
 * since it reads the content's first child.
 */
package me.vapp.slotsapp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏时adjustResize不起作用：软键盘弹出时把内容的子视图设为可见高度，键盘收起时恢复全高。
 */
public class KeyBoardListener {

    private static KeyBoardListener _instance;
    private final Activity _activity;
    private View _contentChild;
    private int _lastVisibleHeight;

    private KeyBoardListener(Activity activity) {
        _activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        // Asking with another activity replaces the cached instance; asking again with the same
        // activity returns it.
        if (_instance == null || _instance._activity != activity) {
            _instance = new KeyBoardListener(activity);
        }
        return _instance;
    }

    public void init() {
        FrameLayout content = (FrameLayout) _activity.findViewById(android.R.id.content);
        _contentChild = content.getChildAt(0);
        _contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContentChild();
            }
        });
    }

    private void resizeContentChild() {
        Rect visible = new Rect();
        _contentChild.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom;
        // Layout passes come often; this check skips work unless the visible bottom moved, and the
        // requestLayout below then triggers a pass that changes nothing.
        if (visibleHeight != _lastVisibleHeight) {
            // Example: full height 1920 and visible bottom 1200 hide 720 > 480, so the child gets
            // 1200; a bottom of 1800 hides 120, so it gets MATCH_PARENT.
            int fullHeight = _contentChild.getRootView().getHeight();
            ViewGroup.LayoutParams params = _contentChild.getLayoutParams();
            // 被遮住超过四分之一时认为软键盘弹出
            params.height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            _contentChild.requestLayout();
            _lastVisibleHeight = visibleHeight;
        }
    }
}
