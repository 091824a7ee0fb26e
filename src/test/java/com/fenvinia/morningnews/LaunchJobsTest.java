/*
 * Runs the app's start-up paths. These include the launcher's consent dialog and open-screen
 * adverts downloaded and cached per advert type. They also cover deep links, main tab switching
 * and themes, the upgrade download and install intent, the WeChat entry activity and the agreement
 * pages. Launcher runs go through launch, which uses the system's main launcher intent unless
 * given one; nextStarted and toMain wait for the next started intent and consume it. Tests that
 * change NewsServer.advertType or app.baseUrl reset them in finally, so later tests see the
 * defaults.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bs.base.bean.MessageEvent;
import com.bs.base.utils.SPUtil;
import com.fenvinia.morningnews.config.Constant;
import com.fenvinia.morningnews.ui.common.WebViewActivity;
import com.fenvinia.morningnews.ui.home.HomeFragment;
import com.fenvinia.morningnews.ui.home.NjFragment;
import com.fenvinia.morningnews.ui.launcher.LauncherActivity;
import com.fenvinia.morningnews.ui.launcher.MainActivity;
import com.fenvinia.morningnews.ui.mine.MineFragment;
import com.fenvinia.morningnews.ui.video.LiveListFragment;
import com.fenvinia.morningnews.ui.video.VideoDetailActivity;
import com.fenvinia.morningnews.ui.video.VideoListFragment;
import com.fenvinia.server.NewsServer;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import uni.UNI0B6B8ED.wxapi.WXEntryActivity;

/** Launch, deep link, main screen, version upgrade, WeChat callback entry and agreement pages. */
public class LaunchJobsTest extends AppCase {
  /**
   * The bottom tab ids that assertTab checks, of which exactly the current one must be selected.
   */
  private static final int[] TABS = {R.id.ll_home, R.id.ll_video, R.id.ll_live, R.id.ll_mine, R.id.ll_nj};

  @Test
  public void launchConsentAndOpenScreen() {
    LauncherActivity a = launch(null);
    // tv_left declines consent, so the launcher finishes and sp_agree stays false.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
    assertTrue(a.isFinishing());
    assertFalse(SPUtil.getBoolean("sp_agree", false));

    a = launch(null);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    assertTrue(SPUtil.getBoolean("sp_agree", false));
    String img2 = SERVER.baseUrl() + "files/img2.png";
    try {
      // Types 1 and 3 show an image and type 4 a video. Each is downloaded on one launch that goes
      // straight to main, then shown from cache on the next.
      for (String type : new String[] {"1", "3", "4"}) {
        NewsServer.advertType(type);
        // Type 1 reuses the launcher that just received consent instead of launching again.
        if (!type.equals("1")) a = launch(null);
        // Not cached yet: downloaded, and straight on to main.
        toMain(a);
        String path = openScreenPath(type);
        // The cache file path is also the SPUtil key whose value is the source URL, img2 for every
        // single-advert type.
        waitFor(() -> img2.equals(SPUtil.getString(path, "")));
        assertTrue(new File(path).length() > 0);
        // Cached: shown with the skip button.
        LauncherActivity shown = launch(null);
        View ad = shown.findViewById(type.equals("4") ? R.id.video : R.id.iv_launcher);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_jump).getVisibility());
        if (type.equals("1")) {
          // Type 1 shows a single-digit countdown before the skip text and moves on by itself.
          waitFor(() -> ((TextView) shown.findViewById(R.id.btn_jump)).getText().toString().matches("\\d跳过"));
          toMain(shown); // the countdown ends
        } else {
          click(shown, R.id.btn_jump);
          // peekNextStartedActivity leaves the intent for toMain to consume.
          assertNotNull(shadowOf(app()).peekNextStartedActivity()); // at once, not after a countdown
          toMain(shown);
        }
      }
      // Only the two consent dialogs of the first two launches were shown, so later launches did
      // not ask again.
      assertEquals(2, ShadowDialog.getShownDialogs().size()); // agreed once: no dialog again
      assertEquals(1, SPUtil.getInt("sp_theme", 0));
      assertEquals(SERVER.baseUrl() + "files/page.html", SPUtil.getString("sp_ePaperUrl", ""));

