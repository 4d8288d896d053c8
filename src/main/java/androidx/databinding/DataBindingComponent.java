package androidx.databinding;

/**
 * The component interface the data binding compiler generates for an app. The project's binding
 * adapters are all static, so there are no instance adapters to expose and the interface is empty.
 */
public interface DataBindingComponent {
}
