/*
 * Drives the article screens through Robolectric. Each test opens a screen by its ARouter route
 * and waits for data from the server behind SERVER. It then clicks views and checks view state,
 * toasts, dialogs and started intents. The detail and special helpers return only after the view
 * model or adapter is set, so no test reads views before loading ends. Actions that need an
 * account run after login(), and the same article is reopened later to check that a like and a
 * posted comment are still there. The item helper gives a laid-out list row, and qrPng gives a
 * data-URL image holding a QR code.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bs.base.widget.TitleView;
import com.donkingliang.labels.LabelsView;
import com.fenvinia.morningnews.ui.account.LoginActivity;
import com.fenvinia.morningnews.ui.article.ArticleDetailActivity;
import com.fenvinia.morningnews.ui.article.H5DetailActivity;
import com.fenvinia.morningnews.ui.article.SpecialChildActivity;
import com.fenvinia.morningnews.ui.article.SpecialDetailActivity;
import com.fenvinia.morningnews.ui.article.model.ArticleInfo;
import com.fenvinia.morningnews.ui.article.model.CommentInfo;
import com.fenvinia.morningnews.ui.article.weight.CommentEditDialog;
import com.fenvinia.morningnews.ui.article.weight.ShareDialog;
import com.fenvinia.morningnews.ui.common.ImagePreviewActivity;
import com.fenvinia.morningnews.ui.common.ImagePreviewFragment;
import com.fenvinia.morningnews.util.BUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import uni.UNI0B6B8ED.R;

/** Article detail, H5 detail, special detail and child list, image preview. */
public class ArticleJobsTest extends AppCase {

