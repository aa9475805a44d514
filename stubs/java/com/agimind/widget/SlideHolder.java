/*
 * Replacement of agimind's SlideHolder, which no registry serves: a layout whose first child is a
 * menu and whose second child is the content; opening slides the content aside to show the menu.
 * e() tells whether it is open, f() opens it and a() closes it.
 */
package com.agimind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideHolder extends FrameLayout {

    boolean opened;

    public SlideHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    public boolean e() {
        return opened;
    }

    public void f() {
        slide(true);
    }

    public void a() {
        slide(false);
    }

    void slide(boolean open) {
        if (getChildCount() < 2 || opened == open) {
            return;
        }
        opened = open;
        View menu = getChildAt(0);
        menu.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
        getChildAt(1).animate().translationX(open ? menu.getWidth() : 0);
    }
}
