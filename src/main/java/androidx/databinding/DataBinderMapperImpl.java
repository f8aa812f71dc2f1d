package androidx.databinding;

/**
 * The app's mapper (the build normally generates it): the module's mapper and, through it, its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.google.zxing.client.android.DataBinderMapperImpl());
    }
}
