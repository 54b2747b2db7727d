package com.pelvevex.libs.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons made of plain views.
 */
public class TouchEffectUtils {

    /**
     * Dims v to half alpha while a finger is down and restores it on release or cancel. The
     * listener returns false, so the view still handles the touch and its click fires. This
     * replaces any touch listener already on v.
     */
    public static void attach(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.5F);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.setAlpha(1.0F);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
