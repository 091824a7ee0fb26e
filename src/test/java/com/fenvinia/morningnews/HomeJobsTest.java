/*
 * Checks the home tab and the list screens reached from it against SERVER. It covers the channel
 * tabs and their editing dialog, the recommended list with its view styles and click targets, the
 * NJ tab, e-paper, channel and flash lists, and keyword search with history. Tests open screens by
 * route, wait for loaded data, and lay lists out by hand so rows get view holders. Choices saved
 * through SPUtil, such as channel order, search history and the e-paper URL, carry over to screens
 * opened later in the same test.
 */
package com.fenvinia.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View.MeasureSpec;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bs.base.utils.SPUtil;
import com.bs.base.widget.LoadDataLayout;
import com.fenvinia.morningnews.ui.article.ArticleDetailActivity;
import com.fenvinia.morningnews.ui.article.ArticleListFragment;
import com.fenvinia.morningnews.ui.article.ArticleSearchActivity;
import com.fenvinia.morningnews.ui.article.ChannelArticleActivity;
import com.fenvinia.morningnews.ui.article.EPaperActivity;
import com.fenvinia.morningnews.ui.article.KxListActivity;
import com.fenvinia.morningnews.ui.article.SearchItemFragment;
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter;
import com.fenvinia.morningnews.ui.article.model.ArticleInfo;
import com.fenvinia.morningnews.ui.article.model.ChannelInfo;
import com.fenvinia.morningnews.ui.home.HomeFragment;
import com.fenvinia.morningnews.ui.home.weight.ChannelDialog;
import com.fenvinia.morningnews.ui.launcher.MainActivity;
import com.fenvinia.morningnews.util.TextPageAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import uni.UNI0B6B8ED.R;

/** Home, article lists, NJ tab, e-paper, channel / flash lists and article search. */
public class HomeJobsTest extends AppCase {

  @Test
  public void home() {
    MainActivity a = open("/ui/main/main");
    HomeFragment home = a.getHomeFragment();
    View v = home.requireView();
    // Four tabs: the fixed recommended tab plus the three channels the dialog lists as mine.
    waitFor(() -> tabs(v).equals("推荐|要闻|财经|视听|"));
    ArticleListFragment first = page(v, 0);
    waitFor(() -> first.getMAdapter().getData().size() == 10 && first.banner.getVisibility() == View.VISIBLE);
    ViewGroup pager = (ViewGroup) first.banner.getChildAt(0);
    waitFor(() -> pager.getChildCount() > 0);
    // The banner's first page opens article detail for artId 2002. The class name and extra are
    // joined so one assertion checks both.
    assertTrue(pager.getChildAt(0).performClick());
    Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ArticleDetailActivity.class.getName() + "/2002", banner.getComponent().getClassName() + "/" + banner.getStringExtra("artId"));

    assertTrue(v.findViewById(R.id.tv_search).performClick());
    assertTrue(started() instanceof ArticleSearchActivity);
    assertTrue(v.findViewById(R.id.iv_kx).performClick());
    assertTrue(started() instanceof KxListActivity);

    // channel dialog: edit, remove 财经, add it back, drag it first, remove 视听, close
    assertTrue(v.findViewById(R.id.iv_more).performClick());
    ChannelDialog d = home.getChannelDialog();
    assertTrue(d.isShowing());
    RecyclerView mine = d.findViewById(R.id.rv_mineChanel), rec = d.findViewById(R.id.rv_recChanel);
    assertEquals("要闻|财经|视听|", names(d.getMineChannelAdapter().getData()));
    assertTrue(d.findViewById(R.id.tv_edit).performClick());
    // In edit mode, tapping mine row 1 (财经) moves it to the recommended list, and tapping it there
    // appends it to the end of mine.
    assertTrue(item(mine, 1).performClick());
    assertEquals("财经|", names(d.getRecChannelAdapter().getData()));
    assertTrue(item(rec, 0).performClick());
    assertEquals("要闻|视听|财经|", names(d.getMineChannelAdapter().getData()));
    layout(mine);
    // onMoved is called directly with positions 2 and 0, as a drag would, moving 财经 to the front.
    // layout runs first so both holders exist.
    d.getMineChannelAdapter().getDraggableModule().getItemTouchHelperCallback()
        .onMoved(mine, mine.findViewHolderForAdapterPosition(2), 2, mine.findViewHolderForAdapterPosition(0), 0, 0, 0);
    // After the move, mine is 财经|要闻|视听, so position 2 removes 视听.
    assertTrue(item(mine, 2).performClick());
    assertEquals("财经|要闻|", names(d.getMineChannelAdapter().getData()));
    assertTrue(d.findViewById(R.id.iv_close).performClick());
    // Closing rebuilds the tabs in the new order after the fixed tab and saves the list under
    // sp_mineChannel.
    waitFor(() -> tabs(v).equals("推荐|财经|要闻|"));
    assertEquals("财经|要闻|", names(SPUtil.getListBean("sp_mineChannel", ChannelInfo.class)));

