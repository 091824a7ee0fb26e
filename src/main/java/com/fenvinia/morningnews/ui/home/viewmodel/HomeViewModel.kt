/*
 * Loads the home channels and hot searches and publishes them through LiveData. getHomeChannel
 * splits the server channels three ways: channels outside sorting, the user's saved channels and
 * the remaining recommended ones. mineChannelChange saves the user's list under the sp_mineChannel
 * key, which getHomeChannel reads back on the next load.
 */
package com.fenvinia.morningnews.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bs.base.utils.SPUtil
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.config.logE
import com.fenvinia.morningnews.ui.article.model.ChannelInfo
import com.fenvinia.morningnews.ui.article.model.HotSearchInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleRepository

class HomeViewModel : BaseViewModel() {

    val hotSearchLiveData = MutableLiveData<List<HotSearchInfo>>()
    val mineChannelLiveData = MutableLiveData<List<ChannelInfo>>()
    val recommendChannelLiveData = MutableLiveData<List<ChannelInfo>>()

    /**
     * Channels with joinSort equal to 1, kept in server order and filled by getHomeChannel.
     */
    var noSortChannel = mutableListOf<ChannelInfo>()

    fun getHomeChannel() {

        launchLoad(
            msg = "正在获取频道",
            block = {
                val allChannel = ArticleRepository.getHomeChanel("0")

                val mineChannel =
                    SPUtil.getListBean("sp_mineChannel", ChannelInfo::class.java)

                // Move channels that take no part in sorting out of the list, from the end backwards
                var i = allChannel.size - 1
                while (i >= 0) {
                    // i is decremented on read, so i + 1 is the index of info. Walking backwards
                    // means a removal never shifts entries still to be visited.
                    val info = allChannel[i--]
                    if (info.joinSort == 1) {
                        noSortChannel.add(info)
                        allChannel.removeAt(i + 1)
                    }
                }

                noSortChannel.reverse()

                val mineList = mutableListOf<ChannelInfo>()
                val recommendList = mutableListOf<ChannelInfo>().apply {
                    addAll(allChannel)
                }
                if (mineChannel.isNullOrEmpty()) {
                    // With nothing saved, every sortable channel becomes the user's and none is
                    // recommended.
                    mineList.addAll(allChannel)
                    recommendList.clear()
                } else {
                    // The saved list is the outer loop, so mineList keeps the saved order, and
                    // saved ids missing from the server are dropped. Example: saved [B, A] and
                    // server [A, B, C] give mine [B, A] and recommended [C].
                    mineChannel.forEach { channel ->
                        allChannel.forEach {
                            if (it.id == channel.id) {
                                mineList.add(it)
                                recommendList.remove(it)
                            }
                        }
                    }
                }

                mineChannelLiveData.postValue(mineList)
                recommendChannelLiveData.postValue(recommendList)
            },
            error = {
                throwableEvent.postValue(it)
            }
        )
    }

    fun mineChannelChange(list: List<ChannelInfo>?) {
        SPUtil.putBean("sp_mineChannel", list)
        mineChannelLiveData.postValue(list!!)
        // postValue delivers later on the main thread, so this can still log the previous list's
        // size.
        logE(mineChannelLiveData.value?.size.toString())
    }

    fun recChannelChange(list: List<ChannelInfo>?) {
        recommendChannelLiveData.postValue(list!!)
    }

    fun getHotSearch(page: Int) {
        // If the request throws, postValue is never reached and hotSearchLiveData keeps its last
        // list.
        launchNoLoadNoToast({
            val list = ArticleRepository.getHotSearch(page).list
            hotSearchLiveData.postValue(list)
        }, {})
    }

}
