/*
 * Holds a mutable name paired with an integer icon for one entry.
 */
package com.fenvinia.morningnews.ui.article.model

class ShareModelInfo(var name: String, var icon: Int)