  @Test
  public void articleDetail() throws Exception {
    // Article 1001 with artId 2001 is the plain article whose title, source and HTML body the
    // assertions below expect.
    ArticleDetailActivity a = detail("1001", "2001");
    assertEquals("晨报早读：今日要闻速览", text(a, R.id.tv_title));
    assertEquals("晨报", text(a, R.id.tv_sourceName2));
    WebView web = a.findViewById(R.id.webView);
    assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>晨报早读：今日要闻速览。</p>"));
    // Progress is fed to the chrome client by hand at 100, and the next check expects the page to
    // be visible after that.
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    assertTrue(web.isShown());
    // Related articles and comments arrive separately, so both lists are awaited together before
    // the first related item and the hot-comment block are checked.
    waitFor(() -> adapter(a, R.id.rv_about_push).getItemCount() > 0 && !comments(a).isEmpty());
    assertTrue(((ArticleInfo) adapter(a, R.id.rv_about_push).getData().get(0)).getTitle() != null);
    assertEquals(View.VISIBLE, a.findViewById(R.id.ll_hotComment).getVisibility());

    login();
    click(a, R.id.iv_liked);
    assertTrue(a.findViewById(R.id.iv_liked).isSelected());
    View collect = a.findViewById(R.id.iv_collection);
    // The collect state is read rather than assumed, because the test does not fix where it
    // starts. Two clicks toggle it away and back, each awaiting its matching toast.
    boolean was = collect.isSelected();
    click(a, R.id.iv_collection);
    waitForToast(was ? "已取消收藏" : "收藏成功");
    waitFor(() -> collect.isSelected() != was);
    click(a, R.id.iv_collection);
    waitForToast(was ? "收藏成功" : "已取消收藏");
    waitFor(() -> collect.isSelected() == was);

    // The nanoTime suffix makes the text unique, so the comment can be found in the reopened
    // article's list among any earlier ones.
    String mine = "评论" + System.nanoTime();
    click(a, R.id.tv_comment);
    CommentEditDialog edit = (CommentEditDialog) ShadowDialog.getLatestDialog();
    assertTrue(edit.isShowing());
    edit.getEtComment().setText(mine);
    // performClick returns true only when a click listener ran, so this also proves the send
    // button is wired.
    assertTrue(edit.getTvSend().performClick());
    waitForToast("评论成功");
    assertFalse(edit.isShowing());

    click(a, R.id.iv_share);
    ShareDialog share = a.getShareDialog();
    assertTrue(share.isShowing());
    // The first share target in the dialog's list is expected to end with the share-success toast.
    item(share.findViewById(R.id.rv_share), 0).performClick();
    waitForToast("分享成功");

    // Reopened: the like is kept, the posted comment is listed and can be liked.
    ArticleDetailActivity b = detail("1001", "2001");
    assertTrue(b.getViewModel().getDetailLiveData().getValue().isLiked());
    waitFor(() -> comments(b).stream().anyMatch(c -> mine.equals(c.getContent())));
    List<CommentInfo> list = comments(b);
    // The linear search would run past the end if the comment were absent; the waitFor above has
    // already ensured it is there.
    int pos = 0;
    while (!mine.equals(list.get(pos).getContent())) pos++;
    // The like goes through the row's tv_liked view. The CommentInfo in the adapter data is then
    // watched until its liked flag and a getZanNum of "1" show that the reply was applied.
    item(b.findViewById(R.id.rv_content), pos).findViewById(R.id.tv_liked).performClick();
    CommentInfo c = list.get(pos);
    waitFor(() -> c.isLiked() && "1".equals(c.getZanNum()));
    // The row is fetched again with a fresh layout pass, so the check reads the view as bound
    // after the update.
    View liked = item(b.findViewById(R.id.rv_content), pos).findViewById(R.id.tv_liked);
    assertTrue(liked.isSelected());
    assertEquals("1", ((TextView) liked).getText().toString());

    // Long press on an image of the page: save it, or open the link of the QR code in it.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    // What the page's long-press listener opens for an image (Robolectric's WebView keeps no listener).
    String link = "http://example.com/qr-article", img = qrPng(link);
    // showH5ImageDialog is called directly with the data-URL image. Saving is expected to toast
    // success and close the dialog.
    BUtil.INSTANCE.showH5ImageDialog(a, img);
    Dialog pic = ShadowDialog.getLatestDialog();
    pic.findViewById(R.id.tv_save).performClick();
    waitForToast("图片保存成功");
    assertFalse(pic.isShowing());
    BUtil.INSTANCE.showH5ImageDialog(a, img);
    Dialog scan = ShadowDialog.getLatestDialog();
    // Scanning a code whose text is a link starts an ACTION_VIEW intent for it. The start is
    // awaited rather than read at once.
    scan.findViewById(R.id.tv_scan).performClick();
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(link, view.getDataString());
    // A code that holds no link opens nothing.
    BUtil.INSTANCE.showH5ImageDialog(a, qrPng("morning news"));
    // The latest dialog is the one just opened for the plain-text code, and scanning it toasts the
    // not-recognized message.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_scan).performClick();
    waitForToast("未识别到二维码");
    // The queue is empty here because getNextStartedActivity already consumed the earlier
    // ACTION_VIEW intent, so any new start would show.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
  }

  @Test
  public void articleLoginGatesAndClosedComments() {
    ArticleDetailActivity a = detail("1001", "2001");
    // While logged out, each of the three actions starts LoginActivity instead of acting, and the
    // like stays unselected.
    for (int id : new int[] {R.id.iv_liked, R.id.iv_collection, R.id.tv_comment}) {
      click(a, id);
      assertTrue(started() instanceof LoginActivity);
    }
    assertFalse(a.findViewById(R.id.iv_liked).isSelected());

    login();
    click(a, R.id.tv_comment);
    // The send button follows the text: disabled when empty, enabled for any text, disabled again
    // once cleared.
    CommentEditDialog edit = a.getCommentEditDialog();
    assertFalse(edit.getTvSend().isEnabled());
    edit.getEtComment().setText("x");
    assertTrue(edit.getTvSend().isEnabled());
    edit.getEtComment().setText("");
    assertFalse(edit.getTvSend().isEnabled());

    // Article 1024/2024 has comments closed. The comment bar shows the closed text and the like
    // button is gone. Tapping comment only toasts and never creates the edit dialog.
    ArticleDetailActivity closed = detail("1024", "2024");
    assertEquals("评论已关闭", text(closed, R.id.tv_comment));
    assertEquals(View.GONE, closed.findViewById(R.id.iv_liked).getVisibility());
    click(closed, R.id.tv_comment);
    waitForToast("评论已关闭");
    assertEquals(null, closed.getCommentEditDialog());
  }

