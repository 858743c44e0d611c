package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment that binds its views as soon as the view is created, so subclasses can use them right
 * after super.onViewCreated.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call, so a subclass that calls super.onViewCreated first finds
        // its views already bound.
        bindViews(view);
    }

    /**
     * Called on every view creation, so a recreated view is bound again rather than only once.
     */
    protected abstract void bindViews(View view);
}
