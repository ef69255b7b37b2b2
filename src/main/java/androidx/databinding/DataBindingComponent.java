package androidx.databinding;

/**
 * The component the data-binding compiler generates for the app. Every binding adapter of the app
 * is static, so the component has no members.
 */
public interface DataBindingComponent {
}
