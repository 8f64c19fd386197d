/**
 * Stand-in for the master controller of the older security SDK (a device-security service that no
 * registry serves): hands out the controller that the app resumes and suspends with the process
 * lifecycle. The controller only keeps whether it runs.
 */
package controller;

public class MasterControllerProvider {

    public final Controller controller = new Controller();

    public static class Controller {

        public boolean running;

        public void resume() {
            running = true;
        }

        public void pause() {
            running = false;
        }
    }
}
