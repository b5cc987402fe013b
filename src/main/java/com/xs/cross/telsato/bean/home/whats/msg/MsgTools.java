/*
 * Converts chat messages and contacts into list rows for the chat screens. Each MsgBean's numeric
 * sender code and string body type choose a view type. The class also builds the contact list's
 * last-message preview, parses template JSON and reads audio durations. When a socket message
 * arrives, msgTextMyTypeBean first updates the contact's unread count and then passes the inner
 * message to whatsAppContactBean3MsgBean, which sets the last message text and time. The class
 * keeps no state of its own; it only reads the static WhatsAppChatActivity.isCurrentContact
 * lookup.
 */
package com.xs.cross.telsato.bean.home.whats.msg;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SdFileBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatActivity;

import java.util.HashMap;

import unnamed.DateUtils;
import unnamed.JsonUtils2;
import unnamed.AppLogger;
import unnamed.StringUtils;

public class MsgTools
{
    /**
     * Numeric sender codes compared against MsgBean.getType(); isSend treats only 0 as the user's
     * own message, so every other code shows on the left side.
     */
    public static final int msg_type_send = 0;//发送
    public static final int msg_type_receive = 1;//接收
    public static final int msg_type_sys = 3;//系统消息
    public static final int msg_type_emoji = 4;//表情

    /**
     * Envelope codes compared against SocketMsgBean.getType() by isReceive and the isMsg* helpers,
     * not against MsgBean.
     */
    public static final String type_msgSend = "MsgSend";//发送消息
    public static final String type_receive = "MsgReceive";//接收消息
    public static final String type_MsgSync = "MsgSync";//同步
    public static final String type_success = "MsgSuccess";//发送成功
    public static final String type_fail = "MsgFail";//发送失败
    public static final String type_read = "MsgRead";//已读
    public static final String type_MsgPoolReceive = "MsgPoolReceive";//MsgPoolReceive
    public static final String type_MsgPoolSync = "MsgPoolSync";//MsgPoolSync

    //消息体发送类型
    public static final String type_text = "TEXT";
    /**
     * Body kinds compared against MsgBean.getMsgType(); they work as switch labels because they
     * are compile-time String constants.
     */
    public static final String type_image = "IMAGE";
    public static final String type_video = "VIDEO";
    public static final String type_contact = "CONTACTS";
    public static final String type_document = "DOCUMENT";
    public static final String type_location = "LOCATION";
    public static final String type_template = "TEMPLATE";
    public static final String type_voice = "VOICE";
    public static final String type_sticker = "STICKER";

    //-------------------左右聊天室相关------------------

    public static final int view_type_msg_nonsupport = 0;//不支持

    /**
     * Row ids handed to the MyTypeBean constructor; L variants are chosen for received messages
     * and R for sent ones, and 0 is the fallback when no case matches.
     */
    public static final int view_type_date = 1;//年月日

    public static final int view_type_msg_textL = 2;//左-聊天文字
    public static final int view_type_msg_textR = 3;//右-聊天文字
    public static final int view_type_msg_text_ok = 50;//当前对话已完成

    public static final int view_type_msg_sys_text = 51;//系统-聊天文字

    public static final int view_type_msg_imgL = 4;//左-图片
    public static final int view_type_msg_imgR = 5;//右-图片

    public static final int view_type_msg_voiceL = 6;//左-语音
    public static final int view_type_msg_voiceR = 7;//右-语音

    public static final int view_type_msg_videoL = 8;//左-视频
    public static final int view_type_msg_videoR = 9;//右-视频

    public static final int view_type_msg_fileL = 10;//左-文件
    public static final int view_type_msg_fileR = 11;//右-文件

    public static final int view_type_msg_name_cardL = 12;//左-名片

    public static final int view_type_msg_template = 13;//模板

    //--------------------------------------------------

