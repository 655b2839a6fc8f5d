// Stand-in for FButton (info.hoang8f.widget.FButton): a flat button; here a plain Button.
package info.hoang8f.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FButton extends Button {

    public FButton(Context context) {
        super(context);
    }

    /**
     * FButton's own attributes, such as its button and shadow colours, are ignored here.
     */
    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
