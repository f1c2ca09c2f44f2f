/*
 * Turns an OCR and translation response into per-line display beans. buildLines walks each region.
 * If the region carries its own text, it merges the region's lines into one bean; otherwise it
 * emits one bean for each translated line. addLine parses the eight comma-separated corner
 * coordinates, turns them into a Rect through pointsToRect according to the rotation, and computes
 * the tilt of the top edge. It also converts an "(r,g,b)" color string to ARGB hex. joinTexts
 * flattens the beans' source text into newline-separated text; the object keeps no state.
 */
package com.nortarex.voice.reco

import android.graphics.Rect
import android.text.TextUtils
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.reco.beans.ZjjOcrYD3Respone
import com.nortarex.voice.server.jbeans.TransImageOcrBean
import kotlin.math.atan2

object OcrLineUtils {
    const val LINE_BREAK_TAG = "<br>"
    const val CHINESE_PERIOD = "。"

    /**
     * 将点坐标转换为矩形
     * 支持旋转角度：0°, 90°, 180°, 270°
     *
     * @param point1, point2, point3, point4 四个点坐标，每个点是 IntArray[2]，表示 [x, y]
     * @param rotation 旋转角度（单位：度），可为 0, 90, 180, 270，默认为 0
     * @return Rect 矩形对象
     */
    fun pointsToRect(
        point1: IntArray,
        point2: IntArray,
        point3: IntArray,
        point4: IntArray,
        rotation: Int = 0
    ): Rect {
        // 验证点数据
        val points = listOf(point1, point2, point3, point4)
        // Fails with IllegalArgumentException when any point does not hold exactly two values.
        require(points.all { it.size == 2 }) { "每个点必须是 IntArray[2]，表示 [x, y]" }

        // Any rotation other than 90, 180 or 270, including negative values or 360, takes the
        // unrotated branch.
        when (rotation) {
            90 -> {
                // 旋转90度：坐标偏移和宽高互换
                val left = point2[0]              // x2 (左上角)
                val top = point2[1]               // y2
                val width = point4[0] - point1[0] // 宽度 = x4 - x1
                val height = point1[1] - point2[1] // 高度 = y1 - y2

                // Example: p1=(50,100), p2=(50,0), p4=(80,100) gives left 50, top 0, width 30 and
                // height 100, so Rect(50,0,80,100); the Rect is not sorted, so points in another
                // order give left greater than right.
                return Rect(left, top, left + width, top + height)
            }

            180 -> {
                // 旋转180度：左右和上下都相反
                val left = point3[0]              // x3 (左上角)
                val top = point3[1]               // y3
                val width = point1[0] - point2[0] // 宽度 = x1 - x2
                val height = point1[1] - point4[1] // 高度 = y1 - y4

                // Example: p1=(110,60), p2=(10,60), p3=(10,20), p4=(110,20) gives left 10, top 20,
                // width 100 and height 40, so Rect(10,20,110,60).
                return Rect(left, top, left + width, top + height)
            }

            270 -> {
                // 旋转270度：左上、右上、右下、左下
                val left = point4[0]              // x4 (左上角)
                val top = point4[1]               // y4
                val width = point1[0] - point4[0] // 宽度 = x1 - x4
                val height = point2[1] - point1[1] // 高度 = y2 - y1

                // Example: p1=(80,0), p2=(80,100), p4=(50,0) gives left 50, top 0, width 30 and
                // height 100, so Rect(50,0,80,100).
                return Rect(left, top, left + width, top + height)
            }

            else -> {
                // 正常情况：左上、右上、右下、左下
                val left = point1[0]      // x1
                val right = point2[0]     // x2
                val top = point1[1]       // y1
                val bottom = point4[1]    // y4

                // Example: p1=(10,20), p2=(110,20), p4=(10,60) gives Rect(10,20,110,60); point3 is
                // not used.
                return Rect(left, top, right, bottom)
            }
        }
    }

    /**
     * 构建行信息列表
     */
    fun buildLines(
        ocrResult: TransImageOcrBean,
        toLang: String,
    ): ArrayList<ZjLineWordsOcr2Bean> {
        val lines = ArrayList<ZjLineWordsOcr2Bean>()
        // When regions is null, the result is an empty list.
        val regions = ocrResult.ocrResult.regions
        regions?.forEach { region ->
            val lineList = region.lines
            // Despite its name, the flag is true when the region has no text of its own; a region
            // with text is merged into a single bean whose translation is that text.
            val isParagraph = TextUtils.isEmpty(region.text)
            if (!isParagraph) {
                // 段落模式：每个行会被拼接在一起
                var textHeight = 0
                val sb = StringBuilder()
                lineList.forEach {
                    // Line texts are joined with no separator between them.
                    sb.append(it.text)
                    textHeight += it.textHeight
                }

                // The word box comes from the first word of the first line, or is null when either
                // list is empty.
                val words = if (lineList.isNotEmpty()) {
                    val words = lineList[0].words
                    if (words.isNotEmpty()) {
                        lineList[0].words[0]
                    } else {
                        null
                    }
                } else {
                    null
                }
                // 拼接所有文字
                val text = sb.toString()
                val transText = region.text
                val lineRect = region.boundingBox
                // Gives the average line height, for example heights 20 and 25 give 22; with no
                // lines the division yields NaN, which toInt turns into 0.
                val textHeight2 = (textHeight.toFloat() / lineList.size).toInt()

                lines.add(
                    addLine(
                        text,
                        transText,
                        lineRect,
                        textHeight2,
                        region.color,
                        words?.boundingBox,
                        region.rotation,
                        region.detectedSourceLanguage,
                        toLang
                    )
                )
            } else {
                lineList.forEach {
                    // Lines without a translation produce no bean.
                    if (!TextUtils.isEmpty(it.transText)) {
                        val ocrLine = addLine(
                            it.text,
                            it.transText,
                            it.boundingBox,
                            it.textHeight,
                            region.color,
                            if (it.words.isNotEmpty()) it.words[0].boundingBox else null,
                            region.rotation,
                            region.detectedSourceLanguage,
                            toLang
                        )
                        lines.add(ocrLine)
                    }
                }
            }
        }

        return lines
    }

