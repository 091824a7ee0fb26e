/*
 * Drives the account screens end to end against the NewsServer that AppCase starts: it types into
 * views, taps them and reads captcha and SMS codes straight from the server. Each job opens a
 * screen through ARouter, takes every following screen with started(), and waits on stored
 * preferences or toasts to know that a step finished. Jobs that change an account register their
 * own mobile, so they leave the seed user and each other alone. The private helpers at the end
 * chain the captcha, SMS and login steps that several jobs share.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import com.bs.base.utils.SPUtil;
import com.fenvinia.morningnews.base.BaseActivity;
import com.fenvinia.morningnews.ui.account.EditCodeActivity;
import com.fenvinia.morningnews.ui.account.LoginActivity;
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel;
import com.fenvinia.morningnews.ui.mine.model.UserInfo;
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel;
import com.fenvinia.morningnews.util.AccountManger;
import com.fenvinia.server.NewsServer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login, SMS, WeChat binding, password and mobile changes, account destroy. */
public class AccountJobsTest extends AppCase {

  @Test
  public void passwordLogin() {
    // pwLogin returns only after the stored user matches, and the login screen must then be
    // finishing.
    assertTrue(pwLogin(SEED_MOBILE, "123456").isFinishing());
  }

  @Test
  public void smsLogin() {
    String m = "13905000022";
    LoginActivity a = open("/ui/account/login");
    agree(a);
    click(a, R.id.tv_loginType);
    waitFor(() -> ((ImageView) a.findViewById(R.id.iv_imageCode)).getDrawable() != null);
    type(a, R.id.et_account, m);
    type(a, R.id.et_imageCode, captcha(a));
    TestScheduler clock = new TestScheduler(); // the 60 s countdown, on a clock the test moves
    // This must be set before the tap that starts the countdown; the reset in finally gives later
    // tests real schedulers again.
    RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    try {
      click(a, R.id.tv_login);
      EditCodeActivity c = started();
      waitFor(() -> NewsServer.lastSms(m) != null);
      String first = NewsServer.lastSms(m);
      waitFor(() -> {
        // triggerActions runs work already due without moving time, so the label reaches 60 while
        // the clock stands still.
        clock.triggerActions();
        return "重新获取(60)".equals(text(c, R.id.btn_next));
      });
      assertFalse(c.findViewById(R.id.btn_next).isEnabled());
      // Moving 60 seconds at once ends the countdown, so the label drops its seconds.
      clock.advanceTimeBy(60, TimeUnit.SECONDS);
      waitFor(() -> "重新获取".equals(text(c, R.id.btn_next)));
      click(c, R.id.btn_next); // resend: a second code to the same mobile
      // A code different from the first proves that the resend reached the server.
      waitFor(() -> !first.equals(NewsServer.lastSms(m)));
      type(c, R.id.et_code, NewsServer.lastSms(m));
      loggedIn(m);
      assertTrue(c.isFinishing() && a.isFinishing());
    } finally {
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void wechatLoginAndBindMobile() {
    String m = "13905000023";
    // The property is cleared in finally so later tests don't log in with this openid.
    System.setProperty("umeng.openid", "wx-" + m);
    try {
      LoginActivity a = open("/ui/account/login");
      agree(a);
      click(a, R.id.iv_wxLogin);
      Activity b = started();
      type(b, R.id.et_account, m);
      type(b, R.id.et_imageCode, captcha(b));
      click(b, R.id.tv_next);
      EditCodeActivity c = started();
      waitFor(() -> NewsServer.lastSms(m) != null);
      type(c, R.id.et_code, NewsServer.lastSms(m));
      loggedIn(m);
      // The stored profile JSON must include the wxNickName field with this value.
      assertTrue(SPUtil.getString("sp_userInfo", "").contains("\"wxNickName\":\"微信用户\""));
      assertTrue(b.isFinishing() && a.isFinishing());
      String id = SPUtil.getString("sp_userID", "");
      // After logout, the same openid must log straight in as the same user, with no bind screen
      // started.
      AccountManger.INSTANCE.loginOut();
      LoginActivity again = open("/ui/account/login");
      agree(again);
      click(again, R.id.iv_wxLogin);
      loggedIn(m);
      assertEquals(id, SPUtil.getString("sp_userID", ""));
      assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    } finally {
      System.clearProperty("umeng.openid");
    }
  }

  @Test
  public void findPassword() {
    String m = "13905000024";
    account(m);
    AccountManger.INSTANCE.loginOut();
    LoginActivity a = open("/ui/account/login");
    click(a, R.id.tv_findPW);
    Activity f = started();
    type(f, R.id.et_account, m);
    type(f, R.id.et_imageCode, captcha(f));
    click(f, R.id.tv_next);
    EditCodeActivity c = started();
    waitFor(() -> NewsServer.lastSms(m) != null);
    type(c, R.id.et_code, NewsServer.lastSms(m));
    Activity f2 = started();
    type(f2, R.id.et_pw, "newpw24");
    // The new password is entered twice. Success must close the reset, code and find screens
    // together, and the new password then has to log in.
    type(f2, R.id.et_pwAgain, "newpw24");
    click(f2, R.id.tv_next);
    waitForToast("修改成功");
    assertTrue(f2.isFinishing() && c.isFinishing() && f.isFinishing());
    pwLogin(m, "newpw24");
  }

  @Test
  public void changePassword() {
    String m = "13905000025";
    account(m);
    Activity u = open("/ui/mine/userInfo");
    click(u, R.id.rl_changePW);
    Activity s = sendCode(m);
    Activity p = started();
    type(p, R.id.et_pw, "newpw25");
    type(p, R.id.et_pwAgain, "newpw25");
    click(p, R.id.btn_next);
    waitForToast("修改成功");
    assertTrue(p.isFinishing() && s.isFinishing());
    AccountManger.INSTANCE.loginOut();
    // The user info screen stays open through the logout and must reload its profile once the new
    // password logs in.
    reloadedAfter(u, () -> pwLogin(m, "newpw25"));
  }

  @Test
  public void changeMobile() {
    String m = "13905000026", m2 = "13905000126";
    account(m);
    String id = SPUtil.getString("sp_userID", "");
    Activity u = open("/ui/mine/userInfo");
    click(u, R.id.rl_mobile);
    sendCode(m);
    Activity e = started();
    type(e, R.id.et_mobile, m2);
    click(e, R.id.btn_next);
    sendCode(m2);
    waitForToast("修改成功");
    // Changing the mobile logs the user out, which clears the token and starts the login screen.
    assertTrue(token().isEmpty());
    assertTrue(started() instanceof LoginActivity);
    waitFor(() -> m2.equals(text(u, R.id.tv_mobile)));
    // Logging in with the new mobile must reach the same user id as before.
    reloadedAfter(u, () -> account(m2));
    assertEquals(id, SPUtil.getString("sp_userID", ""));
  }

  @Test
  public void accountDestroy() {
    String m = "13905000027";
    account(m);
    String id = SPUtil.getString("sp_userID", "");
    Activity d = open("/ui/account/destroy");
    click(d, R.id.btn_commit);
    // tv_right is the confirm button of the dialog that the commit tap opens.
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
    waitForToast("注销成功");
    assertTrue(token().isEmpty() && d.isFinishing());
    // Registering the destroyed mobile again must give a new user with a different id.
    account(m);
    assertNotEquals(id, SPUtil.getString("sp_userID", ""));
  }

  @Test
  public void loginScreenRules() {
    LoginActivity a = open("/ui/account/login");
    type(a, R.id.et_account, SEED_MOBILE);
    type(a, R.id.et_pw, "123456");
    click(a, R.id.tv_login);
    waitForToast("请先同意服务协议");
    agree(a);
    type(a, R.id.et_pw, "");
    click(a, R.id.tv_login);
    waitForToast("请输入密码");
    type(a, R.id.et_pw, "wrong");
    click(a, R.id.tv_login);
    waitForToast("账号或密码错误");
    click(a, R.id.tv_loginType);
    type(a, R.id.et_account, "1390500");
    click(a, R.id.tv_login);
    waitForToast("请输入正确手机号");
    assertTrue(token().isEmpty());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
  }

  @Test
  public void wrongCaptchaAndSmsCode() {
    String m = "13905000028";
    LoginActivity a = open("/ui/account/login");
    click(a, R.id.tv_findPW);
    Activity f = started();
    type(f, R.id.et_account, m);
    captcha(f); // a valid captcha is out, the typed code is wrong
    type(f, R.id.et_imageCode, "????");
    click(f, R.id.tv_next);
    // The tap starts a screen, which is taken here; the wrong image code must still end in the
    // toast with no SMS sent.
    started();
    waitForToast("图形验证码错误");
    assertNull(NewsServer.lastSms(m));
    agree(a);
    click(a, R.id.tv_loginType);
    type(a, R.id.et_account, m);
    type(a, R.id.et_imageCode, captcha(a));
    click(a, R.id.tv_login);
    EditCodeActivity c = started();
    waitFor(() -> NewsServer.lastSms(m) != null);
    // Types a code sure to differ from the one sent: 111111 if the sent one is 000000, else
    // 000000.
    type(c, R.id.et_code, "000000".equals(NewsServer.lastSms(m)) ? "111111" : "000000");
    waitForToast("短信验证码错误");
    assertTrue(token().isEmpty() && !c.isFinishing());
    // the passed captcha sends no code to another mobile
    AccountViewModel other = new AccountViewModel();
    // Puts the captcha id already used by the code screen's login onto a fresh view model for a
    // second mobile.
    other.setCaptchaUuid(c.getViewModel().getCaptchaUuid());
    other.sendLoginSms(null, "13905000128");
    waitForToast("图形验证码错误");
    assertNull(NewsServer.lastSms("13905000128"));
  }

  @Test
  public void memberActionNeedsLogin() {
    // No one is logged in here, so confirming the destroy must end in the login prompt and leave
    // the screen open.
    Activity d = open("/ui/account/destroy");
    click(d, R.id.btn_commit);
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick());
    waitForToast("请先登录");
    assertFalse(d.isFinishing());
  }

  /** Image code then SMS code (SendCodeActivity, countdown on its TimeButton) for this mobile. */
  private static Activity sendCode(String mobile) {
    Activity i = started();
    type(i, R.id.et_imageCode, captcha(i));
    click(i, R.id.btn_next);
    Activity s = started();
    // Waits for both the SMS and countdown text ending in "s"; the button must be disabled while
    // it counts.
    waitFor(() -> NewsServer.lastSms(mobile) != null && text(s, R.id.tb).endsWith("s"));
    assertFalse(s.findViewById(R.id.tb).isEnabled());
    type(s, R.id.et_code, NewsServer.lastSms(mobile));
    click(s, R.id.btn_next);
    return s;
  }

  /** Runs a login, then waits for the open user info screen to reload the profile (event 100). */
  private static void reloadedAfter(Activity u, Runnable login) {
    MutableLiveData<UserInfo> info = ((MineViewModel) ((BaseActivity<?>) u).getViewModel()).getUserInfoLiveData();
    UserInfo before = info.getValue();
    login.run();
    // Compares by reference, so any new value set on the LiveData counts, even one with equal
    // content.
    waitFor(() -> info.getValue() != before);
  }

  /** A fresh mobile registered and logged in by SMS through the app's own calls. */
  private static void account(String mobile) {
    AccountViewModel vm = new AccountViewModel();
    vm.getSmsImage();
    // getSmsImage fills the captcha id; sendLoginSms then passes the code the server issued last.
    waitFor(() -> !vm.getCaptchaUuid().isEmpty());
    vm.sendLoginSms(NewsServer.lastCaptcha(), mobile);
    waitFor(() -> NewsServer.lastSms(mobile) != null);
    vm.smsLogin(mobile, NewsServer.lastSms(mobile), null, null);
    loggedIn(mobile);
  }

  /** Password login on the login screen (agreement ticked); returns the screen, which login closes. */
  private static LoginActivity pwLogin(String mobile, String pw) {
    LoginActivity a = open("/ui/account/login");
    agree(a);
    type(a, R.id.et_account, mobile);
    type(a, R.id.et_pw, pw);
    click(a, R.id.tv_login);
    loggedIn(mobile);
    return a;
  }

  /** The code of a fresh captcha on this screen (the image tapped for a new one once the first is in). */
  private static String captcha(Activity a) {
    AccountViewModel vm = (AccountViewModel) ((BaseActivity<?>) a).getViewModel();
    waitFor(() -> !vm.getCaptchaUuid().isEmpty());
    String first = vm.getCaptchaUuid();
    // Tapping fetches a second captcha. Waiting for the id to change makes lastCaptcha the code
    // now on screen, not the first one.
    click(a, R.id.iv_imageCode);
    waitFor(() -> !first.equals(vm.getCaptchaUuid()));
    return NewsServer.lastCaptcha();
  }

  /** Touches the agreement's check box (its left drawable). */
  private static void agree(Activity a) {
    TextView tv = a.findViewById(R.id.tv_agree);
    // The touch needs a laid-out view to land inside it.
    waitFor(() -> tv.getHeight() > 0);
    // The synthetic ACTION_UP lands at x = paddingLeft, the left edge of the left drawable, and y
    // = 1.
    tv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tv.getPaddingLeft(), 1, 0));
    assertTrue(tv.isSelected());
  }

  /** Waits for the login to finish (user fetched and stored) for this mobile. */
  private static void loggedIn(String mobile) {
    // Both checks are needed, since a stored id alone could belong to an earlier user with another
    // mobile.
    waitFor(() -> !SPUtil.getString("sp_userID", "").isEmpty()
        && mobile.equals(SPUtil.getString("sp_userMobile", "")));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static String token() {
    return SPUtil.getString("sp_token", "");
  }
}
