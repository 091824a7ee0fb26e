/*
 * Holds one home channel: its id, display name and sort flag.
 */
package com.fenvinia.morningnews.ui.article.model

class ChannelInfo {
    var id: String? = null
    var channelName: String? = null
    var joinSort: Int = 0 //1 不参与排序
}
