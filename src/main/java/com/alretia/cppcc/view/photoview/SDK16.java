/*
 * Wraps View.postOnAnimation, which runs the Runnable on the next animation frame and needs API
 * level 16.
 */
package com.alretia.cppcc.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
  public static void postOnAnimation(View view, Runnable r) {
    view.postOnAnimation(r);
  }
}
