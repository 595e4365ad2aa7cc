package android.databinding;

/**
 * The component that bindings receive. No layout of this app uses binding adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
