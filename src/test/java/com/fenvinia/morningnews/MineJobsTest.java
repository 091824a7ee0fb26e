/*
 * Drives the app's "mine" screens in Robolectric against the server behind SERVER, and checks what
 * each screen shows, which screen it starts next and what the server kept. Tests sign in through
 * login() or smsLogin first, because member screens read the token that SPUtil holds under
 * "sp_token". Navigation checks go through nextIntent and next, which each take one intent off the
 * application's queue of started activities, so each tap that starts a screen is matched by
 * exactly one such read. pickImage and pickFromGallery act in place of the picture selector, and
 * the second one feeds the real selector from the MediaStoreImages provider.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bs.base.utils.SPUtil;
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity;
import com.fenvinia.morningnews.config.ExtKt;
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel;
import com.fenvinia.morningnews.ui.article.ArticleDetailActivity;
import com.fenvinia.morningnews.ui.article.model.ArticleInfo;
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleDetailViewModel;
import com.fenvinia.morningnews.ui.article.weight.TextSizeDialog;
import com.fenvinia.morningnews.ui.launcher.MainActivity;
import com.fenvinia.morningnews.ui.mine.CollectionActivity;
import com.fenvinia.morningnews.ui.mine.CollectionFragment;
import com.fenvinia.morningnews.ui.mine.FeedbackActivity;
import com.fenvinia.morningnews.ui.mine.NicknameEditActivity;
import com.fenvinia.morningnews.ui.mine.UserInfoActivity;
import com.fenvinia.morningnews.ui.mine.UserSignEditActivity;
import com.fenvinia.morningnews.ui.mine.model.UserInfo;
import com.fenvinia.server.NewsServer;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import uni.UNI0B6B8ED.R;

/** Jobs of the "mine" area: mine tab, settings, user info, collections, read history, messages, feedback. */
public class MineJobsTest extends AppCase {
  /**
   * Nickname the signed-in account shows after login(); tests wait for it to know that the user
   * info has loaded.
   */
  private static final String SEED_NAME = "晨读用户";

  @Test
  public void mineTab() throws Exception {
    Activity main = open("/ui/main/main");
    click(main, R.id.ll_mine);
    TextView name = main.findViewById(R.id.tv_name);
    assertEquals("立即登录", name.getText().toString());
    // While signed out, a member row starts the login screen instead of its own screen.
    click(main, R.id.rl_colllection);
    assertEquals("LoginActivity", next());

    login();
    // Waits until the user info fetched after login fills the name view.
    waitFor(() -> SEED_NAME.contentEquals(name.getText()));
    SwipeRefreshLayout srl = main.findViewById(R.id.srl_mine);
    // Clearing the name first means the later wait can only pass once the refresh has reloaded it,
    // not on the old text.
    name.setText("");
    // A finished pull shows the spinner and calls the layout's refresh listener (a private field).
    srl.setRefreshing(true);
    // The private field name "mListener" ties this test to SwipeRefreshLayout's internals, and a
    // different name throws NoSuchFieldException here.
    Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
    f.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    // Both parts are needed: the refresh must clear the spinner and also put the name back.
    waitFor(() -> !srl.isRefreshing() && SEED_NAME.contentEquals(name.getText()));

    // ids and screens are parallel arrays, so entry i of one is the row tapped and entry i of the
    // other is the simple class name expected; a new row needs an entry in both.
    int[] ids = {R.id.rl_setting, R.id.ll_userInfo, R.id.rl_colllection, R.id.rl_history, R.id.rl_message,
        R.id.rl_feedback};
    String[] screens = {"SettingActivity", "UserInfoActivity", "CollectionActivity", "ReadHistoryActivity",
        "MessageCenterActivity", "FeedbackActivity"};
    for (int i = 0; i < ids.length; i++) {
      click(main, ids[i]);
      // next() strips everything up to the last dot, so ".ui.mine.SettingActivity" compares as
      // "SettingActivity".
      assertEquals(screens[i], next());
    }
  }

