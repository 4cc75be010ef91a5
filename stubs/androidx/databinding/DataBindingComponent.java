// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), not served by any registry: the
// component handed to generated bindings (this app binds no adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
