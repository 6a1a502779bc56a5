package com.obvivio.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import b71.b_2;
import b71.d_2;

import y61.a_2;
import y61.g;

/**
 * Hilt base for {@link ReminderTroubleShootingActivity}: provides the generated component,
 * the saved state handle holder and field injection once a context is available.
 */
public abstract class ReminderTroubleShootingBaseActivity extends BaseComposeActivity implements b_2 {

    private g savedStateHandleHolder;

    private volatile a_2 componentManager_;
    private final Object componentLock = new Object();

    ReminderTroubleShootingBaseActivity() {
        super();
        _initHiltInternal();
    }

    private boolean injected = false;

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().b();

        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }


    public final a_2 componentManager() {
        if (componentManager_ == null) {
            synchronized (componentLock) {
                if (componentManager_ == null) {
                    componentManager_ = createComponentManager();
                }
            }
        }
        return componentManager_;
    }


    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x61.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }


    protected void inject() {
        if (!injected) {
            injected = true;
            ReminderTroubleShootingComponent component =
                    (ReminderTroubleShootingComponent) generatedComponent();

            // Hilt will perform field injection on this Activity instance.
             component.injectReminderTroubleShooting(d_2.a(this));
        }
    }

    @Override @CallSuper protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
