package app.listener;

/**
 * A tapped number is handed to the screen that places the call (ContactNumbersFragment).
 */
public interface CallingListener {
    void dialNumber(String number);
}
