/*
 * Holds an access token string, which stays null until something assigns it.
 */
package com.fenvinia.morningnews.ui.account.model

class TokenInfo {

    var access_token: String? = null

}