    //把消息转成列表类型
    public static MyTypeBean msgBeanToMyTypeBean(MsgBean messageBean)
    {
        // A null message yields null rather than a row.
        if(messageBean != null)
        {
            int msgTypeId = messageBean.getType();
            String msgType = messageBean.getMsgType();

            // Starts as view_type_msg_nonsupport, so every kind not matched below ends up as an
            // unsupported row instead of failing.
            int view_type = 0;
            //是系统事件
            if(msgTypeId == msg_type_sys)
            {
                // For system messages only TEXT maps to 51; any other body kind keeps view type 0.
                if(type_text.equals(msgType))//文字类型
                {
                    view_type = view_type_msg_sys_text;
                }
                //其余暂不支持
            }
            else
            {
                //是否是自己发送的信息
                boolean isSend = MsgTools.isSend(msgTypeId);
                // A null body kind skips the switch, but a row is still built with view type 0.
                if(msgType != null)
                {
                    switch (msgType)
                    {
                        case type_text://文字
                            if(isSend)
                            {
                                view_type = view_type_msg_textR;
                            }
                            else
                            {
                                view_type = view_type_msg_textL;
                            }
                            break;
                        case type_image://图片
                            //左右聊天室
                            if(isSend)
                            {
                                view_type = view_type_msg_imgR;
                            }
                            else
                            {
                                view_type = view_type_msg_imgL;
                            }
                            break;
                        case type_video://视频
                            if(isSend)
                            {
                                view_type = view_type_msg_videoR;
                            }
                            else
                            {
                                view_type = view_type_msg_videoL;
                            }
                            break;
                        case type_contact://名片
                            // Contact cards have only a left layout, so a sent CONTACTS message
                            // keeps view type 0.
                            if(!isSend)
                            {
                                view_type = view_type_msg_name_cardL;
                            }
                            break;
                        case type_document://文件
                            if(isSend)
                            {
                                view_type = view_type_msg_fileR;
                            }
                            else
                            {
                                view_type = view_type_msg_fileL;
                            }
                            break;
                        // LOCATION is left at 0 for both directions.
                        case type_location: //地址
                            break;
                        case type_template: //模板
                            // Templates use one view type whatever the direction.
                            view_type = view_type_msg_template;
                            break;
                        case type_voice://语音消息
                            if(isSend)
                            {
                                view_type = view_type_msg_voiceR;
                            }
                            else
                            {
                                view_type = view_type_msg_voiceL;
                            }
                            AppLogger.debug("语音地址："+messageBean.getMsgUrl());
                            break;
                        // Stickers reuse the image row types, e.g. a received sticker gets
                        // view_type_msg_imgL (4).
                        case type_sticker://表情
                            if(isSend)
                            {
                                view_type = view_type_msg_imgR;
                            }
                            else
                            {
                                view_type = view_type_msg_imgL;
                            }
                            break;
                        default://其他消息/暂不支持
                            break;
                    }
                }
            }

            MyTypeBean myTypeBean = new MyTypeBean(view_type);

            // This check runs on msgType alone, so a VOICE message that got view type 0 (for
            // example a system one) still gets its SdFileBean.
            if(type_voice.equals(msgType))
            {
                //语音消息，做缓存
                SdFileBean sdFileBean = new SdFileBean();
                sdFileBean.setUrl(messageBean.getMsgUrl());
                myTypeBean.setObject2(sdFileBean);
            }

            //音频，或者视频消息的文件大小
            myTypeBean.setEndTime(messageBean.getMsgSize());

            // The whole MsgBean is kept as the row payload and its id as the row id, so later
            // lookups by id find this row.
            myTypeBean.setId(messageBean.getId()).setObject(messageBean);
            return myTypeBean;
        }
        return null;
    }

    //msg_type_send 表示自己发送
    public static boolean isSend(int msgTypeId)
    {
        // Only code 0 counts as sent; receive (1), system (3) and emoji (4) all return false.
        return msgTypeId == msg_type_send;
    }

    public static boolean isReceive(String msgType)
    {
        // Checks the socket envelope's string type, not the message's numeric sender code.
        return type_receive.equals(msgType);
    }

