package androidx.databinding;

/**
 * The binding component type the Android build would generate. The app declares no instance
 * binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
