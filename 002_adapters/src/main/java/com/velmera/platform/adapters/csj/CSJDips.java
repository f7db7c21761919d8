/*
 * Static helpers that convert between pixels and dp. They use the system-wide display metrics from
 * Resources.getSystem(), not those of any app or Activity context.
 */
package com.velmera.platform.adapters.csj;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class CSJDips {

  public static DisplayMetrics getDisplayMetrics() {
    return Resources.getSystem().getDisplayMetrics();
  }

  public static float pixelsToFloatDips(float pixels) {
    return pixels / getDensity();
  }

  /**
   * Adds 0.5 before truncating, so positive values round to the nearest integer. For example, 1080
   * px at density 2.75 is about 392.7 dp and is returned as 393.
   */
  public static int pixelsToIntDips(float pixels) {
    return (int) (pixelsToFloatDips(pixels) + 0.5f);
  }

  private static float getDensity() {
    return getDisplayMetrics().density;
  }


  /**
   * TypedValue's dip conversion multiplies dips by the metrics' density.
   */
  public static float asFloatPixels(float dips) {
    DisplayMetrics displayMetrics = getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, displayMetrics);
  }

  public static int screenWidthAsIntDips() {
    return pixelsToIntDips(getDisplayMetrics().widthPixels);
  }

  public static int screenHeightAsIntDips() {
    return pixelsToIntDips(getDisplayMetrics().heightPixels);
  }

  public static int screenWidthAsIntPx() {

    return getDisplayMetrics().widthPixels;
  }

  public static int screenHeightAsIntPx() {
    return getDisplayMetrics().heightPixels;
  }

}
