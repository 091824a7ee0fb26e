/*
 * Holds the profile that MineViewModel fetches, stores in preferences and posts to its observers.
 */
package com.fenvinia.morningnews.ui.mine.model

class UserInfo {
    var id: String? = null
    var nickName: String? = null
    var headImg: String? = null
    var appDescription: String? = null
    var mobile: String? = null
    var wxNickName: String? = null
    var qqNickName: String? = null
}
