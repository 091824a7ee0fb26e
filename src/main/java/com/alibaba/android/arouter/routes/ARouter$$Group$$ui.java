/*
 * Registers the "ui" group's page routes into a map supplied by the router, keyed by path string,
 * with each value a RouteMeta naming an activity class to open. The router passes its own map to
 * loadInto. Afterwards, looking up a path in that map yields the destination class, a lowercase
 * copy of the path, the group name and, for some routes, a table of named parameters with integer
 * codes. The class keeps no state of its own; the only shared state is the caller's map, which
 * each call writes into.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvinia.morningnews.ui.account.AccountDestroyActivity;
import com.fenvinia.morningnews.ui.account.BindMobileActivity;
import com.fenvinia.morningnews.ui.account.ChangePWActivity;
import com.fenvinia.morningnews.ui.account.EditCodeActivity;
import com.fenvinia.morningnews.ui.account.EditMobileActivity;
import com.fenvinia.morningnews.ui.account.FindPW2Activity;
import com.fenvinia.morningnews.ui.account.FindPWActivity;
import com.fenvinia.morningnews.ui.account.ImageCodeActivity;
import com.fenvinia.morningnews.ui.account.LoginActivity;
import com.fenvinia.morningnews.ui.account.SendCodeActivity;
import com.fenvinia.morningnews.ui.article.ArticleDetailActivity;
import com.fenvinia.morningnews.ui.article.ArticleSearchActivity;
import com.fenvinia.morningnews.ui.article.ChannelArticleActivity;
import com.fenvinia.morningnews.ui.article.EPaperActivity;
import com.fenvinia.morningnews.ui.article.H5DetailActivity;
import com.fenvinia.morningnews.ui.article.KxListActivity;
import com.fenvinia.morningnews.ui.article.SpecialChildActivity;
import com.fenvinia.morningnews.ui.article.SpecialDetailActivity;
import com.fenvinia.morningnews.ui.common.ImagePreviewActivity;
import com.fenvinia.morningnews.ui.common.WebViewActivity;
import com.fenvinia.morningnews.ui.launcher.MainActivity;
import com.fenvinia.morningnews.ui.mine.CollectionActivity;
import com.fenvinia.morningnews.ui.mine.FeedbackActivity;
import com.fenvinia.morningnews.ui.mine.MessageCenterActivity;
import com.fenvinia.morningnews.ui.mine.NicknameEditActivity;
import com.fenvinia.morningnews.ui.mine.ReadHistoryActivity;
import com.fenvinia.morningnews.ui.mine.SettingActivity;
import com.fenvinia.morningnews.ui.mine.UserInfoActivity;
import com.fenvinia.morningnews.ui.mine.UserSignEditActivity;
import com.fenvinia.morningnews.ui.video.LiveDetailActivity;
import com.fenvinia.morningnews.ui.video.LivePreviewActivity;
import com.fenvinia.morningnews.ui.video.VideoDetailActivity;
import com.fenvinia.morningnews.ui.video.VideoSearchActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so the router can load this group by calling loadInto. The class has no
 * fields, so calling it again just writes the same entries again.
 */
