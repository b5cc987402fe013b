/*
 * Builds the quoted HTML that a reply or forward starts with, and finds which of the user's sender
 * configurations a mail belongs to. Both helpers are static and keep no state.
 */
package unnamed;

import android.text.TextUtils;

import com.xs.cross.telsato.bean.home.mailbox.EmailBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxConfigBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;

import java.util.List;

/**
 * Helpers for replying to and forwarding a received mail.
 */
public class MailboxHelper {

    /**
     * The original mail wrapped for a reply or forward: two empty lines for the new text, then a
     * header block (sender, time, recipients, subject) and the original body.
     */
    public static String buildQuotedHtml(MailboxListBean mailbox) {
        StringBuilder recipients = new StringBuilder();
        // An empty recipient list gives an empty recipients line. Addresses are joined with "; ",
        // so a and b give "a; b".
        for (EmailBean emailBean : mailbox.getRecipientEmail()) {
            if (recipients.length() > 0) {
                recipients.append("; ");
            }
            // Each address is HTML-escaped, so a character such as < stays text and does not
            // become markup. A null address still adds an empty entry with its separator.
            recipients.append(TextUtils.htmlEncode(emailBean.getEmail() == null ? "" : emailBean.getEmail()));
        }
        StringBuilder html = new StringBuilder();
        html.append("<br><br>");
        html.append("<div>------------------ 原始邮件 ------------------</div>");
        html.append("<div>发件人：").append(TextUtils.htmlEncode(mailbox.getSenderName()))
                .append(" &lt;").append(TextUtils.htmlEncode(mailbox.getSenderEmail() == null ? "" : mailbox.getSenderEmail())).append("&gt;</div>");
        html.append("<div>发送时间：").append(DateUtils.formatDateTime(mailbox.getMailTime())).append("</div>");
        html.append("<div>收件人：").append(recipients).append("</div>");
        html.append("<div>主题：").append(TextUtils.htmlEncode(mailbox.getSubject() == null ? "" : mailbox.getSubject())).append("</div>");
        html.append("<br>");
        // The body goes in without escaping, so its own markup is kept inside the blockquote; only
        // the header fields are escaped.
        html.append("<blockquote>").append(mailbox.getContent() == null ? "" : mailbox.getContent()).append("</blockquote>");
        return html.toString();
    }

    /**
     * The sender config the mail belongs to: the one whose id is the mail's configId, else the one
     * whose address is the mail's sender address (a draft or a sent mail). Null when none matches.
     */
    public static MailboxConfigBean findSenderConfig(MailboxListBean mailbox, List<MailboxConfigBean> configs) {
        if (mailbox == null) {
            return null;
        }
        // The configId pass runs first and wins. A mail whose configId matches config B while its
        // sender is config A's address returns B.
        for (MailboxConfigBean config : configs) {
            if (!TextUtils.isEmpty(mailbox.getConfigId()) && mailbox.getConfigId().equals(config.getId())) {
                return config;
            }
        }
        for (MailboxConfigBean config : configs) {
            if (!TextUtils.isEmpty(mailbox.getSenderEmail()) && mailbox.getSenderEmail().equalsIgnoreCase(config.getUserEmail())) {
                return config;
            }
        }
        return null;
    }
}
