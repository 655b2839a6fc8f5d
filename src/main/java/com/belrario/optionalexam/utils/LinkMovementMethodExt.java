/*
 * Extends LinkMovementMethod so that lifting a finger over spans of the configured class sends a
 * message to the handler instead of doing link handling. To take effect, the instance must be set
 * as the TextView's movement method. Any other touch, or a lift over no matching span, falls
 * through to the normal link behaviour.
 */
package com.belrario.optionalexam.utils;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belrario.optionalexam.bean.MessageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A movement method that reports taps on spans of one class (e.g. the images in a question, an ImageSpan only
 * with a source): on release over such spans it sends the handler a Message with what 200 and a MessageSpan
 * holding the spans (Object[]).
 */
public class LinkMovementMethodExt extends LinkMovementMethod {
    private Handler handler;
    private Class<?> spanClass;

    /**
     * Creates a new instance on every call, unlike the shared LinkMovementMethod one, because each
     * holds its own handler and span class.
     */
    public static LinkMovementMethodExt getInstance(Handler handler, Class<?> spanClass) {
        LinkMovementMethodExt method = new LinkMovementMethodExt();
        method.handler = handler;
        method.spanClass = spanClass;
        return method;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Removes the padding and adds the scroll to turn the touch into layout coordinates,
            // then finds the character offset under it.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            List<Object> spans = new ArrayList<>();
            // getSpans with an empty range returns every span touching that offset, so a tap at
            // the border of two matching spans reports both.
            for (Object span : buffer.getSpans(off, off, spanClass)) {
                // Only pictures with a source: the question type icon (JJSIm) has none.
                if (!(span instanceof ImageSpan) || !TextUtils.isEmpty(((ImageSpan) span).getSource())) {
                    spans.add(span);
                }
            }
            if (!spans.isEmpty()) {
                MessageSpan messageSpan = new MessageSpan();
                messageSpan.setObj(spans.toArray());
                Message message = handler.obtainMessage(200);
                message.obj = messageSpan;
                message.sendToTarget();
                // Returning true consumes the lift, so the normal link click is not run as well.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
