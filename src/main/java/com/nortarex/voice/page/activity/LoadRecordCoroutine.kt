/*
 * Loads a saved photo translation by its id, parses the record's data file as JSON into a list of
 * OCR line beans, and hands them to the result activity. It is a suspend function over a
 * CoroutineScope, and the scope argument is never used. A missing record or a file that parses to
 * null finishes the activity instead of showing anything.
 */
package com.nortarex.voice.page.activity

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.asr.UiTaskRunnable
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.room.DatabaseManager
import kotlinx.coroutines.CoroutineScope

/**
 * 加载记录：从Room中查找记录，读取数据文件并解析为识别结果列表，再回到界面线程展示.
 */
class LoadRecordCoroutine(
    private val id: Long,
    private val activity: PhotoTransResultActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Room中查找
        val database = DatabaseManager.getInstance().database
        val dao = database.imageDao()
        val record = dao.getById(id)
        // No record for this id closes the result page.
        if (record == null) {

            activity.finish()

        } else {

            // 获取数据数组
            val dataPath = record.dataPath!!

            val readFileContent = FileIOUtils.readFile2String(dataPath)

            val bodyType = TypeToken.getParameterized(

                List::class.java,

                ZjLineWordsOcr2Bean::class.java

            ).type

            val zjLineWordsOcrListJf: ArrayList<ZjLineWordsOcr2Bean>? = GsonUtils.fromJson(

                readFileContent, bodyType

            )

            if (zjLineWordsOcrListJf == null) {
                activity.finish()
                return
            }

            // The lines are stored before the UI task with code 4 is posted, so that task can read
            // them.
            activity.lines = zjLineWordsOcrListJf

            activity.runOnUiThread(UiTaskRunnable(activity, 4, record))
        }
    }
}
