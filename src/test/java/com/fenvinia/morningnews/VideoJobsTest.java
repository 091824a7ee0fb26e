/*
 * Drives the video and live tabs, their search, the detail screens and their failure pages in
 * Robolectric, and checks state both on screen and on the server. freshLogin signs up a new
 * account so that like and collect states start empty, and video() reads a video back from the
 * server with the current token to see what it stored. item lays the list out before fetching a
 * holder, and detail routes by id and artId and returns the started activity. Tests that touch
 * member actions sign in first; likeCollectCommentNeedLogin leaves them signed out on purpose.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bs.base.utils.SPUtil;
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment;
import com.fenvinia.morningnews.ui.account.LoginActivity;
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel;
import com.fenvinia.morningnews.ui.article.model.ArticleInfo;
import com.fenvinia.morningnews.ui.article.model.CommentInfo;
import com.fenvinia.morningnews.ui.launcher.MainActivity;
import com.fenvinia.morningnews.ui.video.LiveDetailActivity;
import com.fenvinia.morningnews.ui.video.LiveListFragment;
import com.fenvinia.morningnews.ui.video.LivePreviewActivity;
import com.fenvinia.morningnews.ui.video.VideoDetailActivity;
import com.fenvinia.morningnews.ui.video.VideoListFragment;
import com.fenvinia.morningnews.ui.video.VideoSearchActivity;
import com.fenvinia.morningnews.ui.video.adapter.LiveMasterAdapter;
import com.fenvinia.morningnews.ui.video.viewmodel.LiveMasterInfo;
import com.fenvinia.morningnews.util.TextPageAdapter;
import com.fenvinia.morningnews.weight.MyJzvdPlayer;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvinia.server.NewsServer;
import java.util.Arrays;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import uni.UNI0B6B8ED.R;

/** Video and live tabs, video / live search, video and live detail and their error paths. */
public class VideoJobsTest extends AppCase {

