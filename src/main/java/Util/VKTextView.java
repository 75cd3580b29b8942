package Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class VKTextView extends TextView {

    public VKTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VKTextView(Context context) {

        super(context);
        init();
    }

    /**
     * All three constructors call this, so views inflated from XML get the asset font too, in bold.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "ebrima.TTF");
        setTypeface(tf, Typeface.BOLD);

    }
}