    public static String getLastMsg(MsgBean msgBean)
    {
        // A null bean or null body kind returns "". TEXT returns the raw text without brackets.
        // Every other kind returns a bracketed label, e.g. IMAGE gives "[图片]" and an unknown kind
        // gives "[未知]".
        String type2 = "";
        if(msgBean != null)
        {
            String msgType = msgBean.getMsgType();

            if(msgType != null)
            {
                switch (msgType)
                {
                    case type_text:
                        return msgBean.getMsgText();
                    case type_image:
                        type2 = "图片";
                        break;
                    case type_video:
                        type2 = "视频";
                        break;
                    case type_contact:
                        type2 = "名片";
                        break;
                    case type_document:
                        type2 = "文件";
                        break;
                    case type_location:
                        type2 = "位置";
                        break;
                    case type_template:
                        type2 = "模板";
                        break;
                    case type_voice:
                        type2 = "语音";
                        break;
                    case type_sticker:
                        type2 = "表情";
                        break;
                    default:
                        type2 = "未知";
                        break;
                }
            }

            // type2 is empty only when no label was set, so brackets are never put around an empty
            // string.
            if(!TextUtils.isEmpty(type2))
            {
                type2 = "["+type2+"]";
            }
        }
        return type2;
    }

    public static MyTypeBean contactToMyTypeBean(WhatsAppContactBean bean)
    {
        // There is no null check, so bean must be non-null; the contact becomes the row object
        // with its display name and last message.
        MyTypeBean myTypeBean = new MyTypeBean(bean.getShowName(),bean.getLastMsg()).setObject(bean);
        myTypeBean.setId(bean.getId());
        return myTypeBean;
    }

