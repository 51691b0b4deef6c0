/*
 * Keeps an activity's content from being hidden behind the soft keyboard by resizing the first
 * child of the content frame to the visible window height. The constructor hooks a global layout
 * listener onto that child. On each layout pass, possiblyResizeChildOfContent measures the visible
 * display frame and, only when that height differs from the last one seen, sets the child's layout
 * height and requests a new layout. The last seen height is the only state carried between passes.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    //To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }
    /**
     * Taken from child 0 of android.R.id.content, which is why the content view must already be
     * set before assistActivity is called.
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible height always sets the height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast requires the child to sit directly in the content FrameLayout; this same params
        // object is edited on every resize.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root height 1920 and visible height 1100 give a difference of 820, which is
            // over 480 (a quarter), so the height becomes 1100, the visible height itself.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Remembering the height stops the requestLayout above from triggering another resize
            // on the layout pass it causes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame excludes areas the window is covered by, such as an open keyboard.
        return (r.bottom - r.top);
    }
}
