// Stand-in for the consent library's reload of the form after it was shown (consent is not
// rebuilt): there is no form to load.
package tasks;

import consent.FormLoader;

public class FormLoaderTask implements Runnable {
    public FormLoaderTask(int kind, FormLoader loader) {
    }

    @Override
    public void run() {
    }
}