    public static WhatsAppSendTemplateBean getWhatsAppSendTemplateBean(String templateBean)
    {
        // A null string returns null, while a parse exception returns an empty bean, so callers
        // must handle both outcomes.
        WhatsAppSendTemplateBean bean = null;
        try
        {
            if(templateBean != null)
            {
                Gson gson = new Gson();
                bean = gson.fromJson(templateBean,WhatsAppSendTemplateBean.class);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bean = new WhatsAppSendTemplateBean();
        }
        return bean;
    }

    //判断发送消息的是文字
    public static boolean isText(MsgBean msgBean)
    {
        // Unlike isEmoji, this calls the getter without a null check, so msgBean must be non-null.
        String type = msgBean.getMsgType();
        return type_text.equals(type);
    }

    public static MyTypeBean getChatOk()
    {
        // Builds a synthetic system row with no id that marks the conversation as finished; it
        // gets its own view type, 50.
        MyTypeBean myTypeBean = new MyTypeBean();
        MsgBean msgBean = new MsgBean();
        msgBean.setType(MsgTools.msg_type_sys);
        msgBean.setMsgText("对话已完成");
        myTypeBean.setType(view_type_msg_text_ok);
        myTypeBean.setObject(msgBean);
        return myTypeBean;
    }

    //获取名称
    public static String getReplyName(WhatsAppContactBean whatsAppContactBean,boolean isRobot)
    {
        // Robot replies use the sender name. Otherwise nickname and contact name go to
        // StringUtils.firstNonEmptyOf with the nickname first. A null result gives "", and any
        // other name gets two trailing spaces, e.g. "Tom" becomes "Tom  ".
        String name2 = null;
        if(whatsAppContactBean != null)
        {
            if(isRobot)
            {
                name2 = whatsAppContactBean.getSenderName();
            }
            else
            {
                name2 = StringUtils.firstNonEmptyOf(whatsAppContactBean.getContactNickname(),whatsAppContactBean.getContactName());
            }
        }
        if(name2 == null)
        {
            return "";
        }
        return name2+"  ";
    }

    public static boolean isEmoji(MsgBean msgBean)
    {
        if(msgBean != null)
        {
            // Emoji are recognised by numeric code 4, not by the STICKER body kind.
            return msg_type_emoji == msgBean.getType();
        }
        return false;
    }

    //格式化为小时字符串
    public static String getHTime(int time)
    {
        // Takes the timestamp DateUtils.hoursAgoMillis gives for time, formats it with pattern "H"
        // and appends 时.
        long timeSampleLong = DateUtils.hoursAgoMillis(time);
        String dataString = DateUtils.formatWithPattern(timeSampleLong,"H");
        return dataString+"时";
    }

    //判断msg_type是MsgSend
    public static boolean isMsgSend(String msg_type)
    {
        return type_msgSend.equals(msg_type);
    }

    //判断msg_type是MsgSync
    public static boolean isMsgSync(String msg_type)
    {
        return type_MsgSync.equals(msg_type);
    }

    //判断msg_type是MsgPoolReceive
    public static boolean isMsgPoolReceive(String msg_type)
    {
        return type_MsgPoolReceive.equals(msg_type);
    }

    //判断msg_type是MsgPoolSync
    public static boolean isMsgPoolSync(String msg_type)
    {
        return type_MsgPoolSync.equals(msg_type);
    }

    //获取消息时长-毫秒
    public static int getAudioUrlDuration(String path)
    {
        try {
            // Returns milliseconds, or -1 for both failure and zero length. Missing duration
            // metadata makes Integer.parseInt throw NumberFormatException, which the catch turns
            // into -1.
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            // The Map overload of setDataSource is the one meant for network URLs with request
            // headers; an empty map sends none.
            retr.setDataSource(path,new HashMap());
            String durationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = Integer.parseInt(durationStr);
            if(duration == 0)
            {
                duration = -1;
            }
            return duration;//毫秒
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.debug("getAudioUrlDuration:"+e);
            return -1;
        }
    }

    //通过MediaPlayer获取时长-毫秒
    public static int getAudioUrlDurationPath(String path)
    {
        int res = -1;
        try
        {
            // prepare() is synchronous and blocks until the source is ready, so this must not run
            // on the UI thread for remote paths. Failure leaves res at -1, and a zero duration is
            // mapped to -1 as well.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            res = player.getDuration();
            player.release();

            if(res == 0)
            {
                res = -1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLogger.debug("eeeeee:"+e);
        }
        return res;
    }

    //根据收到的消息更新联系人
    public static void msgTextMyTypeBean(WhatsAppContactBean whatsAppContactBean,SocketMsgBean msgBean)
    {
        // The envelope type decides whether this was received, while the inner message decides
        // whether it is system or emoji. Only received messages that are non-null, non-system and
        // non-emoji touch the unread count; msgBean itself must be non-null.
        boolean isReceive = MsgTools.isReceive(msgBean.getType());
        MsgBean msgBean1 = msgBean.getMsg();

        //表情不添加
        boolean isEmoji = MsgTools.isEmoji(msgBean.getMsg());

        //如果不是接收到的未读消息，则不设置未读数
        if(isReceive && msgBean1 != null && msgBean1.getType() != MsgTools.msg_type_sys && !isEmoji)
        {
            // If the contact's chat is open the count is reset to 0; otherwise it grows by one,
            // e.g. 2 becomes 3.
            boolean isChatIng = WhatsAppChatActivity.isCurrentContact(msgBean1.getContactId());
            //是否是当前聊天对象
            if(isChatIng)
            {
                AppLogger.debug("收到的是当前聊天室对像发的消息");
                whatsAppContactBean.setMsgUnread(0L);
            }
            else
            {
                long msgUnRead = whatsAppContactBean.getMsgUnread();
                msgUnRead = msgUnRead + 1;
                whatsAppContactBean.setMsgUnread(msgUnRead);
            }
        }
        // Runs for every message, emoji and system ones included, so the preview and time update
        // even when the unread count does not.
        MsgTools.whatsAppContactBean3MsgBean(whatsAppContactBean,msgBean1);
    }

    //设置消息内容
    public static WhatsAppContactBean whatsAppContactBean3MsgBean(WhatsAppContactBean whatsAppContactBean,MsgBean msgBean)
    {
        if(msgBean != null)
        {
            // System message text holds JSON; its sysMsg becomes the preview. If parsing yields
            // null the old preview stays, but the time is still updated.
            if(msgBean.getType() == MsgTools.msg_type_sys)
            {
                MsgTextBean msgTextBean = JsonUtils2.parseJson(msgBean.getMsgText(),MsgTextBean.class);
                if(msgTextBean != null)
                {
                    whatsAppContactBean.setLastMsg(msgTextBean.getSysMsg());
                }
            }
            else
            {
                // Non-system messages copy msgText directly, so media messages set whatever text
                // they carry, possibly null.
                String text = msgBean.getMsgText();
                whatsAppContactBean.setLastMsg(text);
            }

            whatsAppContactBean.setLastMsgTime(msgBean.getSendTime());
        }

        // Returns the same contact it was given, updated in place, so callers can chain the call.
        return whatsAppContactBean;
    }
}
