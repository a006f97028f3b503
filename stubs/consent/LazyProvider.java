// Stand-in for the consent library's provider of one shared object (consent is not rebuilt).
package consent;

public class LazyProvider {
    private final Object value;

    public LazyProvider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
