// Stand-in for the Magnet DI runtime's @Instance annotation (de.halfbit:magnet, not served by any
// registry). The factories it once generated are in the sources; it only marks the provider.
package magnet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instance {
    /** The type the instance is registered under. */
    Class<?> type();
}
