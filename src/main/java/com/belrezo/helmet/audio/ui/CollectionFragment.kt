/*
 * Supplies the COLLECTION query and its story list to BaseStatisticsFragment2, and handles
 * removing one entry. When the delete dialog is committed, a StoryDeleteRequest runs on the IO
 * dispatcher. Back on the main thread, success publishes an unmarked WorkMarkedInfo and drops the
 * row from the adapter, while failure shows a toast.
 */
package com.belrezo.helmet.audio.ui

import app.util.ToastUtils
import com.belrezo.helmet.api.request.StoryBizType
import com.belrezo.helmet.api.request.StoryDeleteRequest
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.crop.StatisticsConfig
import com.belrezo.helmet.idaddy.StringRes2
import com.belrezo.helmet.model2.StatisticsInfo
import com.belrezo.helmet.model2.WorkInfo as GeneralWorkInfo
import com.belrezo.helmet.model2.WorkMarkedInfo
import app.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionFragment : BaseStatisticsFragment2() {
  private var items: MutableList<StatisticsInfo>? = null


  override fun getStoryInfos(): MutableList<StatisticsInfo>?  = items

  override fun removeStatistics(info: GeneralWorkInfo, item: ItemBinder<out BaseModel>) {
    // The commit handler is set again on every call, so it captures the info and item of the
    // latest removal. Nothing happens when deleteDialog is null.
    deleteDialog?.apply {
      setOnCommitClick {
        loadingDialog?.show()
        launch(Dispatchers.IO) {
          val response = app.api.RequestManager.requestApi(StoryDeleteRequest(createQuery(), info.id, null))
          // Hiding the dialog, publishing the mark change, editing the adapter and toasting all
          // touch UI state, so they run after switching back to the main dispatcher.
          withContext(Dispatchers.Main) {
            loadingDialog?.hide()
            if (response.isOk()) {
              StatisticsConfig.reportLiveData.value = WorkMarkedInfo(info.id, false)
              adapter.removeItem(item)
            } else {
              ToastUtils.showToast(StringRes2.deleteFailed)
            }
          }
        }
      }
      show()
    }
  }

  override fun createQuery(): StoryBizType {
    return  StoryBizType.COLLECTION
  }
}
