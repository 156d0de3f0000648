package app.callback;

public interface Callback {

    void onClose();

    void onText(String currentText);

    void onOpen();

    /**
     * @param currentText Current input text
     */
    void onSubmit(String currentText);

    final class CallbackHelper {
        /**
         * Has no body, so attaching a callback changes nothing.
         */
        public static void attach(Callback mCallback) {
            // Nothing to do by default
        }
    }
}
