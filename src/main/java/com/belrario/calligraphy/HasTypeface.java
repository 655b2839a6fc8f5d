package com.belrario.calligraphy;

import android.graphics.Typeface;

/**
 * A helper to receive Typeface
 */
public interface HasTypeface {

  /**
   * Each implementer decides how the given typeface is applied.
   */
  void setTypeface(Typeface typeface);

}
