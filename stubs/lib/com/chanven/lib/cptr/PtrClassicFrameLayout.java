// Stand-in for PtrClassicFrameLayout of cptr (com.chanven.lib.cptr), the pull-to-refresh frame:
// the app only holds it as its layout's frame, so it is a plain FrameLayout.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PtrClassicFrameLayout extends FrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
