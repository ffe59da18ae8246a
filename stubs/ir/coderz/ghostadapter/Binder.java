// Stand-in for ir.coderz.ghostadapter.Binder (GhostAdapter library): marks the public method of an
// item that GhostAdapter calls with the row's holder.
package ir.coderz.ghostadapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Binder {
}
