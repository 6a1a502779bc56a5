/*
 * Abstract item source that fans change notifications out to Android DataSetObservers; subclasses
 * supply the count and call notifyDataChanged after altering their data.
 */
package app.ui3;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableDataSource {
    private DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public void notifyDataChanged() {
        dataSetObservable.notifyChanged();
    }

    public void registerObserver(DataSetObserver observer) {
        // Registering the same observer twice throws IllegalStateException.
        dataSetObservable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