    // a new home follows the saved order; the removed channel is recommended
    HomeFragment again = ((MainActivity) open("/ui/main/main")).getHomeFragment();
    waitFor(() -> tabs(again.requireView()).equals("推荐|财经|要闻|"));
    assertTrue(again.requireView().findViewById(R.id.iv_more).performClick());
    assertEquals("视听|", names(again.getChannelDialog().getRecChannelAdapter().getData()));
  }

  @Test
  public void ePaper() {
    String url = SERVER.baseUrl() + "files/page.html";
    // The e-paper URL comes from SPUtil, so it is stored before main opens and must then be the
    // URL the WebView loads.
    SPUtil.putString("sp_ePaperUrl", url);
    MainActivity a = open("/ui/main/main");
    assertTrue(a.getHomeFragment().requireView().findViewById(R.id.iv_ePaper).performClick());
    EPaperActivity e = started();
    assertEquals(url, shadowOf((WebView) e.findViewById(R.id.webView)).getLastLoadedUrl());
    assertTrue(texts(e.getTitleView()).contains("电子报"));
  }

  @Test
  public void articleList() {
    ArticleListFragment f = page(((MainActivity) open("/ui/main/main")).getHomeFragment().requireView(), 0);
    waitFor(() -> f.getMAdapter().getData().size() == 10 && f.banner.getVisibility() == View.VISIBLE);
    RecyclerView rv = f.getRvContent();
    layout(rv);
    // Data item i sits at adapter position i + 1. Style 8 does not occur on this page. The style-5
    // row expects empty text, which any row contains.
    int[] styles = {0, 1, 2, 3, 4, 5, 6, 7, 9, 10};
    String[] shown = {"晨报早读", "城市夜景图集", "互动长图", "三组照片看老街新貌", "专题：城市更新进行时", "", "视频：清晨的江边步道",
        "直播：跨年音乐会现场", "地铁新线开通首日客流平稳", "快讯：今晨全市空气质量优"};
    for (int i = 0; i < styles.length; i++) {
      RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i + 1);
      assertEquals(styles[i], h.getItemViewType());
      assertTrue(texts(h.itemView), texts(h.itemView).contains(shown[i]));
    }
    // open by artType: plain / image -> article detail, h5, special, video, live; the ad (jumpType 1) stays
    String[] screens = {"ArticleDetailActivity", "ArticleDetailActivity", "H5DetailActivity", "ArticleDetailActivity",
        "SpecialDetailActivity", null, "VideoDetailActivity", "LiveDetailActivity"};
    for (int i = 0; i < screens.length; i++) {
      assertTrue(rv.findViewHolderForAdapterPosition(i + 1).itemView.performClick());
      // getNextStartedActivity also removes the intent, so each click's intent is checked on its
      // own.
      Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      ArticleInfo info = (ArticleInfo) f.getMAdapter().getData().get(i);
      if (screens[i] == null) assertNull(in);
      else {
        assertTrue(in.getComponent().getClassName().endsWith(screens[i]));
        assertEquals(info.getId() + "/" + info.getArtId(), in.getStringExtra("id") + "/" + in.getStringExtra("artId"));
      }
    }
    // refresh reloads page 1; load more asks page 2 (empty here) and adds nothing
    Object before = f.getMAdapter().getData().get(0);
    f.getRefreshLayout().autoRefresh();
    waitFor(() -> f.getMAdapter().getData().get(0) != before && f.getRefreshLayout().getState() == RefreshState.None);
    assertEquals(10, f.getMAdapter().getData().size());
    assertTrue(f.getRefreshLayout().autoLoadMore());
    waitFor(() -> f.getRefreshLayout().getState() == RefreshState.None && f.getRecyclerViewUtils().getMPage() == 2);
    assertEquals(10, f.getMAdapter().getData().size());

    // A video row reused for one with a duration shows it; a special without a title is drawn.
    ArticleAdapter ad = new ArticleAdapter();
    rv.setAdapter(ad);
    ArticleInfo untimed = new ArticleInfo(), timed = new ArticleInfo(), special = new ArticleInfo();
    untimed.setViewStyle(6);
    timed.setViewStyle(6);
    timed.setVideoTime("65");
    special.setViewStyle(4);
    ad.setList(Arrays.asList(untimed, timed, special));
    BaseViewHolder h = ad.onCreateViewHolder(rv, 6);
    ad.onBindViewHolder(h, 0);
    assertEquals(View.GONE, h.getView(R.id.tv_videoTime).getVisibility());
    ad.onBindViewHolder(h, 1);
    assertEquals(View.VISIBLE, h.getView(R.id.tv_videoTime).getVisibility());
    ad.onBindViewHolder(ad.onCreateViewHolder(rv, 4), 2);
  }

  @Test
  public void njTab() {
    MainActivity a = open("/ui/main/main");
    click(a, R.id.ll_nj);
    View v = a.getNjFragment().requireView();
    // The NJ list is a child fragment in fl_nj, present only after the child transaction runs. It
    // loads channel 67254 with two items, and the first title starts with 南京+.
    waitFor(() -> a.getNjFragment().getChildFragmentManager().findFragmentById(R.id.fl_nj) != null);
    ArticleListFragment f = (ArticleListFragment) a.getNjFragment().getChildFragmentManager().findFragmentById(R.id.fl_nj);
    waitFor(() -> f.getMAdapter() != null && f.getMAdapter().getData().size() == 2 && f.banner.getVisibility() == View.VISIBLE);
    assertEquals("67254", f.getChannelId());
    assertTrue(((ArticleInfo) f.getMAdapter().getData().get(0)).getTitle().startsWith("南京+"));
    assertTrue(v.findViewById(R.id.tv_search).performClick());
    assertTrue(started() instanceof ArticleSearchActivity);
  }

  @Test
  public void channelAndFlashLists() {
    ArticleListFragment f = page(((MainActivity) open("/ui/main/main")).getHomeFragment().requireView(), 0);
    waitFor(() -> f.getMAdapter().getData().size() == 10);
    RecyclerView rv = f.getRvContent();
    layout(rv);
    // Positions 9 and 10 are the channel-group and flash rows, data items 8 and 9 with styles 9
    // and 10 in articleList's table.
    View group = rv.findViewHolderForAdapterPosition(9).itemView, flash = rv.findViewHolderForAdapterPosition(10).itemView;
    assertTrue(group.findViewById(R.id.tv_more).performClick());
    ChannelArticleActivity c = started();
    waitFor(() -> c.getMAdapter().getData().size() == 3);
    assertTrue(texts(c.getTitleView()).contains("要闻"));
    assertEquals("地铁新线开通首日客流平稳", ((ArticleInfo) c.getMAdapter().getData().get(0)).getTitle());
    // Child 0 of the text banner is tapped to open the flash list, where every title must start
    // with 快讯：.
    assertTrue(((ViewGroup) flash.findViewById(R.id.textBanner)).getChildAt(0).performClick());
    KxListActivity k = started();
    waitFor(() -> k.getMAdapter().getData().size() == 3);
    assertTrue(texts(k.getTitleView()).contains("快讯"));
    for (Object o : k.getMAdapter().getData()) assertTrue(((ArticleInfo) o).getTitle().startsWith("快讯："));
  }

  @Test
  public void articleSearch() {
    ArticleSearchActivity s = open("/ui/article/search");
    waitFor(() -> s.getMHotAdapter().getData().size() == 5);
    assertTrue(texts(s.findViewById(R.id.rv_hotSearch)).contains("老街"));
    type(s, R.id.et_search, "老街");
    ((EditText) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertResults(s, "老街", 2);
    // sp_history keeps keywords as a list in search order.
    assertEquals("[老街]", SPUtil.getListBean("sp_history", String.class).toString());

    // history shown as labels on the next visit; a label searches again; a hot keyword searches too
    ArticleSearchActivity s2 = open("/ui/article/search");
    ViewGroup labels = s2.findViewById(R.id.lb_history);
    assertEquals("老街|", texts(labels));
    waitFor(() -> s2.getMHotAdapter().getData().size() == 5);
    layout(s2.findViewById(R.id.rv_hotSearch));
    // Hot keyword position 1 searches 专题, which is appended after 老街 in the history.
    assertTrue(((RecyclerView) s2.findViewById(R.id.rv_hotSearch)).findViewHolderForAdapterPosition(1).itemView.performClick());
    assertResults(s2, "专题", 1);
    assertEquals("[老街, 专题]", SPUtil.getListBean("sp_history", String.class).toString());
    // The history label searches 老街 again. The delete icon then clears both the labels and the
    // stored list.
    assertTrue(labels.getChildAt(0).performClick());
    assertResults(s2, "老街", 2);
    click(s2, R.id.iv_delete);
    assertEquals(0, labels.getChildCount());
    assertEquals("[]", SPUtil.getListBean("sp_history", String.class).toString());
  }

  /**
   * Waits for n results for kw, then requires each row title to carry exactly one colored span
   * covering kw. A title without kw would have no span and fail.
   */
  private static void assertResults(ArticleSearchActivity s, String kw, int n) {
    SearchItemFragment f = s.getMFragment();
    waitFor(() -> f.getMAdapter().getData().size() == n && kw.equals(f.getSearchValue())
        && ((ArticleInfo) f.getMAdapter().getData().get(0)).getTitle().contains(kw));
    assertEquals(View.VISIBLE, s.findViewById(R.id.ll_result).getVisibility());
    RecyclerView rv = f.getRvContent();
    layout(rv);
    for (int i = 0; i < n; i++) {
      TextView title = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title);
      Spanned text = (Spanned) title.getText();
      ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
      assertEquals(1, spans.length);
      assertEquals(kw, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }
  }

  /** Error paths: channel list failure (retry loads), a list page failing (toasted, refresh stops), empty keyword. */
  @Test
  public void listFailures() {
    String base = SERVER.baseUrl();
    MainActivity a;
    // Pointing app.baseUrl under down/ makes requests fail with the not-found toast. try/finally
    // restores it even if an assertion fails, so later requests reach the server again.
    try {
      System.setProperty("app.baseUrl", base + "down/");
      a = open("/ui/main/main");
      View v = a.getHomeFragment().requireView();
      waitFor(() -> texts(v.findViewById(R.id.load_home)).contains("频道加载失败"));
      assertEquals("接口不存在", toast());
    } finally {
      System.setProperty("app.baseUrl", base);
    }
    View v = a.getHomeFragment().requireView();
    LoadDataLayout load = v.findViewById(R.id.load_home);
    // Retry reloads the channels from the restored URL and brings back all four tabs.
    assertTrue(load.getTvRetry().performClick());
    waitFor(() -> tabs(v).equals("推荐|要闻|财经|视听|"));
    ArticleListFragment f = page(v, 0);
    waitFor(() -> f.getMAdapter().getData().size() == 10);
    // The toast is reset so waitForToast cannot match the earlier channel failure.
    ShadowToast.reset();
    try {
      System.setProperty("app.baseUrl", base + "down/");
      f.getRefreshLayout().autoRefresh();
      waitForToast("接口不存在");
      waitFor(() -> f.getRefreshLayout().getState() == RefreshState.None);
      // A failed refresh stops the layout and keeps the ten rows already shown.
      assertEquals(10, f.getMAdapter().getData().size());
    } finally {
      System.setProperty("app.baseUrl", base);
    }

    // an empty keyword lists every article, unmarked, page by page
    ArticleSearchActivity s = open("/ui/article/search");
    SearchItemFragment r = s.getMFragment();
    waitFor(() -> r.getMAdapter().getData().size() == 10); // the list loaded on opening, before the search's own
    Object opening = r.getMAdapter().getData().get(0);
    ((EditText) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> r.getMAdapter().getData().get(0) != opening && r.getMAdapter().getData().size() == 10
        && r.getRefreshLayout().getState() == RefreshState.None);
    assertTrue(r.getRefreshLayout().autoLoadMore());
    waitFor(() -> r.getMAdapter().getData().size() == 20);
  }

  /**
   * Joins the text of each tab's custom view, giving strings such as 推荐|要闻|财经|视听| for the four
   * home tabs.
   */
  private static String tabs(View home) {
    TabLayout t = home.findViewById(R.id.tab_home);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < t.getTabCount(); i++) sb.append(texts(t.getTabAt(i).getCustomView()));
    return sb.toString();
  }

  /**
   * Waits for the home pager's adapter, then takes fragment i from the TextPageAdapter as an
   * ArticleListFragment.
   */
  private static ArticleListFragment page(View home, int i) {
    ViewPager vp = home.findViewById(R.id.vp_home);
    waitFor(() -> vp.getAdapter() != null);
    return (ArticleListFragment) ((TextPageAdapter) vp.getAdapter()).getItem(i);
  }

  private static String names(List<ChannelInfo> l) {
    StringBuilder sb = new StringBuilder();
    for (ChannelInfo c : l) sb.append(c.getChannelName()).append('|');
    return sb.toString();
  }

  /**
   * A height of at most 20000 px is enough for every row of the lists used here to get a view
   * holder.
   */
  private static void layout(RecyclerView rv) {
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
  }

  private static View item(RecyclerView rv, int pos) {
    layout(rv);
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }
}
