/*
 * Turns the repository's logs for a measure into chart data inside the stream's map step. Each log
 * becomes a chart Entry whose x is its list position and whose y is its value. A map keyed by the
 * same x keeps the log's source, date and adder, so a chart point can be traced back to its log.
 */
package com.obvivio.basic.renmenex.domain

import com.github.mikephil.charting.data.Entry
import graphinteractor.GraphInteractor
import graphmodel.GraphData
import graphmodel.GraphPoint
import graphrepository.GraphRepository
import graphrepository.GraphRepositoryImpl
import io.reactivex.z_2

class RenmeNexGraphInteractor : GraphInteractor {

    private val repository: GraphRepository = GraphRepositoryImpl()

    override fun getGraphData(measureId: Long): z_2<GraphData> {
        return repository.getLogs(measureId).map { logsList ->
            val graphData = GraphData()
            val enteries = ArrayList<Entry>()
            val pointsMap = HashMap<Float, GraphPoint>()
            logsList.forEachIndexed { index, renmeNex ->
                val pos = index.toFloat()
                enteries.add(Entry(pos, renmeNex.value.toFloat()))
                pointsMap[pos] = GraphPoint(renmeNex.source, renmeNex.date, renmeNex.addedBy)
            }
            graphData.enteries = enteries
            graphData.pointsMap = pointsMap
            graphData
        }
    }
}