  @Test
  public void unpublishedOrMissingArticleShowsArticleFail() {
    // The first pair is an unpublished article and the second matches nothing. Both the plain and
    // the H5 detail screens must show the removed-article text in load_detail.
    for (String[] ids : new String[][] {{"1018", "4003"}, {"0", "0"}}) {
      ARouter.getInstance().build("/ui/article/detail").withString("id", ids[0]).withString("artId", ids[1]).navigation();
      Activity a = started();
      waitFor(() -> texts(a.findViewById(R.id.load_detail)).contains("文章已下架"));
      ARouter.getInstance().build("/ui/article/h5ArticleDetail").withString("id", ids[0]).withString("artId", ids[1]).navigation();
      Activity h = started();
      waitFor(() -> texts(h.findViewById(R.id.load_detail)).contains("文章已下架"));
    }
  }

  @Test
  public void h5ArticleDetail() {
    ARouter.getInstance().build("/ui/article/h5ArticleDetail").withString("artId", "2003").withString("id", "1003").navigation();
    H5DetailActivity a = started();
    WebView web = a.findViewById(R.id.webView);
    // The HTML is awaited because it is loaded only after the detail data arrives.
    waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>互动长图：一图读懂新年民生实事。</p>"));
    assertTrue(web.isShown());
    assertTrue(texts(a.findViewById(R.id.titleView)).contains("互动长图：一图读懂新年民生实事"));
    // The page's script bridge must be registered under the name articleJs.
    assertNotNull(shadowOf(web).getJavascriptInterface("articleJs"));
  }