      // Several images, none cached: a banner of them until skipped.
      NewsServer.advertType("2");
      LauncherActivity banner = launch(null);
      waitFor(() -> banner.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
      click(banner, R.id.btn_jump);
      assertNotNull(shadowOf(app()).peekNextStartedActivity());
      toMain(banner);
      // One cached: only the others are downloaded, and straight on to main.
      String path = openScreenPath("2");
      SPUtil.putString(path + "/0", SERVER.baseUrl() + "files/img1.png");
      toMain(launch(null));
      waitFor(() -> (SERVER.baseUrl() + "files/img3.png").equals(SPUtil.getString(path + "/1", "")));
      assertTrue(new File(path + "/1").length() > 0);
      assertFalse(new File(path + "/0").exists());
    } finally {
      NewsServer.advertType("1");
    }
  }

  @Test
  public void launchWithoutAdvertGoesToMain() {
    SPUtil.putBoolean("sp_agree", true);
    // With no advert from the server, an agreed launch goes straight to main. It does the same
    // when the request fails on an unreachable port.
    NewsServer.advertType(null);
    try {
      toMain(launch(null));
      assertNull(ShadowDialog.getLatestDialog()); // agreed before: no consent dialog
      System.setProperty("app.baseUrl", "http://127.0.0.1:1/"); // the request fails
      toMain(launch(null));
    } finally {
      NewsServer.advertType("1");
      System.setProperty("app.baseUrl", SERVER.baseUrl());
    }
  }

  @Test
  public void deepLink() {
    SPUtil.putBoolean("sp_agree", true);
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("morningnews://article?artType=video&id=1007&artId=4001"));
    String target = app().getPackageManager().resolveActivity(view, 0).activityInfo.name;
    assertEquals(LauncherActivity.class.getName(), target);
    // Closed within the second after consent: the article does not open.
    Robolectric.buildActivity(LauncherActivity.class, view.setClassName(app(), target)).setup().pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(shadowOf(app()).peekNextStartedActivity());
    // A launch kept alive opens VideoDetailActivity for artType video with the link's id and
    // artId, and then finishes.
    LauncherActivity a = launch(view);
    Intent next = nextStarted();
    assertTrue(a.isFinishing());
    assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("1007", next.getStringExtra("id"));
    assertEquals("4001", next.getStringExtra("artId"));
    Activity video = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
    waitFor(() -> texts(video.getWindow().getDecorView()).contains("清晨的江边步道"));
  }

  @Test
  public void mainScreen() {
    MainActivity m = open("/ui/main/main");
    assertTab(m, R.id.ll_home, HomeFragment.class);
    click(m, R.id.ll_video);
    assertTab(m, R.id.ll_video, VideoListFragment.class);
    click(m, R.id.ll_live);
    assertTab(m, R.id.ll_live, LiveListFragment.class);
    click(m, R.id.ll_nj);
    assertTab(m, R.id.ll_nj, NjFragment.class);
    click(m, R.id.ll_mine);
    assertTab(m, R.id.ll_mine, MineFragment.class);
    click(m, R.id.ll_home);
    assertTab(m, R.id.ll_home, HomeFragment.class);
    // MessageEvent code 102 with a tab value switches tabs as a click would.
    EventBus.getDefault().post(new MessageEvent(102, MainActivity.tab_video));
    assertTab(m, R.id.ll_video, VideoListFragment.class);
    EventBus.getDefault().post(new MessageEvent(102, MainActivity.tab_live));
    assertTab(m, R.id.ll_live, LiveListFragment.class);

    // The first back press only toasts, and the second finishes the activity.
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    m.dispatchKeyEvent(back);
    assertEquals("再按一次退出", toast());
    assertFalse(m.isFinishing());
    m.dispatchKeyEvent(back);
    assertTrue(m.isFinishing());

    // Theme 2 gives the bottom bar a hardware layer. Theme 3 does not, but uses the red selected
    // text color and the red icon for each of the five tabs.
    SPUtil.putInt("sp_theme", 2);
    MainActivity grey = open("/ui/main/main");
    assertEquals(View.LAYER_TYPE_HARDWARE, grey.findViewById(R.id.ll_bottom).getLayerType());
    SPUtil.putInt("sp_theme", 3);
    MainActivity red = open("/ui/main/main");
    assertEquals(View.LAYER_TYPE_NONE, red.findViewById(R.id.ll_bottom).getLayerType());
    int selectedRed = ((TextView) red.findViewById(R.id.tv_nj)).getTextColors()
        .getColorForState(new int[] {android.R.attr.state_selected}, 0);
    assertEquals(0xFFEE2F44, selectedRed);
    int[] icons = {R.id.iv_home, R.id.iv_video, R.id.iv_live, R.id.iv_mine, R.id.iv_nj};
    int[] redIcons = {R.drawable.select_icon_home_red, R.drawable.select_icon_video_red,
        R.drawable.select_icon_live_red, R.drawable.select_icon_mine_red, R.drawable.select_icon_nj_red};
    for (int i = 0; i < icons.length; i++)
      assertEquals(redIcons[i], shadowOf(((ImageView) red.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
  }

  @Test
  public void versionUpgrade() throws Exception {
    open("/ui/main/main"); // checks the newest version on start
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
    Dialog upgrade = ShadowDialog.getLatestDialog();
    assertEquals("V3.1.2", ((TextView) upgrade.findViewById(R.id.tv_version)).getText().toString());
    upgrade.findViewById(R.id.btn_sure).performClick();
    Dialog progress = ShadowDialog.getLatestDialog();
    assertNotSame(upgrade, progress);
    assertTrue(progress.isShowing());
    List<Integer> shown = new ArrayList<>(); // every percent the bar is set to, from its drawable's level
    ((ProgressBar) progress.findViewById(R.id.pb_download)).setProgressDrawable(new ColorDrawable() {
      @Override protected boolean onLevelChange(int level) { return shown.add(level / 100); }
    });
    // Waiting for the install intent also waits for the download. After it, some percent strictly
    // between 0 and 100 and a final 100 must have been shown.
    Intent install = nextStarted();
    assertTrue(shown.toString(), shown.stream().anyMatch(p -> p > 0 && p < 100));
    assertEquals(100, (int) shown.get(shown.size() - 1));
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals("content", install.getData().getScheme());
    assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    // The install intent's content URI must yield exactly the bytes of the served APK resource.
    try (InputStream served = NewsServer.class.getResourceAsStream("/files/morningnews.apk");
        InputStream apk = app().getContentResolver().openInputStream(install.getData())) {
      assertTrue(Arrays.equals(served.readAllBytes(), apk.readAllBytes()));
    }
    assertFalse(progress.isShowing());
  }

  @Test
  public void weChatCallbackEntry() {
    Intent entry = new Intent().setClassName(app(), WXEntryActivity.class.getName());
    assertEquals(WXEntryActivity.class.getName(), app().getPackageManager().resolveActivity(entry, 0).activityInfo.name);
    // Started with an empty intent, the entry activity finishes during onCreate.
    assertTrue(Robolectric.buildActivity(WXEntryActivity.class, entry).create().get().isFinishing());
  }

  @Test
  public void webPageAgreements() {
    launch(null);
    TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
    Spanned text = (Spanned) content.getText();
    ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
    // The consent text has two clickable spans, the service agreement first, and each opens
    // WebViewActivity on its URL.
    assertEquals(2, links.length);
    links[0].onClick(content);
    assertEquals("http://cdn.example/apk/serviceAgreement.html?n=1", loadedUrl());
    links[1].onClick(content);
    assertEquals("http://cdn.example/apk/privacyAgreement.html", loadedUrl());
    // Settings opens the same two pages, but from a different host than the consent dialog.
    Activity settings = open("/ui/mine/setting");
    click(settings, R.id.rl_service);
    assertEquals("http://cdn.publisher.example/apk/serviceAgreement.html?n=1", loadedUrl());
    click(settings, R.id.rl_agree);
    assertEquals("http://cdn.publisher.example/apk/privacyAgreement.html", loadedUrl());
  }

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The launcher as Android starts it (the main launcher intent unless given one). */
  private static LauncherActivity launch(Intent intent) {
    if (intent == null)
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), LauncherActivity.class);
    return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
  }

  /**
   * Waits for a started intent and consumes it, so the next call sees the one after.
   */
  private static Intent nextStarted() {
    waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
    return shadowOf(app()).getNextStartedActivity();
  }

  /**
   * The next started intent must be MainActivity, and the launcher must be finishing.
   */
  private static void toMain(Activity launcher) {
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(launcher.isFinishing());
  }

  /**
   * Cache path for an open-screen advert id under the app file path, also used as the SPUtil key
   * for the cached URL.
   */
  private static String openScreenPath(String id) {
    return Constant.INSTANCE.getFilePath() + "openScreen/" + id;
  }

  /** Only this tab selected, only its fragment shown. */
  private static void assertTab(MainActivity m, int tab, Class<? extends Fragment> cls) {
    // The main looper is idled first so pending fragment transactions and event handling have run.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    for (int id : TABS) assertEquals(id == tab, m.findViewById(id).isSelected());
    List<Class<?>> shown = new ArrayList<>();
    // Visible fragments are collected, so equality with a one-element list means exactly one shown
    // fragment, of class cls.
    for (Fragment f : m.getFragments()) if (!f.isHidden()) shown.add(f.getClass());
    assertEquals(Arrays.asList(cls), shown);
  }

  private static String loadedUrl() {
    // Takes the WebViewActivity just started and returns the URL its WebView last loaded.
    WebViewActivity web = started();
    return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
  }
}