public class ARouter$$Group$$ui implements IRouteGroup {
  /**
   * Writes thirty-three distinct keys with put and returns nothing. The map is neither cleared nor
   * checked first, so if it already holds one of these paths, the earlier value is replaced. A
   * null map would fail at the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each call passes, in order, the route type, the activity class, the path in lowercase, the
    // group "ui", an optional parameter map, then -1 and -2147483648 (Integer.MIN_VALUE) for the
    // priority and extra slots; every entry here uses those same two trailing values. The
    // parameter map uses double-brace initialization: an anonymous HashMap subclass whose instance
    // block runs put for each key, here wxNickName and wxOpenId, both with code 8.
    atlas.put("/ui/account/bindMobile", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/ui/account/bindmobile", "ui", new java.util.HashMap<String, Integer>(){{put("wxNickName", 8); put("wxOpenId", 8); }}, -1, -2147483648));
    // Routes with no parameters pass null rather than an empty map, so code that reads the
    // parameter table of such a RouteMeta must allow for null.
    atlas.put("/ui/account/changePW", RouteMeta.build(RouteType.ACTIVITY, ChangePWActivity.class, "/ui/account/changepw", "ui", null, -1, -2147483648));
    // This is the largest parameter table in the group, with six keys. Five of them share code 8
    // while type carries code 3, so the code belongs to each key rather than to the route.
    atlas.put("/ui/account/codeEdit", RouteMeta.build(RouteType.ACTIVITY, EditCodeActivity.class, "/ui/account/codeedit", "ui", new java.util.HashMap<String, Integer>(){{put("wxNickName", 8); put("wxOpenId", 8); put("mobile", 8); put("captchaUuid", 8); put("type", 3); put("uuid", 8); }}, -1, -2147483648));
    atlas.put("/ui/account/destroy", RouteMeta.build(RouteType.ACTIVITY, AccountDestroyActivity.class, "/ui/account/destroy", "ui", null, -1, -2147483648));
    atlas.put("/ui/account/editMobile", RouteMeta.build(RouteType.ACTIVITY, EditMobileActivity.class, "/ui/account/editmobile", "ui", null, -1, -2147483648));
    atlas.put("/ui/account/findPassWord", RouteMeta.build(RouteType.ACTIVITY, FindPWActivity.class, "/ui/account/findpassword", "ui", null, -1, -2147483648));
    atlas.put("/ui/account/findPassWord2", RouteMeta.build(RouteType.ACTIVITY, FindPW2Activity.class, "/ui/account/findpassword2", "ui", new java.util.HashMap<String, Integer>(){{put("smsCode", 8); put("mobile", 8); }}, -1, -2147483648));
    // imageCode and sendCode below both take fromType with code 3 and mobile with code 8. sendCode
    // adds imageCode and uuid, and uuid also appears in the codeEdit table above.
    atlas.put("/ui/account/imageCode", RouteMeta.build(RouteType.ACTIVITY, ImageCodeActivity.class, "/ui/account/imagecode", "ui", new java.util.HashMap<String, Integer>(){{put("fromType", 3); put("mobile", 8); }}, -1, -2147483648));
    atlas.put("/ui/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/ui/account/login", "ui", null, -1, -2147483648));
    atlas.put("/ui/account/sendCode", RouteMeta.build(RouteType.ACTIVITY, SendCodeActivity.class, "/ui/account/sendcode", "ui", new java.util.HashMap<String, Integer>(){{put("fromType", 3); put("mobile", 8); put("imageCode", 8); put("uuid", 8); }}, -1, -2147483648));
    atlas.put("/ui/article/detail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/ui/article/detail", "ui", new java.util.HashMap<String, Integer>(){{put("artId", 8); put("id", 8); }}, -1, -2147483648));
    // The lookup key keeps its mixed case while the stored path is lowercased. A caller must
    // search with "/ui/article/ePaper"; the RouteMeta holds "/ui/article/epaper", a string that
    // differs only in case.
    atlas.put("/ui/article/ePaper", RouteMeta.build(RouteType.ACTIVITY, EPaperActivity.class, "/ui/article/epaper", "ui", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/ui/article/h5ArticleDetail", RouteMeta.build(RouteType.ACTIVITY, H5DetailActivity.class, "/ui/article/h5articledetail", "ui", new java.util.HashMap<String, Integer>(){{put("artId", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/ui/article/kxList", RouteMeta.build(RouteType.ACTIVITY, KxListActivity.class, "/ui/article/kxlist", "ui", null, -1, -2147483648));
    atlas.put("/ui/article/search", RouteMeta.build(RouteType.ACTIVITY, ArticleSearchActivity.class, "/ui/article/search", "ui", null, -1, -2147483648));
    // images is the only parameter in the group with code 11, while curPos uses 3.
    atlas.put("/ui/common/imagePreview", RouteMeta.build(RouteType.ACTIVITY, ImagePreviewActivity.class, "/ui/common/imagepreview", "ui", new java.util.HashMap<String, Integer>(){{put("curPos", 3); put("images", 11); }}, -1, -2147483648));
    atlas.put("/ui/common/web", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/ui/common/web", "ui", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
    // The path's middle segment need not match the activity's package. This "/ui/home/..." route
    // opens ChannelArticleActivity, and "/ui/live/detail" below opens LiveDetailActivity.
    atlas.put("/ui/home/channelArticle", RouteMeta.build(RouteType.ACTIVITY, ChannelArticleActivity.class, "/ui/home/channelarticle", "ui", new java.util.HashMap<String, Integer>(){{put("name", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/ui/live/detail", RouteMeta.build(RouteType.ACTIVITY, LiveDetailActivity.class, "/ui/live/detail", "ui", new java.util.HashMap<String, Integer>(){{put("artId", 8); put("id", 8); }}, -1, -2147483648));
    // The main screen's route takes a single parameter, curPage, with code 3.
    atlas.put("/ui/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/ui/main/main", "ui", new java.util.HashMap<String, Integer>(){{put("curPage", 3); }}, -1, -2147483648));
    atlas.put("/ui/mine/collection", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/ui/mine/collection", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/ui/mine/feedback", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/messageCenter", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/ui/mine/messagecenter", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/nicknameEdit", RouteMeta.build(RouteType.ACTIVITY, NicknameEditActivity.class, "/ui/mine/nicknameedit", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/readHistory", RouteMeta.build(RouteType.ACTIVITY, ReadHistoryActivity.class, "/ui/mine/readhistory", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/ui/mine/setting", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/userInfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/ui/mine/userinfo", "ui", null, -1, -2147483648));
    atlas.put("/ui/mine/userSignEdit", RouteMeta.build(RouteType.ACTIVITY, UserSignEditActivity.class, "/ui/mine/usersignedit", "ui", null, -1, -2147483648));
    // Takes name and specialId, both with code 8, unlike the detail routes, which use artId and
    // id.
    atlas.put("/ui/special/child", RouteMeta.build(RouteType.ACTIVITY, SpecialChildActivity.class, "/ui/special/child", "ui", new java.util.HashMap<String, Integer>(){{put("name", 8); put("specialId", 8); }}, -1, -2147483648));
    atlas.put("/ui/special/detail", RouteMeta.build(RouteType.ACTIVITY, SpecialDetailActivity.class, "/ui/special/detail", "ui", new java.util.HashMap<String, Integer>(){{put("artId", 8); put("id", 8); }}, -1, -2147483648));
    // Five routes carry the same pair, artId and id, each with code 8: article detail,
    // h5ArticleDetail, live detail, special detail and this video detail.
    atlas.put("/ui/video/detail", RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity.class, "/ui/video/detail", "ui", new java.util.HashMap<String, Integer>(){{put("artId", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/ui/video/livePreview", RouteMeta.build(RouteType.ACTIVITY, LivePreviewActivity.class, "/ui/video/livepreview", "ui", null, -1, -2147483648));
    // The last entry has a single key, type, with code 3, the same key and code as in the codeEdit
    // table.
    atlas.put("/ui/video/search", RouteMeta.build(RouteType.ACTIVITY, VideoSearchActivity.class, "/ui/video/search", "ui", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
  }
}
