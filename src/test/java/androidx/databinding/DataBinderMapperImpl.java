package androidx.databinding;

/**
 * Test-only stand-in for the app's data-binding mapper (which DataBindingUtil loads by this name
 * and which is not in the build yet): it merges the cut-out's mapper. Drop this file once the
 * app's mapper, with the cut-out's mapper added, is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garlanex.opencut.DataBinderMapperImpl());
    }
}
