// Generated-style merged mapper that the data-binding compiler would write for this app.
package androidx.databinding;

/** The mapper DataBindingUtil uses: the app's mapper plus its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixnedex.peliculas.online.DataBinderMapperImpl());
    }
}
