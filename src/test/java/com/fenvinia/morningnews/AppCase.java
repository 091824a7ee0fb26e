package com.fenvinia.morningnews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bs.base.utils.SPUtil;
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel;
import com.fenvinia.server.NewsServer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: one backend stand-in per JVM (the app's base URL setting points at it), the app
 * started by Robolectric from the manifest (ProjectApplication registers ARouter), and helpers that drive
 * the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
  static final NewsServer SERVER = NewsServer.start(0);

  static {
    System.setProperty("app.baseUrl", SERVER.baseUrl());
  }

  @Before
  public void pointRouterAtThisApp() throws Exception {
    // ARouter keeps the first test's Application in a static; each test has its own.
    setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
        RuntimeEnvironment.getApplication());
  }

  @After
  public void forgetSubscribers() throws Exception {
    setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
  }

  static void setStatic(Class<?> c, String name, Object value) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  /**
   * Runs the main looper until the condition holds: network calls and Rx timers finish on other threads in
   * real time, so the looper's clock moves on with it.
   */
  static void waitFor(BooleanSupplier cond) {
    long end = System.currentTimeMillis() + 30000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (cond.getAsBoolean()) return;
      assertTrue("timed out", System.currentTimeMillis() < end);
      try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
  }

  /** The activity that the last navigation started, created and resumed. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T started() {
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    try {
      Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(cls, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  static <T extends Activity> T open(String path) {
    ARouter.getInstance().build(path).navigation();
    return started();
  }

  static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  static void waitForToast(String text) {
    waitFor(() -> text.equals(toast()));
  }

  /**
   * The seed user logged in through the app's own login call (what LoginActivity runs), for jobs behind the
   * login gate. Tests that change or destroy an account register their own mobile instead.
   */
  static void login() {
    new AccountViewModel().pwLogin(SEED_MOBILE, "123456");
    waitFor(() -> !SPUtil.getString("sp_userInfo", "").isEmpty());
  }

  static final String SEED_MOBILE = "13800000000";

  static void click(Activity a, int id) {
    View v = a.findViewById(id);
    assertTrue(v != null && v.performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  /** Every visible text under a view, one string (for assertions on what a screen shows). */
  static String texts(View v) {
    StringBuilder sb = new StringBuilder();
    collect(v, sb);
    return sb.toString();
  }

  private static void collect(View v, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
  }
}
