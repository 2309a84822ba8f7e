// Stand-in for the data binding runtime's component (see ViewDataBinding). The bindings here call
// their adapters statically, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
