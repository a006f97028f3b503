// Stand-in for the consent library's form loader (consent is not rebuilt): it never holds a form.
package consent;

import java.util.concurrent.Executor;

public class FormLoader {
    public final LazyProvider loadedForm = new LazyProvider(null);
    public final Executor executor = Runnable::run;
}
