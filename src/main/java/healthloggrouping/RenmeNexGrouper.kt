package healthloggrouping

import com.obvivio.renmeNex.data.model.MeasurementDisplayModel

/** Groups the health-log measurements by their category name, in the order the categories first appear. */
object RenmeNexGrouper {

    val groupByCategory: (List<MeasurementDisplayModel>) -> Map<String, List<MeasurementDisplayModel>> =
        { measurements -> measurements.groupBy { it.category } }
}
