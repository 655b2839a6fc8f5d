/*
 * Package-private hook that returns a view during inflation, given the parent, an already-built
 * view, the tag name, context and attributes.
 */
package com.belrario.calligraphy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

interface CalligraphyActivityFactory {
  View onActivityCreateView(View parent, View view, String name, Context context, AttributeSet attrs);
}
