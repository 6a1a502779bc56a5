package com.obvivio.basic.bindingBase;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens built on a layout and a view model: the view model is fetched first, then
 * the layout is set and bindViewModel hands the view model and the screen's helpers to its views.
 *
 * @param <B>  the screen's layout binding
 * @param <VM> the screen's view model
 */
public abstract class DataBindingActivity<B, VM extends BaseViewModel> extends AppCompatActivity {

    public abstract VM getBaseViewModel();

    @LayoutRes
    public abstract int getLayoutId();

    /** Connects the view model and the screen's helpers to the views of the layout just set. */
    public abstract void bindViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseViewModel();
        setContentView(getLayoutId());
        bindViewModel();
    }

    /** The view of the layout with this id (looked up once by subclasses that cache it). */
    public View _$_findCachedViewById(int id) {
        return findViewById(id);
    }
}
