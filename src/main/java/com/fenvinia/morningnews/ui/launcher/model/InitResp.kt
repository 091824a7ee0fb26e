/*
 * Start-up response: initInfo and advert both stay null unless the response fills them.
 */
package com.fenvinia.morningnews.ui.launcher.model

class InitResp  {


    /**
     * initInfo : {"themeId":1,"ePaperUrl":"ss"}
     */
    var initInfo: InitInfo? = null
    var advert: OpenScreenInfo? = null



}
