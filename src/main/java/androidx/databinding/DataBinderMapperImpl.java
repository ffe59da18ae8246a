package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, which the Android build would generate: it
 * merges the app's mapper (and, through its dependencies, the base adapters' one).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Package-private; DataBindingUtil finds and creates it by this class name.
     */
    DataBinderMapperImpl() {
        // Only the app's mapper is added here. The base adapters' mapper is reached through it.
        addMapper(new com.velvotia.neo.DataBinderMapperImpl());
    }
}
