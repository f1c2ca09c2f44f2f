package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name: it hands layouts to the app's mapper
 * (which brings in the base adapters' mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quavavo.voice.DataBinderMapperImpl());
  }
}
