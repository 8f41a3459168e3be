// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates per app:
// it would hold the instance binding adapters; this app's adapters are all static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
