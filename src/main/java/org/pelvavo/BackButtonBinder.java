/*
 * Inflates the menu button layout and adds it on top of an activity's existing content, wiring its
 * back button so that a tap finishes that activity.
 */
package org.pelvavo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class BackButtonBinder
{
  public static void addBackButton (Activity activity)
  {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View backButtonView = inflater.inflate(R.layout.button_menu, null);

    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // addContentView adds the button beside the content set earlier instead of replacing it, so
    // callers set their main view first.
    activity.addContentView(backButtonView, params);

    backButtonView.findViewById(R.id.back_button).setOnClickListener(new FinishOnClickListener(activity));
  }
}
