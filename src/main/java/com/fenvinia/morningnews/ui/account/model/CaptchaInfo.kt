/*
 * AccountViewModel keeps uuid as captchaUuid and sends it with each SMS request.
 */
package com.fenvinia.morningnews.ui.account.model

class CaptchaInfo {
    var uuid: String? = null
    var base64: String = ""
    var verifyCode: String? = null
}
