// Stand-in for the consent library's network executor (consent is not rebuilt): there is no
// server to ask, so the task runs at once.
package consent;

public class BackgroundExecutor {
    public void execute(Runnable task) {
        task.run();
    }
}