  @Test
  public void specialDetail() {
    SpecialDetailActivity a = special();
    assertEquals("城市更新进行时", text(a, R.id.tv_title));
    LabelsView labels = a.findViewById(R.id.lb_child);
    assertEquals("民生|观点|", texts(labels));
    RecyclerView rv = a.findViewById(R.id.rv_article);
    assertEquals(3, rv.getAdapter().getItemCount());
    // All three rows must be attached as children, so that getChildAt(1) exists when the label is
    // clicked.
    waitFor(() -> rv.getChildCount() == 3);
    labels.getChildAt(0).performClick();
    // The first label scrolls the NestedScrollView to row 1, not row 0. The top > 0 check keeps a
    // scroll of zero from passing by chance.
    int top = rv.getChildAt(1).getTop();
    assertTrue(top > 0);
    assertEquals(top, a.findViewById(R.id.nsv).getScrollY());

    ((TitleView) a.findViewById(R.id.titleView)).right_res.performClick();
    Dialog share = ShadowDialog.getLatestDialog();
    assertTrue(share instanceof ShareDialog && share.isShowing());
    // Share target 4 copies the link, so the clipboard then holds the special's page URL on
    // SERVER.
    item(share.findViewById(R.id.rv_share), 4).performClick();
    waitForToast("复制成功");
    ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(SERVER.baseUrl() + "files/page.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void specialChildList() {
    SpecialDetailActivity s = special();
    // Row 1's more button opens the child list for that group, whose title and two articles are
    // checked in order.
    item(s.findViewById(R.id.rv_article), 1).findViewById(R.id.tv_more).performClick();
    SpecialChildActivity a = started();
    assertTrue(texts(a.findViewById(R.id.titleView)).contains("民生"));
    waitFor(() -> a.getMAdapter().getItemCount() == 2);
    assertEquals("新年民生实事项目公布", ((ArticleInfo) a.getMAdapter().getData().get(0)).getTitle());
    assertEquals("消费市场回暖，假日客流创新高", ((ArticleInfo) a.getMAdapter().getData().get(1)).getTitle());
  }

  @Test
  public void imagePreview() {
    String base = SERVER.baseUrl() + "files/";
    // What the article page's script calls when an image is tapped.
    new BUtil.ArticleJsCallBack().showBigImg(base + "img1.png," + base + "img2.png," + base + "img3.png", "1");
    ImagePreviewActivity a = started();
    ViewPager vp = a.findViewById(R.id.vp);
    assertEquals(3, vp.getAdapter().getCount());
    assertEquals(1, vp.getCurrentItem());
    assertEquals("2/3", text(a, R.id.tv_num));
    vp.setCurrentItem(2);
    assertEquals("3/3", text(a, R.id.tv_num));

    View image = null;
    // The img3 fragment is found by URL, so the long press lands on the third image whatever order
    // the fragment manager lists its pages in.
    for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
      if (f instanceof ImagePreviewFragment && (base + "img3.png").equals(((ImagePreviewFragment) f).getUrl())) image = f.getView().findViewById(R.id.iv_content);
    image.performLongClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertEquals("是否保存图片到相册", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
    // The DCIM/Camera folder is created first, so it can be expected to hold exactly one file
    // afterwards: the saved image.
    File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
    dir.mkdirs();
    ask.findViewById(R.id.tv_right).performClick();
    waitForToast("图片保存成功");
    assertEquals(1, dir.list().length);

    // Recreated (as on rotation): every page keeps its image.
    ActivityController<ImagePreviewActivity> c = Robolectric.buildActivity(ImagePreviewActivity.class, a.getIntent()).setup();
    c.recreate();
    List<String> urls = new ArrayList<>();
    for (androidx.fragment.app.Fragment f : c.get().getSupportFragmentManager().getFragments())
      if (f instanceof ImagePreviewFragment) urls.add(((ImagePreviewFragment) f).getUrl());
    // The URLs are sorted so page order does not matter. Equality with all three URLs means no
    // page lost its URL or repeats another's.
    urls.sort(null);
    assertEquals(Arrays.asList(base + "img1.png", base + "img2.png", base + "img3.png"), urls);
  }

  /**
   * Opens article detail by route and returns once the view model's detail LiveData holds a value,
   * so callers read views already filled from it.
   */
  private static ArticleDetailActivity detail(String id, String artId) {
    ARouter.getInstance().build("/ui/article/detail").withString("id", id).withString("artId", artId).navigation();
    ArticleDetailActivity a = started();
    waitFor(() -> a.getViewModel().getDetailLiveData().getValue() != null);
    return a;
  }

  /**
   * Opens special 1005/3001 and returns once getMAdapter is non-null, which specialDetail and
   * specialChildList both rely on before touching rv_article.
   */
  private static SpecialDetailActivity special() {
    ARouter.getInstance().build("/ui/special/detail").withString("id", "1005").withString("artId", "3001").navigation();
    SpecialDetailActivity a = started();
    waitFor(() -> a.getMAdapter() != null);
    return a;
  }

  /**
   * The detail screen's main adapter holds the comments, and articleDetail treats their positions
   * as the rows of rv_content.
   */
  @SuppressWarnings("unchecked")
  private static List<CommentInfo> comments(ArticleDetailActivity a) {
    return (List<CommentInfo>) a.getMAdapter().getData();
  }

  private static com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
    return (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The item view at pos, after a layout pass of the list. */
  private static View item(RecyclerView rv, int pos) {
    // The list is measured 1080 px wide with unbounded height, so rows past one screen are laid
    // out too. An unlaid position would make findViewHolderForAdapterPosition return null.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  /** A data URL of a PNG with a QR code of text. */
  private static String qrPng(String text) throws Exception {
    // Each matrix cell becomes one pixel of a 200×200 bitmap, black when set and white otherwise.
    // The bitmap is then PNG-encoded and Base64-encoded with NO_WRAP, so the data URL is one
    // unbroken string.
    BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    for (int x = 0; x < 200; x++)
      for (int y = 0; y < 200; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
  }
}
