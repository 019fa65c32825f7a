package androidx.databinding;

/**
 * The app's mapper, which the data-binding build generates beside DataBindingComponent:
 * DataBindingUtil asks it for the binding of a layout, and it asks the app's own mapper and,
 * through it, those of the modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.au.melvono.safetynavi.familyshare.DataBinderMapperImpl());
  }
}
