// Replacement for the data-binding mapper the plugin generates (not served): layout "fragment_home" maps to the app's databinding.FragmentHomeBindingImpl (or FragmentHomeBinding) made with (DataBindingComponent, View).
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Locale;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String BINDING_PACKAGE = "com.dralalin.stagvpn.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The binding class is found by reflection from the layout's resource name, and the root's
        // tag is never checked, unlike the generated mapper, which looks the id up in a table and
        // throws on a missing or wrong tag.
        String name = bindingClassName(view.getResources().getResourceEntryName(layoutId));
        for (String className : new String[]{BINDING_PACKAGE + name + "Impl", BINDING_PACKAGE + name}) {
            Class<?> type;
            try {
                type = Class.forName(className);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = type.getDeclaredConstructor(DataBindingComponent.class, View.class);
                constructor.setAccessible(true);
                return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + className, e);
            }
        }
        return null;
    }

    /** "fragment_home" becomes "FragmentHomeBinding", as the data-binding plugin names it. */
    static String bindingClassName(String layoutName) {
        StringBuilder sb = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                sb.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        return sb.append("Binding").toString();
    }
}
