package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collection;
import java.util.List;

/** A React package: the native modules and view managers it contributes. */
public interface ModulePackage {
    Collection<?> createModules(ReactApplicationContext context);

    List<?> createViewManagers();
}
