package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the MagicIndicator tab-indicator view library: a plain FrameLayout that the app bar
 * holds. The news fragment only reads its height.
 */
public class MagicIndicator extends FrameLayout {

    /**
     * Unlike the library's view, it takes no navigator.
     */
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
