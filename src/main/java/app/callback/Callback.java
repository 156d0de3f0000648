package app.callback;

public interface Callback {

    void onShow();

    void onText(String currentText);

    void onHide();

    /**
     * @param currentText Current input text
     */
    void onDismiss(String currentText);

    final class CallbackHelper {
        /**
         * Has no body, so attaching a callback changes nothing.
         */
        public static void attach(Callback mCallback) {
            // Nothing to do by default
        }
    }
}
