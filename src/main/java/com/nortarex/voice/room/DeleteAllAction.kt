/*
 * Clears the conversation, bookmark (TextDao), image and realvoice tables and the translated-image
 * folder, then posts two EventBus events so listening screens can reload. The realtime table is
 * left untouched here.
 */
package com.nortarex.voice.room

import com.blankj.utilcode.util.FileUtils
import com.nortarex.voice.bus.ConversationZDataJEvent
import com.nortarex.voice.bus.RealvoiceZDataJEvent
import com.nortarex.voice.tools.AppDirs
import org.greenrobot.eventbus.EventBus

class DeleteAllAction(private  val manager: DatabaseManager) {

    suspend operator fun invoke() {
        manager.database.conversationDao().deleteAll()
        FileUtils.deleteFilesInDir(AppDirs.getTransImagesDir())
        manager.database.bookmarkDao().deleteAll()
        manager.database.imageDao().deleteAll()
        manager.database.dataDao().deleteAll()
        EventBus.getDefault().post(ConversationZDataJEvent())
        EventBus.getDefault().post(RealvoiceZDataJEvent())
    }

}