  @Test
  public void settings() {
    login();
    // The curPage extra opens the main screen straight on the mine tab.
    ARouter.getInstance().build("/ui/main/main").withInt("curPage", MainActivity.tab_mine).navigation();
    Activity main = started();
    TextView name = main.findViewById(R.id.tv_name);
    // The wait also needs the main screen's own dialog with a btn_sure button, which upgradeDialog
    // finds by its owner.
    waitFor(() -> SEED_NAME.contentEquals(name.getText()) && upgradeDialog(main) != null);
    click(main, R.id.rl_setting);
    Activity s = started();

    click(s, R.id.rl_textSize);
    TextSizeDialog size = (TextSizeDialog) ShadowDialog.getLatestDialog();
    assertTrue(size.isShowing());
    // Moving the seek bar stores the size at once; the default 1 in the read would show if nothing
    // had been saved.
    size.seekBar.setProgress(3);
    assertEquals(3, SPUtil.getInt("sp_cacheTextSize", 1));

    click(s, R.id.rl_service);
    // The service row and the privacy row both start WebViewActivity, each with a url extra naming
    // its agreement page.
    Intent web = nextIntent();
    assertTrue(web.getComponent().getClassName().endsWith("WebViewActivity"));
    assertTrue(web.getStringExtra("url").contains("serviceAgreement"));
    click(s, R.id.rl_agree);
    assertTrue(nextIntent().getStringExtra("url").contains("privacyAgreement"));

    // The cache size reads as a number with a unit, such as "1.5MB" or "0B".
    assertTrue(text(s, R.id.tv_catch).matches("[\\d.]+(B|KB|MB|GB)"));
    click(s, R.id.rl_clear);
    waitForToast("清除成功");

    click(s, R.id.rl_version);
    // This dialog belongs to the settings activity, and upgradeDialog tells it apart from the main
    // screen's dialog by the base context.
    waitFor(() -> upgradeDialog(s) != null);
    assertEquals("V3.1.2", ((TextView) upgradeDialog(s).findViewById(R.id.tv_version)).getText().toString());

    click(s, R.id.tv_destroy);
    assertEquals("AccountDestroyActivity", next());

    click(s, R.id.tv_logout);
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("是否退出登录", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
    // tv_right is the confirm button; confirming clears the token, starts login and resets the
    // name that the main activity still holds.
    confirm.findViewById(R.id.tv_right).performClick();
    assertEquals("", SPUtil.getString("sp_token", ""));
    assertEquals("LoginActivity", next());
    assertEquals("立即登录", name.getText().toString());
  }

  @Test
  public void userInfo() throws Exception {
    String mobile = "13966060029";
    smsLogin(mobile);
    UserInfoActivity a = open("/ui/mine/userInfo");
    // tv_mobile shows the number that smsLogin signed in with once the user info has loaded.
    waitFor(() -> mobile.equals(text(a, R.id.tv_mobile)));

    pickImage(a.findViewById(R.id.rl_header));
    // The picked file is uploaded, and the stored head image then points under the server's
    // "files/u" path.
    waitFor(() -> String.valueOf(ExtKt.getUserInfo().getHeadImg()).startsWith(SERVER.baseUrl() + "files/u"));

    click(a, R.id.rl_nickName);
    NicknameEditActivity n = started();
    type(n, R.id.et_nickname, "晨六新名");
    n.getTitleView().right_txt.performClick();
    assertTrue(n.isFinishing());
    // Saving closes the editor and updates the user info screen at once; the user info the app
    // keeps changes only after the server call, hence the wait.
    assertEquals("晨六新名", text(a, R.id.tv_nickname));
    waitFor(() -> "晨六新名".equals(ExtKt.getUserInfo().getNickName()));

    click(a, R.id.rl_sign);
    UserSignEditActivity g = started();
    type(g, R.id.et_sign, "早起读报");
    // The counter shows length over limit: the four characters of "早起读报" against 20.
    assertEquals("4/20", text(g, R.id.tv_count));
    g.getTitleView().right_txt.performClick();
    assertEquals("早起读报", text(a, R.id.tv_sign));
    waitFor(() -> "早起读报".equals(ExtKt.getUserInfo().getAppDescription()));
    // The nickname is checked again so that saving the sign is seen not to overwrite the earlier
    // nickname.
    assertEquals("晨六新名", text(a, R.id.tv_nickname));
  }

  @Test
  public void nicknameTooShortRefused() {
    NicknameEditActivity n = open("/ui/mine/nicknameEdit");
    // " a " is three characters long with its spaces, yet it gets the 2-16 message and the editor
    // stays open.
    type(n, R.id.et_nickname, " a ");
    n.getTitleView().right_txt.performClick();
    assertEquals("请输入2-16个字符，支持中英文、数字", toast());
    assertFalse(n.isFinishing());
  }

  @Test
  public void collections() {
    smsLogin("13966060030");
    ArticleDetailViewModel article = new ArticleDetailViewModel(), video = new ArticleDetailViewModel();
    // Two view models collect one article and one video for the new account; the wait lets both
    // server calls answer before the screen loads.
    article.articleCollection("1001", "2001", "article");
    video.articleCollection("1007", "4001", "video");
    waitFor(() -> article.getCollectionLiveData().getValue() != null && video.getCollectionLiveData().getValue() != null);

    CollectionActivity a = open("/ui/mine/collection");
    // Only CollectionFragment instances are kept from the fragment manager's list.
    List<CollectionFragment> tabs = a.getSupportFragmentManager().getFragments().stream()
        .filter(CollectionFragment.class::isInstance).map(CollectionFragment.class::cast).collect(Collectors.toList());
    waitFor(() -> tabs.size() == 2 && tabs.get(0).getMAdapter().getData().size() == 1
        && tabs.get(1).getMAdapter().getData().size() == 1);
    for (CollectionFragment t : tabs)
      assertEquals(t.getType().equals("1") ? "2001" : "4001", artIds(t.getMAdapter().getData()));
  }

  @Test
  public void readHistory() {
    login();
    // Opening an article detail while signed in records a read for that account.
    ARouter.getInstance().build("/ui/article/detail").withString("id", "1011").withString("artId", "2011").navigation();
    ArticleDetailActivity d = started();
    waitFor(() -> d.getViewModel().getDetailLiveData().getValue() != null);

    BaseRecyclerViewActivity<?> h = open("/ui/mine/readHistory");
    waitFor(() -> !h.getMAdapter().getData().isEmpty());
    // Only the start of the list is checked, so further entries after 2011 do not break the test.
    assertTrue(artIds(h.getMAdapter().getData()).startsWith("2011"));
  }

  @Test
  public void messageCenter() {
    login();
    BaseRecyclerViewActivity<?> m = open("/ui/mine/messageCenter");
    waitFor(() -> m.getMAdapter().getData().size() == 3);
    RecyclerView rv = m.getRvContent();
    // Without a measure and layout the RecyclerView has no view holders, and
    // findViewHolderForAdapterPosition would return null.
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 1920);
    assertTrue(texts(rv).contains("您收藏的图集有更新"));
    // Tapping the first message opens the article detail, with the message's id and artId as
    // extras.
    rv.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent i = nextIntent();
    assertTrue(i.getComponent().getClassName().endsWith("ArticleDetailActivity"));
    assertEquals("2002", i.getStringExtra("artId"));
    assertEquals("1002", i.getStringExtra("id"));
  }

