/*
 * Runs the app from its launcher activity against the AppCase server and prints each screen's
 * visible view tree, without assertions. It dumps the consent dialog and accepts it. Once the next
 * screen has text and a few more seconds have passed, it dumps that screen too.
 */
package com.fenvinia.morningnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenvinia.morningnews.ui.launcher.LauncherActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the backend stand-in and the app from its launcher, as Android would open it, printing each
 * screen's visible views. Run: mvn -B -q test -Dtest=AppMain -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppMain extends AppCase {
  @Test
  public void run() {
    System.out.println("backend stand-in: " + SERVER.baseUrl());
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    Activity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
    // The latest dialog after setup is taken as the consent dialog, and tv_right is the button
    // tapped on it.
    Dialog consent = ShadowDialog.getLatestDialog();
    System.out.println("== " + launcher.getClass().getSimpleName() + " with its consent dialog");
    dump(consent.getWindow().getDecorView(), 0);
    System.out.println("-- tap 同意");
    consent.findViewById(R.id.tv_right).performClick();
    Activity next = started();
    System.out.println("== " + next.getClass().getSimpleName());
    // texts adds one separator per visible TextView, so this holds once any visible TextView is
    // present.
    waitFor(() -> false == texts(next.findViewById(android.R.id.content)).isEmpty());
    long end = System.currentTimeMillis() + 3000;
    // Three more seconds of real time with the looper idling let network data arrive before the
    // dump.
    waitFor(() -> System.currentTimeMillis() > end);
    dump(next.findViewById(android.R.id.content), 0);
  }

  static void dump(View v, int depth) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = "";
    // Views whose id has no resource entry name are printed without one, and the exception is
    // ignored.
    try { if (v.getId() > 0) id = " @" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // Indents two spaces per depth level.
    System.out.println(new String(new char[depth * 2]).replace('\0', ' ') + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
  }
}
