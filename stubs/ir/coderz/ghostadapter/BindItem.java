// Stand-in for ir.coderz.ghostadapter.BindItem (GhostAdapter library): names the row layout and the
// holder class of an item shown by GhostAdapter.
package ir.coderz.ghostadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindItem {
    int layout();

    Class holder() default RecyclerView.ViewHolder.class;
}
