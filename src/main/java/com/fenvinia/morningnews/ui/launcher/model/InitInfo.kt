/*
 * Start-up settings: themeId defaults to 1, and ePaperUrl stays null until it is set.
 */
package com.fenvinia.morningnews.ui.launcher.model

class InitInfo {


    /**
     * themeId : 1
     * ePaperUrl : ss
     */
    var themeId: Int = 1
    var ePaperUrl: String? = null



}
