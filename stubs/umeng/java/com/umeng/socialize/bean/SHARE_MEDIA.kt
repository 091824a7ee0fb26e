// Stand-in for Umeng U-Share (not served): the platforms the app names.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, SINA }
