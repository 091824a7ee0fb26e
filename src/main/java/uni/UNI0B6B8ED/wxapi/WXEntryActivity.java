/*
 * Inherits the library's WeChat callback handling unchanged and adds no behavior of its own.
 */
package uni.UNI0B6B8ED.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
