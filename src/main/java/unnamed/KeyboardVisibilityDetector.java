/*
 * Detects whether the soft keyboard is showing by checking, on every global layout pass, how much
 * of the root view lies below the window's visible frame. The constructor registers the detector
 * with the view's tree observer. Every non-null listener in the public list is told only when the
 * shown flag actually flips.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public final List<KeyboardListener> listeners = new LinkedList<KeyboardVisibilityDetector.KeyboardListener>();
    public boolean keyboardShown;
    /**
     * Stored when the keyboard appears but not passed to listeners.
     */
    private int keyboardHeight;
    private Context context;
    private final View view;

    public KeyboardVisibilityDetector(View viewToBeResized, Context contextForPrefs) {
        this.context = contextForPrefs;
        this.view = viewToBeResized;
        this.keyboardShown = false;
        ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    @Override
    public final void onGlobalLayout() {
        // Worked example: root height 2000 and visible bottom 1200 give 800 px covered. The
        // threshold is 2000*0.30=600, and 800 > 600, so the keyboard is reported shown.
        Rect r = new Rect();
        KeyboardVisibilityDetector listener = this;
        listener.view.getWindowVisibleDisplayFrame(r);
        KeyboardVisibilityDetector listener2 = this;
        int actualContentHeight = listener2.view.getRootView().getHeight();
        double realScreenHeight = (double) actualContentHeight;
        Double.isNaN(realScreenHeight);
        // The keyboard counts as shown once it covers more than 30% of the root view
        double minAmountScreenCoveredByKeyboard = realScreenHeight * 0.30d;
        double screenHeight = (double) (actualContentHeight - r.bottom);
        if (!listener.keyboardShown && screenHeight > minAmountScreenCoveredByKeyboard) {
            listener.keyboardShown = true;
            listener.notifyKeyboardShown((int) screenHeight);
        } else if (listener.keyboardShown && screenHeight < minAmountScreenCoveredByKeyboard) {
            listener.keyboardShown = false;
            listener.notifyKeyboardHidden();
        }
    }

    private void notifyKeyboardShown(int keyboardHeight1) {
        this.keyboardHeight = keyboardHeight1;
        for (KeyboardListener l : this.listeners) {
            if (l != null) {
                l.onKeyboardShown();
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener l : this.listeners) {
            if (l != null) {
                l.onKeyboardHidden();
            }
        }
    }
}
