/*
 * Holds one keyword from the hot search list endpoint.
 */
package com.fenvinia.morningnews.ui.article.model

class HotSearchInfo {
    var keyword: String? = null
}
