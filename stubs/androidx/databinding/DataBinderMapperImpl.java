/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the app-level merged mapper that the
 * Android Gradle plugin generates: it collects the app's mapper, which in turn names the mappers of
 * the modules (ticket, shop, face SDK, base adapters).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.co.jalmevel.emtgapp.DataBinderMapperImpl());
    }
}
