package com.nortarex.voice.room.tables

/**
 * 拍照翻译记录
 */
class DBZImageJTrans {
    /**
     * 数据库表ID
     */
    var id: Long = 0

    /**
     * 源照片路径
     */
    var srcPath: String? = null

    /**
     * 翻译了的照片名称
     */
    var name: String? = null

    /**
     * 翻译了的照片路径
     */
    var transPath: String? = null

    /**
     * json后的lrc歌词文件路径
     */
    var dataPath: String? = null

    /**
     * 翻译之前的语言
     */
    var from: String? = null

    /**
     * 翻译之后的语言
     */
    var to: String? = null

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 类型，取值见 TransType
     */
    var type = 0

    /**
     * 第几段口播
     */
    var fromSpeak = 0

    /**
     * 第几段翻译
     */
    var toSpeak = 0

    /**
     * 扩展1
     */
    var ext1: String? = null

    /**
     * 扩展2
     */
    var ext2: String? = null

    /**
     * 扩展3
     */
    var ext3: String? = null

    /**
     * 扩展4
     */
    var ext4: String? = null

    /**
     * 扩展
     */
    var ext: String? = null
}
