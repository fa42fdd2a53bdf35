/*
 * Abstract binding for an empty thumbnail placeholder that adds no fields or logic and only
 * forwards its frame view to the FrameLayoutBaseBinding constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Base of the empty thumbnail binding (a placeholder frame).
 */
public abstract class EmptyDummyThumbnailLayoutBinding extends FrameLayoutBaseBinding {

  public EmptyDummyThumbnailLayoutBinding(DataBindingComponent _bindingComponent, View _root
      , FrameLayout frameLayout) {
    super(_bindingComponent, _root, frameLayout);
  }
}