  @Test
  public void videoTab() {
    freshLogin();
    MainActivity a = open("/ui/main/main");
    click(a, R.id.ll_video);
    VideoListFragment f = a.getVideoFragment();
    waitFor(() -> f.getMAdapter() != null && f.getMAdapter().getData().size() == 2);
    RecyclerView rv = f.getRvContent();
    ArticleInfo v = (ArticleInfo) f.getMAdapter().getData().get(0);
    assertEquals("4001", v.getArtId());
    // The like count comes from the list item and the play count from the server, both read before
    // acting.
    int likes = Integer.parseInt(v.getClickNum()), plays = Integer.parseInt(video("4001").get("playNum").getAsString());

    // like: count +1, liked state, on the server too
    assertTrue(item(rv, 0).findViewById(R.id.tv_zan).performClick());
    // Waits for the item's liked flag, which flips once the server answers.
    waitFor(() -> v.isLiked());
    TextView zan = item(rv, 0).findViewById(R.id.tv_zan);
    assertEquals(String.valueOf(likes + 1), zan.getText().toString());
    assertTrue(zan.isSelected());
    assertTrue(video("4001").get("isLiked").getAsBoolean());

    // share: the dialog shares the tapped item (copy link)
    assertTrue(item(rv, 0).findViewById(R.id.tv_share).performClick());
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertTrue(item(d.findViewById(R.id.rv_share), 4).performClick());
    ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard must hold the share URL of the tapped item.
    assertEquals(v.getShareUrl(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    d.dismiss();

    // play: the player's start reports the play, the server counts it
    MyJzvdPlayer p = item(rv, 0).findViewById(R.id.videoplayer);
    assertTrue(p.startButton.performClick());
    AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog(); // not on wifi: asked once per run
    if (wifi != null && wifi.isShowing()) wifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The server's play count must rise by exactly one.
    waitFor(() -> Integer.parseInt(video("4001").get("playNum").getAsString()) == plays + 1);
  }

  @Test
  public void videoAndLiveSearch() {
    // Type 1 searches videos, type 2 searches live shows.
    VideoSearchActivity s = search(1, "江边");
    waitFor(() -> s.getMAdapter().getData().size() == 1);
    assertEquals("视频：清晨的江边步道", ((ArticleInfo) s.getMAdapter().getData().get(0)).getTitle());
    assertEquals(View.VISIBLE, s.findViewById(R.id.ll_result).getVisibility());
    assertFalse(texts((View) s.rlKx.getParent()).contains("直播预告")); // no live-preview row

    VideoSearchActivity l = search(2, "马拉松");
    // A live search also waits for the live-preview row to be shown.
    waitFor(() -> l.getMAdapter().getData().size() == 1 && l.rlKx.getVisibility() == View.VISIBLE);
    assertEquals("直播回放：城市马拉松", ((ArticleInfo) l.getMAdapter().getData().get(0)).getTitle());
    assertEquals("共1场", l.tvCount.getText().toString());
    assertTrue(texts(l.textBanner).contains("直播预告：新年科技论坛"));
  }

  @Test
  public void videoDetail() {
    freshLogin();
    VideoDetailActivity a = detail("/ui/video/detail", "1007", "4001");
    waitFor(() -> "视频：清晨的江边步道".equals(text(a, R.id.tv_title)));
    MyJzvdPlayer p = a.findViewById(R.id.videoplayer);
    // The player is set up with the server's video.mp4.
    assertEquals(SERVER.baseUrl() + "files/video.mp4", p.jzDataSource.getCurrentUrl().toString());
    assertTrue(text(a, R.id.tv_num).endsWith(" 播放"));
    ViewPager vp = a.findViewById(R.id.vp_video);
    assertEquals("介绍", vp.getAdapter().getPageTitle(0));
    assertTrue(texts(page(vp, 0).requireView()).contains("江边步道清晨实拍。"));

    // like and collect / uncollect, kept by the server
    click(a, R.id.iv_liked);
    assertTrue(a.findViewById(R.id.iv_liked).isSelected());
    waitFor(() -> video("4001").get("isLiked").getAsBoolean());
    click(a, R.id.iv_collection);
    waitFor(() -> a.findViewById(R.id.iv_collection).isSelected());
    // The server keeps the collect state as the strings "1" and "0".
    assertEquals("1", video("4001").get("isEnshrine").getAsString());
    click(a, R.id.iv_collection);
    waitFor(() -> !a.findViewById(R.id.iv_collection).isSelected());
    assertEquals("0", video("4001").get("isEnshrine").getAsString());

    // the empty comments tab offers 我想说两句, which opens the comment box; a pull refresh then lists the comment
    vp.setCurrentItem(1);
    BaseRecyclerViewFragment<?> c = page(vp, 1);
    // Both lines of the empty view must be shown before the test taps the second one.
    waitFor(() -> texts(c.requireView()).contains("还没有人发表评论|我想说两句|"));
    assertTrue(c.getLoadLayout().getTvRetry().performClick());
    // nanoTime keeps the message unique, so the wait cannot match a comment left by an earlier
    // run.
    String msg = "好视频" + System.nanoTime();
    Dialog d = ShadowDialog.getLatestDialog();
    ((EditText) d.findViewById(R.id.et_comment)).setText(msg);
    assertTrue(d.findViewById(R.id.tv_send).performClick());
    waitFor(() -> !d.isShowing());
    // The new comment shows only after a reload and is expected first in the list.
    c.getRefreshLayout().autoRefresh();
    waitFor(() -> texts(c.requireView()).contains(msg));
    assertEquals(msg, ((CommentInfo) c.getMAdapter().getData().get(0)).getContent());
  }

  @Test
  public void liveTab() {
    MainActivity a = open("/ui/main/main");
    click(a, R.id.ll_live);
    LiveListFragment f = a.getLiveFragment();
    // Waits for three items and the visible preview row.
    waitFor(() -> f.getMAdapter() != null && f.getMAdapter().getData().size() == 3
        && f.rlKx.getVisibility() == View.VISIBLE);
    assertEquals("共1场", f.tvCount.getText().toString());
    assertTrue(texts(f.textBanner).contains("直播预告：新年科技论坛"));
    assertTrue(texts(f.rlKx).startsWith("直播预告|共1场|"));

    // The ll_img view opens the preview list; it holds one show, 5002, whose live status is 0.
    assertTrue(f.requireView().findViewById(R.id.ll_img).performClick());
    LivePreviewActivity p = started();
    waitFor(() -> p.getMAdapter().getData().size() == 1);
    ArticleInfo i = (ArticleInfo) p.getMAdapter().getData().get(0);
    assertEquals("5002", i.getArtId());
    assertEquals(0, i.getLiveStatus());
  }

  @Test
  public void liveDetail() {
    // live: player, master posts, comments
    LiveDetailActivity a = detail("/ui/live/detail", "1008", "5001");
    waitFor(() -> "直播：跨年音乐会现场".equals(text(a, R.id.tv_title)));
    assertEquals(View.VISIBLE, a.findViewById(R.id.videoplayer).getVisibility());
    assertEquals(View.GONE, a.findViewById(R.id.iv_videoCover).getVisibility());
    ViewPager vp = a.findViewById(R.id.vp_live);
    BaseRecyclerViewFragment<?> des = page(vp, 0);
    // Page 0 lists the host's three posts.
    waitFor(() -> des.getMAdapter().getData().size() == 3);
    assertEquals("音乐会正式开始。", ((LiveMasterInfo) des.getMAdapter().getData().get(0)).getContent());
    assertTrue(texts(des.requireView()).contains("跨年音乐会全程直播。"));
    vp.setCurrentItem(1);
    BaseRecyclerViewFragment<?> c = page(vp, 1);
    waitFor(() -> c.getMAdapter().getData().stream().anyMatch(o -> "现场太棒了".equals(((CommentInfo) o).getContent())));
    // A post reused for one with neither image nor video shows no picture; an image post without a URL is drawn.
    LiveMasterAdapter posts = (LiveMasterAdapter) des.getMAdapter();
    LiveMasterInfo image = new LiveMasterInfo(), text = new LiveMasterInfo(), noUrl = new LiveMasterInfo();
    image.setType("image");
    image.setImageUrl(SERVER.baseUrl() + "files/img1.png");
    text.setType("text");
    noUrl.setType("image");
    posts.setList(Arrays.asList(image, text, noUrl));
    // A single holder is bound to each of the three posts in turn, so every bind has to reset the
    // picture visibility left by the one before.
    BaseViewHolder h = posts.onCreateViewHolder(des.getRvContent(), 0);
    posts.onBindViewHolder(h, 0);
    assertEquals(View.VISIBLE, h.getView(R.id.iv_one).getVisibility());
    posts.onBindViewHolder(h, 1);
    assertEquals(View.GONE, h.getView(R.id.iv_one).getVisibility());
    // Binding the image post without a URL must not throw; nothing further is asserted.
    posts.onBindViewHolder(h, 2);

    // preview: cover instead of the player; replay: player
    LiveDetailActivity pre = detail("/ui/live/detail", "1016", "5002");
    waitFor(() -> pre.findViewById(R.id.iv_videoCover).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, pre.findViewById(R.id.videoplayer).getVisibility());
    LiveDetailActivity rep = detail("/ui/live/detail", "1017", "5003");
    waitFor(() -> "直播回放：城市马拉松".equals(text(rep, R.id.tv_title)));
    assertEquals(View.VISIBLE, rep.findViewById(R.id.videoplayer).getVisibility());
    assertEquals(View.GONE, rep.findViewById(R.id.iv_videoCover).getVisibility());
  }

  @Test
  public void likeCollectCommentNeedLogin() {
    VideoDetailActivity a = detail("/ui/video/detail", "1007", "4001");
    waitFor(() -> "视频：清晨的江边步道".equals(text(a, R.id.tv_title)));
    // Signed out, each of the three taps opens the login screen instead of acting.
    for (int id : new int[]{R.id.iv_liked, R.id.iv_collection, R.id.tv_comment}) {
      click(a, id);
      // nextScreen does not wait, so the login start must already be queued when the click
      // returns.
      assertEquals(LoginActivity.class.getName(), nextScreen());
    }
    // The refused like leaves the button unselected.
    assertFalse(a.findViewById(R.id.iv_liked).isSelected());

    LiveDetailActivity l = detail("/ui/live/detail", "1008", "5001");
    waitFor(() -> "直播：跨年音乐会现场".equals(text(l, R.id.tv_title)));
    click(l, R.id.iv_liked);
    assertEquals(LoginActivity.class.getName(), nextScreen());

    // the video list's like goes to the server, which refuses it
    MainActivity m = open("/ui/main/main");
    click(m, R.id.ll_video);
    VideoListFragment f = m.getVideoFragment();
    waitFor(() -> f.getMAdapter() != null && f.getMAdapter().getData().size() == 2);
    assertTrue(item(f.getRvContent(), 0).findViewById(R.id.tv_zan).performClick());
    waitForToast("请先登录");
    // After the server refuses, the list item stays unliked.
    assertFalse(((ArticleInfo) f.getMAdapter().getData().get(0)).isLiked());
  }

  @Test
  public void detailFailurePages() {
    // The failure text is read from the resources, so a change to the string does not break the
    // test.
    String fail = RuntimeEnvironment.getApplication().getString(R.string.article_fail);
    // unpublished video: the empty page, not the player
    VideoDetailActivity u = detail("/ui/video/detail", "1018", "4003");
    waitFor(() -> texts(u.findViewById(R.id.load_view)).contains(fail));
    assertFalse(u.findViewById(R.id.tv_title).isShown());
    assertNull(((MyJzvdPlayer) u.findViewById(R.id.videoplayer)).jzDataSource);
    // load failures reach throwableEvent
    VideoDetailActivity v = detail("/ui/video/detail", "nope", "nope");
    waitFor(() -> texts(v.findViewById(R.id.load_view)).contains(fail));
    LiveDetailActivity l = detail("/ui/live/detail", "nope", "nope");
    waitFor(() -> texts(l.findViewById(R.id.load_view)).contains(fail));
    assertFalse(l.findViewById(R.id.tv_title).isShown());
  }

  /** A new account (SMS login registers it), so its likes start empty whatever other tests liked. */
  private static void freshLogin() {
    // The remainder plus 100000000 is always nine digits starting with 1, and substring(1) keeps
    // the last eight: millis ending in 00012345 gives "16600012345". Two calls in the same
    // millisecond would get the same number.
    String m = "166" + (System.currentTimeMillis() % 100000000L + 100000000L + "").substring(1);
    AccountViewModel vm = new AccountViewModel();
    vm.getSmsImage();
    // Waits for the captcha uuid, which sendLoginSms needs alongside the captcha code.
    waitFor(() -> !vm.getCaptchaUuid().isEmpty());
    vm.sendLoginSms(NewsServer.lastCaptcha(), m);
    waitFor(() -> NewsServer.lastSms(m) != null);
    vm.smsLogin(m, NewsServer.lastSms(m), null, null);
    // Waits for the stored user info, which is saved only once the login has finished.
    waitFor(() -> !SPUtil.getString("sp_userInfo", "").isEmpty());
  }

  private static VideoSearchActivity search(int type, String keyword) {
    ARouter.getInstance().build("/ui/video/search").withInt("type", type).navigation();
    VideoSearchActivity s = started();
    type(s, R.id.et_search, keyword);
    ((EditText) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    return s;
  }

  private static String nextScreen() {
    // Returns null when nothing has started.
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return i == null ? null : i.getComponent().getClassName();
  }

  private static <T extends Activity> T detail(String path, String id, String artId) {
    ARouter.getInstance().build(path).withString("id", id).withString("artId", artId).navigation();
    return started();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static BaseRecyclerViewFragment<?> page(ViewPager vp, int i) {
    return (BaseRecyclerViewFragment<?>) ((TextPageAdapter) vp.getAdapter()).getItem(i);
  }

  private static View item(RecyclerView rv, int pos) {
    // Exact width with a height of up to 20000 lets every item be laid out, and the layout uses
    // the measured height.
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  /** The video as the server now serves it to the logged-in user. */
  private static JsonObject video(String artId) {
    // The token header makes per-user fields such as isLiked reflect the signed-in account.
    Request r = new Request.Builder().url(SERVER.baseUrl() + "anjapp/white/video/detail?artId=" + artId)
        .header("token", SPUtil.getString("sp_token", "")).build();
    try (Response resp = new OkHttpClient().newCall(r).execute()) {
      return JsonParser.parseString(resp.body().string()).getAsJsonObject().getAsJsonObject("data");
    } catch (java.io.IOException e) {
      // Any IOException fails the test as an AssertionError.
      throw new AssertionError(e);
    }
  }
}
