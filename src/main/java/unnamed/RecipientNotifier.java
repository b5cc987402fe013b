package unnamed;

/**
 * Slot of SmsSendActivity for telling the recipient list about changes; the screen declares it
 * but leaves it unset.
 */
public class RecipientNotifier {
}
