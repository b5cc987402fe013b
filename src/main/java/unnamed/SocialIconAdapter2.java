/*
 * createItem turns a key and a URL into a MyTypeBean by way of getTypeName and getIconIds. convert
 * then shows the grey or the coloured icon depending on whether text2 holds a link. iconSize and
 * rightsType apply to the whole adapter, so every row shares them, and setIconSize redraws all
 * rows at once.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Row of social media icons. Each item is a MyTypeBean with the type name as text, the link as
 * text2, the no-link icon as type and the link icon as imgId (as SocialMediaHelper builds them).
 * A tap goes to itemCallback when set, else opens the link through the rights-checked URL dialog
 * with this adapter's rights type.
 */
public class SocialIconAdapter2 extends BaseRecyclerAdapter<MyTypeBean> {
    /** Rights type checked before a link opens; 0 opens without a check. */
    public int rightsType;
    /** Icon width and height in px; 0 keeps the layout's size. */
    public int iconSize;

    public SocialIconAdapter2(Context context, List<MyTypeBean> list, int rightsType) {
        super(context, list, R.layout.item_social_icon);
        this.rightsType = rightsType;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
        ImageView icon = holder.getView(R.id.img_social);
        // Only a positive size overrides the layout. The existing params object is changed and set
        // again so the view is laid out anew.
        if (iconSize > 0) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            icon.setLayoutParams(params);
        }
        // A link that is empty or a dash counts as no link: the type icon is shown, and a tap
        // opens nothing unless itemCallback is set.
        boolean hasLink = !StringUtils.isEmptyOrDash(item.getText2());
        ImageLoader.load(getContext(), hasLink ? item.getImgId() : item.getType(), icon);
        icon.setOnClickListener(v -> {
            // When set, itemCallback takes every tap, with or without a link, and the link is then
            // never opened here.
            if (itemCallback != null) {
                itemCallback.accept(item, position);
            } else if (hasLink) {
                SocialMediaHelper.openLink(getContext(), item, themeColor, rightsType);
            }
        });
    }

    /**
     * An icon entry for a link. key is a type name (facebook, twitter, linkedin, instagram, youtube,
     * whatsapp, ...) or a field key (fbUrl, ttUrl, liUrl, isUrl, ytUrl, wsUrl).
     */
    public static MyTypeBean createItem(String key, String url) {
        int[] ids = getIconIds(key);
        // ids[0] goes to type and ids[1] to imgId, the same order in which getIconIds returns
        // them.
        return new MyTypeBean().setText(getTypeName(key)).setText2(url).setType(ids[0]).setImgId(ids[1]);
    }

    /** The type name for a field key; a type name is returned as it is. */
    public static String getTypeName(String key) {
        // Returning early for null avoids the NullPointerException that a switch on a null String
        // would throw.
        if (key == null) {
            return "";
        }
        switch (key) {
            case "fbUrl":
                return SocialMediaHelper.FACEBOOK;
            case "ttUrl":
                return SocialMediaHelper.TWITTER;
            case "liUrl":
                return SocialMediaHelper.LINKEDIN;
            case "isUrl":
                return SocialMediaHelper.INSTAGRAM;
            case "ytUrl":
                return SocialMediaHelper.YOUTUBE;
            case "wsUrl":
                return "whatsapp";
            // Unknown keys and names that are already type names pass through unchanged, so
            // "fbUrl" and the name it maps to give the same result.
            default:
                return key;
        }
    }

    /** {icon without a link, icon with a link} for a type name or field key. */
    public static int[] getIconIds(String key) {
        String type = getTypeName(key);
        // whatsapp gets its own pair of icons here. Every other type takes both icons from the
        // bean that SocialMediaHelper.createTypeBean builds with no link.
        if ("whatsapp".equals(type)) {
            return new int[]{R.mipmap.ic_flag_wa_gray, R.mipmap.ic_valid_wa};
        }
        MyTypeBean bean = SocialMediaHelper.createTypeBean(type, null);
        return new int[]{bean.getType(), bean.getImgId()};
    }
}
