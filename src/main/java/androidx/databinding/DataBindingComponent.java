package androidx.databinding;

/**
 * The component interface the data binding compiler generates per app; this app's layouts use no
 * binding adapters with component instances, so it declares nothing.
 */
public interface DataBindingComponent {
}
