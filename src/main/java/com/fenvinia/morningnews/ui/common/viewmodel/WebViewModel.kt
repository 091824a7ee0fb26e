/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.fenvinia.morningnews.ui.common.viewmodel

import com.fenvinia.morningnews.base.BaseViewModel

class WebViewModel : BaseViewModel() {



}
