/*
 * Paints a seek bar's background as coloured segments, each as wide as its percent of the view's
 * width, with a half-circle cap at each end of the bar. onDraw paints the segments first and then
 * calls super.onDraw, so the seek bar's own drawing lands on top of them. setProgressDataList only
 * stores the list; the next redraw uses it.
 */
package com.obvivio.common_ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import progress.ProgressSegment
import com.obvivio.base.utils.CrashReporter

class MultiColorLinearProgressBar(context: Context, attrs: AttributeSet?) :
        AppCompatSeekBar(context, attrs) {


    private lateinit var progressPaint: Paint
    private lateinit var lastItemPaint: Paint
    private var progressDataList:List<ProgressSegment> = emptyList()


    init {
        initPaints()
    }

    private fun initPaints() {
        progressPaint = Paint()
        lastItemPaint = Paint()
    }

    override fun onDraw(canvas: Canvas) {
        try{
            val totalLength = width.toFloat()
            val mCurrentDegree = height.toFloat()
            // A single segment fills the whole width as a pill whose corner radius is the height,
            // so its percent is not used.
            if(progressDataList.size == 1){
                progressPaint.color = progressDataList[0].color
                canvas.drawRoundRect(0f, 0f, totalLength, mCurrentDegree, mCurrentDegree, mCurrentDegree, progressPaint)
                return
            }

            var lastPos = 0f
            for((i,progressData) in progressDataList.withIndex()){
                progressPaint.color = progressData.color
                // Example with width 200, height 10 and percents 30, 50, 20: the first segment
                // ends at 60, the second at 160, and the last starts at 160.
                val currentPos = lastPos + (progressData.percent*totalLength)/100
                val itemsCount = progressDataList.size
                if (i == 0) {
                    // The first segment starts half a height in, and two quarter arcs form its
                    // left half-circle cap.
                    canvas.drawRect(lastPos + (mCurrentDegree / 2), 0f, currentPos, mCurrentDegree, progressPaint)
                    canvas.drawArc(0f, 0f, mCurrentDegree, mCurrentDegree, 90f, 90f, true, progressPaint)
                    canvas.drawArc(0f, 0f, mCurrentDegree, mCurrentDegree, 180f, 90f, true, progressPaint)
                } else if(i == itemsCount-1){
                    // The last segment always reaches the right end, whatever its percent, and two
                    // quarter arcs form its right half-circle cap.
                    canvas.drawRect(lastPos, 0f, totalLength - mCurrentDegree / 2, mCurrentDegree, progressPaint)
                    canvas.drawArc(totalLength - mCurrentDegree, 0f, totalLength, mCurrentDegree, 0f, 90f, true, progressPaint)
                    canvas.drawArc(totalLength - mCurrentDegree, 0f, totalLength, mCurrentDegree, 270f, 90f, true, progressPaint)

                    if(itemsCount - 2 >= 0){
                        lastItemPaint.color = progressDataList[itemsCount-2].color

                        // Paints the right half of a circle centred on the last segment's start in
                        // the previous segment's colour, so that segment ends in a rounded bulge;
                        // in the example this covers 160 to 165.
                        canvas.drawArc(lastPos - (mCurrentDegree / 2), 0f,
                            lastPos + (mCurrentDegree / 2), mCurrentDegree, 0f, 90f, true, lastItemPaint)
                        canvas.drawArc(lastPos - (mCurrentDegree / 2), 0f,
                            lastPos + (mCurrentDegree / 2), mCurrentDegree, 270f, 90f, true, lastItemPaint)
                    }

                }else{
                    canvas.drawRect(lastPos, 0f, currentPos, mCurrentDegree, progressPaint)
                }
                lastPos = currentPos
            }
        }catch (ex:Throwable){
            // A failure is only logged, and super.onDraw still runs.
            CrashReporter.logException(ex)
        }
        super.onDraw(canvas)
    }

    /**
     * A null or empty list is ignored, and the earlier segments are kept.
     */
    fun setProgressDataList(progressList:List<ProgressSegment>?){
        if (progressList != null && progressList.isNotEmpty()) {
            this.progressDataList = progressList
        }
    }

}
