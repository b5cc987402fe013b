/*
 * Reuses the parent sender list unchanged, except that its request parameters also carry
 * isPersonal set to 1.
 */
package unnamed;

/**
 * The personal-account page of the WhatsApp account screen: the same sender list as
 * WhatsAppSenderFragment, asking for personal senders.
 */
public class PersonAccountFragment extends WhatsAppSenderFragment {

    @Override
    public void prepareParams() {
        super.prepareParams();
        params.put("isPersonal", 1);//是否私人
    }
}
