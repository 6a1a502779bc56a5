/*
 * Subclasses report an item count, and observers hear about data changes through one
 * DataSetObservable that the constructor creates. Registration, removal and change notices are all
 * forwarded to that shared observable.
 */
package xyz.lorrinex.android.wheelticker;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class OdometerAdapter {
    public DataSetObservable observable;

    public abstract int getCount();

    /**
     * Calls onChanged on every observer currently registered with the observable.
     */
    public void notifyDataSetChanged() {
        this.observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    public OdometerAdapter() {
        this.observable = new DataSetObservable();
    }
}