    /** Builds one line as [addLine] does and appends it to [list]. */
    fun addLine(list: ArrayList<ZjLineWordsOcr2Bean>, texts: String, trans: String, rect: String, lineHeight: Int,
                color: String?, wordRect: String?, rotation: Int, fromLang: String, toLang: String) =
        list.add(addLine(texts, trans, rect, lineHeight, color, wordRect, rotation, fromLang, toLang))

    /**
     * Builds one display bean. rect and wordRect must each hold at least eight comma-separated
     * integers, read as x1,y1 through x4,y4; extra parts are ignored.
     */
    fun addLine(
        texts: String,
        trans: String,
        rect: String,
        lineHeight: Int,
        color: String?,
        wordRect: String?,
        rotation: Int,
        fromLang: String,
        toLang: String
    ): ZjLineWordsOcr2Bean {
        // 将多个点坐标转换为矩形
        val rectParts = rect.split(",")
        // Fewer than eight parts throw IndexOutOfBoundsException, and non-integer parts throw
        // NumberFormatException; both propagate to the caller.
        val x1 = rectParts[0].toInt()
        val y1 = rectParts[1].toInt()
        val x2 = rectParts[2].toInt()
        val y2 = rectParts[3].toInt()
        val x3 = rectParts[4].toInt()
        val y3 = rectParts[5].toInt()
        val x4 = rectParts[6].toInt()
        val y4 = rectParts[7].toInt()
        val bean = ZjLineWordsOcr2Bean().apply {
            this.texts = texts
            this.fromLang = fromLang
            this.toLang = toLang
            point1 = intArrayOf(x1, y1)
            point2 = intArrayOf(x2, y2)
            point3 = intArrayOf(x3, y3)
            point4 = intArrayOf(x4, y4)
            this.rect = pointsToRect(point1, point2, point3, point4, rotation)
            this.lineHeight = lineHeight
            this.rotation = rotation
            this.trans = trans
            // Gives the angle of the edge from point1 to point2 in degrees, in the range -180 to
            // 180; with y growing downward, (0,0) to (10,10) gives 45.
            this.rotateAngle = Math.toDegrees(
                atan2(
                    point2[1] - point1[1].toDouble(),
                    point2[0] - point1[0].toDouble()
                )
            ).toFloat()
        }
        // The word box is parsed the same way and uses the line's rotation.
        if (!TextUtils.isEmpty(wordRect)) {
            val wordRectParts = wordRect!!.split(",")
            bean.wordRect = pointsToRect(
                intArrayOf(wordRectParts[0].toInt(), wordRectParts[1].toInt()),
                intArrayOf(wordRectParts[2].toInt(), wordRectParts[3].toInt()),
                intArrayOf(wordRectParts[4].toInt(), wordRectParts[5].toInt()),
                intArrayOf(wordRectParts[6].toInt(), wordRectParts[7].toInt()),
                rotation
            )
        }
        // An empty or null color leaves the bean's color untouched.
        if (!TextUtils.isEmpty(color)) {
            val r: Int
            val g: Int
            val b: Int
            try {
                // Parentheses and whitespace are stripped, so "(255, 0, 128)" becomes the parts
                // 255, 0 and 128 and the color "#FFFF0080".
                val colorParts = color!!.replace("[()\\s]".toRegex(), "").split(",").dropLastWhile { it.isEmpty() }
                if (colorParts.size != 3) {
                    throw IllegalArgumentException("颜色格式不正确")
                }
                r = colorParts[0].toInt()
                g = colorParts[1].toInt()
                b = colorParts[2].toInt()
                bean.color = String.format("#FF%02X%02X%02X", r, g, b)
            } catch (e: Exception) {
                // Any malformed color, including a count of parts other than three, sets the color
                // to null instead of failing the line.
                e.printStackTrace()
                bean.color = null
            }
        }

        return bean
    }

    /**
     * Every line, the last included, is followed by "\n"; an empty list gives an empty string.
     */
    fun joinTexts(ocrLines: ArrayList<ZjLineWordsOcr2Bean>): String {
        val sb = StringBuilder()
        ocrLines.forEach {
            sb.append(it.texts).append("\n")
        }
        return sb.toString()
    }
}
