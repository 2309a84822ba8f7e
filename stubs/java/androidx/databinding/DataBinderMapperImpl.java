// Stand-in for the app-level mapper that the data binding build step generates (see
// ViewDataBinding): it registers the app's own mapper, com.veldaren.rocketl.DataBinderMapperImpl,
// which brings in the base adapters' mapper as its dependency. The app's mapper is found by name,
// as the runtime finds the mappers of feature modules.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.veldaren.rocketl.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
    }
}
