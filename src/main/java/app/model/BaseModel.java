package app.model;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The base of every layout binding: it holds the inflated root view. */
public class BaseModel implements ViewBinding {
    public final View root;

    public BaseModel(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
