/*
 * A BaseDialog whose constructor fixes the dialog type to SEND_RECORD; nothing else is added.
 */
package unnamed;

public class SendRecordDialog extends BaseDialog {

    public SendRecordDialog() {
        super(DialogType.SEND_RECORD);
    }

}