  /** Feedback: each missing part is refused in order, then pictures are uploaded with the content. */
  @Test
  public void feedback() throws Exception {
    login();
    FeedbackActivity f = open("/ui/mine/feedback");
    // With nothing filled in, the picture check is the first to refuse.
    click(f, R.id.tv_sure);
    assertEquals("请添加图片", toast());

    RecyclerView pics = f.findViewById(R.id.rv_pic);
    pics.measure(0, 0);
    // Laying out the grid gives position 0, the tile that opens the selector, a view holder.
    pics.layout(0, 0, 1080, 400);
    // Copies of the server's own images, so each uploaded file can later be compared byte for byte
    // with its source.
    File[] images = {served("img1.png"), served("img2.png")};
    pickFromGallery(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image), images);
    click(f, R.id.tv_sure);
    assertEquals("请添加反馈内容", toast());

    type(f, R.id.et_content, "字号调大后标题被截断");
    type(f, R.id.et_mobile, "13966060033");
    click(f, R.id.tv_sure);
    waitForToast("提交成功");
    assertTrue(f.isFinishing());
    // The newest entry of the server's feedback list is this submission.
    Map<String, Object> last = SERVER.feedback().get(SERVER.feedback().size() - 1);
    assertEquals("字号调大后标题被截断", last.get("content"));
    assertEquals("13966060033", last.get("mobile"));
    // The pictures come back as one comma-joined string of URLs in pick order; each URL is fetched
    // and compared with images[i].
    String[] urls = String.valueOf(last.get("pictures")).split(",");
    assertEquals(2, urls.length);
    for (int i = 0; i < 2; i++) {
      assertTrue(urls[i].startsWith(SERVER.baseUrl() + "files/u"));
      try (InputStream in = new URL(urls[i]).openStream()) {
        assertArrayEquals(Files.readAllBytes(images[i].toPath()), in.readAllBytes());
      }
    }
  }

  /** An expired login: the mine tab drops the cached user, a member list toasts the server's message. */
  @Test
  public void memberScreensNeedLogin() {
    // Sets an expired token next to a cached user, so the mine tab has to learn from the server
    // that the login is gone.
    SPUtil.putString("sp_token", "expired");
    UserInfo cached = new UserInfo();
    cached.setNickName("旧昵称");
    SPUtil.putBean("sp_userInfo", cached);
    ARouter.getInstance().build("/ui/main/main").withInt("curPage", MainActivity.tab_mine).navigation();
    Activity main = started();
    TextView name = main.findViewById(R.id.tv_name);
    waitFor(() -> "立即登录".contentEquals(name.getText()));

    open("/ui/mine/readHistory");
    waitForToast("请先登录");
  }

  private static void smsLogin(String mobile) {
    AccountViewModel vm = new AccountViewModel();
    // Each step waits for its answer because NewsServer.lastCaptcha and NewsServer.lastSms read
    // what the server last issued; sending before the captcha exists, or logging in before the
    // code, would use a stale or null value.
    vm.getSmsImage();
    waitFor(() -> vm.getSmsImageLiveDate().getValue() != null);
    vm.sendLoginSms(NewsServer.lastCaptcha(), mobile);
    waitFor(() -> vm.getCodeLiveData().getValue() != null);
    vm.smsLogin(mobile, NewsServer.lastSms(mobile), null, null);
    // A non-empty token marks the login as done.
    waitFor(() -> !SPUtil.getString("sp_token", "").isEmpty());
  }

  /**
   * Taps a view that opens the picture selector, then hands its callback one picked (and compressed) image
   * file, as the selector does. The selector ignores taps within 800 ms of its last one, on a clock each
   * test restarts.
   */
  private static void pickImage(View v) throws Exception {
    setStatic(DoubleUtils.class, "lastClickTime", 0L);
    assertTrue(v.performClick());
    assertTrue(nextIntent().getComponent().getClassName().startsWith("com.luck.picture"));
    File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
    // A small file that starts with the PNG signature is enough for the app to upload.
    Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
    LocalMedia m = new LocalMedia();
    m.setPath(png.getPath());
    // The path and the compress path point at the same file, so the app uploads the same bytes
    // whichever one it reads.
    m.setCompressPath(png.getPath());
    List<LocalMedia> l = new ArrayList<>();
    l.add(m);
    // The selector keeps this listener in a static field while it is open; calling it delivers the
    // pick as the selector would.
    PictureSelectionConfig.listener.onResult(l);
  }

  /**
   * Taps a view that opens the picture selector, and picks the images in the real selector, which lists them
   * from MediaStore as content URIs (SDK 35) and hands its result to the app.
   */
  private static void pickFromGallery(View v, File... images) throws Exception {
    setStatic(DoubleUtils.class, "lastClickTime", 0L);
    assertTrue(v.performClick());
    Intent i = nextIntent();
    // The permissions are granted before the selector starts, so it lists media instead of asking
    // for access.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    // Registers the provider under the authority "media", which MediaStore's URIs use, so the
    // selector's queries reach it; the files are set on the created instance.
    Robolectric.buildContentProvider(MediaStoreImages.class).create("media").get().images = images;
    // Starts the real selector from the intent the app sent.
    Activity s = Robolectric.buildActivity(PictureSelectorActivity.class, i).setup().get();
    RecyclerView grid = s.findViewById(com.luck.picture.lib.R.id.picture_recycler);
    PictureImageGridAdapter listed = (PictureImageGridAdapter) grid.getAdapter();
    // Waits until the first page lists every image.
    waitFor(() -> listed.getSize() == images.length);
    // The grid's end asks for the next page; once that comes back empty the selector stops loading (a page
    // that lands later cancels every task of its pool, the compression of the picks too).
    Field more = PictureBaseActivity.class.getDeclaredField("isHasMore");
    more.setAccessible(true);
    waitFor(() -> {
      grid.measure(0, 0);
      grid.layout(0, 0, 1080, 1920);
      try {
        return !more.getBoolean(s);
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    });
    int first = listed.isShowCamera() ? 1 : 0; // the camera tile comes first, then the newest picture
    // The provider lists the newest id first, so with a camera tile and two images, position 1
    // holds img2 and position 2 holds img1; checking from the highest position down selects img1
    // then img2, the same order as the images array that feedback compares against.
    for (int k = first + images.length - 1; k >= first; k--) {
      grid.measure(0, 0);
      // Laid out again each round, since a check can rebind the grid and drop the holders.
      grid.layout(0, 0, 1080, 1920);
      assertTrue(grid.findViewHolderForAdapterPosition(k).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick());
    }
    click(s, com.luck.picture.lib.R.id.picture_tv_ok);
    // OK hands the picks to the app and closes the selector.
    waitFor(s::isFinishing);
  }

  /** MediaStore's image table with the given picture files (ids 1, 2, ...), each behind its content URI. */
  public static class MediaStoreImages extends ContentProvider {
    /**
     * Set by pickFromGallery after creation; file n (counting from 1) is served with id n.
     */
    File[] images = {};

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
      MatrixCursor c = new MatrixCursor(projection);
      // The paging arguments hold a limit clause such as "60 offset 0"; a null bundle means no
      // paging.
      String page = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT); // "60 offset 0"
      // Every later page comes back empty, which tells the selector that there is nothing more to
      // load.
      if (page != null && !page.endsWith(" offset 0")) return c; // all on the first page
      // Rows run from the highest id down: with two files, row 0 is id 2 (images[1]) and row 1 is
      // id 1.
      for (int n = images.length; n > 0; n--) {
        Object[] row = new Object[projection.length];
        for (int k = 0; k < row.length; k++) {
          switch (projection[k]) {
            // bucket_id reuses the row number.
            case "_id": case "bucket_id": row[k] = n; break;
            case "_data": row[k] = images[n - 1].getPath(); break;
            case "mime_type": row[k] = "image/png"; break;
            case "_size": row[k] = images[n - 1].length(); break;
            case "width": case "height": row[k] = 100; break;
            case "count": row[k] = images.length; break;
            // Columns with "name" in them get the album name "Pictures"; any other unknown column
            // is null.
            default: row[k] = projection[k].contains("name") ? "Pictures" : null;
          }
        }
        c.addRow(row);
      }
      return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // The last URI segment picks the file, so id 2 opens images[1]; an id beyond the array
      // throws ArrayIndexOutOfBoundsException.
      return ParcelFileDescriptor.open(images[(int) ContentUris.parseId(uri) - 1], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      // Queries without a paging bundle get every row.
      return query(uri, projection, (Bundle) null, null);
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /** A picture in the phone's storage: one of the backend stand-in's images. */
  private static File served(String name) throws IOException {
    // Copies the resource /files/name from the server's classpath over any earlier copy of the
    // same name.
    File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
    try (InputStream in = NewsServer.class.getResourceAsStream("/files/" + name)) {
      Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
    return f;
  }

  private static Dialog upgradeDialog(Activity owner) {
    for (Dialog d : ShadowDialog.getShownDialogs())
      if (((ContextWrapper) d.getContext()).getBaseContext() == owner && d.findViewById(R.id.btn_sure) != null) return d;
    return null;
  }

  private static String artIds(List<?> data) {
    // Joins art ids with commas, for example "2011,2002"; an item that is not an ArticleInfo
    // throws ClassCastException.
    return data.stream().map(o -> ((ArticleInfo) o).getArtId()).collect(Collectors.joining(","));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static Intent nextIntent() {
    // Waits until a start is queued, then takes it off, so each call consumes exactly one started
    // activity.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static String next() {
    // Drops the package part, leaving just the simple class name.
    return nextIntent().getComponent().getShortClassName().replaceAll(".*\\.", "");
  }
}
